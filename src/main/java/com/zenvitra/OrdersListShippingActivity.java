/*
 * Shows the seller's orders in a list on the shipping screen, loading them only once per activity
 * creation, because onResume is not overridden here. getOrderList either starts a VIEW_ORDERS
 * request for the email in default preferences or shows an offline message in the progress panel.
 * When the service calls onAccountCallback with success, the response file in the external files
 * directory is parsed, and the orders go to an OrdersShippingAdapter. UIReferences has to run
 * before the listeners and the request, which depend on what it sets. Back navigation is chosen
 * from a stored preference value.
 */
package com.zenvitra;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.zenvitra.Adapter.OrdersShippingAdapter;
import com.zenvitra.Dataparse.DataParseOrdersAccountOperations;
import com.zenvitra.Services.ServiceAccountOrdersOperations;
import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Singleton.Constants;
import com.zenvitra.Types.OrderType;
import com.zenvitra.Utils.FileUtility;

import java.io.File;
import java.util.ArrayList;

/**
 * Registers itself with its ServiceAccountOrdersOperations, so this instance receives the request
 * status in onAccountCallback.
 */
public class OrdersListShippingActivity extends AppCompatActivity implements ServiceAccountOrdersOperations.ServiceAccountOrdersOperationsListener{

    /**
     * Default preferences supply the seller email and the "prefposbackstack" value used by
     * gotoBack.
     */
    private SharedPreferences mPref;
    /**
     * Built in UIReferences with this activity as listener; getOrderList starts requests through
     * it.
     */
    private ServiceAccountOrdersOperations serviceAccountOrdersOperations;

    /**
     * External files directory of the app; the orders response is read from its "Response"
     * subfolder.
     */
    private String privateDirectoryPath;

    private ImageButton mButtonHome;
    private ImageButton mButtonCamera;
    private ImageButton mButtonSettings;
    private ImageButton mButtonDoc;

    private RecyclerView mRecyclerView;
    /**
     * Built once and attached to the RecyclerView each time orders are shown.
     */
    RecyclerView.LayoutManager recylerViewLayoutManager;
    /**
     * Holds the latest OrdersShippingAdapter, replaced on each non-empty result.
     */
    RecyclerView.Adapter recyclerViewAdapter;

    private Context mContext;

    /**
     * Email put into each request; it is the literal "email" when the preference has never been
     * saved.
     */
    String sellerEmail;

    /**
     * Two-child switcher between the progress panel and the list panel, driven only through
     * showSyncProgress.
     */
    private ViewSwitcher mViewSwitcherOrderList;
    private LinearLayout mLinearLayoutShowProgress , mLinearLayoutRecycleView;
    private TextView mTextViewWait,mTextViewInvoiceTitle,mTextViewQtyTitle,mTextViewPriceTitle,mTextViewDateTitle,mTextViewMainTitle,mTextViewNext;
    private ImageView mImageViewProgress,mBackButton;
    private ProgressBar mProgressbarOrders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views and services are wired up before the listeners and the single load on creation;
        // fonts go last, onto views that UIReferences has already found.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders_list_shipping);

        UIReferences();//references of ui
        UIEventListeners();
        getOrderList();
        setCustomFonts();
    }

    private void setCustomFonts(){
        // AppManager applies typefaces by asset name: regular for the status line, bold for
        // headers and medium for the title.
        AppManager.getInstance().setCustomFont(OrdersListShippingActivity.this,mTextViewWait,"MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(OrdersListShippingActivity.this,mTextViewInvoiceTitle,"MavenPro-Bold.ttf");
        AppManager.getInstance().setCustomFont(OrdersListShippingActivity.this,mTextViewQtyTitle,"MavenPro-Bold.ttf");
        AppManager.getInstance().setCustomFont(OrdersListShippingActivity.this,mTextViewPriceTitle,"MavenPro-Bold.ttf");
        AppManager.getInstance().setCustomFont(OrdersListShippingActivity.this,mTextViewDateTitle,"MavenPro-Bold.ttf");

        AppManager.getInstance().setCustomFont(OrdersListShippingActivity.this,mTextViewMainTitle,"MavenPro-Medium.ttf");
    }

    private int checkBackScreen(){
        // Reads the "from" int extra of the starting intent, with 0 as default.
        int position = 0;
        Intent intent = getIntent();

        position = intent.getIntExtra("from",0);

        return position;
    }

    @Override
    public void onBackPressed() {
        // Back key and toolbar back button share gotoBack, so both reach the same target screen.
        gotoBack();
    }

    private void showOrderList(ArrayList<OrderType> orderList){
        // The layout manager is reapplied and a new OrdersShippingAdapter is created with the
        // parsed orders and the value 2 as its third argument.
        mRecyclerView.setLayoutManager(recylerViewLayoutManager);
        recyclerViewAdapter = new OrdersShippingAdapter(OrdersListShippingActivity.this,orderList,2);
        mRecyclerView.setAdapter(recyclerViewAdapter);
    }

    private void getOrderList(){
        // Online, the progress panel is shown and a VIEW_ORDERS request is started with an
        // OrderType holding only the email. The outcome is delivered asynchronously to
        // onAccountCallback.
        if(AppManager.getInstance().isNetwork(getApplicationContext())){
            showSyncProgress(true);

            OrderType orderType = new OrderType();
            orderType.setEmail(sellerEmail);
            serviceAccountOrdersOperations.startAccountService(orderType, Constants.Orders.VIEW_ORDERS.getOrdersIndex());
        }else{
            // Offline, no request is sent. The progress panel appears with a connection message,
            // the status image is shown and the spinner is hidden.
            showSyncProgress(true);
            mTextViewWait.setText("Check your internet connection");
            mImageViewProgress.setVisibility(View.VISIBLE);
            mProgressbarOrders.setVisibility(View.GONE);
        }
    }

    private void UIEventListeners(){
        // Each bottom-bar action opens its screen and finishes this one, so pressing back there
        // does not return here.
        mButtonSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrdersListShippingActivity.this,SettingsDetailActivity.class);
                startActivity(intent);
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
                Intent intent = new Intent(OrdersListShippingActivity.this,MainHomeActivity.class);
                startActivity(intent);
                finish();
            }
        });

        mButtonCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrdersListShippingActivity.this,ProductsListActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    private void gotoBack(){
        // The target is chosen by comparing the "prefposbackstack" preference, 0 if absent, with
        // the ScreenIndex values. For example, a value equal to the FROM_HELP index opens
        // HelpActivity. Unmatched values go to MainHomeActivity, and this activity is finished in
        // every case.
        int position = mPref.getInt("prefposbackstack",0);

        int screenIndex = checkBackScreen();
        if(position == Constants.ScreenIndex.MAIN_HOME.getScreenIndex()){
            startActivity(new Intent(OrdersListShippingActivity.this,MainHomeActivity.class));
            finish();
        }else if(position == Constants.ScreenIndex.SETTING_DETAIL.getScreenIndex()){
            startActivity(new Intent(OrdersListShippingActivity.this,SettingsDetailActivity.class));
            finish();
        }else if(position == Constants.ScreenIndex.FROM_HELP.getScreenIndex()){
            startActivity(new Intent(OrdersListShippingActivity.this,HelpActivity.class));
            finish();
        }else{
            startActivity(new Intent(OrdersListShippingActivity.this,MainHomeActivity.class));
            finish();
        }
    }

    private void UIReferences(){
        // Prepares preferences, the storage path and the service with its listener before the
        // views. Every other method in the class depends on these fields.
        this.mPref = PreferenceManager.getDefaultSharedPreferences(OrdersListShippingActivity.this);
        privateDirectoryPath = getExternalFilesDir("").getAbsolutePath();
        serviceAccountOrdersOperations = new ServiceAccountOrdersOperations(OrdersListShippingActivity.this);
        serviceAccountOrdersOperations.setServiceAccountOrderOperationsListener(OrdersListShippingActivity.this);

        sellerEmail = mPref.getString("email","email");
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerviewOrderList);
        recylerViewLayoutManager = new LinearLayoutManager(OrdersListShippingActivity.this);

        // Bottom-bar and navigation buttons sit inside included layouts and are found through
        // those include roots.
        View includeLayoutBottom = findViewById(R.id.includeBottom);
        mButtonHome = (ImageButton)includeLayoutBottom.findViewById(R.id.buttonHome);
        mButtonCamera = (ImageButton)includeLayoutBottom.findViewById(R.id.buttonCamera);
        mButtonDoc = (ImageButton)includeLayoutBottom.findViewById(R.id.buttonDoc);
        mButtonSettings = (ImageButton)includeLayoutBottom.findViewById(R.id.buttonSettings);

        mViewSwitcherOrderList = (ViewSwitcher)findViewById(R.id.viewSwitcherOrderList);
        mTextViewWait = (TextView)findViewById(R.id.textViewWait);
        mProgressbarOrders = (ProgressBar)findViewById(R.id.progressbarOrders);
        mLinearLayoutShowProgress = (LinearLayout)findViewById(R.id.linearLayoutShowProgress);

        View includeLayoutNavigation = findViewById(R.id.includeNavigation);
        mBackButton = (ImageView)includeLayoutNavigation.findViewById(R.id.buttonBack);
        mTextViewNext = (TextView) includeLayoutNavigation.findViewById(R.id.textViewNext);
        // The Next label is made INVISIBLE so it keeps its place; the title is shown with the text
        // ORDERS.
        mTextViewNext.setVisibility(View.INVISIBLE);
        mTextViewMainTitle = (TextView)includeLayoutNavigation.findViewById(R.id.textViewMainTitle);
        mTextViewMainTitle.setVisibility(View.VISIBLE);
        mTextViewMainTitle.setText("ORDERS");
        mImageViewProgress = (ImageView)findViewById(R.id.imageViewProgress);

        mTextViewInvoiceTitle = (TextView)findViewById(R.id.textViewInvoiceTitle);
        mTextViewQtyTitle = (TextView)findViewById(R.id.textViewQtyTitle);
        mTextViewPriceTitle = (TextView)findViewById(R.id.textViewPriceTitle);
        mTextViewDateTitle = (TextView)findViewById(R.id.textViewDateTitle);
        mLinearLayoutRecycleView = (LinearLayout)findViewById(R.id.linearLayoutRecycleView);
    }

    // switches the view switcher between the progress panel and the order list
    private void showSyncProgress(boolean show){
        // Switches only when the opposite panel is current, so calling twice with the same flag is
        // harmless. For example, show=false while the list panel is already visible causes no
        // switch.
        if(show == true){
            if(mViewSwitcherOrderList.getCurrentView() == mLinearLayoutRecycleView){
                mViewSwitcherOrderList.showNext();
            }
        }else{
            if(mViewSwitcherOrderList.getCurrentView() == mLinearLayoutShowProgress){
                mViewSwitcherOrderList.showNext();
            }
        }
    }

    @Override
    public void onAccountCallback(int status) {
        // On success, the switch goes to the list panel and OrdersFile.txt is parsed. Orders fill
        // the list. An empty list puts the progress panel back with an empty-cart image and a
        // no-orders message and hides the spinner. A null result changes nothing further.
        if(status == Constants.ConnectionStatus.CONNECTION_SUCCESS.index()){
            showSyncProgress(false);
            FileUtility fileUtility = new FileUtility();
            // The file path is the external files directory plus "/Response/OrdersFile.txt".
            File ordersResponseFile = fileUtility.referenceFile(privateDirectoryPath + "/Response/", "OrdersFile.txt");
            DataParseOrdersAccountOperations parseOrdersAccountOperations = new DataParseOrdersAccountOperations();
            ArrayList<OrderType> arrayListOrderType = parseOrdersAccountOperations.parseAccountOrdersResponse(OrdersListShippingActivity.this,ordersResponseFile);
            if(arrayListOrderType != null && arrayListOrderType.size() > 0){
                showOrderList(arrayListOrderType);
            }else if(arrayListOrderType != null && arrayListOrderType.size() == 0){
                showSyncProgress(true);
                mTextViewWait.setText("You have no Orders yet");
                mImageViewProgress.setImageResource(R.drawable.emptycart);
                mImageViewProgress.setVisibility(View.VISIBLE);
                mProgressbarOrders.setVisibility(View.GONE);
            }

        }else if(status == Constants.ConnectionStatus.CONNECTION_TIMEOUT.index()){
            // After a timeout, the list panel is shown with a short toast, and no retry is
            // started.
            showSyncProgress(false);
            Toast.makeText(OrdersListShippingActivity.this,"Connection Timeout", Toast.LENGTH_SHORT).show();
        }else{
            showSyncProgress(false);
            // Unrecognised statuses are logged with their number, then a generic error toast is
            // shown.
            Log.i("status :",""+status);
            Toast.makeText(OrdersListShippingActivity.this,"Problem Occurred.Try again", Toast.LENGTH_SHORT).show();
        }

    }

}
