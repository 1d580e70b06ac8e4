/*
 * Fetches the seller's POS orders each time the screen comes to the front and shows them in a
 * RecyclerView. getOrderList switches to the progress panel and starts VIEW_POS_ORDERS through
 * ServiceAccountOrdersOperations. onAccountCallback switches back, parses the stored
 * OrdersFile.txt and either sets a new POSOrdersAdapter or returns to the panel with an empty-list
 * message. showSyncProgress is the only place that flips the ViewSwitcher, and it checks the
 * current child so repeated calls never toggle twice. Back and the bottom bar start another screen
 * and finish this one.
 */
package com.zenvitra;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.zenvitra.Adapter.POSOrdersAdapter;
import com.zenvitra.Dataparse.DataParsePOSOrdersAccountOperations;
import com.zenvitra.Services.ServiceAccountOrdersOperations;
import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Singleton.Constants;
import com.zenvitra.Types.OrderType;
import com.zenvitra.Utils.FileUtility;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the seller's POS sales, built like OrdersListActivity: a ViewSwitcher between a progress or
 * message panel and the list. A row opens POSOrderDetailActivity.
 */
public class POSOrdersListActivity extends AppCompatActivity implements ServiceAccountOrdersOperations.ServiceAccountOrdersOperationsListener {

    private SharedPreferences mPref;
    /**
     * One service object, created in UIReferences with this activity as listener, is reused for
     * every refresh.
     */
    private ServiceAccountOrdersOperations serviceAccountOrdersOperations;
    private String privateDirectoryPath;
    private RecyclerView mRecyclerView;
    private ViewSwitcher mViewSwitcherOrderList;
    private LinearLayout mLinearLayoutShowProgress, mLinearLayoutRecycleView;
    private TextView mTextViewWait;
    private ImageView mImageViewProgress;
    private ProgressBar mProgressbarOrders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders_list);
        // UIReferences must run before UIEventListeners and before the fetch in onResume, since
        // both use the fields it sets.
        UIReferences();
        UIEventListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every resume, so returning from a detail screen reloads the list.
        getOrderList();
    }

    @Override
    public void onBackPressed() {
        gotoBack();
    }

    private void UIReferences() {
        mPref = PreferenceManager.getDefaultSharedPreferences(this);
        privateDirectoryPath = getExternalFilesDir("").getAbsolutePath();
        serviceAccountOrdersOperations = new ServiceAccountOrdersOperations(this);
        serviceAccountOrdersOperations.setServiceAccountOrderOperationsListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerviewOrderList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mViewSwitcherOrderList = (ViewSwitcher) findViewById(R.id.viewSwitcherOrderList);
        mLinearLayoutShowProgress = (LinearLayout) findViewById(R.id.linearLayoutShowProgress);
        mLinearLayoutRecycleView = (LinearLayout) findViewById(R.id.linearLayoutRecycleView);
        mTextViewWait = (TextView) findViewById(R.id.textViewWait);
        mImageViewProgress = (ImageView) findViewById(R.id.imageViewProgress);
        mProgressbarOrders = (ProgressBar) findViewById(R.id.progressbarOrders);

        View includeNavigation = findViewById(R.id.includeNavigation);
        TextView mTextViewMainTitle = (TextView) includeNavigation.findViewById(R.id.textViewMainTitle);
        mTextViewMainTitle.setVisibility(View.VISIBLE);
        mTextViewMainTitle.setText("POS ORDERS");
        AppManager.getInstance().setCustomFont(this, mTextViewMainTitle, "MavenPro-Medium.ttf");
    }

    private void UIEventListeners() {
        View includeNavigation = findViewById(R.id.includeNavigation);
        includeNavigation.findViewById(R.id.buttonBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoBack();
            }
        });
        View includeBottom = findViewById(R.id.includeBottom);
        goTo((ImageButton) includeBottom.findViewById(R.id.buttonHome), MainHomeActivity.class);
        goTo((ImageButton) includeBottom.findViewById(R.id.buttonCamera), ProductsListActivity.class);
        goTo((ImageButton) includeBottom.findViewById(R.id.buttonSettings), SettingsDetailActivity.class);
    }

    private void goTo(View button, final Class<?> screen) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(POSOrdersListActivity.this, screen));
                finish();
            }
        });
    }

    /** Back follows "prefposbackstack", as on OrdersListActivity. */
    private void gotoBack() {
        // Defaults to 0 when never set, which falls through to MainHomeActivity; only
        // SETTING_DETAIL and FROM_HELP lead elsewhere.
        int position = mPref.getInt("prefposbackstack", 0);
        Class<?> screen = MainHomeActivity.class;
        if (position == Constants.ScreenIndex.SETTING_DETAIL.getScreenIndex()) {
            screen = SettingsDetailActivity.class;
        } else if (position == Constants.ScreenIndex.FROM_HELP.getScreenIndex()) {
            screen = HelpActivity.class;
        }
        startActivity(new Intent(this, screen));
        finish();
    }

    private void getOrderList() {
        showSyncProgress(true);
        if (AppManager.getInstance().isNetwork(getApplicationContext())) {
            OrderType orderType = new OrderType();
            // The literal "email" is sent when no email is saved.
            orderType.setEmail(mPref.getString("email", "email"));
            serviceAccountOrdersOperations.startAccountService(orderType, Constants.Orders.VIEW_POS_ORDERS.getOrdersIndex());
        } else {
            // Offline, the progress panel stays up with this message, the image shown and the
            // spinner hidden; nothing retries until the next resume.
            mTextViewWait.setText("Check your internet connection");
            mImageViewProgress.setVisibility(View.VISIBLE);
            mProgressbarOrders.setVisibility(View.GONE);
        }
    }

    private void showSyncProgress(boolean show) {
        View current = mViewSwitcherOrderList.getCurrentView();
        // With show true the switcher moves from the list to the panel, and with false from the
        // panel to the list; if it already shows the wanted child, nothing happens. This relies on
        // the two layouts being the switcher's only two children.
        if (show ? current == mLinearLayoutRecycleView : current == mLinearLayoutShowProgress) {
            mViewSwitcherOrderList.showNext();
        }
    }

    @Override
    public void onAccountCallback(int status) {
        // Always switches to the list first, so a timeout or error leaves whatever list was there,
        // with a toast on top.
        showSyncProgress(false);
        if (status == Constants.ConnectionStatus.CONNECTION_SUCCESS.index()) {
            File file = new FileUtility().referenceFile(privateDirectoryPath + "/Response/", "OrdersFile.txt");
            ArrayList<OrderType> orders = new DataParsePOSOrdersAccountOperations().parseAccountPOSOrdersResponse(this, file);
            // A null result keeps the list view with its previous adapter and shows no message.
            if (orders != null && orders.size() > 0) {
                mRecyclerView.setAdapter(new POSOrdersAdapter(this, orders));
            } else if (orders != null) {
                // Goes back to the panel to show the empty-cart picture instead of an empty list.
                showSyncProgress(true);
                mTextViewWait.setText("You have no Orders yet");
                mImageViewProgress.setImageResource(R.drawable.emptycart);
                mImageViewProgress.setVisibility(View.VISIBLE);
                mProgressbarOrders.setVisibility(View.GONE);
            }
        } else if (status == Constants.ConnectionStatus.CONNECTION_TIMEOUT.index()) {
            Toast.makeText(this, "Connection Timeout", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Problem Occurred.Try again", Toast.LENGTH_SHORT).show();
        }
    }
}
