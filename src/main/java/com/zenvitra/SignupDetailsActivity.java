/*
 * Drives seller registration on a single form. onCreate wires the views and the three service
 * objects, asks the server for cities to suggest, and fills the two spinners from fixed arrays.
 * Tapping sign-up validates the form, opens a full-screen progress dialog and posts a SellerType.
 * On status 1 the seller callback chains straight into a log-in request built from the same stored
 * credentials. The log-in callbacks parse the saved response, then after four seconds write store
 * details to preferences and hand over. The dialog field is shared across these steps: each
 * failure branch of the seller and log-in callbacks closes it, as does the final hand-over.
 */
package com.zenvitra;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.zenvitra.Dataparse.DataParseCityAccountOperations;
import com.zenvitra.Dataparse.DataParseLoginAccountOperations;
import com.zenvitra.Dataparse.DataParseStatusAccountOperations;
import com.zenvitra.Services.ServiceAccountFetchCityOperations;
import com.zenvitra.Services.ServiceAccountLoginOperations;
import com.zenvitra.Services.ServiceAccountSellerOperations;
import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Singleton.Constants;
import com.zenvitra.Types.SellerType;
import com.zenvitra.Types.StatusType;
import com.zenvitra.Utils.FileUtility;

import java.io.File;
import java.util.ArrayList;

/**
 * Collects store details after sign-in, posts them as a new seller, then logs in and opens
 * MainHomeActivity. It reads the "email", "sellerpassword" and "firebase token" values saved in
 * the default preferences, and drops "sellerpassword" once that log-in succeeds.
 */
public class SignupDetailsActivity extends AppCompatActivity implements ServiceAccountSellerOperations.ServiceAccountSellerOperationsListener,
        ServiceAccountLoginOperations.ServiceAccountLoginOperationsListener,ServiceAccountFetchCityOperations.ServiceAccountFetchCityOperationsListener {

    private ImageButton mButtonHome,mButtonCamera, mButtonDoc, mButtonSettings;
    private ImageView mBackButton;
    private Button mButtonSignUp;
    private AutoCompleteTextView mAutoStoreName, mAutoFullName, mAutoCity,mAutoAddress,mAutoContact,mAutoRef,mAutoPincode;
    private Spinner mAutocategory,mAutoTypesOfSeller;
    private SharedPreferences mPref;
    private ServiceAccountSellerOperations serviceAccountSellerOperations;
    private ServiceAccountLoginOperations serviceAccountLoginOperations;
    private ServiceAccountFetchCityOperations serviceAccountFetchCityOperations;
    /**
     * privateDirectoryPath is the app's external files directory. Every callback reads its
     * response file from its Response subfolder, so it must be set before any service replies.
     */
    private String privateDirectoryPath,mSellerEmail;
    /**
     * Set by showProcessDialog just before the seller post and dismissed by the later callbacks;
     * the city callback never touches it because the city fetch opens no dialog.
     */
    private Dialog dialog;
    /**
     * Filled only by onAccountCallbackCity, sized to the parsed list, and used solely as the city
     * field's suggestion source.
     */
    private String [] cities;
    /**
     * Captured in checkValidations, then read again after log-in to tell MainHomeActivity which
     * product was chosen, so it holds the spinner value at the moment sign-up was pressed.
     */
    private String typeOfSeller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_details);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // This must run first: it creates mPref, the service objects and every view reference that
        // the later steps dereference, so calling fetchCityService or the fill methods earlier
        // would hit null fields.
        UIReferences();

        UIEventListeners();

        setCustomFonts();

        // Its result comes back through onAccountCallbackCity, which attaches the suggestion list
        // to the city field once the server answers.
        fetchCityService();

        fillCategoryAdapter();

        fillTypesOfSeller();
    }

    /**
     * The empty body makes the back key do nothing, so the screen is left only through the back
     * image or the settings button, both of which finish this activity.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * The chosen label string itself is posted as the seller's category, so renaming an entry here
     * changes the value sent to the server.
     */
    private void fillCategoryAdapter(){


        String[] paths = new String[] {"Clothing Store","Electronic Shops","Florist Shops","Foods & Snacks","Footwear Shops","Furniture Showroom","Gift Shops","Grocery Store",
                "Ice Cream Parlours","Jewellery Shops","Kitchen & Dinings","Medical Stores","Mobile Stores","Optical Stores","Restaurants","Books","Health"};

        // Arraydapter
        ArrayAdapter<String> categoryAdapter = new ArrayAdapter<String>(this,
                R.layout.dialog_with_text,paths);

        mAutocategory.setAdapter(categoryAdapter);
    }


    /**
     * As with categories, the label is sent as-is, passed to MainHomeActivity as "selectedApp" and
     * stored under the email-keyed "_prefiniapp" preference, so these exact strings are what later
     * code receives.
     */
    private void fillTypesOfSeller(){


        String[] paths = new String[] {"Free Website","Android App","Mini App","Point of Sale"};

        // Arraydapter
        ArrayAdapter<String> sellerTypeAdapter = new ArrayAdapter<String>(this,
                R.layout.dialog_with_text,paths);

        mAutoTypesOfSeller.setAdapter(sellerTypeAdapter);
    }

    /**
     * The request carries an empty SellerType, so no form field is needed to fetch cities. With no
     * network only a toast appears, and the city field then offers no suggestions but still
     * accepts typed text.
     */
    private void fetchCityService(){
        if(AppManager.getInstance().isNetwork(getApplicationContext())) {
            SellerType sellerType = new SellerType();
            serviceAccountFetchCityOperations.startAccountService(sellerType);
        }else {
            Toast.makeText(getApplicationContext(),"No Internet Connection",Toast.LENGTH_SHORT).show();
        }
    }


    private void setCustomFonts() {
        AppManager.getInstance().setCustomFont(SignupDetailsActivity.this, mAutoStoreName, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(SignupDetailsActivity.this, mAutoFullName, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(SignupDetailsActivity.this, mAutoCity, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(SignupDetailsActivity.this, mAutoAddress, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(SignupDetailsActivity.this, mAutoContact, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(SignupDetailsActivity.this, mAutoRef, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(SignupDetailsActivity.this, mAutoPincode, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFontButton(SignupDetailsActivity.this, mButtonSignUp,"MavenPro-Medium.ttf");

    }

    /**
     * Only settings, back and sign-up get listeners here; the home, camera and doc buttons are
     * looked up but left without handlers. Both navigation actions call finish so this form does
     * not stay on the back stack.
     */
    private void UIEventListeners(){

        mButtonSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SignupDetailsActivity.this,SettingsDetailActivity.class);
                startActivity(intent);
                finish();
            }
        });
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SignupDetailsActivity.this,MainHomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
        mButtonSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkValidations();
            }
        });
    }

    /**
     * Each empty check sets its own error without returning, so one tap flags every missing field
     * at once. The reference field is the only text field never checked and may be sent empty.
     */
    private void checkValidations(){
        String sellerStoreName = mAutoStoreName.getText().toString();
        String sellerName = mAutoFullName.getText().toString();
        String sellerCity = mAutoCity.getText().toString();
        String sellerContact = mAutoContact.getText().toString();
        String sellerAddress = mAutoAddress.getText().toString();
        String sellerRef = mAutoRef.getText().toString();
        // The spinners always have a selection here because onCreate fills them from fixed
        // non-empty arrays before any click can arrive.
        String sellerCategory = mAutocategory.getSelectedItem().toString();
        typeOfSeller = mAutoTypesOfSeller.getSelectedItem().toString();
        String sellerPincode = mAutoPincode.getText().toString();
        boolean errorState = false;
        if(TextUtils.isEmpty(sellerAddress)){
            mAutoAddress.setError("Address is Empty");
            errorState = true;
        }
        if(TextUtils.isEmpty(sellerContact)){
            mAutoContact.setError("Contact is Empty");
            errorState = true;
        }
        if(TextUtils.isEmpty(sellerPincode)){
            mAutoPincode.setError("Pin Code is Empty");
            errorState = true;
        }
        if(TextUtils.isEmpty(sellerCity)){
            mAutoCity.setError("City is Empty");
            errorState = true;
        }
        if(TextUtils.isEmpty(sellerName)){
            mAutoFullName.setError("Full Name is Empty");
            errorState = true;
        }

        if(TextUtils.isEmpty(sellerStoreName)){
            mAutoStoreName.setError("Store Name is Empty");
            errorState = true;
        }
        if(!errorState){

            SellerType sellerType = new SellerType();
            // A missing "email" preference yields an empty string, which is then sent as the
            // account email.
            sellerType.setEmail(mPref.getString("email",""));
            String getPassword = mPref.getString("sellerpassword","");
            // A stored non-empty password marks an email account; otherwise the account is treated
            // as a Google sign-in with a blank password. For example, a saved password gives
            // source "email", while an absent or empty value gives "google".
            if(getPassword!=null && !getPassword.equalsIgnoreCase("")){
                sellerType.setPassword(getPassword);
                sellerType.setSigninSource("email");
            } else {
                sellerType.setPassword("");
                sellerType.setSigninSource("google");
            }
            sellerType.setStore(sellerStoreName);
            sellerType.setName(sellerName);
            sellerType.setCity(sellerCity);
            // The contact is sent as a long. "9876543210" parses, but input with a space, a dash
            // or more digits than a long holds throws. Returning here comes before
            // showProcessDialog, so no dialog is left open.
            try {
                sellerType.setContact(Long.parseLong(sellerContact));
            } catch (NumberFormatException e) {
                mAutoContact.setError("Invalid Contact Number");
                return;
            }
            sellerType.setAddress(sellerAddress);
            sellerType.setReference(sellerRef);
            sellerType.setCategory(sellerCategory);
            sellerType.setTypeOfSeller(typeOfSeller);
            sellerType.setPincode(sellerPincode);
            sellerType.setTokenID(mPref.getString("firebase token",""));
            // The dialog must exist before the service starts, because the seller callback
            // dismisses it on failure and a missing dialog would leave nothing to dismiss.
            showProcessDialog();
            serviceAccountSellerOperations.startAccountService(sellerType,
                    Constants.ServiceSeller.POST_SELLER_DETAIL.getSellerIndex());
        }

    }
    /**
     * Builds a title-less, transparent dialog that fills the window and ignores outside touches,
     * blocking the form while requests run. Each call replaces the dialog field with a new
     * instance.
     */
    private void showProcessDialog(){

        dialog = new Dialog(SignupDetailsActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_process_dialog);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

    }

    private void UIReferences(){

        mPref = PreferenceManager.getDefaultSharedPreferences(SignupDetailsActivity.this);
        // Response files for the seller, log-in and city calls are all resolved under this path
        // plus "/Response/".
        privateDirectoryPath = getExternalFilesDir("").getAbsolutePath();
        mSellerEmail = mPref.getString("email","");


        serviceAccountSellerOperations = new ServiceAccountSellerOperations(this);
        // Registering this activity as listener on each service is what routes replies into the
        // onAccountCallback methods below.
        serviceAccountSellerOperations.setServiceAccountSellerOperationsListener(this);

        serviceAccountLoginOperations = new ServiceAccountLoginOperations(this);
        serviceAccountLoginOperations.setServiceAccountLoginOperationsListener(this);

        serviceAccountFetchCityOperations = new ServiceAccountFetchCityOperations(this);
        serviceAccountFetchCityOperations.setServiceAccountFetchCityOperationsListener(this);

        mButtonHome = (ImageButton)findViewById(R.id.buttonHome);
        mButtonCamera = (ImageButton) findViewById(R.id.buttonCamera);
        mButtonDoc = (ImageButton) findViewById(R.id.buttonDoc);
        mButtonSettings = (ImageButton) findViewById(R.id.buttonSettings);

        View navBarLayout = findViewById(R.id.includeNavigation);
        // The back image lives inside the included navigation layout, so it is found through that
        // view rather than the activity root.
        mBackButton = (ImageView)navBarLayout.findViewById(R.id.buttonBack);
        mButtonSignUp = (Button)findViewById(R.id.buttonSignupDetails);
        mAutoStoreName = (AutoCompleteTextView)findViewById(R.id.autoStoreName);
        mAutoFullName = (AutoCompleteTextView)findViewById(R.id.autoFullName);
        mAutoCity = (AutoCompleteTextView)findViewById(R.id.autoStoreCity);
        mAutoAddress = (AutoCompleteTextView)findViewById(R.id.autoStoreAddress);
        mAutoContact = (AutoCompleteTextView)findViewById(R.id.autoStoreContact);
        mAutoRef = (AutoCompleteTextView)findViewById(R.id.autoRef);
        mAutocategory = (Spinner) findViewById(R.id.autoCategory);
        mAutoTypesOfSeller = (Spinner)findViewById(R.id.autoSellerType);
        mAutoPincode = (AutoCompleteTextView)findViewById(R.id.autoStorePincode);

    }

    /**
     * Handles the reply to the seller post. On a successful connection it reads SellerFile.txt and
     * checks the parsed status. Status 1 starts the log-in step, any other status shows the server
     * message, and timeouts or other failures close the dialog with a generic toast.
     */
    @Override
    public void onAccountCallbackSeller(final int status) {
        if(status == Constants.ConnectionStatus.CONNECTION_SUCCESS.index()) {
            FileUtility fileUtility = new FileUtility();
            File responseFile = fileUtility.referenceFile(privateDirectoryPath + "/Response/", "SellerFile.txt");
            DataParseStatusAccountOperations dataParseStatusAccountOperations = new DataParseStatusAccountOperations();
            StatusType statusType = dataParseStatusAccountOperations.parseAccountStatusResponse(this, responseFile);
                int resultStatus = statusType.getStatus();
                String showStatus = statusType.getMessage();
                // Only status 1 counts as a created account; its message is shown as a toast
                // before the log-in request goes out.
                if(resultStatus == 1) {
                    Toast.makeText(getApplicationContext(), showStatus, Toast.LENGTH_SHORT).show();

                    String sellerEmail = mPref.getString("email","");

                    String sellerPassword = mPref.getString("sellerpassword","");
                    // The trimmed city and name are taken from the form fields at callback time,
                    // not from what was posted, so they match only if the fields were not edited
                    // meanwhile.
                    mPref.edit().putString("sellercity", mAutoCity.getText().toString().trim()).apply();
                    mPref.edit().putString("sellername",mAutoFullName.getText().toString().trim()).apply();
                    SellerType sellerType = new SellerType();
                    sellerType.setEmail(sellerEmail);
                    sellerType.setPassword(sellerPassword);
                    String signInSource = "";
                    sellerType.setTokenID(mPref.getString("firebase token",""));
                    // The same password test as in checkValidations picks the log-in source, so
                    // the account is logged in the way it was created; signInSource is also passed
                    // separately to the service.
                    if(sellerPassword!=null && !sellerPassword.equalsIgnoreCase("")){
                        sellerType.setPassword(sellerPassword);
                        sellerType.setSigninSource("email");
                        signInSource = "email";
                    } else {
                        sellerType.setPassword("");
                        sellerType.setSigninSource("google");
                        signInSource = "google";
                    }
                    // The progress dialog stays open here on purpose; onAccountCallback or
                    // onAccountCallbackGoogle closes it after the log-in reply.
                    serviceAccountLoginOperations.startAccountService(sellerType, Constants.ServiceLogin.LOGIN.getLoginIndex(),signInSource);
                } else {
                    dialog.dismiss();
                    Toast.makeText(this, showStatus, Toast.LENGTH_SHORT).show();
                }

        }else if(status == Constants.ConnectionStatus.CONNECTION_TIMEOUT.index()){
            dialog.dismiss();
            Toast.makeText(this,"Connection Timeout",Toast.LENGTH_SHORT).show();
        } else {
            dialog.dismiss();
            Log.i("status :",""+status);
            Toast.makeText(this,"Problem Occurred.Try again",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the log-in reply for email accounts by parsing LoginFile.txt into a list. Each entry
     * with status 1 schedules its own delayed hand-over; any other entry closes the dialog and
     * shows its error message.
     */
    @Override
    public void onAccountCallback(int status) {

        if(status == Constants.ConnectionStatus.CONNECTION_SUCCESS.index()) {
            FileUtility fileUtility = new FileUtility();
            File responseFile = fileUtility.referenceFile(privateDirectoryPath + "/Response/", "LoginFile.txt");
            DataParseLoginAccountOperations dataParseLoginAccountOperations = new DataParseLoginAccountOperations();
            // A null or empty result closes the dialog silently with no message to the user.
            final ArrayList<SellerType> parseLoginType = dataParseLoginAccountOperations.parseAccountLoginResponse(this, responseFile);
            if (parseLoginType != null && parseLoginType.size() > 0) {

                for (int count = 0; count < parseLoginType.size(); count++) {
                    final SellerType sellerType = parseLoginType.get(count);


                    if (sellerType.getStatus() == 1) {

                        // A Handler created this way posts to the current thread's looper, so the
                        // runnable runs on that thread after 4000 ms while the progress dialog
                        // keeps showing.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (parseLoginType != null) {

                                    String email = sellerType.getEmail();
                                    String storeName = sellerType.getStore();
                                    String secStoreName = sellerType.getSecStore();

                                    String address = sellerType.getAddress();
                                    long contact = sellerType.getContact();
                                    int currentPlan = sellerType.getCurrPlan();

                                    // These values are copied from the server's reply, so the
                                    // "email" preference is overwritten with whatever the server
                                    // returns.
                                    mPref.edit().putString("email", email).apply();
                                    mPref.edit().putString("storename", storeName).apply();
                                    mPref.edit().putString("secstorename", secStoreName).apply();
                                    mPref.edit().putString("address", address).apply();
                                    mPref.edit().putString("contact", contact + "").apply();
                                    // The plan is stored under a key built from the email, e.g.
                                    // for email e the key is e + "_subscriptionplan" and the value
                                    // is the plan number as text, so each account keeps its own
                                    // plan.
                                    mPref.edit().putString(email+"_subscriptionplan", currentPlan + "").apply();
                                    // Signed up and logged in: the password is no longer kept.
                                    mPref.edit().remove("sellerpassword").apply();
                                    dialog.dismiss();


                                    Intent mainIntent = new Intent(SignupDetailsActivity.this, MainHomeActivity.class);
                                    // typeOfSeller is the value captured in checkValidations; it
                                    // is both passed in the intent and saved under e +
                                    // "_prefiniapp" for later reads.
                                    mainIntent.putExtra("selectedApp",typeOfSeller);
                                    mPref.edit().putString(email+"_prefiniapp",typeOfSeller).apply();
                                    startActivity(mainIntent);
                                    finish();

                                }
                            }
                        }, 4000);

                    } else {
                        dialog.dismiss();
                        Toast.makeText(this, sellerType.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                dialog.dismiss();
            }
        } else if(status == Constants.ConnectionStatus.CONNECTION_TIMEOUT.index()){
            dialog.dismiss();
            Toast.makeText(this,"Connection Timeout",Toast.LENGTH_SHORT).show();
        } else {
            dialog.dismiss();
            Log.i("status :",""+status);
            Toast.makeText(this,"Problem Occurred.Try again",Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onAccountCallbackForgotPassword(int status) {

    }

    @Override
    public void onAccountCallbackSellerEdit(int status) {

    }

    @Override
    public void onAccountCallbackSellerBankDetail(int status) {

    }

    @Override
    public void onAccountCallbackStorePhoto(int status) {
    }

    /**
     * Mirrors onAccountCallback step for step on the same LoginFile.txt, but it neither removes
     * "sellerpassword" nor stores the "_prefiniapp" preference; it only passes the seller type in
     * the intent.
     */
    @Override
    public void onAccountCallbackGoogle(int status) {
        if (status == Constants.ConnectionStatus.CONNECTION_SUCCESS.index()) {
            FileUtility fileUtility = new FileUtility();
            File responseFile = fileUtility.referenceFile(privateDirectoryPath + "/Response/", "LoginFile.txt");
            DataParseLoginAccountOperations dataParseLoginAccountOperations = new DataParseLoginAccountOperations();
            final ArrayList<SellerType> parseLoginType = dataParseLoginAccountOperations.parseAccountLoginResponse(this, responseFile);
            if (parseLoginType != null && parseLoginType.size() > 0) {

                for (int count = 0; count < parseLoginType.size(); count++) {
                    final SellerType sellerType = parseLoginType.get(count);


                    if (sellerType.getStatus() == 1) {

                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (parseLoginType != null) {

                                    String email = sellerType.getEmail();
                                    String storeName = sellerType.getStore();
                                    String secStoreName = sellerType.getSecStore();

                                    String address = sellerType.getAddress();
                                    long contact = sellerType.getContact();
                                    int currentPlan = sellerType.getCurrPlan();


                                    mPref.edit().putString("email", email).apply();
                                    mPref.edit().putString("storename", storeName).apply();
                                    mPref.edit().putString("secstorename", secStoreName).apply();
                                    mPref.edit().putString("address", address).apply();
                                    mPref.edit().putString("contact", contact + "").apply();
                                    dialog.dismiss();
                                    mPref.edit().putString(email+"_subscriptionplan", currentPlan + "").apply();

                                    Intent mainIntent = new Intent(SignupDetailsActivity.this, MainHomeActivity.class);
                                    mainIntent.putExtra("selectedApp",typeOfSeller);
                                    startActivity(mainIntent);
                                    finish();

                                }
                            }
                        }, 4000);

                    } else {
                        dialog.dismiss();
                        Toast.makeText(this, sellerType.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                dialog.dismiss();
            }
        } else if (status == Constants.ConnectionStatus.CONNECTION_TIMEOUT.index()) {
            dialog.dismiss();
            Toast.makeText(this, "Connection Timeout", Toast.LENGTH_SHORT).show();
        } else {
            dialog.dismiss();
            Log.i("status :", "" + status);
            Toast.makeText(this, "Problem Occurred.Try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the city list reply. Timeouts and failures only toast, since no progress dialog is
     * open for this request.
     */
    @Override
    public void onAccountCallbackCity(int status) {
        if(status == Constants.ConnectionStatus.CONNECTION_SUCCESS.index()) {
            FileUtility fileUtility = new FileUtility();
            File responseFile = fileUtility.referenceFile(privateDirectoryPath + "/Response/", "CityFile.txt");
            DataParseCityAccountOperations dataParseCityAccountOperations = new DataParseCityAccountOperations();
            ArrayList<SellerType> cityList = dataParseCityAccountOperations.parseAccountCityResponse(this, responseFile);
            cities = new String[cityList.size()];
            if (cityList != null && cityList.size() > 0) {
                // Each parsed entry contributes its city string at the same index, so the
                // suggestion order follows the server's order.
                for (int count = 0; count < cityList.size(); count++) {
                    SellerType sellerType = cityList.get(count);
                    String city = sellerType.getCity();
                    cities[count] = city;
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.dialog_single_choice,cities);
                // A threshold of 1 shows matching cities after the first typed character.
                mAutoCity.setThreshold(1);
                mAutoCity.setAdapter(adapter);
            }

        } else if(status == Constants.ConnectionStatus.CONNECTION_TIMEOUT.index()){
            Toast.makeText(this,"Connection Timeout",Toast.LENGTH_SHORT).show();
        } else {
            Log.i("status :",""+status);
            Toast.makeText(this,"Problem Occurred.Try again",Toast.LENGTH_SHORT).show();
        }
    }
}
