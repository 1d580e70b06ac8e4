/*
 * Lets the seller pick a month for the monthly report. All twelve buttons share one click handler,
 * which stores the month number under the prefmonthnum preference. The handler then opens
 * ReportListActivity with a "from" extra that marks the monthly screen, so the list's back action
 * returns here. Back from this screen goes to the reports menu.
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

import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Singleton.Constants;

public class ReportMonthlyActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView mBackButton;
    private TextView mTextViewMainTitle;
    private TextView mTextViewNext;
    private Button mButtonMon1;
    private Button mButtonMon2;
    private Button mButtonMon3;
    private Button mButtonMon4;
    private Button mButtonMon5;
    private Button mButtonMon6;
    private Button mButtonMon7;
    private Button mButtonMon8;
    private Button mButtonMon9;
    private Button mButtonMon10;
    private Button mButtonMon11;
    private Button mButtonMon12;
    private String mSellerEmail;
    /**
     * Default shared preferences, used to hand the chosen month to the report list.
     */
    private SharedPreferences mPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_report_monthly);
        UIReferences();
        UIEventListeners();
    }

    private void UIEventListeners() {
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
    }

    private void UIReferences() {
        mPref = PreferenceManager.getDefaultSharedPreferences(this);
        mSellerEmail = mPref.getString("email", "");

        View includeNavigation = findViewById(R.id.includeNavigation);
        mBackButton = (ImageView) includeNavigation.findViewById(R.id.buttonBack);
        mTextViewNext = (TextView) includeNavigation.findViewById(R.id.textViewNext);
        mTextViewNext.setVisibility(View.INVISIBLE);

        mTextViewMainTitle = (TextView) includeNavigation.findViewById(R.id.textViewMainTitle);
        mTextViewMainTitle.setVisibility(View.VISIBLE);
        mTextViewMainTitle.setText("MONTHLY REPORT");
        AppManager.getInstance().setCustomFont(this, mTextViewMainTitle, "MavenPro-Medium.ttf");

        mButtonMon1 = (Button)findViewById(R.id.buttonMon1);
        mButtonMon2 = (Button)findViewById(R.id.buttonMon2);
        mButtonMon3 = (Button)findViewById(R.id.buttonMon3);
        mButtonMon4 = (Button)findViewById(R.id.buttonMon4);
        mButtonMon5 = (Button)findViewById(R.id.buttonMon5);
        mButtonMon6 = (Button)findViewById(R.id.buttonMon6);
        mButtonMon7 = (Button)findViewById(R.id.buttonMon7);
        mButtonMon8 = (Button)findViewById(R.id.buttonMon8);
        mButtonMon9 = (Button)findViewById(R.id.buttonMon9);
        mButtonMon10 = (Button)findViewById(R.id.buttonMon10);
        mButtonMon11 = (Button)findViewById(R.id.buttonMon11);
        mButtonMon12 = (Button)findViewById(R.id.buttonMon12);

        // Every button uses the activity as its listener, and onClick tells them apart by view id.
        mButtonMon1.setOnClickListener(this);
        mButtonMon2.setOnClickListener(this);
        mButtonMon3.setOnClickListener(this);
        mButtonMon4.setOnClickListener(this);
        mButtonMon5.setOnClickListener(this);
        mButtonMon6.setOnClickListener(this);
        mButtonMon7.setOnClickListener(this);
        mButtonMon8.setOnClickListener(this);
        mButtonMon9.setOnClickListener(this);
        mButtonMon10.setOnClickListener(this);
        mButtonMon11.setOnClickListener(this);
        mButtonMon12.setOnClickListener(this);
    }

    /**
     * Always leads to the reports menu and finishes this screen, whatever opened it.
     */
    private void goBack() {
        Intent intent = new Intent(this, ReportsActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity before goBack starts the reports menu.
        super.onBackPressed();
        goBack();
    }

    @Override
    public void onClick(View view) {
        // One intent serves every month, and the "from" extra makes ReportListActivity's back
        // action return here rather than to the reports menu.
        Intent intent = new Intent(ReportMonthlyActivity.this, ReportListActivity.class);
        intent.putExtra("from", Constants.ScreenIndex.MONTHLY_REPORT.getScreenIndex());
        // A click from a view with no matching id falls through every case, so nothing is saved or
        // started.
        switch(view.getId()){
            case R.id.buttonMon1:
                // apply updates the in-memory preferences at once and writes to disk later, so
                // ReportListActivity sees the new month when its onCreate reads preferences.
                // Button n stores month n; buttonMon3 stores 3, which the list titles as March
                // when the report type is 4.
                mPref.edit().putInt("prefmonthnum", 1).apply();
                startActivity(intent);
                finish();
                break;
            case R.id.buttonMon2:
                mPref.edit().putInt("prefmonthnum", 2).apply();
                startActivity(intent);
                finish();
                break;
            case R.id.buttonMon3:
                mPref.edit().putInt("prefmonthnum", 3).apply();
                startActivity(intent);
                finish();
                break;
            case R.id.buttonMon4:
                mPref.edit().putInt("prefmonthnum", 4).apply();
                startActivity(intent);
                finish();
                break;
            case R.id.buttonMon5:
                mPref.edit().putInt("prefmonthnum", 5).apply();
                startActivity(intent);
                finish();
                break;
            case R.id.buttonMon6:
                mPref.edit().putInt("prefmonthnum", 6).apply();
                startActivity(intent);
                finish();
                break;
            case R.id.buttonMon7:
                mPref.edit().putInt("prefmonthnum", 7).apply();
                startActivity(intent);
                finish();
                break;
            case R.id.buttonMon8:
                mPref.edit().putInt("prefmonthnum", 8).apply();
                startActivity(intent);
                finish();
                break;
            case R.id.buttonMon9:
                mPref.edit().putInt("prefmonthnum", 9).apply();
                startActivity(intent);
                finish();
                break;
            case R.id.buttonMon10:
                mPref.edit().putInt("prefmonthnum", 10).apply();
                startActivity(intent);
                finish();
                break;
            case R.id.buttonMon11:
                mPref.edit().putInt("prefmonthnum", 11).apply();
                startActivity(intent);
                finish();
                break;
            case R.id.buttonMon12:
                mPref.edit().putInt("prefmonthnum", 12).apply();
                startActivity(intent);
                finish();
                break;
        }
    }
}
