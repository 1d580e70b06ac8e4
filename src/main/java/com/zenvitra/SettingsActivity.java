/*
 * Shows a menu with buttons for the product list, the order list, sign out and back to main home.
 * Each button starts its target activity and finishes this one. Sign out blanks the stored login
 * and seller preferences before opening HomeActivity.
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
import android.widget.RelativeLayout;

import com.zenvitra.Singleton.AppManager;

public class SettingsActivity extends AppCompatActivity {

    private SharedPreferences mPref;
    private Button mButtonGoToProducts,mButtonSignout,mButtonGoToOrders;
    private ImageView mBackButton;
    private RelativeLayout mRelativeLayoutNavigation;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        UIReferences();
        UIEventListeners();
        setCustomFonts();
    }
    private void setCustomFonts(){
        AppManager.getInstance().setCustomFontButton(this,mButtonGoToProducts,"MavenPro-Medium.ttf");
        AppManager.getInstance().setCustomFontButton(this,mButtonSignout,"MavenPro-Medium.ttf");
        AppManager.getInstance().setCustomFontButton(this,mButtonGoToOrders,"MavenPro-Medium.ttf");
    }
    private void UIEventListeners(){

        mButtonGoToProducts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent mIntent=new Intent(SettingsActivity.this, ProductsListActivity.class);
                startActivity(mIntent);
                finish();

            }
        });

        // Each key is set to an empty string instead of being removed; code that reads "email"
        // with an empty default, such as the seller details screen, sees the same value as when no
        // key exists. The per-email subscription plan key is not among the blanked keys, so it
        // remains.
        mButtonSignout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                mPref.edit().putString("email","").apply();
                mPref.edit().putString("sellerpassword","").apply();
                mPref.edit().putString("sellercity","").apply();
                mPref.edit().putString("storename","").apply();
                mPref.edit().putString("sellername","").apply();

                Intent mIntent=new Intent(SettingsActivity.this,HomeActivity.class);
                startActivity(mIntent);
                finish();
            }
        });

        mButtonGoToOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent=new Intent(SettingsActivity.this,OrdersListActivity.class);
                startActivity(mIntent);
                finish();
            }
        });

        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent=new Intent(SettingsActivity.this,MainHomeActivity.class);
                startActivity(mIntent);
                finish();
            }
        });

    }

    /**
     * The back arrow lives in the included navigation layout, so it is looked up inside that view.
     */
    private void UIReferences(){

        mPref= PreferenceManager.getDefaultSharedPreferences(this);

        mButtonGoToProducts=(Button)findViewById(R.id.buttonGoToProducts);
        mButtonSignout=(Button)findViewById(R.id.buttonSignout);
        mButtonGoToOrders=(Button)findViewById(R.id.buttonGoToOrders);


        View mView=findViewById(R.id.includeNavigation);
        mBackButton=(ImageView)mView.findViewById(R.id.buttonBack);
    }
}
