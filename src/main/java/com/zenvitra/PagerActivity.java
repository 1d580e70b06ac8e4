/*
 * Shows the introduction and leads to LoginActivity when Get Started is tapped.
 */
package com.zenvitra;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The first-run introduction. It records "prefuserfirsttime", which HomeActivity reads to skip it
 * from then on, and goes on to LoginActivity.
 */
public class PagerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager);
        // The flag is set as soon as the screen is created, so the introduction counts as seen
        // even if the seller leaves without tapping the button.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("prefuserfirsttime", true).apply();
        findViewById(R.id.buttonGetStarted).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PagerActivity.this, LoginActivity.class));
                // Finished so that Back from login does not return to the introduction.
                finish();
            }
        });
    }
}
