/*
 * Lets a seller either pay for a plan or redeem a coupon against it, using the plan code passed in
 * the launching intent's "plan" extra. Pay and the online row each open a link chosen by that plan
 * code in an external app. Apply sends the trimmed coupon and the stored seller email to
 * ServiceAccountCouponOperations. The service reports back through onAccountCallback, which parses
 * a status file, records the plan under an email-keyed preference on success, and returns to
 * SubscriptionActivity. UIReferences must run before UIEventListeners and setCustomFonts, because
 * both use the views and service it assigns.
 */
package com.zenvitra;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitra.Dataparse.DataParseStatusAccountOperations;
import com.zenvitra.Services.ServiceAccountCouponOperations;
import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Singleton.Constants;
import com.zenvitra.Types.SellerType;
import com.zenvitra.Types.StatusType;
import com.zenvitra.Utils.FileUtility;

import java.io.File;

/**
 * Acts as the coupon service's listener, so service results arrive in onAccountCallback on this
 * same instance.
 */
public class PaymentChooserActivity extends AppCompatActivity implements ServiceAccountCouponOperations.ServiceAccountCouponOperationsListener {
    private ImageView mBackButton;
    private TextView mTextViewNext;
    private EditText mTextViewCode;
    private Button mButtonApply;
    private LinearLayout mLinearLayoutOnline;
    private ImageButton mButtonHome;
    private ImageButton mButtonCamera;
    private ImageButton mButtonDoc;
    private ImageButton mButtonSettings;
    private SharedPreferences mPref;
    /**
     * Seller email from the default preferences, or empty when none is stored; it identifies the
     * seller in the request and prefixes the saved plan key.
     */
    private String mSellerEmail;
    private ServiceAccountCouponOperations serviceAccountCouponOperations;
    /**
     * Absolute path of the app's external files directory; the service reply is parsed from the
     * Response/StatusFile.txt file inside it.
     */
    private String privateDirectoryPath;
    /**
     * Plan code chosen on the previous screen; every listener and the callback branch on it.
     */
    private int plan;
    private Button mButtonPay;

    @Override
    //on create activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //set content view
        setContentView(R.layout.activity_payment_chooser);
        Intent intent = getIntent();
        // Defaults to 0 when the launching intent carries no "plan" extra.
        plan = intent.getIntExtra("plan", 0);
        //ui refereces
        UIReferences();
        //ui listener
        UIEventListeners();
        //set custom fonts
        setCustomFonts();
    }

    //uirefereces
    private void UIReferences() {
        //get default shared preferences
        mPref = PreferenceManager.getDefaultSharedPreferences(this);
        //get directory path
        privateDirectoryPath = getExternalFilesDir("").getAbsolutePath();
        //get seller email
        mSellerEmail = mPref.getString("email", "");
        //object creation account service
        serviceAccountCouponOperations = new ServiceAccountCouponOperations(PaymentChooserActivity.this);
        // Registers this activity so the service's results are delivered to onAccountCallback.
        serviceAccountCouponOperations.setServiceAccountCouponOperationsListener(PaymentChooserActivity.this);
        View includeNavigation = findViewById(R.id.includeNavigation);
        mBackButton = includeNavigation.findViewById(R.id.buttonBack);
        mTextViewNext = includeNavigation.findViewById(R.id.textViewNext);
        mTextViewNext.setVisibility(View.INVISIBLE);
        mTextViewCode = findViewById(R.id.textViewCode);
        mButtonApply = findViewById(R.id.buttonApply);
        mLinearLayoutOnline = findViewById(R.id.linearLayoutOnline);
        mButtonPay = findViewById(R.id.buttonPay);
    }

    //on ui event listeners
    private void UIEventListeners() {
        //back button
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //go back
                goBack();
            }
        });
        //on apply code activate plan
        mButtonApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked first, so an offline tap only shows a toast and never
                // reaches the service.
                boolean isInternetAvailable = AppManager.getInstance().isNetwork(getApplicationContext());
                if (isInternetAvailable) {
                    //get code
                    String couponCode = mTextViewCode.getText().toString().trim();
                    // Because the text is trimmed, an entry of only spaces counts as empty and
                    // puts an error on the field instead of sending a request.
                    if (couponCode != null && !(couponCode.equals(""))) {
                        //initialise seller type
                        SellerType sellerType = new SellerType();
                        //set seller email
                        sellerType.setEmail(mSellerEmail);
                        //set seller coupon code
                        sellerType.setCoupon(couponCode);
                        // The coupon ID is set only for the app, POS and app-plus-POS plans; for
                        // the monthly plan or any other code, the SellerType goes out without one.
                        if (plan == Constants.PURCHASE_APP) {
                            sellerType.setCouponID(Constants.PURCHASE_APP);
                        } else if (plan == Constants.PURCHASE_POS) {
                            sellerType.setCouponID(Constants.PURCHASE_POS);
                        } else if (plan == Constants.PURCHASE_APP_POS) {
                            sellerType.setCouponID(Constants.PURCHASE_APP_POS);
                        }
                        // The request is tagged with the ACTIVATE_PLAN index from
                        // Constants.PurchasePlan, and its outcome comes back through
                        // onAccountCallback.
                        serviceAccountCouponOperations.startAccountService(sellerType, Constants.PurchasePlan.
                                ACTIVATE_PLAN.getPlanIndex());
                    } else {
                        mTextViewCode.setError("Enter Coupon Code");
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Check your internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mButtonPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts from the standard link and replaces it only when the plan matches one of
                // four known codes, so any other plan value opens the standard page.
                String link = "https://pay.example/standard";
                if (plan == Constants.PURCHASE_MONTHLY) {
                    link = "https://pay.example/monthly";
                    int code = Constants.PURCHASE_MONTHLY;
                } else if (plan == Constants.PURCHASE_APP) {
                    link = "https://pay.example/app";
                    int code = Constants.PURCHASE_APP;
                } else if (plan == Constants.PURCHASE_POS) {
                    link = "https://pay.example/pos";
                    int code = Constants.PURCHASE_POS;
                } else if (plan == Constants.PURCHASE_APP_POS) {
                    link = "https://pay.example/app-pos";
                    int code = Constants.PURCHASE_APP_POS;
                }
                // ACTION_VIEW hands the link to whichever installed app handles it; this activity
                // stays open underneath.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(link));
                startActivity(intent);
            }
        });
        // Same plan-to-link choice as the Pay button, so for a given plan both controls open the
        // same page.
        mLinearLayoutOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String link = "https://pay.example/standard";
                if (plan == Constants.PURCHASE_MONTHLY) {
                    link = "https://pay.example/monthly";
                    int code = Constants.PURCHASE_MONTHLY;
                } else if (plan == Constants.PURCHASE_APP) {
                    link = "https://pay.example/app";
                    int code = Constants.PURCHASE_APP;
                } else if (plan == Constants.PURCHASE_POS) {
                    link = "https://pay.example/pos";
                    int code = Constants.PURCHASE_POS;
                } else if (plan == Constants.PURCHASE_APP_POS) {
                    link = "https://pay.example/app-pos";
                    int code = Constants.PURCHASE_APP_POS;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(link));
                startActivity(intent);
            }
        });
    }

    //set custom fonts
    private void setCustomFonts() {
        AppManager.getInstance().setCustomFontButton(this, mButtonPay,
                "MavenPro-Medium.ttf");
        AppManager.getInstance().setCustomFontButton(this, mButtonApply,
                "MavenPro-Medium.ttf");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        goBack();
    }

    /**
     * Starts SubscriptionActivity explicitly and finishes this screen, so the return does not
     * depend on what is on the back stack.
     */
    private void goBack() {
        startActivity(new Intent(this, SubscriptionActivity.class));
        finish();
    }

    /**
     * Add-on results are ignored on this screen.
     */
    @Override
    public void onAccountCallbackAddOn(int status) {

    }

    @Override
    public void onAccountCallback(int status) {
        // Only a successful connection leads to reading the response file; a timeout and every
        // other status just show a toast and leave the user here.
        if (status == Constants.ConnectionStatus.CONNECTION_SUCCESS.index()) {
            //get txt File
            FileUtility fileUtility = new FileUtility();
            // The reply is parsed from Response/StatusFile.txt under the directory captured in
            // UIReferences, and its status and message drive the outcome below.
            File statusReferenceFile = fileUtility.referenceFile(privateDirectoryPath + "/Response/", "StatusFile.txt");
            DataParseStatusAccountOperations dataParseStatusAccountOperations = new DataParseStatusAccountOperations();
            StatusType statusType = dataParseStatusAccountOperations.parseAccountStatusResponse(this, statusReferenceFile);
            //get status
            int status1 = statusType.getStatus();
            //get message
            String message = statusType.getMessage();
            // A parsed status of 1 is treated as success; any other value shows the returned
            // message and keeps this screen open so the user can try again.
            if (status1 == 1) {
                // The plan code is stored as a string under the seller email plus
                // "_subscriptionplan"; for example, plan code 2 is saved as "2" under
                // "<email>_subscriptionplan", and a plan matching none of the four codes writes
                // nothing.
                if (plan == Constants.PURCHASE_APP) {
                    mPref.edit().putString(mSellerEmail + "_subscriptionplan", "" + Constants.PURCHASE_APP).apply();
                } else if (plan == Constants.PURCHASE_POS) {
                    mPref.edit().putString(mSellerEmail + "_subscriptionplan", "" + Constants.PURCHASE_POS).apply();
                } else if (plan == Constants.PURCHASE_APP_POS) {
                    mPref.edit().putString(mSellerEmail + "_subscriptionplan", "" + Constants.PURCHASE_APP_POS).apply();
                } else if (plan == Constants.PURCHASE_MONTHLY) {
                    mPref.edit().putString(mSellerEmail + "_subscriptionplan", "" + Constants.PURCHASE_MONTHLY).apply();
                }
                Toast.makeText(PaymentChooserActivity.this, message, Toast.LENGTH_SHORT).show();
                // On success it navigates exactly as goBack does, back to SubscriptionActivity,
                // finishing this screen.
                startActivity(new Intent(PaymentChooserActivity.this, SubscriptionActivity.class));
                finish();
            } else {
                Toast.makeText(PaymentChooserActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        } else if (status == Constants.ConnectionStatus.CONNECTION_TIMEOUT.index()) {
            Toast.makeText(PaymentChooserActivity.this, "Connection Timeout", Toast.LENGTH_SHORT).show();
        } else {
            // Unrecognised connection statuses are logged with their numeric value before the
            // generic retry toast.
            Log.i("status :", status + "");
            Toast.makeText(PaymentChooserActivity.this, "Problem Occurred.Try again", Toast.LENGTH_SHORT).show();
        }
    }
}
