/*
 * Shows two buttons that each record which kind of order report to produce under the
 * "preforderreporttype" preference key, then start ReportsActivity and close this screen. The
 * stored value is the index returned by the chosen Constants.OrderReport entry, so the next screen
 * must read it back from the same default SharedPreferences, because the Intent carries nothing.
 * Back navigation, by button or system key, opens SettingsDetailActivity and finishes this one.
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

import com.zenvitra.Singleton.Constants;

/**
 * Responsible for choosing the report type: order or pos order report.
 * Stores the choice in SharedPreferences
 * Then starts ReportsActivity
 */

public class ReportOptionsActivity extends AppCompatActivity {

    private ImageView mBackButton;
    private TextView mTextViewNext;

    private Button mButtonOrder;
    private Button mButtonPOS;

    /**
     * Default app-wide preferences; on this screen they are written only by the two report
     * buttons.
     */
    private SharedPreferences mPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_options);

        UIReferences();
        UIEventListeners();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() already finishes this activity; goBack() then explicitly opens the
        // settings screen instead of relying on the back stack.
        super.onBackPressed();

        goBack();
    }

    private void goBack(){
        Intent intent = new Intent(this, SettingsDetailActivity.class);
        startActivity(intent);
        finish();

    }

    /**
     * Binds UI
     */
    private void UIReferences(){
        mPref = PreferenceManager.getDefaultSharedPreferences(this);

        mButtonOrder = (Button) findViewById(R.id.buttonOrders);
        mButtonPOS = (Button) findViewById(R.id.buttonPOS);

        View layoutNavigation = findViewById(R.id.includeNavigation);

        mBackButton = (ImageView)layoutNavigation.findViewById(R.id.buttonBack);
        mTextViewNext = (TextView)layoutNavigation.findViewById(R.id.textViewNext);
        // The shared navigation bar's "next" label has no use here; INVISIBLE hides it but keeps
        // its space in the bar's layout.
        mTextViewNext.setVisibility(View.INVISIBLE);
    }

    /**
     * Attaches listeners to UI elements
     * sets SharedPreferences and calls ReportsActivity
     */
    private void UIEventListeners(){

        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        mButtonOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // apply() writes to disk asynchronously but updates the in-memory preferences at
                // once, so ReportsActivity sees the new type immediately.
                mPref.edit()
                        .putInt("preforderreporttype", Constants.OrderReport.ORDER.getOrderReportIndex())
                        .apply();

                Intent intent = new Intent(ReportOptionsActivity.this, ReportsActivity.class);
                startActivity(intent);
                finish();
            }
        });

        mButtonPOS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same key as the order button, so whichever button was pressed last decides the
                // stored type.
                mPref.edit()
                        .putInt("preforderreporttype", Constants.OrderReport.POS_ORDER.getOrderReportIndex())
                        .apply();
                Intent intent = new Intent(ReportOptionsActivity.this, ReportsActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }



}
