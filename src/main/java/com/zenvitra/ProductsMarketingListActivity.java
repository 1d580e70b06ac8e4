/*
 * Lists the seller's products for the marketing flow through ProductsAdapterMarketing, using the
 * same service, response file and parsing as the plain product list, but without a search box. The
 * navigation bar label names the share target, chosen by the stored "prefmarketing" value.
 * onCreate sets up views and the service and requests the list, onResume requests it again, and
 * onAccountCallback parses the result and fills the list or shows a message. Back returns to
 * MainMarketingActivity when "prefposbackstack" holds FROM_MARKETING, and to
 * SettingsDetailActivity otherwise.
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

import com.zenvitra.Adapter.ProductsAdapterMarketing;
import com.zenvitra.Dataparse.DataParseProductsAccountOperations;
import com.zenvitra.Services.ServiceAccountProductsOperations;
import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Singleton.Constants;
import com.zenvitra.Types.ProductType;
import com.zenvitra.Utils.FileUtility;

import java.io.File;
import java.util.ArrayList;

public class ProductsMarketingListActivity extends AppCompatActivity implements ServiceAccountProductsOperations.ServiceAccountProductsOperationsListener {
    private ProductsMarketingListActivity activity;

    /**
     * Typed as the generic RecyclerView.Adapter, since only attachment and change notification are
     * used on it.
     */
    RecyclerView.Adapter recyclerViewAdapter;
    RecyclerView.LayoutManager recylerViewLayoutManager;

    private Context mContext;
    private SharedPreferences mPref;
    /**
     * External files directory root; onAccountCallback adds "/Response/" to find ProductsFile.txt.
     */
    private String privateDirectoryPath;

    private ImageButton mButtonSettings;
    private ImageButton mButtonHome;
    private ImageButton mButtonCamera;
    private ImageButton mButtonDoc;

    private ImageView mBackButton;
    private TextView mTextViewNext;

    private RecyclerView mRecyclerView;
    private ProductsAdapterMarketing mProductApdater;

    private ViewSwitcher mViewSwitcherProductList;
    private TextView mTextViewWait;
    private ProgressBar mProgressbarProducts;
    private LinearLayout mLinearLayoutShowProgress;
    private ImageView mImageViewProgress;
    private boolean isInternetConnected;

    private ServiceAccountProductsOperations serviceAccountProductsOperations;
    /**
     * Read from the "email" preference with the literal "email" as fallback; it goes into each
     * request and into the subscription-plan key.
     */
    String sellerEmail;

    String orientation;

    /**
     * Copy of the "prefmarketing" preference, 0 when unset; 1, 2 and 3 select the share label.
     */
    private int isFromMarketing ;

    /**
     * UIReferences must come before UIEventListeners and getProductList, which rely on the views
     * and service it assigns. onResume also fetches, so the list is requested on creation and
     * again on resume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products_marketing_list);

        activity=this;
        UIReferences();
        UIEventListeners();
        getProductList();
        setCustomFonts();

        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientation="Portrait";
        }
    }

    private void setCustomFonts() {
        AppManager.getInstance().setCustomFont(getApplicationContext(),mTextViewWait,"MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(getApplicationContext(),mTextViewNext,"MavenPro-Regular.ttf");
    }

    // Switches the view switcher to the progress view (true) or to the list (false)
    private void showSyncProgress(boolean status){
        // Checks the current child before showNext, because showNext only alternates; repeated
        // calls with the same flag keep the same child visible.
        if(status){
            if( mViewSwitcherProductList.getCurrentView() == mRecyclerView )
                mViewSwitcherProductList.showNext();
        } else {
            if( mViewSwitcherProductList.getCurrentView() == mLinearLayoutShowProgress )
                mViewSwitcherProductList.showNext();
        }
    }

    /**
     * Fetches again whenever the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getProductList();
    }

    private int checkBackScreen(){
        // Returns the launching intent's "from" extra, 0 if absent.
        return getIntent().getIntExtra("from",0);
    }

    @Override
    public void onBackPressed() {
        goToBack();
    }

    /**
     * Only FROM_MARKETING leads to MainMarketingActivity; any other stored value, including the
     * default 0, opens SettingsDetailActivity. Both branches finish this activity.
     */
    private void goToBack(){
        int backIndex = mPref.getInt("prefposbackstack",0);
        if(backIndex == Constants.ScreenIndex.FROM_MARKETING.getScreenIndex()){
            Intent i = new Intent(ProductsMarketingListActivity.this,MainMarketingActivity.class);
            startActivity(i);
            finish();
        }else{
            Intent nextScrActivity = new Intent(ProductsMarketingListActivity.this, SettingsDetailActivity.class);
            startActivity(nextScrActivity);
            finish();
        }
    }

    /**
     * Builds a new marketing adapter over the parsed list and attaches it along with the layout
     * manager created in UIReferences.
     */
    private void showProductsList(final ArrayList<ProductType> listOrder){
        // Stores 1 under the shared "layout" key each time a non-empty list is shown.
        mPref.edit().putInt("layout",1).apply();

        mRecyclerView.setLayoutManager(recylerViewLayoutManager);
        recyclerViewAdapter = new ProductsAdapterMarketing(ProductsMarketingListActivity.this,listOrder);
        mProductApdater = new ProductsAdapterMarketing(ProductsMarketingListActivity.this,listOrder);
        mRecyclerView.setAdapter(recyclerViewAdapter);

        recyclerViewAdapter.notifyDataSetChanged();
        mRecyclerView.invalidate();
    }

    /**
     * If AppManager reports a network, it shows the progress panel and sends a request carrying
     * only the seller email; the result comes back in onAccountCallback. Without a network it
     * shows the no-internet message.
     */
    public void getProductList(){
        if(AppManager.getInstance().isNetwork(getApplicationContext())){
            isInternetConnected = true;
            ProductType apiInputDO = new ProductType();
            apiInputDO.setSellerEmail(sellerEmail);
            showSyncProgress(true);
            serviceAccountProductsOperations.startAccountService(apiInputDO);
        } else {
            displayNoInternet();
        }
    }

    /**
     * Turns the progress panel into a message: spinner hidden, image shown.
     */
    private void displayNoInternet(){
        isInternetConnected = false;
        showSyncProgress(true);
        mTextViewWait.setText("Check your internet connection");
        mImageViewProgress.setVisibility(View.VISIBLE);
        mProgressbarProducts.setVisibility(View.GONE);
    }

    private void UIEventListeners(){
        mButtonSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent nextScrActivity = new Intent(ProductsMarketingListActivity.this, SettingsDetailActivity.class);
                startActivity(nextScrActivity);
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
            public void onClick(View view) {
                Intent nextScrActivity = new Intent(ProductsMarketingListActivity.this, MainHomeActivity.class);
                startActivity(nextScrActivity);
                finish();
            }
        });

        mButtonDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Key is the seller email plus "_subscriptionplan"; an empty value keeps the user
                // on this screen.
                String purchaseType = mPref.getString(sellerEmail+"_subscriptionplan", "");
                if(purchaseType == null || purchaseType.equals(""))
                    return;
                // PURCHASE_POS opens POS orders; PURCHASE_APP and all other numbers open
                // OrdersListActivity.
                int type = Integer.parseInt(purchaseType);
                if(type == Constants.PURCHASE_APP){
                    Intent i = new Intent(ProductsMarketingListActivity.this, OrdersListActivity.class);
                    startActivity(i);
                    finish();
                }else if(type == Constants.PURCHASE_POS){
                    Intent i = new Intent(ProductsMarketingListActivity.this, POSOrdersListActivity.class);
                    startActivity(i);
                    finish();
                }else{
                    Intent i = new Intent(ProductsMarketingListActivity.this, OrdersListActivity.class);
                    startActivity(i);
                    finish();
                }
            }
        });
    }

    /**
     * Runs first in onCreate; assigns preferences, storage path, seller email, service and
     * listener, and every view reference used later.
     */
    private void UIReferences(){
        mPref = PreferenceManager.getDefaultSharedPreferences(this);
        privateDirectoryPath = getExternalFilesDir("").getAbsolutePath();

        serviceAccountProductsOperations = new ServiceAccountProductsOperations(this);
        serviceAccountProductsOperations.setServiceAccountProductsOperationsListener(this);

        sellerEmail = mPref.getString("email","email");

        mRecyclerView = (RecyclerView)findViewById(R.id.recyclerview1);
        recylerViewLayoutManager = new LinearLayoutManager(ProductsMarketingListActivity.this);

        //Layout Referrences
        View includeBottom = findViewById(R.id.includeBottom);
        mButtonHome = (ImageButton)includeBottom.findViewById(R.id.buttonHome);
        mButtonCamera = (ImageButton)includeBottom.findViewById(R.id.buttonCamera);
        mButtonDoc = (ImageButton)includeBottom.findViewById(R.id.buttonDoc);
        mButtonSettings = (ImageButton)includeBottom.findViewById(R.id.buttonSettings);

        View includeNavigation = findViewById(R.id.includeNavigation);
        mBackButton = (ImageView)includeNavigation.findViewById(R.id.buttonBack);
        mTextViewNext = (TextView)includeNavigation.findViewById(R.id.textViewNext);

        // Values other than 1 to 3, including 0 when unset, leave the label at the text from the
        // layout.
        isFromMarketing = mPref.getInt("prefmarketing",0);
        if(isFromMarketing != 0){
            if(isFromMarketing == 1){
                mTextViewNext.setText("Share with WhatsApp");
            }else if(isFromMarketing == 2){
                mTextViewNext.setText("Share with Facebook");
            }else if(isFromMarketing == 3){
                mTextViewNext.setText("Share with Others");
            }
        }

        mViewSwitcherProductList = (ViewSwitcher)findViewById(R.id.viewSwitcherProductList);
        mTextViewWait = (TextView)findViewById(R.id.textViewWait);
        mProgressbarProducts = (ProgressBar)findViewById(R.id.progressbarProducts);
        mLinearLayoutShowProgress = (LinearLayout)findViewById(R.id.linearLayoutShowProgress);
        mImageViewProgress = (ImageView)findViewById(R.id.imageViewProgress);
    }

    /**
     * Success parses the response file and shows either the list or an empty message; timeout and
     * other codes return to the list view and show a toast.
     */
    @Override
    public void onAccountCallback(int status) {
        if(status == Constants.ConnectionStatus.CONNECTION_SUCCESS.index()){
            // Leaves the progress panel before parsing so the result shows immediately.
            showSyncProgress(false);
            FileUtility fileUtility = new FileUtility();
            File responseFile = fileUtility.referenceFile(privateDirectoryPath+ "/Response/","ProductsFile.txt");
            DataParseProductsAccountOperations dataParseProductsAccountOperations = new DataParseProductsAccountOperations();
            ArrayList<ProductType> listProductType  = dataParseProductsAccountOperations.parseAccountProductsResponse(ProductsMarketingListActivity.this, responseFile);
            // A null parse result matches neither branch and leaves the switcher on the list.
            if(listProductType!=null && listProductType.size()>0) {
                showProductsList(listProductType);

                // Logs the image path of every product with status 1.
                for(int i=0;i<listProductType.size();i++){
                    ProductType productType = listProductType.get(i);
                    String p = String.valueOf(productType.getBarcode());
                    if(productType.getStatus()==1 && listProductType != null) {
                        Log.i("parse products 1:", "" + productType.getImagePath());
                        Log.i("parse products 2:", "" + productType.getImagePath());
                    }
                }

            }else if(listProductType!=null && listProductType.size()==0){
                // Returns to the progress panel and reuses it for the empty-list message with the
                // product image.
                showSyncProgress(true);
                mTextViewWait.setText("No Products available");
                mImageViewProgress.setImageResource(R.drawable.product_xxhdpi);
                mImageViewProgress.setVisibility(View.VISIBLE);
                mProgressbarProducts.setVisibility(View.GONE);
            }
        }else if(status == Constants.ConnectionStatus.CONNECTION_TIMEOUT.index()){
            showSyncProgress(false);
            Toast.makeText(ProductsMarketingListActivity.this,"Connection Timeout",Toast.LENGTH_SHORT).show();
        }else{
            // Unexpected status codes are logged before the generic toast.
            showSyncProgress(false);
            Log.i("status :",""+status);
            Toast.makeText(ProductsMarketingListActivity.this,"Problem Occurred.Try again",Toast.LENGTH_SHORT).show();
        }
    }
}
