package com.zenvitra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zenvitra.FirebasePushNotification.NotificationUtils;
import com.zenvitra.Singleton.AppManager;

public class HomeActivity extends AppCompatActivity {
    private SharedPreferences mPref;
    public LinearLayout mLinearLayoutContinue;
    private TextView mTextViewHomeTitle1, mTextViewHomeTitle2, mTextViewHomeContinue;
    public Spinner mSpinner;
    private LinearLayout mLinearLayoutHome;

    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private TextView txtRegId, txtMessage;

    private static final String TAG = "HomeActivity";
    // Holds the splash routing, so that leaving this screen first cancels it.
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_home);

        // Stays 0 if the package lookup fails. Otherwise it holds milliseconds since the epoch,
        // and it is only logged.
        long appInstallTime=0;
        try {
            PackageInfo packageInfo = getApplicationContext().getPackageManager()
                    .getPackageInfo("com.zenvitra", 0);
            appInstallTime = packageInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.i("installation",""+appInstallTime);


        MobileAds.initialize(this,
                getString(R.string.admob_app_id));

        // This must come first. The listeners, the fonts and the delayed routing all read mPref or
        // views assigned here.
        UIReferences();
        UIEventListeners();
        setCustomFonts();
        // After 1500 ms on the main thread, route once by saved preferences and finish this
        // screen, unless Continue or back has already finished it. mPref must already be set by
        // UIReferences(), which runs earlier in onCreate.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }


                String strMailSharedPref = mPref.getString("email", "");//get mail address
                String strStoreNameSharedPref=mPref.getString("storename","");//get storename
                String sellerName=mPref.getString("sellername","");
                // A missing flag reads as false, so a fresh install always lands on PagerActivity.
                boolean isFirstTime = mPref.getBoolean("prefuserfirsttime", false);
                if(isFirstTime){

                    if(strMailSharedPref!=null && strMailSharedPref!=""){
                        //if mail address is not null
                        if(strStoreNameSharedPref!=null && (!strStoreNameSharedPref.equals("") || !sellerName.equals(""))){
                            //if store name is not null then user has already registered.
                            //go to main home page
                            Intent intent=new Intent(HomeActivity.this,MainHomeActivity.class);
                            startActivity(intent);
                            finish();

                        } else{
                            //store is null then go to Signup details page
                            Intent intent=new Intent(HomeActivity.this,SignupDetailsActivity.class);
                            startActivity(intent);
                            finish();
                        }


                    } else{
                        Intent intent=new Intent(HomeActivity.this,LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }

                } else
                {
                    Intent intent=new Intent(HomeActivity.this,PagerActivity.class);
                    startActivity(intent);
                    finish();
                }



            }
        }, 1500);

        /**
         * Broadcast receiver called when firebase registration completes and when a notification is received
         * */
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // One receiver serves both actions registered in onResume; any other action is
                // ignored.
                if (intent.getAction().equals("registrationComplete")) {

                    // firebase successfully registered



                    //Subscribe to the global topic
                    FirebaseMessaging.getInstance().subscribeToTopic("global");

                    //Log the registration id
                    displayFirebaseRegId();
                } else if (intent.getAction().equals("pushNotification")) {

                    // new push notification is received

                    String message = intent.getStringExtra("message");

                    // Showing SnackBar With String Message
                    Snackbar.make(mLinearLayoutHome, message, Snackbar.LENGTH_LONG).show();
                }
            }
        };

        //Log the registration id
        displayFirebaseRegId();

    }

    private void setCustomFonts() {


        //Header title
        AppManager.getInstance().setCustomFont(HomeActivity.this, mTextViewHomeTitle1, "MavenPro-Black.ttf");

        //Header subtitle
        AppManager.getInstance().setCustomFont(HomeActivity.this, mTextViewHomeTitle2, "MavenPro-Regular.ttf");

        //Continue
        AppManager.getInstance().setCustomFont(HomeActivity.this, mTextViewHomeContinue, "MavenPro-Medium.ttf");

    }

    private void UIEventListeners() {
        /**
         *
         * Navigate onwards when continue button selected
         *
         */

        mLinearLayoutContinue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String strMailSharedPref = mPref.getString("email", "");//get mail address
                String strStoreNameSharedPref=mPref.getString("storename","");//get storename
                // Any stored email sends the user straight to MainHomeActivity, unlike the splash
                // routing, which also checks store and seller names.
                if(strMailSharedPref!=null && strMailSharedPref!=""){
                    //if mail address is not null go to main home page
                    Intent intent=new Intent(HomeActivity.this,MainHomeActivity.class);
                    startActivity(intent);
                    finish();
                } else if(strMailSharedPref!=null && strMailSharedPref!="" && strStoreNameSharedPref!=null && strStoreNameSharedPref!=""){
                    //go to Signup details page
                    Intent intent=new Intent(HomeActivity.this,SignupDetailsActivity.class);
                    startActivity(intent);
                    finish();
                } else{
                    Intent intent=new Intent(HomeActivity.this,LoginActivity.class);
                    startActivity(intent);
                    finish();
                }


            }
        });
    }


    private void UIReferences() {


        mPref = PreferenceManager.getDefaultSharedPreferences(HomeActivity.this);
        mSpinner = (Spinner) findViewById(R.id.spinner1);

        mLinearLayoutContinue = (LinearLayout) findViewById(R.id.linearLayoutHomeContinue);

        mTextViewHomeTitle1 = (TextView) findViewById(R.id.textViewHomeTitle1);
        mTextViewHomeTitle2 = (TextView) findViewById(R.id.textViewHomeTitle2);
        mTextViewHomeContinue = (TextView) findViewById(R.id.textViewHomeTitleContinue);

        mLinearLayoutHome = (LinearLayout) findViewById(R.id.linearLayoutHome);
    }

    /**
     * Displaying the firebase registration id in logcat
     */
    private void displayFirebaseRegId() {
        // Reads the "ah_firebase" preferences. With no stored "regId" the value is null and is
        // logged as "null".
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
        String regId = pref.getString("regId", null);
        pref.getString("not_message", null);

        getIntent();

        Log.e(TAG, "Firebase reg id: " + regId);

    }


    @Override
    protected void onResume() {
        super.onResume();

        // The same receiver instance is registered under two filters. The single
        // unregisterReceiver call in onPause drops both.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));

        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));

        // clear the notification area when the app is opened
        NotificationUtils.clearNotifications(getApplicationContext());
    }

    @Override
    protected void onPause() {
        // Broadcasts sent while the screen is paused are not delivered here and are not queued for
        // later.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


}
