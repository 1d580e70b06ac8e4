/*
 * Shows eight SMS plan buttons and, on a tap, opens WebViewActivity with that plan's amount, plan
 * number and message quantity. Each buy listener builds its own Intent with string extras
 * "amount", "smsplan" and "smsqty", plus a "from" value taken from
 * Constants.ScreenIndex.FROM_SMS_PLAN. It records the tapped plan in smsPlan and starts the screen
 * without finishing this one. onCreate must inflate the layout, then run UIReferences to fill the
 * view fields, then UIEventListeners to attach listeners to them. The toolbar back icon and the
 * system back key both go to SettingsDetailActivity.
 */
package com.zenvitra;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvitra.CCAvenue.WebViewActivity;
import com.zenvitra.Services.ServiceAccountCouponOperations;
import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Singleton.Constants;

public class BuySMSPlanActivity extends AppCompatActivity {

    private ImageView mBackButton;
    private TextView mTextViewNext, mTextViewMainTitle;
    private SharedPreferences mPref;
    /**
     * Both are filled in UIReferences; mSellerEmail falls back to an empty string when no "email"
     * preference is stored.
     */
    private String privateDirectoryPath, mSellerEmail;
    private ServiceAccountCouponOperations serviceAccountCouponOperations;
    /**
     * One button per plan, numbered 1 to 8 in the same order as the "smsplan" extra each one
     * sends.
     */
    private Button mButtonBuy1,mButtonBuy2,mButtonBuy3,mButtonBuy4,
            mButtonBuy5,mButtonBuy6,mButtonBuy7,mButtonBuy8;
    /**
     * Holds the plan number of the last buy button tapped, 1 to 8, or 0 until any button is
     * tapped.
     */
    private int smsPlan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before UIReferences runs, because findViewById returns null
        // for views that are not yet in the hierarchy.
        setContentView(R.layout.activity_buy_smsplan);
        UIReferences();
        UIEventListeners();
    }

    private void UIReferences() {
        mPref = PreferenceManager.getDefaultSharedPreferences(this);
        privateDirectoryPath = getExternalFilesDir("").getAbsolutePath();
        mSellerEmail = mPref.getString("email", "");
        mPref.getString(mSellerEmail + "_prefsmsplan", "");

        // The back icon, the next label and the title all live inside the included navigation
        // layout, so they are looked up from that view rather than from the activity root.
        View nav_layout = findViewById(R.id.includeNavigation);
        mBackButton = (ImageView) nav_layout.findViewById(R.id.buttonBack);
        mTextViewNext = (TextView) nav_layout.findViewById(R.id.textViewNext);
        // INVISIBLE hides the next label but keeps its space in the navigation bar, unlike GONE.
        mTextViewNext.setVisibility(View.INVISIBLE);

        mTextViewMainTitle = (TextView) nav_layout.findViewById(R.id.textViewMainTitle);
        mTextViewMainTitle.setVisibility(View.VISIBLE);
        mTextViewMainTitle.setText("BUY SMS PLAN");
        AppManager.getInstance().setCustomFont(this,mTextViewMainTitle, "MavenPro-Medium.ttf");

        //SMS Plan Buy Buttons
        mButtonBuy1 = (Button) findViewById(R.id.buttonBuy1);
        mButtonBuy2 = (Button) findViewById(R.id.buttonBuy2);
        mButtonBuy3 = (Button)findViewById(R.id.buttonBuy3);
        mButtonBuy4 = (Button)findViewById(R.id.buttonBuy4);
        mButtonBuy5 = (Button)findViewById(R.id.buttonBuy5);
        mButtonBuy6 = (Button)findViewById(R.id.buttonBuy6);
        mButtonBuy7 = (Button) findViewById(R.id.buttonBuy7);
        mButtonBuy8 = (Button)findViewById(R.id.buttonBuy8);
    }

    private void UIEventListeners() {
        mBackButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                goBack();
            }
        });

        // Every buy listener follows this pattern; for plan 1 it sends amount "1770" and quantity
        // "5000". The extras are Strings, so the receiving screen has to read them with
        // getStringExtra; getIntExtra would return its default.
        mButtonBuy1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),WebViewActivity.class);
                intent.putExtra("amount", "1770");
                intent.putExtra("smsplan","1");
                intent.putExtra("smsqty", "5000");
                intent.putExtra("from",Constants.ScreenIndex.FROM_SMS_PLAN.getScreenIndex());
                // Stores the same plan number as the "smsplan" extra, but as an int.
                smsPlan = 1;
                // This activity is not finished here, so it stays on the back stack beneath the
                // payment screen.
                startActivity(intent);
            }
        });

        // Plan 2: amount "3068" for quantity "10000".
        mButtonBuy2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),WebViewActivity.class);
                intent.putExtra("amount", "3068");
                intent.putExtra("smsplan","2");
                intent.putExtra("smsqty", "10000");
                intent.putExtra("from", Constants.ScreenIndex.FROM_SMS_PLAN.getScreenIndex());
                smsPlan = 2;
                startActivity(intent);
            }
        });

        mButtonBuy3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),WebViewActivity.class);
                intent.putExtra("amount", "6018");
                intent.putExtra("smsplan","3");
                intent.putExtra("smsqty", "25000");
                intent.putExtra("from",Constants.ScreenIndex.FROM_SMS_PLAN.getScreenIndex());
                smsPlan = 3;
                startActivity(intent);
            }
        });

        mButtonBuy4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),WebViewActivity.class);
                intent.putExtra("amount", "10738");
                intent.putExtra("smsplan","4");
                intent.putExtra("smsqty", "50000");
                intent.putExtra("from",Constants.ScreenIndex.FROM_SMS_PLAN.getScreenIndex());
                smsPlan = 4;
                startActivity(intent);
            }
        });

        // Plan 5: amount "15163" for quantity "75000".
        mButtonBuy5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),WebViewActivity.class);
                intent.putExtra("amount", "15163");
                intent.putExtra("smsplan","5");
                intent.putExtra("smsqty", "75000");
                intent.putExtra("from",Constants.ScreenIndex.FROM_SMS_PLAN.getScreenIndex());
                smsPlan = 5;
                startActivity(intent);
            }
        });

        mButtonBuy6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),WebViewActivity.class);
                intent.putExtra("amount", "20178");
                intent.putExtra("smsplan","6");
                intent.putExtra("smsqty", "100000");
                intent.putExtra("from",Constants.ScreenIndex.FROM_SMS_PLAN.getScreenIndex());
                smsPlan = 6;
                startActivity(intent);
            }
        });

        mButtonBuy7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),WebViewActivity.class);
                intent.putExtra("amount", "88618");
                intent.putExtra("smsplan","7");
                intent.putExtra("smsqty", "500000");
                intent.putExtra("from",Constants.ScreenIndex.FROM_SMS_PLAN.getScreenIndex());
                smsPlan = 7;
                startActivity(intent);
            }
        });

        // Highest plan: amount "153518" for quantity "1000000".
        mButtonBuy8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),WebViewActivity.class);
                intent.putExtra("amount", "153518");
                intent.putExtra("smsplan","8");
                intent.putExtra("smsqty", "1000000");
                intent.putExtra("from",Constants.ScreenIndex.FROM_SMS_PLAN.getScreenIndex());
                smsPlan = 8;
                startActivity(intent);
            }
        });


    }


    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity, and goBack then opens the settings
        // screen, so system back always leads there rather than to the screen underneath.
        super.onBackPressed();
        goBack();
    }

    /**
     * Shared by the toolbar back icon and the system back key. It starts a new
     * SettingsDetailActivity and finishes this one so it leaves the back stack.
     */
    private void goBack() {
        startActivity(new Intent(this, SettingsDetailActivity.class));
        finish();
    }
}
