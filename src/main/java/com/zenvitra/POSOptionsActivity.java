/*
 * Offers two ways into point of sale: a camera button opens POSActivity and a scanner button opens
 * POSByScannerActivity. Back navigation goes to the screen whose index is stored in default
 * preferences under "prefposbackstack". Every navigation finishes this activity, so it does not
 * stay on the back stack.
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

public class POSOptionsActivity extends AppCompatActivity {

    private ImageView mBackButton;

    private TextView mTextViewNext;

    private SharedPreferences mPref;

    private Button mButtonByCamera;

    private Button mButtonByScanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pos_options);

        UIReferences();
        UIEventListeners();
        setCustomFonts();

    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, and goBack then starts the screen recorded in preferences.
        super.onBackPressed();
        goBack();
    }

    /**
     * Index MAIN_HOME opens MainHomeActivity and SETTING_DETAIL opens SettingsDetailActivity; any
     * other value, including the default 0 when the key is absent, also falls back to
     * MainHomeActivity.
     */
    private void goBack() {
        int goBack = mPref.getInt("prefposbackstack", 0);
        if(goBack == Constants.ScreenIndex.MAIN_HOME.getScreenIndex()){
            Intent i = new Intent(POSOptionsActivity.this,MainHomeActivity.class);
            startActivity(i);
            finish();
        }
        else if(goBack == Constants.ScreenIndex.SETTING_DETAIL.getScreenIndex()){
            Intent i = new Intent(POSOptionsActivity.this,SettingsDetailActivity.class);
            startActivity(i);
            finish();
        }
        else{
            Intent i = new Intent(POSOptionsActivity.this,MainHomeActivity.class);
            startActivity(i);
            finish();
        }
    }

    private void setCustomFonts(){
    }

    private void UIReferences(){
        mPref = PreferenceManager.getDefaultSharedPreferences(this);

        mButtonByCamera = (Button) findViewById(R.id.buttonByCamera);
        mButtonByScanner = (Button) findViewById(R.id.buttonByScanner);

        View mIncludeTopBar = findViewById(R.id.includeNavigation);
        mBackButton = (ImageView) mIncludeTopBar.findViewById(R.id.buttonBack);
        mTextViewNext = (TextView) mIncludeTopBar.findViewById(R.id.textViewNext);

        // INVISIBLE hides the shared toolbar's next action but keeps its space in the layout.
        mTextViewNext.setVisibility(View.INVISIBLE);
    }

    private void UIEventListeners(){
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        mButtonByCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No "from" extra is passed, so POSActivity's screen-index extra reads as its
                // default 0.
                Intent toPOS = new Intent(POSOptionsActivity.this,POSActivity.class);
                startActivity(toPOS);
                finish();
            }
        });

        mButtonByScanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toPOSScanner = new Intent(POSOptionsActivity.this,POSByScannerActivity.class);
                startActivity(toPOSScanner);
                finish();
            }
        });
    }
}
