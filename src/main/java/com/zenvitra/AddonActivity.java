/*
 * Lets the seller pick one base plan and any number of add-ons, totals the price and hands the
 * amount to the payment screen. onCreate builds one radio button per base plan and one check box
 * per add-on from the constant arrays. It then asks the store's server which add-ons are already
 * active and locks those boxes. pay() reads the same widgets, writes the choice to shared
 * preferences under the seller's email and starts WebViewActivity with the total. The widget
 * indexes and the preference keys both follow the order of BASE_PLANS and ADDONS, so those arrays
 * must not be reordered.
 */
package com.zenvitra;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zenvitra.CCAvenue.WebViewActivity;
import com.zenvitra.Interface.RetrofitInterface;
import com.zenvitra.Models.AddonPlanDetail;
import com.zenvitra.Models.AddonPlans;
import com.zenvitra.Singleton.Constants;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * The add-ons of the seller's app: those already activated (seller_addon_plan_detail) are shown
 * checked and locked. The chosen base plan and add-ons are stored as "&lt;email&gt;_prefaddon1..14"
 * (1-3 the base plan, 4-14 the add-ons in the order of buy_addon_plan.php), which StatusActivity
 * reads after the payment, and paid through WebViewActivity with "from" = FROM_ADD_ON_PLAN.
 */
public class AddonActivity extends AppCompatActivity {

    /**
     * Parallel arrays: BASE_PLANS[i] costs BASE_PLAN_PRICES[i], and plan i is radio button id i +
     * 1 and preference key _prefaddon(i + 1).
     */
    private static final String[] BASE_PLANS = {"Website", "Android App", "Website and App"};
    private static final int[] BASE_PLAN_PRICES = {1000, 2000, 2500};
    private static final String[] ADDONS = {"Push Notification", "Search Option", "Shipping Integration",
            "Banner in App", "Google Login", "Pin Cart", "Fix DP", "SMS Marketing", "Wallet", "Refer and Earn", "C Code"};
    /**
     * Every add-on costs the same amount, in the same currency as the base plans.
     */
    private static final int ADDON_PRICE = 500;

    private SharedPreferences mPref;
    private String mSellerEmail;
    private RadioGroup mRadioGroupBase;
    /**
     * mCheckBoxes[i] shows ADDONS[i]; its state is saved under _prefaddon(i + 4) and is set from
     * the server's addon(i + 2).
     */
    private final CheckBox[] mCheckBoxes = new CheckBox[ADDONS.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addon);
        mPref = PreferenceManager.getDefaultSharedPreferences(this);
        // The seller's email prefixes every preference key this screen writes.
        mSellerEmail = mPref.getString("email", "");

        mRadioGroupBase = (RadioGroup) findViewById(R.id.radioGroupBase);
        for (int i = 0; i < BASE_PLANS.length; i++) {
            RadioButton radioButton = new RadioButton(this);
            // Ids start at 1 so that getCheckedRadioButtonId returns the plan number 1..3, or -1
            // when nothing is checked, and so that the server's addon1 value can be passed
            // straight to check().
            radioButton.setId(i + 1);
            radioButton.setText(BASE_PLANS[i] + "  \u20b9 " + BASE_PLAN_PRICES[i]);
            mRadioGroupBase.addView(radioButton);
        }
        LinearLayout addons = (LinearLayout) findViewById(R.id.linearLayoutAddons);
        for (int i = 0; i < ADDONS.length; i++) {
            mCheckBoxes[i] = new CheckBox(this);
            mCheckBoxes[i].setText(ADDONS[i] + "  \u20b9 " + ADDON_PRICE);
            addons.addView(mCheckBoxes[i]);
        }
        findViewById(R.id.buttonPay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        findViewById(R.id.includeNavigation).findViewById(R.id.buttonBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Runs only after the boxes exist, since the answer indexes mCheckBoxes directly.
        fetchActivatedAddons();
    }

    @Override
    public void onBackPressed() {
        // Back always returns to the settings screen and closes this one, whatever opened it.
        startActivity(new Intent(this, SettingsDetailActivity.class));
        finish();
    }

    private void fetchActivatedAddons() {
        // The host is built from the saved store name, so each store queries its own server.
        String url = "https://" + mPref.getString("storename", "") + ".storefront.example";
        RetrofitInterface retro = new RestAdapter.Builder().setEndpoint(url).build().create(RetrofitInterface.class);
        retro.activatedAddonPlans("start", mSellerEmail, new Callback<Response>() {
            @Override
            public void success(Response body, Response response) {
                // Reads the raw body bytes and lets Gson map them; a null result or an empty list
                // returns early and leaves every box editable.
                String res = new String(((TypedByteArray) body.getBody()).getBytes());
                AddonPlans plans = new Gson().fromJson(res, AddonPlans.class);
                if (plans == null || plans.getAddonPlanDetailArrayList() == null || plans.getAddonPlanDetailArrayList().isEmpty()) {
                    return;
                }
                // Only the first record is used.
                AddonPlanDetail detail = plans.getAddonPlanDetailArrayList().get(0);
                // addon2..addon12 map in order onto ADDONS[0..10], while addon1 holds the base
                // plan; for example addon4 == 1 checks and locks ADDONS[2], Shipping Integration.
                int[] activated = {detail.getAddon2(), detail.getAddon3(), detail.getAddon4(), detail.getAddon5(), detail.getAddon6(),
                        detail.getAddon7(), detail.getAddon8(), detail.getAddon9(), detail.getAddon10(), detail.getAddon11(), detail.getAddon12()};
                for (int i = 0; i < activated.length; i++) {
                    if (activated[i] == 1) {
                        mCheckBoxes[i].setChecked(true);
                        // Disabled boxes stay checked but are left out of the price in pay().
                        mCheckBoxes[i].setEnabled(false);
                        mCheckBoxes[i].setText(ADDONS[i] + "  Activated");
                    }
                }
                // Values outside 1..3, such as 0, leave the radio group unchanged.
                if (detail.getAddon1() >= 1 && detail.getAddon1() <= BASE_PLANS.length) {
                    mRadioGroupBase.check(detail.getAddon1());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(AddonActivity.this, "Problem Occurred.Try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Stores the choice and opens the payment page for its amount; activated add-ons are not paid again. */
    private void pay() {
        // This is -1 when no plan is checked, which matches no i below, so all three base keys get
        // 0.
        int basePlan = mRadioGroupBase.getCheckedRadioButtonId();
        int amount = 0;
        SharedPreferences.Editor editor = mPref.edit();
        for (int i = 1; i <= BASE_PLANS.length; i++) {
            // Exactly one of _prefaddon1..3 holds its own number and the others hold 0; for
            // example, plan 2 writes 0, 2, 0.
            editor.putInt(mSellerEmail + "_prefaddon" + i, i == basePlan ? i : 0);
            if (i == basePlan) {
                amount += BASE_PLAN_PRICES[i - 1];
            }
        }
        for (int i = 0; i < ADDONS.length; i++) {
            // Only boxes the seller can still change are charged.
            boolean chosen = mCheckBoxes[i].isChecked() && mCheckBoxes[i].isEnabled();
            // The stored flag includes already activated add-ons, unlike the price, which counts
            // only new ones.
            editor.putInt(mSellerEmail + "_prefaddon" + (i + 4), mCheckBoxes[i].isChecked() ? 1 : 0);
            if (chosen) {
                amount += ADDON_PRICE;
            }
        }
        // Returning here skips apply(), so nothing from this attempt is saved. Example: plan 3
        // plus two new add-ons gives 2500 + 2 × 500 = 3500.
        if (amount == 0) {
            Toast.makeText(this, "Choose a plan or an add-on", Toast.LENGTH_SHORT).show();
            return;
        }
        editor.apply();
        Intent intent = new Intent(this, WebViewActivity.class);
        // Sent as a string, for example "3500".
        intent.putExtra("amount", "" + amount);
        intent.putExtra("from", Constants.ScreenIndex.FROM_ADD_ON_PLAN.getScreenIndex());
        startActivity(intent);
    }
}
