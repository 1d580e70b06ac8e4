/*
 * Builds the home screen, wires each section button to its activity and refreshes the product and
 * order counts every time it comes to the front. onResume starts a GETCOUNT request through
 * ServiceAccountLoginOperations with this activity as listener; onAccountCallback then parses the
 * stored status file and fills the two counters. Every section button goes through openOnClick,
 * which records MAIN_HOME for the target's Back, starts it and closes this screen, so home is not
 * kept on the back stack.
 */
package com.zenvitra;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitra.Dataparse.DataParseStatusAccountOperations;
import com.zenvitra.Services.ServiceAccountLoginOperations;
import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Singleton.Constants;
import com.zenvitra.Types.SellerType;
import com.zenvitra.Types.StatusType;
import com.zenvitra.Utils.FileUtility;

import java.io.File;

/**
 * The home screen that every Home button and Back leads to. It shows the store with its product and
 * order counts, opens each section with "from" and "prefposbackstack" set to MAIN_HOME (which their
 * Back reads), and starts MyService, which clears the POS cart when the task is removed.
 */
public class MainHomeActivity extends AppCompatActivity implements ServiceAccountLoginOperations.ServiceAccountLoginOperationsListener {

    private SharedPreferences mPref;
    private String mSellerEmail;
    private String privateDirectoryPath;
    private TextView mTextViewProducts, mTextViewOrders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_home);
        mPref = PreferenceManager.getDefaultSharedPreferences(this);
        mSellerEmail = mPref.getString("email", "");
        // Folder under which the response file read in onAccountCallback lives.
        privateDirectoryPath = getExternalFilesDir("").getAbsolutePath();
        startService(new Intent(this, MyService.class));

        TextView mTextViewStoreName = (TextView) findViewById(R.id.textViewStoreName);
        // The secondary store name wins when set; otherwise the store name is used, or an empty
        // string.
        mTextViewStoreName.setText(mPref.getString("secstorename", mPref.getString("storename", "")));
        AppManager.getInstance().setCustomFont(this, mTextViewStoreName, "MavenPro-Bold.ttf");
        mTextViewProducts = (TextView) findViewById(R.id.textViewProducts);
        mTextViewOrders = (TextView) findViewById(R.id.textViewOrders);

        // The plan is saved as a string per seller and defaults to PURCHASE_FREE; here it only
        // decides which orders list opens.
        int plan = Integer.parseInt(mPref.getString(mSellerEmail + "_subscriptionplan", "" + Constants.PURCHASE_FREE));
        openOnClick(R.id.buttonProducts, ProductsListActivity.class);
        // POS sellers get the POS sales list, and every other plan gets the normal orders list.
        openOnClick(R.id.buttonOrders, plan == Constants.PURCHASE_POS ? POSOrdersListActivity.class : OrdersListActivity.class);
        openOnClick(R.id.buttonInventory, InventoryListActivity.class);
        openOnClick(R.id.buttonPOS, POSOptionsActivity.class);
        openOnClick(R.id.buttonShipping, OrdersListShippingActivity.class);
        openOnClick(R.id.buttonMarketing, MainMarketingActivity.class);
        openOnClick(R.id.buttonPlans, PlansActivity.class);
        openOnClick(R.id.buttonProfile, SellerDetailsActivity.class);
        openOnClick(R.id.buttonSettings, SettingsDetailActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts are refreshed on every resume, not only on creation; without a network they keep
        // their last text.
        if (AppManager.getInstance().isNetwork(getApplicationContext())) {
            ServiceAccountLoginOperations operations = new ServiceAccountLoginOperations(this);
            operations.setServiceAccountLoginOperationsListener(this);
            SellerType sellerType = new SellerType();
            sellerType.setEmail(mSellerEmail);
            operations.startAccountService(sellerType, Constants.ServiceLogin.GETCOUNT.getLoginIndex(), "");
        } else {
            Toast.makeText(this, "Check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The preference and the "from" extra both carry MAIN_HOME, so a screen can learn its origin
     * from either the intent or the preference read later.
     */
    private void openOnClick(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int mainHome = Constants.ScreenIndex.MAIN_HOME.getScreenIndex();
                mPref.edit().putInt("prefposbackstack", mainHome).apply();
                Intent intent = new Intent(MainHomeActivity.this, screen);
                intent.putExtra("from", mainHome);
                startActivity(intent);
                // Home is finished after each jump, and screens return to it by starting a new
                // MainHomeActivity.
                finish();
            }
        });
    }

    /** The answer to GETCOUNT: the numbers of products and orders. */
    @Override
    public void onAccountCallback(int result) {
        if (result == Constants.ConnectionStatus.CONNECTION_SUCCESS.index()) {
            // The counts are read from StatusFile.txt in the Response folder, since the callback
            // itself only carries a status code.
            File file = new FileUtility().referenceFile(privateDirectoryPath + "/Response/", "StatusFile.txt");
            StatusType statusType = new DataParseStatusAccountOperations().parseAccountStatusResponse(this, file);
            mTextViewProducts.setText("Products: " + statusType.getNoOfProducts());
            mTextViewOrders.setText("Orders: " + statusType.getNoOfOrders());
        } else if (result == Constants.ConnectionStatus.CONNECTION_TIMEOUT.index()) {
            Toast.makeText(this, "Connection Timeout", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Problem Occurred.Try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This screen starts only GETCOUNT, so the other account callbacks have nothing to do here.
     */
    @Override
    public void onAccountCallbackForgotPassword(int result) {
    }

    @Override
    public void onAccountCallbackStorePhoto(int result) {
    }

    @Override
    public void onAccountCallbackGoogle(int result) {
    }
}
