/*
 * Shows the signed-in seller's stored profile in a form and sends edits back to the server through
 * ServiceAccountSellerOperations. onCreate finds the views, sets listeners and fonts, and then
 * asks for the seller record by the "email" value in default SharedPreferences. The service
 * replies through onAccountCallbackSeller, which parses a response file under the app's external
 * files directory and fills the fields and spinner selections. Tapping "EDIT" unlocks the fields.
 * The submit button validates the input and sends EDIT_SELLER_DETAIL, whose reply in
 * onAccountCallbackSellerEdit stores the secondary store name and returns to the settings detail
 * screen.
 */
package com.zenvitra;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitra.Dataparse.DataParseSellerAccountOperations;
import com.zenvitra.Dataparse.DataParseStatusAccountOperations;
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
 * Registers itself as the service listener, so fetch and edit replies arrive in the callback
 * methods below rather than as return values.
 */
public class SellerDetailsActivity extends AppCompatActivity implements ServiceAccountSellerOperations.ServiceAccountSellerOperationsListener{

    private Button mButtonSignUp;
    private ImageView mBackButton;
    private TextView mTextViewNext;
    private ImageButton mButtonHome,mButtonCamera,mButtonDoc,mButtonSettings;
    private TextInputEditText mAutoStoreName,mAutoFullName, mAutoCity, mAutoContact, mAutoAddress,mAutoEmail,mAutoSecStoreName,mAutoCat,mAutoTypeOfSeller,mAutoPincode;
    private TextInputLayout autoStoreNameLayout,autoSecStoreLayout, autoFullNameLayout,autoEmailLayout,autoStoreCityLayout,autoStoreContactlayout,autoStoreAddressLayout;
    /**
     * Default shared preferences, holding the signed-in email and the per-email subscription plan
     * read in onCreate.
     */
    private SharedPreferences mPref;

    private ServiceAccountSellerOperations serviceAccountSellerOperations;
    /**
     * Captured once in UIReferences and used only to build the subscription-plan preference key.
     */
    private String mSellerEmail;
    private Spinner mSpinnerCategory,mSpinnerTypesOfSeller;
    /**
     * Absolute path of the app's external files directory; the callbacks read the service
     * responses from its "Response" subfolder.
     */
    private String privateDirectoryPath;
    private ServiceAccountLoginOperations serviceAccountLoginOperations;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_details);
        UIReferences();
        UIEventListeners();
        setCustomFonts();
        // The fetch is started here, so the fields are filled later by onAccountCallbackSeller,
        // not by this method.
        getSellerDetails();

        String mSubscriptionPlan=mPref.getString(mSellerEmail+"_subscriptionplan","");
        if(mSubscriptionPlan!=null&&!mSubscriptionPlan.equals("")){

            // The stored value must be a decimal integer string, because parseInt throws
            // NumberFormatException otherwise.
            int mSubscribePlanInt=Integer.parseInt(mSubscriptionPlan);
            // Only PURCHASE_POS turns off the products and orders buttons; the other three known
            // plans turn them on, and any other number leaves them unchanged.
            if(mSubscribePlanInt==Constants.PURCHASE_APP){
                mButtonCamera.setEnabled(true);
                mButtonDoc.setEnabled(true);

            }
            else if(mSubscribePlanInt==Constants.PURCHASE_POS){
                mButtonCamera.setEnabled(false);
                mButtonDoc.setEnabled(false);
            }

            else if(mSubscribePlanInt==Constants.PURCHASE_APP_POS){
                mButtonCamera.setEnabled(true);
                mButtonDoc.setEnabled(true);
            }
            else if (mSubscribePlanInt==Constants.PURCHASE_FREE) {
                mButtonCamera.setEnabled(true);
                mButtonDoc.setEnabled(true);
            }

        }
        fillCategoryAdapter();
        fillTypesOfSeller();
    }



    /**
     * The labels must match stored category text exactly, because onAccountCallbackSeller uses
     * getPosition on this adapter to select the saved entry.
     */
    private void fillCategoryAdapter(){

        String mNames[] = {"Clothing Store","Electronic Shops","Florist Shops","Foods & Snacks","Footwear Shops",
                "Furniture Showroom","Gift Shops","Grocery Store","Ice Cream Parlours","Jewellery Shops",
                "Kitchen & Dinings","Medical Stores","Mobile Stores","Optical Stores","Restaurants","Books"};

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.dialog_with_text, mNames);
        mSpinnerCategory.setAdapter(adapter);

    }

    /**
     * As with categories, a stored seller type is selected in the callback only when it equals one
     * of these four labels exactly.
     */
    private void fillTypesOfSeller(){

        String mTypesOfSeller[] = {"Free Website","Android App", "Mini App","Point of Sale"};

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.dialog_with_text, mTypesOfSeller);
        mSpinnerTypesOfSeller.setAdapter(adapter);
    }
    /**
     * Sends only the email, which is empty when no "email" preference exists; the result comes
     * back through onAccountCallbackSeller.
     */
    private void getSellerDetails(){
        SellerType sellerType=new SellerType();
        String email=mPref.getString("email","");
        sellerType.setEmail(email);
        serviceAccountSellerOperations.startAccountService(sellerType,Constants.ServiceSeller.FETCH_SELLER_DETAIL.getSellerIndex());
    }

    /**
     * super finishes this activity, and then the settings detail screen is opened in its place.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(this, SettingsDetailActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * The TextInputLayout typeface applies to the floating hint labels, so the fields and their
     * labels share the regular face.
     */
    private void setCustomFonts(){
        AppManager.getInstance().setCustomFont(this,mAutoStoreName,"MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this,mAutoFullName,"MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this,mAutoCity,"MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this,mAutoAddress,"MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this,mAutoContact,"MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this,mAutoSecStoreName,"MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this,mAutoEmail,"MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFontButton(this,mButtonSignUp,"MavenPro-Medium.ttf");
        Typeface tf = Typeface.createFromAsset(getAssets(),"MavenPro-Regular.ttf");

        autoStoreNameLayout.setTypeface(tf);
        autoSecStoreLayout.setTypeface(tf);
        autoFullNameLayout.setTypeface(tf);
        autoEmailLayout.setTypeface(tf);
        autoStoreCityLayout.setTypeface(tf);
        autoStoreContactlayout.setTypeface(tf);
        autoStoreAddressLayout.setTypeface(tf);
    }

    /**
     * Every navigation handler starts its target and then finishes this screen, so leaving never
     * returns here through the back stack.
     */
    private void UIEventListeners(){

        mButtonSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(SellerDetailsActivity.this, SettingsDetailActivity.class);
                SellerDetailsActivity.this.startActivity(i);
                SellerDetailsActivity.this.finish();
            }
        });

        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SellerDetailsActivity.this, SettingsDetailActivity.class);
                SellerDetailsActivity.this.startActivity(intent);
                SellerDetailsActivity.this.finish();
            }
        });

        mButtonSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkValidations();
            }
        });
        // This replaces the listener set earlier on the same view, because a view keeps a single
        // click listener, so the back arrow follows gotoBack.
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoBack();
            }
        });
        mButtonHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(SellerDetailsActivity.this,MainHomeActivity.class);
                startActivity(i);
                finish();
            }
        });

        // Opens the product list; this button is disabled for the PURCHASE_POS plan in onCreate.
        mButtonCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(SellerDetailsActivity.this,ProductsListActivity.class);
                startActivity(i);
                finish();
            }
        });
        // Opens the order list, and is gated by the same subscription check as the camera button.
        mButtonDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(SellerDetailsActivity.this,OrdersListActivity.class);
                startActivity(i);
                finish();
            }
        });
        // The "EDIT" label only unlocks the inputs; nothing is sent until the submit button runs
        // checkValidations.
        mTextViewNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setViewsEnable();

            }
        });


    }


    /**
     * The store name and email fields are not touched here, so they keep whatever enabled state
     * the layout gives them.
     */
    private void setViewsEnable(){

        mAutoSecStoreName.setEnabled(true);
        mAutoPincode.setEnabled(true);
        mAutoFullName.setEnabled(true);
        mAutoCity.setEnabled(true);
        mAutoContact.setEnabled(true);
        mAutoAddress.setEnabled(true);
        mSpinnerCategory.setEnabled(true);
        mSpinnerTypesOfSeller.setEnabled(true);

    }

    private int checkBackScreen(){

        // Falls back to 0 when the launching intent has no "from" extra.
        int mScreenIndex=0;

        Intent mIntent=getIntent();

        mScreenIndex=mIntent.getIntExtra("from",0);
        return mScreenIndex;
    }
    /**
     * MAIN_HOME goes to the main home screen, SETTING_DETAIL goes to the settings detail screen,
     * and any other value, including a missing extra, goes to main home.
     */
    private void gotoBack(){

        int mScreenIndex=checkBackScreen();

        if(mScreenIndex== Constants.ScreenIndex.MAIN_HOME.getScreenIndex()){
            Intent mIntent=new Intent(this,MainHomeActivity.class);
            startActivity(mIntent);
            finish();
        }else if(mScreenIndex== Constants.ScreenIndex.SETTING_DETAIL.getScreenIndex()){
            Intent mIntent=new Intent(this,SettingsDetailActivity.class);
            startActivity(mIntent);
            finish();
        }else{

            Intent mIntent=new Intent(this,MainHomeActivity.class);
            startActivity(mIntent);
            finish();
        }


    }


    /**
     * Each check runs without returning early, so all empty fields show their own error at once;
     * for example, empty city and empty pin code both get messages in one tap. Only emptiness is
     * tested, so a value of spaces passes.
     */
    private void checkValidations(){

        boolean cancel = false;

        String sStoreName=mAutoSecStoreName.getText().toString();
        String sFullName=mAutoFullName.getText().toString();
        String sCity=mAutoCity.getText().toString();
        String sPhone=mAutoContact.getText().toString();
        String sAddress=mAutoAddress.getText().toString();

        String pinCode =mAutoPincode.getText().toString();

        if (TextUtils.isEmpty(sAddress)) {
            mAutoAddress.setError("Address is Empty");
            cancel = true;
        }

        if (TextUtils.isEmpty(sPhone)) {
            mAutoContact.setError("Contact is Empty");
            cancel = true;
        }


        if (TextUtils.isEmpty(pinCode)) {
            mAutoPincode.setError("Pin Code is Empty");
            cancel = true;
        }

        if(TextUtils.isEmpty(sCity)){
            mAutoCity.setError("City is Empty");
            cancel=true;
        }
        if(TextUtils.isEmpty(sFullName)){
            mAutoFullName.setError("Full Name is Empty");
            cancel=true;
        }

        if(TextUtils.isEmpty(sStoreName)){
            mAutoSecStoreName.setError("Store Name is Empty");
            cancel=true;
        }


        // The email comes from preferences, not from the email field, so the record being edited
        // is always the signed-in account's.
        if(!cancel) {
            SellerType sellerType=new SellerType();
            String mEmail=mPref.getString("email","");
            sellerType.setEmail(mEmail);
            // The store property is filled from the secondary store name field; the primary store
            // name field is never read here.
            sellerType.setStore(sStoreName);
            sellerType.setName(sFullName);
            sellerType.setCity(sCity);
            // Only emptiness was checked above, so a number that does not parse is refused here.
            try {
                sellerType.setContact(Long.parseLong(sPhone));
            } catch (NumberFormatException e) {
                mAutoContact.setError("Invalid Contact Number");
                return;
            }
            sellerType.setAddress(sAddress);
            // Both spinners always hold a non-empty fixed list, so getSelectedItem() has an item
            // once the adapters are set; loading the details selects the stored entries.
            sellerType.setCategory(mSpinnerCategory.getSelectedItem().toString());
            sellerType.setTypeOfSeller(mSpinnerTypesOfSeller.getSelectedItem().toString());
            sellerType.setPincode(pinCode);
            // The server's answer arrives in onAccountCallbackSellerEdit.
            serviceAccountSellerOperations.startAccountService(sellerType, Constants.ServiceSeller.EDIT_SELLER_DETAIL.getSellerIndex());
        }
    }

    private void UIReferences(){

        // Must run before the other setup steps, because they use the preferences, the service and
        // the view fields assigned here.
        mPref= PreferenceManager.getDefaultSharedPreferences(this);
        File privateRootDir=getExternalFilesDir("");
        privateDirectoryPath=privateRootDir.getAbsolutePath();
        mSellerEmail=mPref.getString("email","");
        serviceAccountSellerOperations=new ServiceAccountSellerOperations(this);
        serviceAccountSellerOperations.setServiceAccountSellerOperationsListener(this);

        // The bottom bar and the navigation bar are included layouts, so their buttons are looked
        // up inside the include views rather than on the activity.
        View includeBottom=findViewById(R.id.includeBottom);
        mButtonHome=(ImageButton)includeBottom.findViewById(R.id.buttonHome);
        mButtonCamera=(ImageButton)includeBottom.findViewById(R.id.buttonCamera);
        mButtonDoc=(ImageButton)includeBottom.findViewById(R.id.buttonDoc);
        mButtonSettings=(ImageButton) includeBottom.findViewById(R.id.buttonSettings);

        View includeNavigation=findViewById(R.id.includeNavigation);
        mBackButton=(ImageView)includeNavigation.findViewById(R.id.buttonBack);
        mTextViewNext=(TextView)includeNavigation.findViewById(R.id.textViewNext);
        mTextViewNext.setVisibility(View.VISIBLE);
        // The navigation bar's text view is reused as the "EDIT" trigger handled in
        // UIEventListeners.
        mTextViewNext.setText("EDIT");
        mButtonSignUp=(Button)findViewById(R.id.buttonSignupDetails);
        mAutoStoreName=(TextInputEditText)findViewById(R.id.autoStoreName);
        mAutoSecStoreName=(TextInputEditText)findViewById(R.id.autoSecStore);
        mAutoEmail=(TextInputEditText)findViewById(R.id.autoEmail);
        mAutoFullName=(TextInputEditText)findViewById(R.id.autoFullName);
        mAutoCity=(TextInputEditText)findViewById(R.id.autoStoreCity);
        mAutoAddress=(TextInputEditText)findViewById(R.id.autoStoreAddress);
        mAutoContact=(TextInputEditText)findViewById(R.id.autoStoreContact);


        autoStoreNameLayout=(TextInputLayout)findViewById(R.id.autoStoreNameLayout);
        autoSecStoreLayout=(TextInputLayout)findViewById(R.id.autoSecStoreLayout);
        autoFullNameLayout=(TextInputLayout)findViewById(R.id.autoFullNameLayout);
        autoEmailLayout=(TextInputLayout)findViewById(R.id.autoEmailLayout);
        autoStoreCityLayout=(TextInputLayout)findViewById(R.id.autoStoreCityLayout);
        autoStoreContactlayout=(TextInputLayout)findViewById(R.id.autoStoreContactlayout);
        autoStoreAddressLayout=(TextInputLayout)findViewById(R.id.autoStoreAddressLayout);
        mSpinnerCategory=(Spinner)findViewById(R.id.spinnerCategory);
        // The spinners start disabled and are enabled only by setViewsEnable.
        mSpinnerCategory.setEnabled(false);
        mSpinnerTypesOfSeller=(Spinner)findViewById(R.id.spinnerTypeOfSeller);
        mSpinnerTypesOfSeller.setEnabled(false);
        mAutoCat=(TextInputEditText)findViewById(R.id.autoCategory);
        mAutoTypeOfSeller=(TextInputEditText)findViewById(R.id.autoTypeOfSeller);
        mAutoPincode=(TextInputEditText)findViewById(R.id.autoPincode);

    }

    /**
     * Only CONNECTION_SUCCESS reads the response file; timeout and any other status show a toast
     * and leave the form unchanged.
     */
    @Override
    public void onAccountCallbackSeller(int status) {

        if(status==Constants.ConnectionStatus.CONNECTION_SUCCESS.index()){


            FileUtility fileUtility=new FileUtility();
            File responseFile=fileUtility.referenceFile(privateDirectoryPath+"/Response/","SellerFile.txt");

            DataParseSellerAccountOperations dataParseAccountOperations=new DataParseSellerAccountOperations();
            ArrayList<SellerType> sellerList=dataParseAccountOperations.parseAccountSellerResponse(this,responseFile);

            // A null or empty list changes nothing and shows no message. Records whose status is
            // not 1 are skipped, and each record with status 1 overwrites the fields, so the last
            // such record wins.
            if(sellerList!=null){
                if(sellerList.size()>0){
                    for(int i=0;i<sellerList.size();i++){
                        SellerType sellerType=sellerList.get(i);
                        int sCode=sellerType.getStatus();

                        // fill the form from the seller record
                        if(sCode==1){

                            SellerType sellerTypePassArrayList=sellerList.get(i);


                            if(sellerTypePassArrayList!=null){
                                String sEmail=sellerTypePassArrayList.getEmail();
                                String sStore=sellerTypePassArrayList.getStore();
                                String sName=sellerTypePassArrayList.getName();
                                String sSecStore=sellerTypePassArrayList.getSecStore();
                                String sCity=sellerTypePassArrayList.getCity();
                                String sAddress=sellerTypePassArrayList.getAddress();
                                long  sContact=sellerTypePassArrayList.getContact();
                                String sCategory=sellerTypePassArrayList.getCategory();
                                String sTypesOfSeller=sellerTypePassArrayList.getTypeOfSeller();
                                String sPincode=sellerTypePassArrayList.getPincode();


                                mAutoFullName.setText(sName);
                                mAutoStoreName.setText(sStore);
                                mAutoAddress.setText(sAddress);
                                mAutoCity.setText(sCity);
                                mAutoEmail.setText(sEmail);
                                mAutoSecStoreName.setText(sSecStore);
                                // Concatenating with an empty string turns the long into text, so
                                // a stored 0 shows as "0".
                                mAutoContact.setText(""+sContact);
                                mAutoSecStoreName.setText(sSecStore);
                                // An empty or missing pin code leaves whatever the field already
                                // holds.
                                if(sPincode!=null&&!sPincode.equalsIgnoreCase("")){
                                    mAutoPincode.setText(sPincode);
                                }
                                if(sCategory!=null&&!sCategory.equalsIgnoreCase("")){
                                    mAutoCat.setText(sCategory);
                                    // getPosition returns -1 for text not in the list, for example
                                    // "Bakery", and then the spinner keeps its current selection
                                    // while the raw text still shows in mAutoCat.
                                    int catPosition = ((ArrayAdapter<String>) mSpinnerCategory.getAdapter()).getPosition(sCategory);
                                    if (catPosition >= 0) mSpinnerCategory.setSelection(catPosition);
                                }else{
                                    // The plain text copy of the category is hidden when the
                                    // record has none.
                                    mAutoCat.setVisibility(View.GONE);
                                }
                                if(sTypesOfSeller!=null&&!sTypesOfSeller.equalsIgnoreCase("")){
                                    mAutoTypeOfSeller.setText(sTypesOfSeller);
                                    int typePosition = ((ArrayAdapter<String>) mSpinnerTypesOfSeller.getAdapter()).getPosition(sTypesOfSeller);
                                    if (typePosition >= 0) mSpinnerTypesOfSeller.setSelection(typePosition);
                                }else{
                                    mAutoTypeOfSeller.setVisibility(View.GONE);
                                }

                            }


                        }
                    }

                }
            }


        }else if(status==Constants.ConnectionStatus.CONNECTION_TIMEOUT.index()){
            Toast.makeText(this,"Connection Timeout",Toast.LENGTH_SHORT).show();
        }else{
            // Logs the raw status code so unexpected values can be told apart from a timeout.
            Log.i("status :",""+status);
            Toast.makeText(this,"Problem Occurred.Try again",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * On success, a parsed status of 0 means the server refused the edit: its message is shown and
     * the form stays open. Any other code is treated as accepted.
     */
    @Override
    public void onAccountCallbackSellerEdit(int status) {

        if(status==Constants.ConnectionStatus.CONNECTION_SUCCESS.index()){


            FileUtility fileUtility=new FileUtility();
            File responseFile=fileUtility.referenceFile(privateDirectoryPath+"/Response/","StatusFile.txt");

            DataParseStatusAccountOperations dataParseAccountOperations=new DataParseStatusAccountOperations();
            StatusType statusType=dataParseAccountOperations.parseAccountStatusResponse(this,responseFile);
            int sCode=statusType.getStatus();
            String sMessage=statusType.getMessage();

            if(sCode==0){
                Toast.makeText(this,sMessage,Toast.LENGTH_SHORT).show();
            }else{
                // Saves the edited secondary store name locally before leaving, so other screens
                // can read it without fetching it again.
                mPref.edit().putString("secstorename",mAutoSecStoreName.getText().toString()).apply();
                Toast.makeText(this,sMessage,Toast.LENGTH_SHORT).show();
                Intent mIntent=new Intent(this,SettingsDetailActivity.class);
                startActivity(mIntent);
                finish();
            }

        }else if(status==Constants.ConnectionStatus.CONNECTION_TIMEOUT.index()){
            Toast.makeText(this,"Connection Timeout",Toast.LENGTH_SHORT).show();
        }else{
            Log.i("status :",""+status);
            Toast.makeText(this,"Problem Occurred.Try again",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Required by the listener interface; bank detail replies are ignored on this screen.
     */
    @Override
    public void onAccountCallbackSellerBankDetail(int statusIndex) {

    }
}
