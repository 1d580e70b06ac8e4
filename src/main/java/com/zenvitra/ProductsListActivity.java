/*
 * Shows the seller's products in a searchable list, with a bottom bar and a navigation bar for
 * moving to other screens. onCreate finds the views and creates the products service, wires the
 * listeners, then requests the list, and onResume requests it again each time the screen returns.
 * The service answers through onAccountCallback. On success the activity parses ProductsFile.txt
 * from the Response folder under the app's external files directory into ProductType items and
 * gives them to a ProductsAdapter. A ViewSwitcher moves between the list and a progress panel, and
 * that panel also shows the no-internet and no-products messages.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.zenvitra.Adapter.ProductsAdapter;
import com.zenvitra.Dataparse.DataParseProductsAccountOperations;
import com.zenvitra.Services.ServiceAccountProductsOperations;
import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Singleton.Constants;
import com.zenvitra.Types.ProductType;
import com.zenvitra.Utils.FileUtility;

import java.io.File;
import java.util.ArrayList;

public class ProductsListActivity extends AppCompatActivity implements ServiceAccountProductsOperations.ServiceAccountProductsOperationsListener {
    private ProductsListActivity activity;

    ProductsAdapter recyclerViewAdapter;
    RecyclerView.LayoutManager recylerViewLayoutManager;

    private Context mContext;
    private SharedPreferences mPref;
    /**
     * Root of the app's external files directory, set in UIReferences; onAccountCallback adds
     * "/Response/" to it to locate the response file.
     */
    private String privateDirectoryPath;

    private ImageButton mButtonSettings;
    private ImageButton mButtonHome;
    private ImageButton mButtonCamera;
    private ImageButton mButtonDoc;

    private ImageView mBackButton;
    private TextView mTextViewNext;

    private RecyclerView mRecyclerView;
    private ProductsAdapter mProductApdater;

    private ViewSwitcher mViewSwitcherProductList;
    private TextView mTextViewWait;
    private ProgressBar mProgressbarProducts;
    private LinearLayout mLinearLayoutShowProgress;
    private ImageView mImageViewProgress;
    private AutoCompleteTextView mAutoSearch;

    private boolean isInternetConnected;

    private ServiceAccountProductsOperations serviceAccountProductsOperations;
    /**
     * Read from the "email" preference, falling back to the literal "email"; it goes into every
     * products request and into the subscription-plan key.
     */
    String sellerEmail;

    /**
     * Set to "Portrait" only when the screen is in portrait at creation; otherwise it stays null.
     */
    String orientation;

    /**
     * UIReferences must run before UIEventListeners and getProductList, because both use the views
     * and the service object it assigns. Because onResume also calls getProductList, the list is
     * requested here and again when the activity resumes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products_list);

        activity=this;
        UIReferences();
        UIEventListeners();
        getProductList();
        setCustomFonts();

        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientation="Portrait";
        }
    }


    /**
     * Runs after UIReferences, so both text views already exist when the font is applied.
     */
    private void setCustomFonts() {
        AppManager.getInstance().setCustomFont(getApplicationContext(),mTextViewWait,"MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(getApplicationContext(),mTextViewNext,"MavenPro-Regular.ttf");
    }

    // Switches the view switcher to the progress view (true) or to the list (false)
    private void showSyncProgress(boolean status){
        // A ViewSwitcher holds two children and showNext alternates between them, so each branch
        // first checks which child is showing. For example, with the list visible,
        // showSyncProgress(true) flips to the progress panel, and a second showSyncProgress(true)
        // leaves it there instead of flipping back.
        if(status){
            if( mViewSwitcherProductList.getCurrentView() == mRecyclerView )
                mViewSwitcherProductList.showNext();
        } else {
            if( mViewSwitcherProductList.getCurrentView() == mLinearLayoutShowProgress )
                mViewSwitcherProductList.showNext();
        }
    }

    /**
     * Fetches again every time the screen comes to the foreground, so changes made on other
     * screens appear without a manual refresh.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getProductList();
    }

    /**
     * Returns the "from" extra of the launching intent, or 0 when the intent has none.
     */
    private int checkBackScreen(){
        return getIntent().getIntExtra("from",0);
    }

    @Override
    public void onBackPressed() {
        goToBack();
    }

    /**
     * The target comes from the stored "prefposbackstack" preference. MAIN_HOME, SETTING_DETAIL
     * and FROM_HELP each map to their own screen. Any other value, including the default 0 when
     * nothing is stored, goes to MainHomeActivity. Every branch calls finish so this screen is not
     * kept behind the new one.
     */
    private void goToBack(){
        int backIndex = mPref.getInt("prefposbackstack",0);
        int indexBack = checkBackScreen();
        if(backIndex == Constants.ScreenIndex.MAIN_HOME.getScreenIndex()) {
            Intent it = new Intent(ProductsListActivity.this, MainHomeActivity.class);
            startActivity(it);
            finish();
        }else if(backIndex == Constants.ScreenIndex.SETTING_DETAIL.getScreenIndex()){
            Intent it = new Intent(ProductsListActivity.this, SettingsDetailActivity.class);
            startActivity(it);
            finish();
        }else if(backIndex == Constants.ScreenIndex.FROM_HELP.getScreenIndex()){
            Intent it = new Intent(ProductsListActivity.this, HelpActivity.class);
            startActivity(it);
            finish();
        }else{
            Intent it = new Intent(ProductsListActivity.this, MainHomeActivity.class);
            startActivity(it);
            finish();
        }
    }

    /**
     * Sets the layout manager created in UIReferences, builds a fresh adapter over the parsed list
     * and attaches it. recyclerViewAdapter is the attached instance, and it is also the one the
     * search box filters.
     */
    private void showProductsList(final ArrayList<ProductType> listOrder){
        // Stores 1 under the shared "layout" key each time a non-empty list is displayed.
        mPref.edit().putInt("layout",1).apply();

        mRecyclerView.setLayoutManager(recylerViewLayoutManager);
        recyclerViewAdapter = new ProductsAdapter(ProductsListActivity.this,listOrder);
        mProductApdater = new ProductsAdapter(ProductsListActivity.this,listOrder);
        mRecyclerView.setAdapter(recyclerViewAdapter);

        recyclerViewAdapter.notifyDataSetChanged();
        mRecyclerView.invalidate();
    }

    /**
     * Checks connectivity through AppManager. When connected, it sends a request ProductType that
     * carries only the seller email, and the outcome arrives later in onAccountCallback. When
     * offline, it shows the no-internet panel instead.
     */
    public void getProductList(){
        if(AppManager.getInstance().isNetwork(getApplicationContext())){
            isInternetConnected = true;
            ProductType apiInputDO = new ProductType();
            apiInputDO.setSellerEmail(sellerEmail);
            // The progress panel is switched in before the call starts, so it is visible while the
            // callback is pending.
            showSyncProgress(true);
            serviceAccountProductsOperations.startAccountService(apiInputDO);
        } else {
            displayNoInternet();
        }
    }

    /**
     * Reuses the progress panel as a message screen: the spinner is hidden and the image is shown
     * next to the text.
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
                Intent nextScrActivity = new Intent(ProductsListActivity.this, SettingsDetailActivity.class);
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
                Intent nextScrActivity = new Intent(ProductsListActivity.this, MainHomeActivity.class);
                startActivity(nextScrActivity);
                finish();
            }
        });

        // The plan is stored under the seller email followed by "_subscriptionplan"; for email X
        // the key is "X_subscriptionplan". An empty or absent value leaves the screen unchanged.
        mButtonDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String purchaseType = mPref.getString(sellerEmail+ "_subscriptionplan", "");
                if(purchaseType == null || purchaseType.equals(""))
                    return;
                // PURCHASE_POS opens the POS orders screen, while PURCHASE_APP and any other
                // number open OrdersListActivity.
                int type = Integer.parseInt(purchaseType);
                if(type == Constants.PURCHASE_APP){
                    Intent i = new Intent(ProductsListActivity.this, OrdersListActivity.class);
                    startActivity(i);
                    finish();
                }else if(type == Constants.PURCHASE_POS){
                    Intent i = new Intent(ProductsListActivity.this, POSOrdersListActivity.class);
                    startActivity(i);
                    finish();
                }else{
                    Intent i = new Intent(ProductsListActivity.this, OrdersListActivity.class);
                    startActivity(i);
                    finish();
                }
            }
        });

        mTextViewNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ProductsListActivity.this, AddProducts.class);
                // Passes the PRODUCT_LIST screen index as "from" so AddProducts can tell where it
                // was opened from; this activity finishes, and returning later creates it anew.
                i.putExtra("from", Constants.ScreenIndex.PRODUCT_LIST.getScreenIndex());
                startActivity(i);
                finish();
            }
        });

        mAutoSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(final CharSequence charSequence, int start, int before, int count) {
                // Each keystroke hands the whole current text to the adapter's Filter. The null
                // check matters because the adapter exists only after the first non-empty list
                // arrives, so typing before then has no effect.
                if(recyclerViewAdapter!=null)
                    recyclerViewAdapter.getFilter().filter(charSequence);
            }
            @Override
            public void afterTextChanged(Editable editable) {
                Log.i("arg",""+editable);
            }
        });
    }

    /**
     * Must run first in onCreate. It loads preferences, the storage path, the seller email and the
     * service, registers this activity as the service listener, and finds every view the other
     * methods use.
     */
    private void UIReferences(){
        mPref = PreferenceManager.getDefaultSharedPreferences(this);
        privateDirectoryPath = getExternalFilesDir("").getAbsolutePath();

        serviceAccountProductsOperations = new ServiceAccountProductsOperations(this);
        serviceAccountProductsOperations.setServiceAccountProductsOperationsListener(this);

        sellerEmail = mPref.getString("email","email");

        mRecyclerView = (RecyclerView)findViewById(R.id.recyclerview1);
        // Created once here and reused by showProductsList each time a list is shown.
        recylerViewLayoutManager = new LinearLayoutManager(ProductsListActivity.this);

        //Layout Referrences
        View includeBottom = findViewById(R.id.includeBottom);
        mButtonHome = (ImageButton)includeBottom.findViewById(R.id.buttonHome);
        mButtonCamera = (ImageButton)includeBottom.findViewById(R.id.buttonCamera);
        mButtonDoc = (ImageButton)includeBottom.findViewById(R.id.buttonDoc);
        mButtonSettings = (ImageButton)includeBottom.findViewById(R.id.buttonSettings);

        View includeNavigation = findViewById(R.id.includeNavigation);
        mBackButton = (ImageView)includeNavigation.findViewById(R.id.buttonBack);
        mTextViewNext = (TextView)includeNavigation.findViewById(R.id.textViewNext);
        mTextViewNext.setText("Add Product");

        mViewSwitcherProductList = (ViewSwitcher)findViewById(R.id.viewSwitcherProductList);
        mTextViewWait = (TextView)findViewById(R.id.textViewWait);
        mProgressbarProducts = (ProgressBar)findViewById(R.id.progressbarProducts);
        mLinearLayoutShowProgress = (LinearLayout)findViewById(R.id.linearLayoutShowProgress);
        mImageViewProgress = (ImageView)findViewById(R.id.imageViewProgress);
        mAutoSearch = (AutoCompleteTextView)findViewById(R.id.autoCompleteSearch);
        mAutoSearch.setVisibility(View.VISIBLE);
    }

    /**
     * Handles three outcomes: success, timeout, and any other status code. Only success reads and
     * parses the response file; the other two return to the list view and show a toast.
     */
    @Override
    public void onAccountCallback(int status) {
        if(status == Constants.ConnectionStatus.CONNECTION_SUCCESS.index()){
            // Leaves the progress panel before parsing so a non-empty result appears right away in
            // the list.
            showSyncProgress(false);
            FileUtility fileUtility = new FileUtility();
            File responseFile = fileUtility.referenceFile(privateDirectoryPath+ "/Response/","ProductsFile.txt");
            DataParseProductsAccountOperations dataParseProductsAccountOperations = new DataParseProductsAccountOperations();
            ArrayList<ProductType> listProductType  = dataParseProductsAccountOperations.parseAccountProductsResponse(ProductsListActivity.this, responseFile);
            // A non-empty list is displayed, and an empty list turns the progress panel into a "No
            // Products available" message. A null result matches neither branch, so the switcher
            // stays on the list view.
            if(listProductType!=null && listProductType.size()>0) {
                showProductsList(listProductType);

                // Logs the image path of each product whose status is 1.
                for(int i=0;i<listProductType.size();i++){
                    ProductType productType = listProductType.get(i);
                    String p = String.valueOf(productType.getBarcode());
                    if(productType.getStatus()==1 && listProductType != null) {
                        Log.i("parse products 1:", "" + productType.getImagePath());
                        Log.i("parse products 2:", "" + productType.getImagePath());
                    }
                }

            }else if(listProductType!=null && listProductType.size()==0){
                // Switches back to the progress panel because the call above moved to the list;
                // the spinner is hidden and the product image is shown with the text.
                showSyncProgress(true);
                mTextViewWait.setText("No Products available");
                mImageViewProgress.setImageResource(R.drawable.product_xxhdpi);
                mImageViewProgress.setVisibility(View.VISIBLE);
                mProgressbarProducts.setVisibility(View.GONE);
            }
        }else if(status == Constants.ConnectionStatus.CONNECTION_TIMEOUT.index()){
            showSyncProgress(false);
            Toast.makeText(ProductsListActivity.this,"Connection Timeout",Toast.LENGTH_SHORT).show();
        }else{
            showSyncProgress(false);
            Log.i("status :",""+status);
            Toast.makeText(ProductsListActivity.this,"Problem Occurred.Try again",Toast.LENGTH_SHORT).show();
        }
    }
}
