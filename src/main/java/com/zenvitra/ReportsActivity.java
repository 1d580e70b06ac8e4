/*
 * Offers four date-range buttons; each stores its Constants.Report index under "prefreporttype" in
 * the default SharedPreferences, then starts the next screen and finishes itself. Today, yesterday
 * and weekly go to ReportListActivity, while monthly goes to ReportMonthlyActivity, so the
 * receiving screen learns the range only from the preference, not from the Intent. onCreate binds
 * views first, then attaches listeners, then applies fonts, because both later steps dereference
 * the fields set by UIReferences. Back navigation returns to ReportOptionsActivity, where the
 * order-report type was chosen.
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

/**
 * Lets the user pick a report date range and opens the matching report screen
 */

public class ReportsActivity extends AppCompatActivity {

    private ImageView mBackButton;
    private TextView mTextViewNext;
    private TextView mTextViewMainTitle;

    private Button mButtonToday;
    private Button mButtonYesterday;
    private Button mButtonWeekly;
    private Button mButtonMonthly;

    private SharedPreferences mPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reports);

        UIReferences();
        UIEventListeners();
        // Must stay after UIReferences, since it uses the four button fields that method assigns.
        setCustomFonts();
    }

    private void setCustomFonts(){
        // The font asset name is a plain string repeated in each call and again for the title in
        // UIReferences, so renaming the font file means changing all five.
        AppManager.getInstance().setCustomFontButton(getApplicationContext(), mButtonToday, "MavenPro-Medium.ttf");
        AppManager.getInstance().setCustomFontButton(getApplicationContext(), mButtonYesterday, "MavenPro-Medium.ttf");
        AppManager.getInstance().setCustomFontButton(getApplicationContext(), mButtonWeekly, "MavenPro-Medium.ttf");
        AppManager.getInstance().setCustomFontButton(getApplicationContext(), mButtonMonthly, "MavenPro-Medium.ttf");
    }


    /**
     * Binds UI
     */
    private void UIReferences(){
        mButtonToday = (Button) findViewById(R.id.buttonToday);
        mButtonYesterday = (Button) findViewById(R.id.buttonYesterday);
        mButtonWeekly = (Button) findViewById(R.id.buttonWeekly);
        mButtonMonthly = (Button) findViewById(R.id.buttonMonthly);

        // Same default preferences the previous screen wrote "preforderreporttype" into.
        mPref = PreferenceManager.getDefaultSharedPreferences(this);


        View layoutNavigation = findViewById(R.id.includeNavigation);

        mBackButton = (ImageView)layoutNavigation.findViewById(R.id.buttonBack);
        mTextViewNext = (TextView)layoutNavigation.findViewById(R.id.textViewNext);
        // The reused navigation bar hides its next label and explicitly shows and sets the title
        // for this screen.
        mTextViewNext.setVisibility(View.INVISIBLE);
        mTextViewMainTitle = (TextView)layoutNavigation.findViewById(R.id.textViewMainTitle);
        mTextViewMainTitle.setVisibility(View.VISIBLE);
        mTextViewMainTitle.setText("REPORTS");
        AppManager.getInstance().setCustomFont(ReportsActivity.this, mTextViewMainTitle, "MavenPro-Medium.ttf");
    }

    /**
     * Attaches listeners to UI elements
     * sets SharedPreferences and calls ReportListActivity or ReportMonthlyActivity
     */
    private void UIEventListeners(){
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        mButtonToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This key differs from "preforderreporttype" set on the previous screen, so both
                // choices are stored side by side rather than one replacing the other.
                mPref.edit()
                        .putInt("prefreporttype", Constants.Report.TODAY.getReportIndex())
                        .apply();

                // Today, yesterday and weekly share this destination; only the stored index tells
                // the three apart.
                Intent intent = new Intent(ReportsActivity.this, ReportListActivity.class);
                startActivity(intent);
                finish();

            }


        });


        mButtonYesterday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mPref.edit()
                        .putInt("prefreporttype", Constants.Report.YESTERDAY.getReportIndex())
                        .apply();

                Intent intent = new Intent(ReportsActivity.this, ReportListActivity.class);
                startActivity(intent);
                finish();
            }
        });

        mButtonWeekly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mPref.edit()
                        .putInt("prefreporttype", Constants.Report.WEEKLY.getReportIndex())
                        .apply();

                Intent intent = new Intent(ReportsActivity.this, ReportListActivity.class);
                startActivity(intent);
                finish();

            }
        });

        mButtonMonthly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mPref.edit()
                        .putInt("prefreporttype", Constants.Report.MONTHLY.getReportIndex())
                        .apply();

                // Monthly is the only range routed to a separate screen.
                Intent intent = new Intent(ReportsActivity.this, ReportMonthlyActivity.class);
                startActivity(intent);
                finish();
            }
        });


    }


    private void goBack(){

        // Goes back to the order-type choice; the stored "prefreporttype" value is left as it was.
        Intent intent = new Intent(ReportsActivity.this, ReportOptionsActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, and goBack() then starts ReportOptionsActivity explicitly.
        super.onBackPressed();
        goBack();
    }

}
