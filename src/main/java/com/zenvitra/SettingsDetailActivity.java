/*
 * Builds the seller settings screen: it reads the seller email and store names from default shared
 * preferences, shows them, and enables, greys or hides the product, order and point-of-sale rows
 * according to the seller's stored subscription plan. Nearly every row starts another screen and
 * finishes this one, and rows that feed the POS and order flows first save "prefposbackstack" and
 * pass a "from" extra so the next screen knows it came from here. The website and demo rows
 * instead load a page into a WebView built in code and swap it in as the whole content view, after
 * which the back key walks that WebView's history. Sign-out resets account and per-seller
 * preferences, ends the Google session if connected and opens login. A background REST request
 * decides whether the ad row stays visible.
 */
package com.zenvitra;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.zenvitra.Interface.RetrofitInterface;
import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Singleton.Constants;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * Keeps a reference to every row, label and button of the settings layout so onCreate, the click
 * handlers and the ad check can toggle them; all of these fields are bound by UIReferences before
 * anything else reads them.
 */
public class SettingsDetailActivity extends AppCompatActivity {

    /**
     * selectedApp is only compared with "Point of Sale" in onCreate; status is written by the
     * ad-check callback; mEmail and mSellerEmail both hold the "email" preference, read in
     * onCreate and UIReferences respectively, and mStoreName holds "secstorename".
     */
    private String selectedApp, status, mEmail, mStoreName, mSellerEmail;
    /**
     * Store, email and sign-out containers bound from the layout; no behaviour is attached to them
     * in this class.
     */
    private LinearLayout mLinearLayoutStoreName, mLinearLayoutEmail,
            mLinearLayoutSignOut;
    /**
     * Clickable rows, each wired in UIEventListeners to open one screen; Prod, Orders, POS and
     * POS1 are also enabled, greyed or hidden by the plan logic in onCreate, and Ad is shown or
     * hidden by checkIfSellerHasAd.
     */
    private RelativeLayout mRelativeLayoutWebsite, mRelativeLayoutProd,
            mRelativeLayoutOrders, mRelativeLayoutInventory,
            mRelativeLayoutBill, mRelativeLayoutProfile, mRelativeLayoutBankDetail,
            mRelativeLayoutPayment, mRelativeLayoutDemo, mRelativeLayoutSupport, mRelativeLayoutPOS,
            mRelativeLayoutPOS1, mRelativeLayoutSub, mRelativeLayoutReports, mRelativeLayoutSlider,
            mRelativeLayoutNotification,  mRelativeLayoutAd,mRelativeLayoutAddon, mRelativeLayoutCatImages,
            mRelativeLayoutSMS, mRelativeLayoutWAMarketing, mRelativeLayoutFBMarketing, mRelativeLayoutSMSPlan, mRelativeLayoutDemoL, mRelativeLayoutHowto,
            mRelativeLayoutShipping, mRelativeLayoutShippingPrice, mRelativeLayoutReset, mRelativeLayoutQRCode, mRelativeLayoutPolicy;
    /**
     * Labels that receive the custom font in setCustomFonts; StoreName, Website and Email also
     * display preference values, and the Website label's text is the host later used both for
     * sharing and for loading the store site.
     */
    private TextView mTextViewStoreName, mTextViewWebsite, mTextViewEmail, mTextViewSProduct,
            mTextViewOrder, mTextViewSProfile, mTextViewSBill, mTextViewSignOut, mTextViewNext,
            mTextViewPlans, mTextViewStoreNameTitle, mTextViewWebsiteTitle, mTextViewEmailTitle,
            mTextViewSupport, mTextViewPOS, mTextViewPOS1, mTextViewSub,mTextViewReports,mTextViewSInventory,mTextViewSlider,mTextViewSDemo, mTextViewCatImages;
    /**
     * The SignOut image opens the confirmation dialog and the Share image sends the store link
     * through the system chooser.
     */
    private ImageView mBackButton, mImageViewInventory, mImageViewShare, mImageViewSignOut;

    /**
     * Default shared preferences, opened in UIReferences; every read and write here goes through
     * it, and several keys are prefixed with mSellerEmail so each seller's plan, add-ons and
     * shipping status are stored apart.
     */
    private SharedPreferences mPref;
    /**
     * store is the raw "storename" preference and url is the https base endpoint built from it for
     * the ad-check REST adapter.
     */
    private String store, url;
    /**
     * Context used by the Toasts inside the WebViewClient callbacks; it is assigned in onCreate
     * after UIReferences.
     */
    private Activity activity;
    /**
     * Created in code rather than taken from the layout, so it only appears once setContentView
     * swaps it in; the same instance serves both the website and the demo page.
     */
    private WebView mWebview;
    private Button mButtonOpen;
    /**
     * Title in the navigation bar, set to "SETTINGS" in UIReferences and the only label given the
     * medium font.
     */
    private TextView mTextViewMainTitle;
    /**
     * Rebuilt and connected in every onStart; signOutUser only uses it when it already reports
     * connected.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Bottom bar buttons, looked up inside the includeBottom layout rather than the activity root.
     */
    private ImageButton mButtonHome, mButtonCamera, mButtonDoc, mButtonSettings;
    /**
     * Parsed subscription plan from onCreate; it stays 0 when no plan is stored, and the document
     * button reads it later to choose which order list to open.
     */
    private int plan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before UIReferences, because every findViewById there
        // searches it.
        setContentView(R.layout.activity_settings_details);

        // UIReferences must run first: it fills mPref and every view field that the listeners, the
        // font setup and the preference reads below dereference.
        UIReferences();
        UIEventListeners();

        setCustomFonts();

        String secStoreName;
        activity = this;
        // Missing keys fall back to empty strings, so a signed-out seller sees blank store and
        // email rows instead of a crash.
        mEmail = mPref.getString("email", "");
        mStoreName = mPref.getString("secstorename", "");
        // "secstorename" is the display name shown in the store row, while "storename" is used
        // below as the site subdomain.
        secStoreName = mPref.getString("storename", "");

        mTextViewEmail.setText(mEmail);
        mTextViewStoreName.setText(mStoreName);

        // Example: a stored name of MyShop is shown as myshop followed by the site domain, and
        // that label text is what openWebsite loads and the share button sends; the ad endpoint in
        // UIReferences uses the name without lower-casing.
        secStoreName = secStoreName.toLowerCase();
        mTextViewWebsite.setText(secStoreName + ".shopsite.example");
        WebSettings ws = mWebview.getSettings();
        // JavaScript is enabled once here and applies to both the website and the demo page loaded
        // later into the same WebView.
        ws.setJavaScriptEnabled(true);

        // Defaults to false; when true both POS rows are hidden before the plan checks run, though
        // the app-plus-POS branch below makes them visible again.
        boolean freeAppStatus = mPref.getBoolean("preffreeappstatus", false);

        if (freeAppStatus) {
            mRelativeLayoutPOS.setVisibility(View.GONE);
            mRelativeLayoutPOS1.setVisibility(View.GONE);
        }
        // Choosing the Point of Sale app clears the stored free-app flag and reshows both POS
        // rows; the local freeAppStatus was read earlier, so it still holds the old value for the
        // plan checks that follow.
        if (selectedApp != null && selectedApp.equalsIgnoreCase("Point of Sale")) {
            mPref.edit().putBoolean("preffreeappstatus", false).apply();
            mRelativeLayoutPOS.setVisibility(View.VISIBLE);
            mRelativeLayoutPOS1.setVisibility(View.VISIBLE);
        }

        // The plan lives per seller under the email plus "_subscriptionplan"; an empty value skips
        // all plan handling and leaves the layout's default states, while sign-out stores "0",
        // which parses to plan 0. The stored value must be a plain integer string for parseInt.
        String planV = mPref.getString(this.mSellerEmail + "_subscriptionplan", "");
        if (planV != null && !planV.equals("")) {
            plan = Integer.parseInt(planV);
            // App-only plan: POS rows stay visible but are disabled and greyed, while products and
            // orders are enabled with white backgrounds.
            if (plan == Constants.PURCHASE_APP) {
                mRelativeLayoutPOS.setEnabled(false);
                mRelativeLayoutPOS1.setEnabled(false);
                mRelativeLayoutPOS.setBackgroundColor(getResources().getColor(R.color.light_gray1));
                mRelativeLayoutPOS1.setBackgroundColor(getResources().getColor(R.color.light_gray1));

                mRelativeLayoutProd.setEnabled(true);
                mRelativeLayoutOrders.setEnabled(true);
                mRelativeLayoutProd.setBackgroundColor(getResources().getColor(R.color.white));
                mRelativeLayoutOrders.setBackgroundColor(getResources().getColor(R.color.white));
            } else if (plan == Constants.PURCHASE_POS) {
                mRelativeLayoutProd.setEnabled(true);
                mRelativeLayoutOrders.setEnabled(false);
                mRelativeLayoutOrders.setBackgroundColor(getResources().getColor(R.color.light_gray1));

                mRelativeLayoutPOS.setEnabled(false);
                mRelativeLayoutPOS1.setEnabled(false);
                mRelativeLayoutPOS.setBackgroundColor(getResources().getColor(R.color.light_gray1));
                mRelativeLayoutPOS1.setBackgroundColor(getResources().getColor(R.color.light_gray1));
            } else if (plan == Constants.PURCHASE_APP_POS) {
                mRelativeLayoutProd.setEnabled(true);
                mRelativeLayoutOrders.setEnabled(true);
                mRelativeLayoutProd.setBackgroundColor(getResources().getColor(R.color.white));
                mRelativeLayoutOrders.setBackgroundColor(getResources().getColor(R.color.white));

                mRelativeLayoutPOS.setVisibility(View.VISIBLE);
                mRelativeLayoutPOS1.setVisibility(View.VISIBLE);
                mRelativeLayoutPOS.setEnabled(true);
                mRelativeLayoutPOS1.setEnabled(true);
                mRelativeLayoutPOS.setBackgroundColor(getResources().getColor(R.color.white));
                mRelativeLayoutPOS1.setBackgroundColor(getResources().getColor(R.color.white));
            } else if (plan == Constants.PURCHASE_FREE && !freeAppStatus) {
                mRelativeLayoutProd.setEnabled(true);
                mRelativeLayoutOrders.setEnabled(true);
                mRelativeLayoutProd.setBackgroundColor(getResources().getColor(R.color.white));
                mRelativeLayoutOrders.setBackgroundColor(getResources().getColor(R.color.white));

                mRelativeLayoutPOS.setVisibility(View.VISIBLE);
                mRelativeLayoutPOS1.setVisibility(View.VISIBLE);
                mRelativeLayoutPOS.setEnabled(true);
                mRelativeLayoutPOS1.setEnabled(true);
                mRelativeLayoutPOS.setBackgroundColor(getResources().getColor(R.color.white));
                mRelativeLayoutPOS1.setBackgroundColor(getResources().getColor(R.color.white));
            }
        }
        // Runs last, once mRelativeLayoutAd and url exist; the answer arrives later through the
        // Retrofit callback, so the ad row may change after the screen is already shown.
        checkIfSellerHasAd();
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(this, MainHomeActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * Applies the regular font to the row labels and titles and the medium font to the main title
     * through the shared AppManager instance; the views must already be bound, which is why
     * onCreate calls this after UIReferences.
     */
    private void setCustomFonts() {
        AppManager.getInstance().setCustomFont(this, mTextViewStoreName, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewWebsite, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewEmail, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewSProduct, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewOrder, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewSBill, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewSProfile, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewSignOut, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewPlans, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewSDemo, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewSub, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewSInventory, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewStoreNameTitle, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewWebsiteTitle, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewEmailTitle, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewSupport, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewPOS, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewPOS1, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewMainTitle, "MavenPro-Medium.ttf");
    }

    /**
     * Attaches a click handler to every row and button; most follow one pattern of
     * start-then-finish so this screen never remains under the next one, and rows feeding the POS,
     * order, shipping and help flows also save "prefposbackstack" so the target knows where to
     * return.
     */
    private void UIEventListeners() {
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(SettingsDetailActivity.this, MainHomeActivity.class);
                // Unlike onBackPressed and the home button, this passes a "from" extra so the home
                // screen can tell the user came from settings.
                i.putExtra("from", Constants.ScreenIndex.SETTING_DETAIL.getScreenIndex());
                startActivity(i);
                finish();
            }
        });

        this.mRelativeLayoutProd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back-stack marker is saved before the next screen starts; apply writes to
                // disk in the background but updates the in-memory preferences at once, so the new
                // screen reads the value immediately.
                mPref.edit().putInt("prefposbackstack", Constants.ScreenIndex.SETTING_DETAIL.getScreenIndex()).apply();
                Intent intent = new Intent(SettingsDetailActivity.this, ProductsListActivity.class);
                intent.putExtra("from", Constants.ScreenIndex.SETTING_DETAIL.getScreenIndex());
                startActivity(intent);
                finish();
            }
        });

        this.mRelativeLayoutInventory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPref.edit().putInt("prefposbackstack", Constants.ScreenIndex.SETTING_DETAIL.getScreenIndex()).apply();
                Intent intent = new Intent(SettingsDetailActivity.this, InventoryListActivity.class);
                intent.putExtra("from", Constants.ScreenIndex.SETTING_DETAIL.getScreenIndex());
                startActivity(intent);
                finish();
            }
        });

        this.mRelativeLayoutOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPref.edit().putInt("prefposbackstack", Constants.ScreenIndex.SETTING_DETAIL.getScreenIndex()).apply();
                Intent intent = new Intent(SettingsDetailActivity.this, OrdersListActivity.class);
                intent.putExtra("from", Constants.ScreenIndex.SETTING_DETAIL.getScreenIndex());
                startActivity(intent);
                finish();
            }
        });

        this.mRelativeLayoutBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same product list as the Prod row, but without saving
                // "prefposbackstack".
                Intent intent = new Intent(SettingsDetailActivity.this, ProductsListActivity.class);
                intent.putExtra("from", Constants.ScreenIndex.SETTING_DETAIL.getScreenIndex());
                startActivity(intent);
                finish();
            }
        });

        this.mImageViewSignOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign-out never happens directly; it goes through the confirmation dialog in
                // askDialog.
                askDialog();
            }
        });

        this.mRelativeLayoutWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The website row and the open button share openWebsite, so both show the same URL
                // taken from the website label.
                openWebsite();
            }
        });

        this.mButtonOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebsite();
            }
        });

        this.mButtonHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes home without a "from" extra, the same as system back.
                Intent intent = new Intent(SettingsDetailActivity.this, MainHomeActivity.class);
                startActivity(intent);
                finish();
            }
        });

        this.mButtonCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the product list with neither the back-stack marker nor a "from" extra.
                Intent intent = new Intent(SettingsDetailActivity.this, ProductsListActivity.class);
                startActivity(intent);
                finish();
            }
        });

        this.mButtonDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPref.edit().putInt("prefposbackstack", Constants.ScreenIndex.SETTING_DETAIL.getScreenIndex()).apply();
                // Only the POS-only plan opens the POS order list; every other plan value,
                // including 0 when none is stored, opens the regular order list.
                if (plan == Constants.PURCHASE_APP) {
                    Intent intent = new Intent(SettingsDetailActivity.this, OrdersListActivity.class);
                    intent.putExtra("from", Constants.ScreenIndex.SETTING_DETAIL.getScreenIndex());
                    startActivity(intent);
                    finish();
                } else if (plan == Constants.PURCHASE_POS) {
                    Intent i = new Intent(SettingsDetailActivity.this, POSOrdersListActivity.class);
                    i.putExtra("from", Constants.ScreenIndex.SETTING_DETAIL.getScreenIndex());
                    startActivity(i);
                    finish();
                } else {
                    Intent intent = new Intent(SettingsDetailActivity.this, OrdersListActivity.class);
                    intent.putExtra("from", Constants.ScreenIndex.SETTING_DETAIL.getScreenIndex());
                    startActivity(intent);
                    finish();
                }
            }
        });

        this.mRelativeLayoutPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The payment row leads to the plans screen, tagged as coming from settings.
                Intent intent = new Intent(SettingsDetailActivity.this, PlansActivity.class);
                intent.putExtra("from", Constants.ScreenIndex.SETTING_DETAIL.getScreenIndex());
                startActivity(intent);
                finish();
            }
        });

        this.mRelativeLayoutDemo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh WebViewClient is installed on every click, which also keeps link
                // navigation inside this WebView; any load error shows its description as a short
                // Toast.
                mWebview.setWebViewClient(new WebViewClient() {
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
                    }

                    @TargetApi(android.os.Build.VERSION_CODES.M)
                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                        // Redirect to deprecated method, so you can use it in all SDK versions
                        onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
                    }
                });
                mWebview.loadUrl("http://shopsite.example/demo.php");
                // Swapping the whole content view to the WebView hides the settings layout; from
                // here the back key in onKeyDown either steps back through the page history or
                // returns home.
                setContentView(mWebview);
            }
        });

        this.mRelativeLayoutProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingsDetailActivity.this, SellerDetailsActivity.class);
                intent.putExtra("from", Constants.ScreenIndex.SETTING_DETAIL.getScreenIndex());
                startActivity(intent);
                finish();
            }
        });

        this.mRelativeLayoutSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Support opens without a "from" extra.
                Intent intent = new Intent(SettingsDetailActivity.this, SupportActivity.class);
                startActivity(intent);
                finish();
            }
        });

        this.mImageViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String storeName = mPref.getString("storename", "");
                // The host comes from the website label rather than the preference, so the shared
                // link matches the lower-cased name on screen; createChooser asks the user which
                // app to send with every time.
                String shareBody = "Hi! I thought you would be interested in this. \n" +
                        "http://" + mTextViewWebsite.getText().toString();
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share Via"));
            }
        });

        this.mRelativeLayoutPOS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPref.edit().putInt("prefposbackstack", Constants.ScreenIndex.SETTING_DETAIL.getScreenIndex()).apply();
                // The first POS row opens the POS options screen and the second, below, opens the
                // POS order list; both save the back-stack marker first.
                Intent i = new Intent(SettingsDetailActivity.this, POSOptionsActivity.class);
                i.putExtra("from", Constants.ScreenIndex.SETTING_DETAIL.getScreenIndex());
                startActivity(i);
                finish();
            }
        });
        this.mRelativeLayoutPOS1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPref.edit().putInt("prefposbackstack", Constants.ScreenIndex.SETTING_DETAIL.getScreenIndex()).apply();
                Intent i = new Intent(SettingsDetailActivity.this, POSOrdersListActivity.class);
                i.putExtra("from", Constants.ScreenIndex.SETTING_DETAIL.getScreenIndex());
                startActivity(i);
                finish();
            }
        });

        this.mRelativeLayoutSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subscription, reports, slider and the rows after them open their screens with
                // neither the back-stack marker nor a "from" extra.
                Intent intent = new Intent(SettingsDetailActivity.this, SubscriptionActivity.class);
                startActivity(intent);
                finish();
            }
        });

        this.mRelativeLayoutReports.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingsDetailActivity.this, ReportOptionsActivity.class);
                startActivity(intent);
                finish();
            }
        });

        this.mRelativeLayoutSlider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingsDetailActivity.this, UploadSliderImageActivity.class);
                startActivity(intent);
                finish();
            }
        });

        this.mRelativeLayoutDemoL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingsDetailActivity.this, DemoAppActivity.class);
                startActivity(intent);
                finish();
            }
        });

        this.mRelativeLayoutNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingsDetailActivity.this, NotificationActivity.class);
                startActivity(intent);
                finish();
            }
        });

        this.mRelativeLayoutAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingsDetailActivity.this, UploadAdImagesActivity.class);
                startActivity(intent);
                finish();
            }
        });

        this.mRelativeLayoutAddon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add-on screen relates to the eleven per-seller "_prefaddon" flags that
                // sign-out resets to 0.
                Intent intent = new Intent(SettingsDetailActivity.this, AddonActivity.class);
                startActivity(intent);
                finish();
            }
        });

        this.mRelativeLayoutCatImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingsDetailActivity.this, UploadCatImagesActivity.class);
                startActivity(intent);
                finish();
            }
        });
        this.mRelativeLayoutBankDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingsDetailActivity.this, BankDetailActivity.class);
                startActivity(intent);
                finish();
            }
        });
        this.mRelativeLayoutSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingsDetailActivity.this, SMSMarketingActivity.class);
                startActivity(intent);
                finish();
            }
        });
        this.mRelativeLayoutSMSPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The SMS plan row opens the purchase screen, separate from the SMS marketing row
                // above.
                Intent intent = new Intent(SettingsDetailActivity.this, BuySMSPlanActivity.class);
                startActivity(intent);
                finish();
            }
        });
        this.mRelativeLayoutWAMarketing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingsDetailActivity.this, ProductsMarketingListActivity.class);
                // The WhatsApp and Facebook rows open the same marketing list and tell it which
                // channel through "prefmarketing": 1 for this row, 2 for the Facebook row below.
                // The value is written before startActivity so it is in place when the list reads
                // it.
                mPref.edit().putInt("prefmarketing",1).apply();
                startActivity(intent);
                finish();
            }
        });
        this.mRelativeLayoutFBMarketing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingsDetailActivity.this, ProductsMarketingListActivity.class);
                // Value 2 is what distinguishes this row from the WhatsApp row above, since both
                // start the same activity.
                mPref.edit().putInt("prefmarketing",2).apply();
                startActivity(intent);
                finish();
            }
        });
        this.mRelativeLayoutShipping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shipping orders and shipping prices both save the back-stack marker and pass
                // "from", like the POS rows.
                mPref.edit().putInt("prefposbackstack", Constants.ScreenIndex.SETTING_DETAIL.getScreenIndex()).apply();
                Intent i = new Intent(SettingsDetailActivity.this, OrdersListShippingActivity.class);
                i.putExtra("from", Constants.ScreenIndex.SETTING_DETAIL.getScreenIndex());
                startActivity(i);
                finish();
            }
        });
        this.mRelativeLayoutShippingPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPref.edit().putInt("prefposbackstack", Constants.ScreenIndex.SETTING_DETAIL.getScreenIndex()).apply();
                Intent i = new Intent(SettingsDetailActivity.this, ShippingPriceActivity.class);
                i.putExtra("from", Constants.ScreenIndex.SETTING_DETAIL.getScreenIndex());
                startActivity(i);
                finish();
            }
        });

        this.mRelativeLayoutHowto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Help, reset password, QR code and policy rows below all follow the same
                // marker-plus-"from" pattern.
                mPref.edit().putInt("prefposbackstack", Constants.ScreenIndex.SETTING_DETAIL.getScreenIndex()).apply();
                Intent i = new Intent(SettingsDetailActivity.this, HelpActivity.class);
                i.putExtra("from", Constants.ScreenIndex.SETTING_DETAIL.getScreenIndex());
                startActivity(i);
                finish();
            }
        });

        this.mRelativeLayoutReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPref.edit().putInt("prefposbackstack", Constants.ScreenIndex.SETTING_DETAIL.getScreenIndex()).apply();
                Intent i = new Intent(SettingsDetailActivity.this, ResetPasswordActivity.class);
                i.putExtra("from", Constants.ScreenIndex.SETTING_DETAIL.getScreenIndex());
                startActivity(i);
                finish();
            }
        });

        this.mRelativeLayoutQRCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPref.edit().putInt("prefposbackstack", Constants.ScreenIndex.SETTING_DETAIL.getScreenIndex()).apply();
                Intent i = new Intent(SettingsDetailActivity.this, QRCodeActivity.class);
                i.putExtra("from", Constants.ScreenIndex.SETTING_DETAIL.getScreenIndex());
                startActivity(i);
                finish();
            }
        });

        this.mRelativeLayoutPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPref.edit().putInt("prefposbackstack", Constants.ScreenIndex.SETTING_DETAIL.getScreenIndex()).apply();
                Intent i = new Intent(SettingsDetailActivity.this, PolicyActivity.class);
                i.putExtra("from", Constants.ScreenIndex.SETTING_DETAIL.getScreenIndex());
                startActivity(i);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event is handled, so the back key is acted on once per press even though
        // up events also arrive here.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // While the WebView has history it steps back one page; otherwise, including
                    // when the settings layout is showing and nothing was loaded, it returns home.
                    // Example: after opening the site and following one link, the first back
                    // returns to the site's first page and the second goes home.
                    if (mWebview.canGoBack()) {
                        mWebview.goBack();
                    } else {
                        Intent i = new Intent(SettingsDetailActivity.this, MainHomeActivity.class);
                        startActivity(i);
                        finish();
                    }
                    // Returning true consumes the back key so the default back handling does not
                    // also run.
                    return true;
            }

        }
        // Every other key, and the up event of back, gets the default Activity handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Loads the store site into the shared WebView, replacing any client set by the demo row, and
     * shows it full screen; the scheme is plain http, unlike the https base used for the ad check.
     */
    private void openWebsite() {
        mWebview.setWebViewClient(new WebViewClient() {
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
            }

            @TargetApi(android.os.Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                // Redirect to deprecated method, so you can use it in all SDK versions
                onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
            }
        });
        // The URL is built from the label's current text, so it always matches what the website
        // row displays, whatever onCreate set there.
        mWebview.loadUrl("http://" + mTextViewWebsite.getText().toString());
        setContentView(mWebview);
    }

    @Override
    protected void onStart() {
        // The sign-in options request the email scope; the client is rebuilt on each start, so
        // every start has its own connection.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        // connect is asynchronous, so a sign-out tapped soon after the screen appears can find the
        // client not yet connected.
        mGoogleApiClient.connect();
        super.onStart();
    }

    /**
     * Resets preferences first, while mSellerEmail still holds the cached address, so the
     * per-seller keys are the right ones; then ends the Google session if possible and opens
     * login. Login starts at once without waiting for the sign-out result, whose callback does
     * nothing.
     */
    private void signOutUser() {
        clearAllPreferences();
        // signOut throws while the client is still connecting (or Play services are missing).
        if (mGoogleApiClient.isConnected()) {
            Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(Status status) {
                }
            });
        }

        Intent intent = new Intent(SettingsDetailActivity.this, LoginActivity.class);
        intent.putExtra("from", Constants.ScreenIndex.SETTING_DETAIL.getScreenIndex());
        startActivity(intent);
        finish();
    }

    /**
     * Resets rather than removes: the plan becomes "0", the eleven add-on flags 0 and shipping
     * status empty, all under mSellerEmail's prefix, and the shared account keys become empty
     * strings. Example: for seller email E, key E_subscriptionplan becomes "0", which onCreate
     * parses as plan 0 the next time E signs in. Clearing "email" does not affect the prefix,
     * since mSellerEmail is a copy read in UIReferences.
     */
    private void clearAllPreferences() {
        mPref.edit().putString(this.mSellerEmail+ "_subscriptionplan","0").apply();
        mPref.edit().putInt(this.mSellerEmail+ "_prefaddon1",0).apply();
        mPref.edit().putInt(this.mSellerEmail+"_prefaddon2",0).apply();
        mPref.edit().putInt(this.mSellerEmail+ "_prefaddon3",0).apply();
        mPref.edit().putInt(this.mSellerEmail+ "_prefaddon4",0).apply();
        mPref.edit().putInt(this.mSellerEmail+ "_prefaddon5",0).apply();
        mPref.edit().putInt(this.mSellerEmail+ "_prefaddon6",0).apply();
        mPref.edit().putInt(this.mSellerEmail+ "_prefaddon7",0).apply();
        mPref.edit().putInt(this.mSellerEmail+ "_prefaddon8",0).apply();
        mPref.edit().putInt(this.mSellerEmail+ "_prefaddon9",0).apply();
        mPref.edit().putInt(this.mSellerEmail+ "_prefaddon10",0).apply();
        mPref.edit().putInt(this.mSellerEmail+ "_prefaddon11",0).apply();
        mPref.edit().putString(this.mSellerEmail+ "_prefshipstatus","").apply();
        mPref.edit().putString("email", "").apply();
        mPref.edit().putString("sellername", "").apply();
        mPref.edit().putString("sellercity", "").apply();
        mPref.edit().putString("storename", "").apply();
        mPref.edit().putString("secstorename", "").apply();
        mPref.edit().putString("address", "").apply();
        mPref.edit().putString("contact", "").apply();
    }

    /**
     * Builds a non-cancelable confirmation: back and taps outside do not dismiss it, so only Yes,
     * which signs out, or Cancel, which just closes it, ends the dialog.
     */
    private void askDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(SettingsDetailActivity.this);
        builder.setMessage("Are you sure you want to close the App?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        signOutUser();
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
            }
        });
        final AlertDialog alertDialog = builder.create();
        // The title feature is requested on the created dialog before show, as window features
        // must be set before the dialog's content is added.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        alertDialog.show();
    }

    /**
     * Opens preferences and caches the seller email and store name first, since onCreate and the
     * endpoint below need them, then builds the WebView and binds every view from the main layout
     * and its two included bars.
     */
    private void UIReferences() {
        mPref = PreferenceManager.getDefaultSharedPreferences(this);
        this.mSellerEmail = mPref.getString("email", "");
        mWebview = new WebView(SettingsDetailActivity.this);
        this.store = mPref.getString("storename", "");
        url = "https://" + this.store + ".shopsite.example";

        View includeBottom = findViewById(R.id.includeBottom);
        // The bottom bar buttons are looked up inside includeBottom, so ids must come from that
        // included layout.
        mButtonHome = (ImageButton) includeBottom.findViewById(R.id.buttonHome);
        mButtonCamera = (ImageButton) includeBottom.findViewById(R.id.buttonCamera);
        mButtonDoc = (ImageButton) includeBottom.findViewById(R.id.buttonDoc);
        mButtonSettings = (ImageButton) includeBottom.findViewById(R.id.buttonSettings);

        View includeNavigation = findViewById(R.id.includeNavigation);
        mBackButton = (ImageView) includeNavigation.findViewById(R.id.buttonBack);
        mTextViewNext = (TextView) includeNavigation.findViewById(R.id.textViewNext);
        // The text action in the navigation bar is first shown with "Sign Out" and later hidden
        // again in favour of the sign-out image.
        mTextViewNext.setVisibility(View.VISIBLE);
        mTextViewNext.setText("Sign Out");
        mTextViewMainTitle = (TextView) includeNavigation.findViewById(R.id.textViewMainTitle);
        mTextViewMainTitle.setVisibility(View.VISIBLE);
        mTextViewMainTitle.setText("SETTINGS");
        this.mLinearLayoutStoreName = (LinearLayout) findViewById(R.id.linearLayoutStore);
        this.mRelativeLayoutWebsite = (RelativeLayout) findViewById(R.id.linearLayoutWebsite);
        this.mLinearLayoutEmail = (LinearLayout) findViewById(R.id.linearLayoutEmail);
        this.mLinearLayoutSignOut = (LinearLayout) findViewById(R.id.linearLayoutSignOut);
        this.mRelativeLayoutProd = (RelativeLayout) findViewById(R.id.relativeLayoutProd);
        this.mRelativeLayoutOrders = (RelativeLayout) findViewById(R.id.relativeLayoutOrders);
        this.mRelativeLayoutInventory = (RelativeLayout) findViewById(R.id.relativeLayoutInventory);
        this.mRelativeLayoutBill = (RelativeLayout) findViewById(R.id.relativeLayoutBill);
        this.mRelativeLayoutProfile = (RelativeLayout) findViewById(R.id.relativeLayoutProfile);
        this.mRelativeLayoutBankDetail = (RelativeLayout) findViewById(R.id.relativeLayoutBankDetail);
        this.mTextViewStoreName = (TextView) findViewById(R.id.textViewStoreName);
        this.mTextViewWebsite = (TextView) findViewById(R.id.textViewWebsite);
        this.mTextViewEmail = (TextView) findViewById(R.id.textViewEmail);
        this.mTextViewSProduct = (TextView) findViewById(R.id.textViewSProducts);
        this.mTextViewSInventory = (TextView) findViewById(R.id.textViewSInventory);
        this.mImageViewInventory = (ImageView) findViewById(R.id.imageViewInventory);
        this.mTextViewOrder = (TextView) findViewById(R.id.textViewSOrders);
        this.mTextViewSProfile = (TextView) findViewById(R.id.textViewSProfile);
        this.mTextViewSBill = (TextView) findViewById(R.id.textViewSBill);
        this.mTextViewSignOut = (TextView) findViewById(R.id.textViewSignout);
        this.mRelativeLayoutPayment = (RelativeLayout) findViewById(R.id.relativeLayoutPlans);
        this.mTextViewPlans = (TextView) findViewById(R.id.textViewPlans);
        this.mRelativeLayoutDemo = (RelativeLayout) findViewById(R.id.relativeLayoutDemo);
        this.mTextViewSDemo = (TextView) findViewById(R.id.textViewSDemo);
        this.mTextViewStoreNameTitle = (TextView) findViewById(R.id.textViewStoreNameTitle);
        this.mTextViewWebsiteTitle = (TextView) findViewById(R.id.textViewWebsiteTitle);
        this.mTextViewEmailTitle = (TextView) findViewById(R.id.textViewEmailTitle);
        this.mRelativeLayoutSupport = (RelativeLayout) findViewById(R.id.relativeLayoutSupport);
        this.mTextViewSupport = (TextView) findViewById(R.id.textViewSSupport);
        this.mRelativeLayoutPOS = (RelativeLayout) findViewById(R.id.relativeLayoutPOS);
        this.mTextViewPOS = (TextView) findViewById(R.id.textViewSPOS);
        this.mRelativeLayoutPOS1 = (RelativeLayout) findViewById(R.id.relativeLayoutPOS1);
        this.mTextViewPOS1 = (TextView) findViewById(R.id.textViewSPOS1);
        this.mImageViewShare = (ImageView) findViewById(R.id.imageViewShare);
        this.mImageViewSignOut = (ImageView) findViewById(R.id.buttonSignOut);
        // Hides the text action set up above so the sign-out image is the only sign-out control in
        // the bar.
        this.mTextViewNext.setVisibility(View.INVISIBLE);
        this.mImageViewSignOut.setVisibility(View.VISIBLE);
        this.mRelativeLayoutSub = (RelativeLayout) findViewById(R.id.relativeLayoutSub);
        this.mTextViewSub = (TextView) findViewById(R.id.textViewSub);
        this.mRelativeLayoutReports = (RelativeLayout) findViewById(R.id.relativeLayoutReports);
        this.mTextViewReports = (TextView) findViewById(R.id.textViewReports);
        this.mRelativeLayoutSlider = (RelativeLayout) findViewById(R.id.relativeLayoutSlider);
        this.mRelativeLayoutDemoL = (RelativeLayout) findViewById(R.id.relativeLayoutDemoL);
        this.mRelativeLayoutNotification = (RelativeLayout) findViewById(R.id.relativeLayoutNotification);
        this.mRelativeLayoutAd = (RelativeLayout) findViewById(R.id.relativeLayoutAd);
        this.mRelativeLayoutAddon = (RelativeLayout) findViewById(R.id.relativeLayoutAddon);
        this.mRelativeLayoutCatImages = (RelativeLayout) findViewById(R.id.relativeLayoutCatImages);
        this.mTextViewCatImages = (TextView) findViewById(R.id.textViewCatImages);
        this.mRelativeLayoutSMS = (RelativeLayout) findViewById(R.id.relativeLayoutSMS);
        this.mRelativeLayoutSMSPlan = (RelativeLayout) findViewById(R.id.relativeLayoutSMSPlan);
        this.mRelativeLayoutWAMarketing = (RelativeLayout) findViewById(R.id.relativeLayoutWhatsApp);
        this.mRelativeLayoutFBMarketing = (RelativeLayout) findViewById(R.id.relativeLayoutFB);
        this.mRelativeLayoutShipping = (RelativeLayout) findViewById(R.id.relativeLayoutShipping);
        this.mRelativeLayoutShippingPrice = (RelativeLayout) findViewById(R.id.relativeLayoutShippingPrice);
        this.mButtonOpen = (Button) findViewById(R.id.buttonOpen);
        this.mRelativeLayoutHowto = (RelativeLayout) findViewById(R.id.relativeLayoutHowTo);
        this.mRelativeLayoutReset = (RelativeLayout) findViewById(R.id.relativeLayoutReset);
        this.mRelativeLayoutQRCode = (RelativeLayout) findViewById(R.id.relativeLayoutQRCode);
        this.mRelativeLayoutPolicy = (RelativeLayout) findViewById(R.id.relativeLayoutPolicy);
    }

    // Shows the ad entry when any of the seller's ad image slots is filled.
    private void checkIfSellerHasAd() {
        // Each call builds a new adapter against the store endpoint from UIReferences and asks
        // whether the seller has ad images, passing "start" and the seller email.
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(url).build();
        RetrofitInterface api = adapter.create(RetrofitInterface.class);
        api.checkSellerHasAd("start", mSellerEmail, new Callback<Response>() {
            // Retrofit's Android callbacks run on the main thread, so the ad row can be changed
            // directly here.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response result, Response response) {
                // The body is cast to TypedByteArray to get its raw bytes, which are decoded with
                // the platform default charset before JSON parsing.
                String json = new String(((TypedByteArray) result.getBody()).getBytes());
                JSONObject jObj = null;
                try {
                    jObj = new JSONObject(json);
                    // status is kept in the field; when parsing fails it keeps its previous value,
                    // null on the first call, so the branch below is skipped.
                    status = jObj.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only status "1" leads to inspecting the six image flags; writing the literal
                // first means a null status simply compares unequal.
                if ("1".equals(status)) {
                    try {
                        String img1 = jObj.getString("img1");
                        String img2 = jObj.getString("img2");
                        String img3 = jObj.getString("img3");
                        String img4 = jObj.getString("img4");
                        String img5 = jObj.getString("img5");
                        String img6 = jObj.getString("img6");

                        // Any flag equal to "yes", ignoring case, shows the ad row. Example: img1
                        // "no" and img2 "YES" make it visible.
                        if ((img1 != null && img1.equalsIgnoreCase("yes"))
                                || (img2 != null && img2.equalsIgnoreCase("yes"))
                                || (img3 != null && img3.equalsIgnoreCase("yes"))
                                || (img4 != null && img4.equalsIgnoreCase("yes"))
                                || (img5 != null && img5.equalsIgnoreCase("yes"))
                                || (img6 != null && img6.equalsIgnoreCase("yes"))) {
                            mRelativeLayoutAd.setVisibility(View.VISIBLE);
                        }else{
                            // When no flag is "yes", the row is hidden only if at least one flag
                            // is an empty string; if all six hold other text, such as "no",
                            // visibility stays as the layout set it.
                            if(img1.equals("") || img2.equals("") || img3.equals("") ||img4.equals("") || img5.equals("") || img6.equals("")){
                                mRelativeLayoutAd.setVisibility(View.GONE);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                error.toString();
            }
        });
    }
}
