/*
 * Shows the seller's current subscription plan and sends them on to buy or manage one. onCreate
 * runs UIReferences, UIEventListeners and setCustomFonts, in that order. It then reads the plan
 * stored in the default preferences under a key built from the seller's email, parses it as an int
 * and marks the matching plan button as activated. Three plan buttons hand a plan constant to
 * PaymentChooserActivity. Three others open an external page in a browser, and the URL text swaps
 * the whole layout for an in-app WebView. The bottom bar and back button start another screen and
 * finish this one. The coupon-service listener callbacks do nothing.
 */
package com.zenvitra;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitra.Services.ServiceAccountCouponOperations;
import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Singleton.Constants;

/**
 * Implements the coupon service listener so the service built in UIReferences can report to this
 * activity; both callbacks are empty at the end of the class.
 */
public class SubscriptionActivity extends AppCompatActivity implements ServiceAccountCouponOperations.ServiceAccountCouponOperationsListener  {

    private ImageView mBackButton;
    private ImageButton mButtonHome, mButtonCamera, mButtonDoc, mButtonSettings;
    private TextView mTextViewMainTitle;
    private TextView mTextViewNext, mTextViewAdvPrice, mTextViewProfPrice, mTextViewPlan, mTextViewATitle1, mTextViewATitle2, mTextViewATitle3, mTextViewATitle4, mTextViewTitleAdvanced, mTextViewPTitle1, mTextViewPTitle2, mTextViewPTitle3, mTextViewPTitle4, mTextViewTitleProfessional, mTextViewTotalPrice, mTextViewTotalProfPrice, mTextViewURL;

    private Button mButtonApp, mButtonPOS, mButtonAP, mButtonProfessionalPayment, mButtonAdvancedPayment, mButtonMonth, mButtonListing, mButtonMiniApp;
    /**
     * Created in UIReferences with this activity registered as its listener.
     */
    private ServiceAccountCouponOperations serviceAccountCouponOperations;
    /**
     * mSellerEmail is the prefix of the preference key that stores the plan; privateDirectoryPath
     * holds the app-specific external files directory.
     */
    private String mSellerEmail, privateDirectoryPath;
    /**
     * Alias for this activity, used as the Toast context inside the anonymous WebViewClient, where
     * "this" would mean the client.
     */
    private Activity activity;

    /**
     * Built in code rather than found in the layout; it only becomes visible when the URL text is
     * tapped and it replaces the content view.
     */
    private WebView mWebview;
    private SharedPreferences mPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
        // UIReferences must run first: the listeners, the fonts and the plan lookup below all
        // dereference fields it assigns, including mPref and mSellerEmail.
        UIReferences();
        UIEventListeners();
        setCustomFonts();

        // Key example: email "a@b" gives "a@b_subscriptionplan"; with no stored email the key is
        // just "_subscriptionplan", and a missing entry returns "".
        String current_plan_string = mPref.getString(mSellerEmail+"_subscriptionplan", "");

        if (current_plan_string != null && !current_plan_string.equals(""))
        {
            // A stored value that is not a decimal integer makes parseInt throw
            // NumberFormatException here.
            int current_plan = Integer.parseInt(current_plan_string);

            // This check stands alone, so the else-if chain below is still evaluated for the same
            // value.
            if (current_plan == Constants.PURCHASE_MONTHLY) {
                mTextViewPlan.setText("Subscription: MONTH");
                mButtonMonth.setEnabled(false);
                mButtonMonth.setBackgroundResource(R.drawable.rounded_editbox_red_disable);
                mButtonMonth.setText("Activated");
            }

            // Each branch labels the plan and disables its own button; higher tiers also disable
            // the lower-tier buttons. A value matching no constant leaves the layout's default
            // plan text.
            if (current_plan == Constants.PURCHASE_LISTING) {
                mTextViewPlan.setText("Subscription: PRODUCT LISTING");
                mButtonListing.setEnabled(false);
                mButtonListing.setBackgroundResource(R.drawable.rounded_editbox_red_disable);
                mButtonListing.setText("Activated");
            }
            else if (current_plan == Constants.PURCHASE_APP) {
                mTextViewPlan.setText("Subscription: ADVANCED PLAN");
                mButtonApp.setEnabled(false);
                mButtonApp.setBackgroundResource(R.drawable.rounded_editbox_red_disable);
                mButtonApp.setText("Activated");
            }
            else if (current_plan == Constants.PURCHASE_POS) {
                // The professional tier also greys out the advanced button without relabelling it,
                // so only the active tier reads "Activated".
                mButtonApp.setEnabled(false);
                mButtonApp.setBackgroundResource(R.drawable.rounded_editbox_red_disable);
                mTextViewPlan.setText("Subscription: PROFESSIONAL PLAN");
                mButtonPOS.setEnabled(false);
                mButtonPOS.setBackgroundResource(R.drawable.rounded_editbox_red_disable);
                mButtonPOS.setText("Activated");
            }
            else if (current_plan == Constants.PURCHASE_APP_POS) {
                // The enterprise tier disables both lower-tier buttons as well as its own.
                mButtonApp.setEnabled(false);
                mButtonApp.setBackgroundResource(R.drawable.rounded_editbox_red_disable);
                mButtonPOS.setEnabled(false);
                mButtonPOS.setBackgroundResource(R.drawable.rounded_editbox_red_disable);
                mTextViewPlan.setText("Subscription: ENTERPRISE PLAN");
                mButtonAP.setEnabled(false);
                mButtonAP.setBackgroundResource(R.drawable.rounded_editbox_red_disable);
                mButtonAP.setText("Activated");
            }
            else if (current_plan == Constants.PURCHASE_MINI_APP)
            {
               mTextViewPlan.setText("Subscription: Mini App");
               mButtonMiniApp.setEnabled(false);
               mButtonMiniApp.setBackgroundResource(R.drawable.rounded_editbox_red_disable);
               mButtonMiniApp.setText("Activated");
            }
            else if (current_plan == Constants.PURCHASE_FREE)
            {
                mTextViewPlan.setText("Subscription: FREE");
            }
        }else
        {
            // No stored plan at all is shown as the free tier.
            mTextViewPlan.setText("Subscription: FREE");
        }

    }

    private void UIReferences() {
        activity = this;
        // Same default preferences file that holds the email and the per-seller plan key.
        mPref = PreferenceManager.getDefaultSharedPreferences(this);
        privateDirectoryPath = getExternalFilesDir("").getAbsolutePath();
        serviceAccountCouponOperations = new ServiceAccountCouponOperations(this);
        serviceAccountCouponOperations.setServiceAccountCouponOperationsListener(this);
        // Falls back to "" when no email has been saved, which still yields a usable key.
        mSellerEmail = mPref.getString("email", "");

        // The bottom bar is an included layout, so its buttons are looked up inside that view
        // rather than on the activity.
        View include = findViewById(R.id.includeBottom);
        mButtonHome = (ImageButton) include.findViewById(R.id.buttonHome);
        mButtonCamera = (ImageButton) include.findViewById(R.id.buttonCamera);
        mButtonDoc = (ImageButton) include.findViewById(R.id.buttonDoc);
        mButtonSettings = (ImageButton) include.findViewById(R.id.buttonSettings);

        // The variable is reused for the top navigation include; the Next text is hidden because
        // this screen has no following step.
        include = findViewById(R.id.includeNavigation);
        mBackButton = (ImageView) include.findViewById(R.id.buttonBack);
        mTextViewNext = (TextView) include.findViewById(R.id.textViewNext);
        mTextViewNext.setVisibility(View.INVISIBLE);
        mTextViewMainTitle = (TextView) include.findViewById(R.id.textViewMainTitle);
        mTextViewMainTitle.setVisibility(View.VISIBLE);
        mTextViewMainTitle.setText("SUBSCRIPTION");



        mButtonApp = (Button) findViewById(R.id.buttonA);
        mButtonPOS = (Button) findViewById(R.id.buttonP);
        mButtonAP = (Button) findViewById(R.id.buttonAP);
        mButtonMiniApp = (Button) findViewById(R.id.buttonMiniApp);
        mTextViewPlan = (TextView) findViewById(R.id.textViewPlan);
        mButtonMonth = (Button) findViewById(R.id.buttonMonth);
        mButtonListing = (Button) findViewById(R.id.buttonListing);
        mSellerEmail = mPref.getString("email", "");
        mTextViewURL = (TextView) findViewById(R.id.textViewURL);
        mWebview = new WebView(this);
        // JavaScript is enabled before any page is loaded into the WebView.
        mWebview.getSettings().setJavaScriptEnabled(true);
    }

    private void UIEventListeners() {

        // Each navigation target is started and this activity finished, so it does not remain on
        // the back stack.
        mButtonHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SubscriptionActivity.this, MainHomeActivity.class);
                startActivity(intent);
                finish();
            }
        });

        mButtonDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The plan is re-read at click time, so this button follows the stored value
                // rather than what onCreate displayed.
                String current_plan_string = mPref.getString(mSellerEmail+"_subscriptionplan", "");
                if (current_plan_string != null && !current_plan_string.equals("")) {
                    int current_plan = Integer.parseInt(current_plan_string);
                    // Advanced opens the orders list, professional the POS orders list, and any
                    // other stored number the products list; with no stored plan the tap does
                    // nothing.
                    if (current_plan == Constants.PURCHASE_APP) {
                        Intent intent = new Intent(SubscriptionActivity.this, OrdersListActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    else if (current_plan == Constants.PURCHASE_POS) {
                        Intent intent = new Intent(SubscriptionActivity.this, POSOrdersListActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    else
                    {
                        Intent intent = new Intent(SubscriptionActivity.this, ProductsListActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });

        mButtonCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SubscriptionActivity.this, ProductsListActivity.class);
                startActivity(intent);
                finish();
            }
        });

        mButtonSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SubscriptionActivity.this, SettingsDetailActivity.class);
                startActivity(intent);
                finish();
            }
        });

        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });


        mButtonApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The plan constant travels under the "plan" extra; the chooser screen reads it to
                // know which tier is being bought.
                Intent intent = new Intent(SubscriptionActivity.this, PaymentChooserActivity.class);
                intent.putExtra("plan", Constants.PURCHASE_APP);
                startActivity(intent);
                finish();
            }
        });

        mButtonPOS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SubscriptionActivity.this, PaymentChooserActivity.class);
                intent.putExtra("plan", Constants.PURCHASE_POS);
                startActivity(intent);
                finish();
            }
        });

        mButtonAP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SubscriptionActivity.this, PaymentChooserActivity.class);
                intent.putExtra("plan", Constants.PURCHASE_APP_POS);
                startActivity(intent);
                finish();
            }
        });



        mButtonMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int plan = Constants.PURCHASE_MONTHLY;
                // Month, listing and mini-app purchases all open the same external subscription
                // page via ACTION_VIEW, handled by whatever browser the user has.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://pay.example/subscribe"));
                startActivity(intent);

            }
        });

        mButtonListing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int plan = Constants.PURCHASE_LISTING;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://pay.example/subscribe"));
                startActivity(intent);
            }
        });

        mButtonMiniApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int plan = Constants.PURCHASE_MINI_APP;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://pay.example/subscribe"));
                startActivity(intent);
            }
        });


        mTextViewURL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The client is installed on each tap before loading, so load errors appear as a
                // short toast.
                mWebview.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
                    }

                    @TargetApi(Build.VERSION_CODES.M)
                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                        // Redirect to deprecated method, so you can use it in all SDK versions
                        onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
                    }
                });
                mWebview.loadUrl("https://play.google.com/store/apps/details?id=com.example.shopapp");
                // Replacing the content view drops the whole layout, bottom bar and back arrow
                // included; from here only the system back key, through onBackPressed, leaves the
                // page.
                setContentView(mWebview);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity; goBack then starts the settings screen so back always lands
        // there.
        super.onBackPressed();
        goBack();
    }

    /**
     * Shared by the back arrow and the back key: opens settings detail and finishes this activity.
     */
    private void goBack()
    {
        Intent intent = new Intent(SubscriptionActivity.this, SettingsDetailActivity.class);
        startActivity(intent);
        finish();
    }

    private void setCustomFonts() {
        // Only the navigation title gets the custom typeface; AppManager is a singleton that
        // applies the font file.
        AppManager.getInstance().setCustomFont(this, mTextViewMainTitle, "MavenPro-Medium.ttf");
    }

    /**
     * Coupon service callbacks; the status value is ignored on this screen.
     */
    @Override
    public void onAccountCallback(int status) {

    }

    @Override
    public void onAccountCallbackAddOn(int status) {

    }

}
