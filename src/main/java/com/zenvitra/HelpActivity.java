/*
 * Help screen with a "HELP" header, a bottom navigation bar and five shortcut rows, each of which
 * opens another screen and finishes this one. The product-list, orders and shipping shortcuts pass
 * the FROM_HELP screen index as the "from" extra and also save it in the "prefposbackstack"
 * preference. The add-product and bank-details shortcuts pass only the extra. Both the header back
 * button and the system back key lead to SettingsDetailActivity.
 */
package com.zenvitra;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitra.Adapter.ShipAdapter;
import com.zenvitra.Singleton.Constants;

public class HelpActivity extends AppCompatActivity {

    private String mSellerEmail, selectedPayment = "Online";
    private String store;
    private String url;
    private SharedPreferences mPref;
    private ProgressDialog loading;
    private String status;
    String sellerEmail;
    private ShipAdapter shipAdapter;
    private Context mContext;

    private ImageButton mButtonHome, mButtonCamera, mButtonDoc, mButtonSettings;
    private ImageView mBackButton;
    private TextView mTextViewNext, mTextViewMainTitle;
    private LinearLayout mLayoutAddProd, mLayoutShare, mLayoutOrders, mLayoutShipping, mLayoutPayment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        UIReferences();

        UIEventListeners();
    }

    /**
     * The bottom bar and header are included layouts, so their buttons are looked up inside those
     * container views rather than from the activity root.
     */
    private void UIReferences() {

        mPref = PreferenceManager.getDefaultSharedPreferences(HelpActivity.this);
        mSellerEmail = mPref.getString("email", "");
        store = mPref.getString("storename", "");
        // Builds the same store-specific HTTPS endpoint as the other screens from the "storename"
        // preference.
        url = "https://"+ store + ".shopsite.example";

        View view = findViewById(R.id.includeBottom);
        mButtonHome = (ImageButton) view.findViewById(R.id.buttonHome);
        mButtonCamera = (ImageButton) view.findViewById(R.id.buttonCamera);
        mButtonDoc = (ImageButton) view.findViewById(R.id.buttonDoc);
        mButtonSettings = (ImageButton) view.findViewById(R.id.buttonSettings);
        View view_header = findViewById(R.id.includeNavigation);
        mBackButton = (ImageView) view_header.findViewById(R.id.buttonBack);
        mTextViewNext = (TextView) view_header.findViewById(R.id.textViewNext);
        // INVISIBLE hides the Next label but keeps its space in the header layout, so the title
        // does not shift.
        mTextViewNext.setVisibility(View.INVISIBLE);
        mTextViewMainTitle = (TextView) view_header.findViewById(R.id.textViewMainTitle);
        mTextViewMainTitle.setVisibility(View.VISIBLE);
        mTextViewMainTitle.setText("HELP");

        mLayoutAddProd = (LinearLayout) findViewById(R.id.layoutAddProd);
        mLayoutShare = (LinearLayout) findViewById(R.id.layoutShare);
        mLayoutOrders = (LinearLayout) findViewById(R.id.layoutGetOrders);
        mLayoutShipping = (LinearLayout) findViewById(R.id.layoutShipping);
        mLayoutPayment = (LinearLayout) findViewById(R.id.layoutPayment);
    }

    private void UIEventListeners() {

        // Every navigation handler here calls finish after starting its target, so the Help screen
        // never stays underneath.
        mButtonSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent settings = new Intent(HelpActivity.this, SettingsDetailActivity.class);
                startActivity(settings);
                finish();
            }
        });
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoBack();
            }
        });
        mButtonHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HelpActivity.this, MainHomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
        mButtonCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HelpActivity.this, ProductsListActivity.class);
                startActivity(intent);
                finish();
            }
        });
        mButtonDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HelpActivity.this, OrdersListActivity.class);
                startActivity(intent);
                finish();
            }
        });
        mLayoutAddProd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent addProduct = new Intent(HelpActivity.this, AddProducts.class);
                // Add-product receives the FROM_HELP index only as an intent extra; no preference
                // is written.
                addProduct.putExtra("from", Constants.ScreenIndex.FROM_HELP.getScreenIndex());
                startActivity(addProduct);
                finish();
            }
        });
        mLayoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference is saved with apply, which writes to disk asynchronously, before
                // the target screen is started; the same index also goes in the "from" extra.
                mPref.edit().putInt("prefposbackstack", Constants.ScreenIndex.FROM_HELP.getScreenIndex()).apply();
                Intent productsList = new Intent(HelpActivity.this, ProductsListActivity.class);
                productsList.putExtra("from", Constants.ScreenIndex.FROM_HELP.getScreenIndex());
                startActivity(productsList);
                finish();
            }
        });
        mLayoutOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPref.edit().putInt("prefposbackstack", Constants.ScreenIndex.FROM_HELP.getScreenIndex()).apply();
                Intent ordersList = new Intent(HelpActivity.this, OrdersListActivity.class);
                ordersList.putExtra("from", Constants.ScreenIndex.FROM_HELP.getScreenIndex());
                startActivity(ordersList);
                finish();
            }
        });
        mLayoutShipping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPref.edit().putInt("prefposbackstack", Constants.ScreenIndex.FROM_HELP.getScreenIndex()).apply();
                // Shipping opens OrdersListShippingActivity, a separate screen from the orders
                // list used by the row above.
                Intent shippingList = new Intent(HelpActivity.this, OrdersListShippingActivity.class);
                shippingList.putExtra("from", Constants.ScreenIndex.FROM_HELP.getScreenIndex());
                startActivity(shippingList);
                finish();
            }
        });
        mLayoutPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bank details, like add-product, gets the FROM_HELP index only as an extra.
                Intent bankDetailIntent = new Intent(HelpActivity.this, BankDetailActivity.class);
                bankDetailIntent.putExtra("from", Constants.ScreenIndex.FROM_HELP.getScreenIndex());
                startActivity(bankDetailIntent);
                finish();
            }
        });
    }

    /**
     * The shared back target for the header button and the system back key: opens
     * SettingsDetailActivity and finishes.
     */
    private void gotoBack() {

        Intent intent = new Intent(HelpActivity.this, SettingsDetailActivity.class);
        startActivity(intent);
        finish();
    }


    @Override
    public void onBackPressed() {
        // The default back handling runs first, then gotoBack starts SettingsDetailActivity and
        // finishes this screen.
        super.onBackPressed();
        gotoBack();
    }


}
