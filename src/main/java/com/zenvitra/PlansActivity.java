/*
 * Shows two paid plans and starts payment for whichever one the user picks, passing a fixed amount
 * and a plan code to WebViewActivity. onCreate first binds views and reads the seller's
 * preferences in UIReferences, then attaches click handlers in UIEventListeners, then applies
 * fonts. Back navigation, from the toolbar arrow or the system back key, goes through gotoBack,
 * which picks a destination from the "from" extra set by the launching screen. The bottom bar's
 * document button opens an order list chosen by the plan code stored under the seller's email.
 */
package com.zenvitra;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvitra.CCAvenue.WebViewActivity;
import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Singleton.Constants;

public class PlansActivity extends AppCompatActivity{

    private ViewPager viewPager;
    private TabLayout tabLayout;

    private TextView mTextViewAdvPrice, mTextViewProfPrice, mTextViewTitleAdvanced, mTextViewTitleProfessional;
    private Button mButtonAdvancedPayment, mButtonProfessionalPayment;

    private TextView mTextViewATitle1, mTextViewATitle2, mTextViewATitle3, mTextViewATitle4, mTextViewPTitle1, mTextViewPTitle2, mTextViewPTitle3, mTextViewPTitle4;

    private ImageButton mButtonHome, mButtonCamera, mButtonDoc, mButtonSettings;

    private ImageView mBackButton;
    private TextView mTextViewNext;

    private TextView mTextViewTotalPrice, mTextViewTotalProfPrice;

    /**
     * Default shared preferences and the "email" value read from them; mSellerEmail is the prefix
     * of the per-seller subscription key read by the document button handler.
     */
    private SharedPreferences mPref;
    private String mSellerEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plans);

        // UIReferences must run first, because UIEventListeners and setCustomFonts dereference the
        // view and preference fields it assigns and would throw NullPointerException on unset
        // fields.
        UIReferences();
        UIEventListeners();

        setCustomFonts();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        gotoBack();
    }

    /**
     * Applies Maven Pro typefaces through AppManager: regular for the prices, plan titles and
     * feature rows, medium for the two payment buttons and bold for the two totals. Each view must
     * already be bound by UIReferences.
     */
    private void setCustomFonts() {

        AppManager.getInstance().setCustomFont(getApplicationContext(), mTextViewAdvPrice, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(getApplicationContext(), mTextViewProfPrice, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(getApplicationContext(), mTextViewTitleAdvanced, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(getApplicationContext(), mTextViewTitleProfessional, "MavenPro-Regular.ttf");

        AppManager.getInstance().setCustomFontButton(getApplicationContext(), mButtonAdvancedPayment, "MavenPro-Medium.ttf");
        AppManager.getInstance().setCustomFontButton(getApplicationContext(), mButtonProfessionalPayment, "MavenPro-Medium.ttf");

        AppManager.getInstance().setCustomFont(getApplicationContext(), mTextViewATitle1, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(getApplicationContext(), mTextViewATitle2, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(getApplicationContext(), mTextViewATitle3, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(getApplicationContext(), mTextViewATitle4, "MavenPro-Regular.ttf");

        AppManager.getInstance().setCustomFont(getApplicationContext(), mTextViewPTitle1, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(getApplicationContext(), mTextViewPTitle2, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(getApplicationContext(), mTextViewPTitle3, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(getApplicationContext(), mTextViewPTitle4, "MavenPro-Regular.ttf");

        AppManager.getInstance().setCustomFont(getApplicationContext(), mTextViewTotalPrice, "MavenPro-Bold.ttf");
        AppManager.getInstance().setCustomFont(getApplicationContext(), mTextViewTotalProfPrice, "MavenPro-Bold.ttf");

    }

    private void UIEventListeners() {

        mButtonAdvancedPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent paymentIntent = new Intent(getApplicationContext(), WebViewActivity.class);
                // The amount is put as a String, so the payment screen has to read it with
                // getStringExtra; a getIntExtra lookup of a String extra returns its default
                // instead.
                paymentIntent.putExtra("amount", "2950");
                // The plan paid for, which StatusActivity stores once the payment succeeds.
                paymentIntent.putExtra("plan", "" + Constants.PURCHASE_APP);
                startActivity(paymentIntent);
            }
        });

        mButtonProfessionalPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent paymentIntent = new Intent(getApplicationContext(), WebViewActivity.class);
                // Same flow as the advanced button but with the professional price and
                // PURCHASE_POS, the code that the document button later maps to
                // POSOrdersListActivity.
                paymentIntent.putExtra("amount", "5900");
                paymentIntent.putExtra("plan", "" + Constants.PURCHASE_POS);
                startActivity(paymentIntent);
            }
        });

        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoBack();
            }
        });

        mButtonHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainHomeIntent = new Intent(PlansActivity.this, MainHomeActivity.class);
                startActivity(mainHomeIntent);
                // finish removes this screen from the back stack, so pressing back on the home
                // screen does not return here.
                finish();
            }
        });

        mButtonDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the plan code saved for this seller under "<email>_subscriptionplan"; when
                // nothing is stored the default "" makes the click do nothing.
                String orders = mPref.getString(mSellerEmail + "_subscriptionplan", "");

                if (orders != null && !orders.equals("")) {

                    // The stored text must be a decimal integer, since parseInt throws
                    // NumberFormatException for anything else.
                    int subscriptionPlan = Integer.parseInt(orders);
                    // Only PURCHASE_POS opens POSOrdersListActivity; PURCHASE_APP and any other
                    // stored code open OrdersListActivity.
                    if(subscriptionPlan == Constants.PURCHASE_APP){
                        // Each branch saves MAIN_HOME as "prefposbackstack" and passes it as
                        // "from", so the order list treats the home screen as its back target
                        // rather than this one.
                        mPref.edit().putInt("prefposbackstack", Constants.ScreenIndex.MAIN_HOME.getScreenIndex()).apply();
                        Intent orderListIntent = new Intent(PlansActivity.this, OrdersListActivity.class);
                        orderListIntent.putExtra("from", Constants.ScreenIndex.MAIN_HOME.getScreenIndex());
                        startActivity(orderListIntent);
                        finish();
                    }
                    else if(subscriptionPlan == Constants.PURCHASE_POS){
                        mPref.edit().putInt("prefposbackstack", Constants.ScreenIndex.MAIN_HOME.getScreenIndex()).apply();
                        Intent orderListIntent = new Intent(PlansActivity.this, POSOrdersListActivity.class);
                        orderListIntent.putExtra("from", Constants.ScreenIndex.MAIN_HOME.getScreenIndex());
                        startActivity(orderListIntent);
                        finish();
                    }
                    else{
                        mPref.edit().putInt("prefposbackstack", Constants.ScreenIndex.MAIN_HOME.getScreenIndex()).apply();
                        Intent orderListIntent = new Intent(PlansActivity.this, OrdersListActivity.class);
                        orderListIntent.putExtra("from", Constants.ScreenIndex.MAIN_HOME.getScreenIndex());
                        startActivity(orderListIntent);
                        finish();
                    }
                }

            }
        });

        mTextViewNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void UIReferences() {

        // Preferences are read once here, so a seller email that changes while this screen is open
        // is not seen until the activity is recreated.
        mPref = PreferenceManager.getDefaultSharedPreferences(PlansActivity.this);
        mSellerEmail = mPref.getString("email", "");

        mTextViewAdvPrice = (TextView) findViewById(R.id.textViewAdvPrice);
        mTextViewProfPrice = (TextView) findViewById(R.id.textViewProfPrice);

        mTextViewTitleAdvanced = (TextView) findViewById(R.id.textViewTitleAdvanced);
        mTextViewTitleProfessional = (TextView) findViewById(R.id.textViewTitleProfessional);

        mButtonAdvancedPayment = (Button) findViewById(R.id.buttonAdvancedPayment);
        mButtonProfessionalPayment = (Button) findViewById(R.id.buttonProfessionalPayment);

        mTextViewATitle1 = (TextView) findViewById(R.id.textViewATitle1);
        mTextViewATitle2 = (TextView) findViewById(R.id.textViewATitle2);
        mTextViewATitle3 = (TextView) findViewById(R.id.textViewATitle3);
        mTextViewATitle4 = (TextView) findViewById(R.id.textViewATitle4);

        mTextViewPTitle1 = (TextView) findViewById(R.id.textViewPTitle1);
        mTextViewPTitle2 = (TextView) findViewById(R.id.textViewPTitle2);
        mTextViewPTitle3 = (TextView) findViewById(R.id.textViewPTitle3);
        mTextViewPTitle4 = (TextView) findViewById(R.id.textViewPTitle4);

        // The bottom bar and navigation bar are included layouts, so their buttons are looked up
        // inside each include's root view.
        View viewBottom = findViewById(R.id.includeBottom);
        mButtonHome = (ImageButton) viewBottom.findViewById(R.id.buttonHome);
        mButtonCamera = (ImageButton) viewBottom.findViewById(R.id.buttonCamera);
        mButtonDoc = (ImageButton) viewBottom.findViewById(R.id.buttonDoc);
        mButtonSettings = (ImageButton) viewBottom.findViewById(R.id.buttonSettings);

        View viewNavigation = findViewById(R.id.includeNavigation);
        mBackButton = (ImageView) viewNavigation.findViewById(R.id.buttonBack);
        mTextViewNext = (TextView) viewNavigation.findViewById(R.id.textViewNext);
        // Next is hidden with INVISIBLE, which keeps its space in the navigation bar so the other
        // items do not shift.
        mTextViewNext.setVisibility(View.INVISIBLE);

        mTextViewTotalPrice = (TextView) findViewById(R.id.textViewTotalPrice);
        mTextViewTotalProfPrice = (TextView) findViewById(R.id.textViewTotalProfPrice);
    }

    /**
     * Returns the index of the screen that launched this one, or 0 when the intent has no "from"
     * extra.
     */
    private int checkBackScreen() {
        return getIntent().getIntExtra("from", 0);
    }

    /**
     * Opens SettingsDetailActivity only when "from" equals the SETTING_DETAIL index; MAIN_HOME and
     * every other value open MainHomeActivity. Each branch finishes this activity so it is not
     * left under the new screen.
     */
    private void gotoBack() {
        int from = checkBackScreen();

        if (from == Constants.ScreenIndex.MAIN_HOME.getScreenIndex()) {
            Intent intent = new Intent(PlansActivity.this, MainHomeActivity.class);
            startActivity(intent);
            finish();
        } else if (from == Constants.ScreenIndex.SETTING_DETAIL.getScreenIndex()) {
            Intent intent = new Intent(PlansActivity.this, SettingsDetailActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(PlansActivity.this, MainHomeActivity.class);
            startActivity(intent);
            finish();
        }

    }

}
