/*
 * Shows the marketing menu and routes to one of several marketing screens, finishing itself each
 * time. Before leaving it records in default shared preferences which screen it was opened from
 * and which button was picked. SMS opens SMSMarketingActivity. The other three buttons all open
 * ProductsMarketingListActivity and differ only in the "prefmarketing" value they store, 1, 2 or
 * 3. Back, from the toolbar or the system key, returns to MainHomeActivity.
 */
package com.zenvitra;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Singleton.Constants;

public class MainMarketingActivity extends AppCompatActivity {

    private ImageView mBackButton;
    private TextView mTextViewMainTitle,mTextViewNext;
    private RelativeLayout mButtonSMS, mButtonWhatsApp, mButtonFacebook, mButtonOthers;
    /**
     * Read from preferences written at sign-in. Each is an empty string if nothing was stored.
     */
    private String store, mSellerEmail, url;
    private SharedPreferences mPref;
    private String privateDirectoryPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_marketing);
        UIReferences();
        UIEventListeners();
    }

    private void UIReferences() {
        mPref = PreferenceManager.getDefaultSharedPreferences(this);
        privateDirectoryPath = getExternalFilesDir("").getAbsolutePath();
        mSellerEmail = mPref.getString("email", "");
        store = mPref.getString("storename", "");
        // Puts the store name in front of a fixed domain suffix as the first host label, so a
        // store named "acme" yields a host starting with "acme.".
        url = "https://" + store + ".storefront.example";

        // The toolbar is an included layout, so its views are looked up inside it rather than on
        // the activity.
        View view = findViewById(R.id.includeNavigation);

        mBackButton = (ImageView) view.findViewById(R.id.buttonBack);
        mTextViewNext = (TextView) view.findViewById(R.id.textViewNext);
        // INVISIBLE hides the Next label but keeps its space, so the toolbar layout does not
        // shift.
        mTextViewNext.setVisibility(View.INVISIBLE);
        mTextViewMainTitle = (TextView) view.findViewById(R.id.textViewMainTitle);
        mTextViewMainTitle.setVisibility(View.VISIBLE);
        mTextViewMainTitle.setText("MARKETING");
        AppManager.getInstance().setCustomFont(MainMarketingActivity.this, mTextViewMainTitle, "MavenPro-Medium.ttf");


        mButtonSMS = (RelativeLayout) findViewById(R.id.buttonSMSMarketing);
        mButtonWhatsApp = (RelativeLayout) findViewById(R.id.buttonWAMarketing);
        mButtonFacebook = (RelativeLayout) findViewById(R.id.buttonFBMarketing);
        mButtonOthers = (RelativeLayout) findViewById(R.id.buttonOther);
    }

    private void UIEventListeners()
    {
        mBackButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        mButtonSMS.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainMarketingActivity.this, SMSMarketingActivity.class);
                // Records the FROM_MARKETING screen index before finishing, because this activity
                // does not stay on the back stack to return to.
                mPref.edit().putInt("prefposbackstack", Constants.ScreenIndex.FROM_MARKETING.getScreenIndex()).apply();
                startActivity(intent);
                finish();
            }
        });

        mButtonWhatsApp.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainMarketingActivity.this, ProductsMarketingListActivity.class);
                mPref.edit().putInt("prefposbackstack", Constants.ScreenIndex.FROM_MARKETING.getScreenIndex()).apply();
                // Value 1 marks this button for ProductsMarketingListActivity, and the next two
                // buttons store 2 and 3.
                mPref.edit().putInt("prefmarketing", 1).apply();
                startActivity(intent);
                finish();
            }
        });

        mButtonFacebook.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainMarketingActivity.this, ProductsMarketingListActivity.class);
                mPref.edit().putInt("prefposbackstack", Constants.ScreenIndex.FROM_MARKETING.getScreenIndex()).apply();
                mPref.edit().putInt("prefmarketing", 2).apply();
                startActivity(intent);
                finish();
            }
        });

        mButtonOthers.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainMarketingActivity.this, ProductsMarketingListActivity.class);
                mPref.edit().putInt("prefposbackstack", Constants.ScreenIndex.FROM_MARKETING.getScreenIndex()).apply();
                mPref.edit().putInt("prefmarketing", 3).apply();
                startActivity(intent);
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity. goBack then starts MainHomeActivity
        // so the user lands on the home screen.
        super.onBackPressed();
        goBack();
    }

    /**
     * Starts the home screen and finishes this one rather than relying on the back stack.
     */
    private void goBack()
    {
        Intent intent = new Intent(MainMarketingActivity.this, MainHomeActivity.class);
        startActivity(intent);
        finish();
    }
}
