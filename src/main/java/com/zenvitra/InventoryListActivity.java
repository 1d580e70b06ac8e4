/*
 * Shows the seller's products, fetched from a server, in a RecyclerView that shares a ViewSwitcher
 * with a panel for progress and messages. onCreate sets up views and listeners and starts a fetch,
 * and onResume fetches again, so each return to the screen refreshes the list. getProductList
 * sends a ProductType carrying the seller email to ServiceAccountProductsOperations. The service
 * answers through onAccountCallback with a status code. On success, that method parses a response
 * file from the app's external files directory and either fills the list or shows a message.
 * Navigation buttons open other screens and finish this one.
 */
package com.zenvitra;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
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

import com.zenvitra.Adapter.InventoryAdapter;
import com.zenvitra.Dataparse.DataParseProductsAccountOperations;
import com.zenvitra.Services.ServiceAccountProductsOperations;
import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Singleton.Constants;
import com.zenvitra.Types.ProductType;
import com.zenvitra.Utils.FileUtility;

import java.io.File;
import java.util.ArrayList;

/**
 * Implementing the service listener lets the instance register itself in UIReferences and receive
 * each fetch result in onAccountCallback.
 */
public class InventoryListActivity extends AppCompatActivity implements ServiceAccountProductsOperations.ServiceAccountProductsOperationsListener {
    private Context mContext;
    private SharedPreferences mPref;
    /**
     * sellerEmail comes from the default preferences with the fallback "email". orientation stays
     * null unless the screen starts in portrait.
     */
    String sellerEmail,orientation;
    private ImageButton mButtonHome, mButtonCamera, mButtonDoc, mButtonSettings;
    private ImageView mBackButton;
    private TextView mTextViewNext;

    private RecyclerView mRecyclerView; //Recyclerview
    private InventoryAdapter mProductApdater; // InventoryAdapter
    private InventoryListActivity activity;
    RecyclerView.Adapter recyclerViewAdapter;
    /**
     * The layout manager is created once in UIReferences and set again on every showProductsList
     * call. recyclerViewAdapter is the adapter actually attached to the RecyclerView.
     */
    RecyclerView.LayoutManager recylerViewLayoutManager;

    private ServiceAccountProductsOperations serviceAccountProductsOperations;
    /**
     * This is the root of the app's external files directory. onAccountCallback reads the server
     * response from its Response subfolder.
     */
    private String privateDirectoryPath;
    private boolean isInternetConnected;
    private TextView mTextViewWait;
    private ProgressBar mProgressbarProducts;
    private ImageView mImageViewProgress;
    private LinearLayout mLinearLayoutShowProgress;
    /**
     * The switcher holds the RecyclerView and the progress panel, and showSyncProgress flips
     * between them.
     */
    private ViewSwitcher mViewSwitcherProductList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_inventory_list);

        activity = this;


        // Initialize Refernces
        UIReferences();

        //UI Event Listeners
        UIEventListeners();

        //Getproduct list

        getProductList();


        //Set custom fonts
        setCustomFonts();
        if (activity.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) {

            orientation="Portrait";

        }




    }

    private void setCustomFonts() {


        AppManager.getInstance().setCustomFont(getApplicationContext(), mTextViewWait, "MavenPro-Regular.ttf");

        AppManager.getInstance().setCustomFont(getApplicationContext(), mTextViewNext, "MavenPro-Regular.ttf");


    }

    /**
     * Passing true shows the progress panel and false shows the list. The switcher only advances
     * when the other child is current, so repeated calls with the same flag do nothing. For
     * example, if the list is showing, true calls showNext once, and a second true leaves the
     * panel as it is.
     */
    private void showSyncProgress(boolean bFlag) {

        if (bFlag) {
            if (mViewSwitcherProductList.getCurrentView() == mRecyclerView)
                mViewSwitcherProductList.showNext();
        } else {
            if (mViewSwitcherProductList.getCurrentView() == mLinearLayoutShowProgress)
                mViewSwitcherProductList.showNext();
        }


    }



    @Override
    protected void onResume() {
        super.onResume();


        getProductList(); //refresh the list

    }




    /**
     * This returns the "from" int extra of the launching intent, or 0 when it is absent.
     */
    private int checkBackScreen() {

        return getIntent().getIntExtra("from", 0);
    }


    @Override
    public void onBackPressed() {
        goToBack();
    }

    /**
     * The target depends on the saved "prefposbackstack" index, which defaults to 0. Only
     * SETTING_DETAIL leads to the settings screen; MAIN_HOME and every other value lead to the
     * main home screen. Each branch finishes this activity so it does not stay under the new
     * screen.
     */
    private void goToBack() {
        int iBackPosStack = mPref.getInt("prefposbackstack", 0);

        checkBackScreen();
        if (iBackPosStack == Constants.ScreenIndex.MAIN_HOME.getScreenIndex()) {
            //Go to main home
            Intent i = new Intent(InventoryListActivity.this, MainHomeActivity.class);
            startActivity(i);
            finish();
        } else if (iBackPosStack == Constants.ScreenIndex.SETTING_DETAIL.getScreenIndex()) {
            //Go to settings
            Intent i = new Intent(InventoryListActivity.this, SettingsDetailActivity.class);
            startActivity(i);
            finish();
        } else {
            Intent i = new Intent(InventoryListActivity.this, MainHomeActivity.class);
            startActivity(i);
            finish();
        }
    }

    /**
     * Shows all products titles in List
     *
     * @param mProductsList
     */
    private void showProductsList(ArrayList<ProductType> mProductsList) {

        // The value 1 is stored under "layout" in the default preferences before each list is
        // shown.
        mPref.edit().putInt("layout", 1).apply();
        mRecyclerView.setLayoutManager(recylerViewLayoutManager);

        //To show product name  in list view
        recyclerViewAdapter = new InventoryAdapter(InventoryListActivity.this, mProductsList);
        mProductApdater = new InventoryAdapter(InventoryListActivity.this, mProductsList);

        // Each call attaches a new adapter, so the old list is replaced as a whole rather than
        // merged.
        mRecyclerView.setAdapter(recyclerViewAdapter);
        recyclerViewAdapter.notifyDataSetChanged();
        mRecyclerView.invalidate();


    }

    /**
     * Gets all Products List On Server
     */
    public void getProductList() {
        // When there is no network, no request is sent and the panel shows the offline message
        // instead.
        if (AppManager.getInstance().isNetwork(getApplicationContext())) {
            isInternetConnected = true;
            ProductType mProductType = new ProductType();
            // If no email was saved, the request carries the literal fallback "email".
            mProductType.setSellerEmail(sellerEmail);


            // The panel is shown before the request, and it stays until onAccountCallback switches
            // back to the list.
            showSyncProgress(true);

            serviceAccountProductsOperations.startAccountService(mProductType);


        } else {
            displayNoInternet();
        }

    }

    /**
     * This marks the screen offline and swaps the wait text and spinner for a static image on the
     * same panel used for loading.
     */
    private void displayNoInternet() {
        isInternetConnected = false;
        showSyncProgress(true);

        mTextViewWait.setText("Check your internet connection");
        mImageViewProgress.setVisibility(View.VISIBLE);
        mProgressbarProducts.setVisibility(View.GONE);
    }

    private void UIEventListeners() {


        mButtonSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(InventoryListActivity.this, SettingsDetailActivity.class);
                startActivity(intent);
                finish();

            }
        });

        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                goToBack();

            }
        });

        mButtonHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(InventoryListActivity.this, MainHomeActivity.class);
                startActivity(intent);
                finish();

            }
        });

        mButtonDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The plan is stored under the seller email plus "_subscriptionplan". If it is
                // empty, the tap does nothing. Non-numeric text would make Integer.parseInt throw
                // NumberFormatException.
                String strSubScribtionPlan = mPref.getString(sellerEmail + "_subscriptionplan", "");

                if (strSubScribtionPlan != null && !strSubScribtionPlan.equals("")) {
                    int iPlanType = Integer.parseInt(strSubScribtionPlan);
                    // PURCHASE_POS opens the POS order list. PURCHASE_APP and any other number
                    // open the regular order list.
                    if (iPlanType == Constants.PURCHASE_APP) {
                        Intent intent = new Intent(InventoryListActivity.this, OrdersListActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (iPlanType == Constants.PURCHASE_POS) {
                        Intent intent = new Intent(InventoryListActivity.this, POSOrdersListActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(InventoryListActivity.this, OrdersListActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });

        mTextViewNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(InventoryListActivity.this, AddProducts.class);
                // The launch is tagged with the PRODUCT_LIST screen index under "from", the same
                // extra name that checkBackScreen reads here.
                intent.putExtra("from", Constants.ScreenIndex.PRODUCT_LIST.getScreenIndex());

                startActivity(intent);
                finish();

            }
        });

        mButtonCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(InventoryListActivity.this, ProductsListActivity.class);
                intent.putExtra("from", Constants.ScreenIndex.PRODUCT_LIST.getScreenIndex());
                startActivity(intent);
                finish();

            }
        });
    }

    /***
     * Initialize Reference
     */
    private void UIReferences() {

        mPref = PreferenceManager.getDefaultSharedPreferences(InventoryListActivity.this);

        privateDirectoryPath = getExternalFilesDir("").getAbsolutePath();

        serviceAccountProductsOperations = new ServiceAccountProductsOperations(InventoryListActivity.this);

        serviceAccountProductsOperations.setServiceAccountProductsOperationsListener(this);

        sellerEmail = mPref.getString("email", "email");

        //Product list
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview1);
        recylerViewLayoutManager = new LinearLayoutManager(InventoryListActivity.this);


        View includeBottomView = findViewById(R.id.includeBottom);
        mButtonHome = (ImageButton) includeBottomView.findViewById(R.id.buttonHome);
        mButtonCamera = (ImageButton) includeBottomView.findViewById(R.id.buttonCamera);
        mButtonDoc = (ImageButton) includeBottomView.findViewById(R.id.buttonDoc);
        mButtonSettings = (ImageButton) includeBottomView.findViewById(R.id.buttonSettings);


        View includeNavigation = findViewById(R.id.includeNavigation);
        mBackButton = (ImageView) includeNavigation.findViewById(R.id.buttonBack);
        mTextViewNext = (TextView) includeNavigation.findViewById(R.id.textViewNext);
        // INVISIBLE hides Next but keeps its space in the navigation bar.
        mTextViewNext.setVisibility(View.INVISIBLE);

        //view switcher
        mViewSwitcherProductList = (ViewSwitcher) findViewById(R.id.viewSwitcherProductList);
        mTextViewWait = (TextView) findViewById(R.id.textViewWait);
        mProgressbarProducts = (ProgressBar) findViewById(R.id.progressbarProducts);
        mLinearLayoutShowProgress = (LinearLayout) findViewById(R.id.linearLayoutShowProgress);
        mImageViewProgress = (ImageView) findViewById(R.id.imageViewProgress);
    }


    @Override
    public void onAccountCallback(int iStatusCode) {
        // Only a success status reads and parses the response file. The other statuses just
        // restore the list view and report the problem.
        if (iStatusCode == Constants.ConnectionStatus.CONNECTION_SUCCESS.index()) {
            // The list view is restored before parsing, so a null parse result leaves the list
            // showing with whatever adapter it had before.
            showSyncProgress(false);

            // The response is read from ProductsFile.txt in the Response folder under the private
            // directory.
            File responseFile = new FileUtility().referenceFile(privateDirectoryPath + "/Response/", "ProductsFile.txt");

            ArrayList<ProductType> mProductsList = new DataParseProductsAccountOperations().
                    parseAccountProductsResponse(InventoryListActivity.this, responseFile);

            // There are three outcomes: a non-empty list is displayed, an empty list switches back
            // to the panel with "No Products available", and null changes nothing more. For
            // example, a response with zero products ends on the panel showing the product image
            // and no spinner.
            if (mProductsList != null && mProductsList.size() > 0) {
                /** To Disaply Product List in Inventory List */
                showProductsList(mProductsList);
                // The loop only logs the image path of products whose status is 1.
                for (int i = 0; i < mProductsList.size(); i++) {
                    ProductType mProduct = mProductsList.get(i);

                    mProduct.getBarcode();
                    if (mProduct.getStatus() == 1 && mProductsList != null) {
                        Log.i("parse products 1:", mProduct.getImagePath() + "");
                        Log.i("parse products 2:", mProduct.getImagePath() + "");

                    }

                }
            } else if (mProductsList != null && mProductsList.size() == 0) {
                showSyncProgress(true);
                mTextViewWait.setText("No Products available");
                mImageViewProgress.setImageResource(R.drawable.product_xxhdpi);
                mImageViewProgress.setVisibility(View.VISIBLE);
                mProgressbarProducts.setVisibility(View.GONE);

            }

        } else if (iStatusCode == Constants.ConnectionStatus.CONNECTION_TIMEOUT.index()) {

            // On a timeout, the list view stays as it was before this fetch and a short toast
            // reports the timeout.
            showSyncProgress(false);

            Toast.makeText(InventoryListActivity.this, "Connection Timeout", Toast.LENGTH_SHORT).show();
        } else {
            showSyncProgress(false);

            // Any other status code is logged so it can be checked in logcat, and a generic retry
            // toast is shown.
            Log.i("status :", iStatusCode + "");
            Toast.makeText(InventoryListActivity.this, "Problem Occurred.Try again", Toast.LENGTH_SHORT).show();

        }

    }

}
