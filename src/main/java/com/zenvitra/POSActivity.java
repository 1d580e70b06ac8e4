/*
 * Shows the seller's product catalogue for point-of-sale use, lets the user filter it by typed
 * text or by a scanned one-dimensional barcode, and keeps a running cart total in shared
 * preferences keyed by the seller's email. onCreate binds the views and listeners, then
 * getProductList either starts ServiceAccountProductsOperations or shows a no-internet message.
 * The service reports back through onAccountCallback, which parses the saved response file and
 * hands the product list to showProductsList. A ViewSwitcher alternates between a progress panel
 * and the RecyclerView. The bottom bar opens the bill screen only when stored bill data is
 * non-empty, and addItemsToCart adds a price to the persisted total and refreshes that bar.
 */
package com.zenvitra;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.zenvitra.Adapter.ProductsAdapter;
import com.zenvitra.Dataparse.DataParseProductsAccountOperations;
import com.zenvitra.Services.ServiceAccountProductsDetailOperations;
import com.zenvitra.Services.ServiceAccountProductsOperations;
import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Singleton.Constants;
import com.zenvitra.Types.ProductType;
import com.zenvitra.Utils.FileUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the listener interfaces of both product services; only onAccountCallback does any
 * work, and the delete and edit callbacks are left empty.
 */
public class POSActivity extends AppCompatActivity implements ServiceAccountProductsDetailOperations.ServiceAccountProductsDetailOperationsListener,ServiceAccountProductsOperations.ServiceAccountProductsOperationsListener {

    /**
     * Set to "Portrait" or "Landscape" only after a successful product load, in onAccountCallback.
     */
    private String orientation;

    private TextView scanResults;

    Activity activity;

    private AutoCompleteTextView mAutoCompleteSearch;

    private ImageView mBackButton;

    private TextView mTextViewNext;

    private SharedPreferences mPref;

    private String privateDirectoryPath;

    private Context mContext;

    private boolean isInternetConnected;

    private ServiceAccountProductsOperations serviceAccountProductsOperations;

    private TextView mTextViewTotal;

    private ImageView mImageViewArrow;

    private LinearLayout mLinearLayoutShowProgress;

    private LinearLayout mLinearLayoutMiddle;

    private ImageView mImageViewProgress;

    private ProgressBar mProgressbarProducts;

    private TextView mTextViewWait;

    private ViewSwitcher mViewSwitcherProductList;

    private ImageView mImageViewSearch;

    private ImageView mImageViewScanBarcode;

    private TextView mTextViewLink;

    /**
     * Holds the last non-empty parsed product list; the landscape layout switch in
     * onAccountCallback checks it for null before it touches the adapter.
     */
    private ArrayList<ProductType> mParseProductList;

    /**
     * Read from the default preferences key "email", falling back to an empty string; it prefixes
     * every cart and bill key, so each seller gets separate cart state.
     */
    String sellerEmail;

    private RecyclerView mRecyclerView;

    /**
     * A second ProductsAdapter over the same list; only mProductAdapter is attached to the
     * RecyclerView and used for filtering.
     */
    RecyclerView.Adapter recyclerViewAdapter;

    RecyclerView.LayoutManager recylerViewLayoutManager;

    ProductsAdapter mProductAdapter;

    private View mIncludeBottom;

    /**
     * Running cart total, recomputed in addItemsToCart from the stored total plus the new price.
     */
    float totalPrice = 0;

    private int newGST = 0;

    /**
     * Accumulates the gst of every stored bill product each time addItemsToCart runs, and keeps
     * its value between calls.
     */
    private int totalGST = 0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pos);

        activity = this;

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        getIntent().getIntExtra("from", 0);

        // UIReferences must run first: the listeners, getProductList and setCustomFonts all use
        // fields that it assigns.
        UIReferences();
        UIEventListeners();

        getProductList();

        setCustomFonts();

    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, and goBack then opens POSOptionsActivity in its place.
        super.onBackPressed();
        goBack();
    }
    /**
     * Collects every permission not yet granted and requests them together under request code 100;
     * returns true only when nothing had to be requested, so a false result means the answer
     * arrives later through the permission callback.
     */
    private boolean checkAndRequestPermissions() {
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int externalStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (externalStoragePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray
                    (new String[listPermissionsNeeded.size()]), 100);
            return false;
        }

        return true;
    }

    /**
     * Returns the "from" screen index passed by the caller, or 0 when the intent carries no such
     * extra.
     */
    private int checkBackScreen(){
        int screenFlag = getIntent().getIntExtra("from", 0);
        return screenFlag;
    }

    private void goBack() {

        Intent i = new Intent(POSActivity.this,POSOptionsActivity.class);
        startActivity(i);
        finish();
    }

    private void setCustomFonts(){
        AppManager.getInstance().setCustomFont(getApplicationContext(), mTextViewWait, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(getApplicationContext(), mAutoCompleteSearch, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(getApplicationContext(), mTextViewTotal, "MavenPro-Regular.ttf");
    }

    /**
     * true makes sure the progress panel is showing and false makes sure the list is showing;
     * because showNext toggles between the switcher's views, the current view is checked first so
     * that repeated calls with the same argument do not flip the display back.
     */
    private void showSyncProgress(boolean lastView){
        if(lastView) {
            if(mViewSwitcherProductList.getCurrentView() == mRecyclerView) {
                mViewSwitcherProductList.showNext();
            }
        }
        else{
            if(mViewSwitcherProductList.getCurrentView() == mLinearLayoutShowProgress) {
                mViewSwitcherProductList.showNext();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Installs the linear layout manager and a fresh ProductsAdapter for the given list;
     * mProductAdapter is the instance the search box and the barcode result filter.
     */
    private void showProductsList(ArrayList<ProductType> productList){
        mRecyclerView.setLayoutManager(recylerViewLayoutManager);
        recyclerViewAdapter = new ProductsAdapter(POSActivity.this,  productList);
        mProductAdapter = new ProductsAdapter(POSActivity.this, productList);
        mRecyclerView.setAdapter(mProductAdapter);
        recyclerViewAdapter.notifyDataSetChanged();

        mRecyclerView.invalidate();
    }

    /**
     * When a network is available, sends a ProductType carrying only the seller email and shows
     * the progress panel; the result arrives asynchronously in onAccountCallback.
     */
    public void getProductList(){

        if (AppManager.getInstance().isNetwork(getApplicationContext())) {
            isInternetConnected = true;
            ProductType type = new ProductType();
            type.setSellerEmail(sellerEmail);
            showSyncProgress(true);
            serviceAccountProductsOperations.startAccountService(type);
        }
        else{
            displayNoInternet();
        }
    }

    /**
     * Reuses the progress panel as a message area: the spinner is hidden and the static image is
     * shown with the connection hint.
     */
    private void displayNoInternet(){
        isInternetConnected = false;
        showSyncProgress(true);
        mTextViewWait.setText("Check your internet connection");
        mImageViewProgress.setVisibility(View.VISIBLE);
        mProgressbarProducts.setVisibility(View.GONE);
    }

    private void UIEventListeners(){
        mAutoCompleteSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter exists only after a successful load, so typing before then is
                // ignored rather than causing a crash.
                if (mProductAdapter != null) {
                    mProductAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable arg) {
                Log.i("arg",""+arg);
            }

            @Override
            public void beforeTextChanged(CharSequence arg, int start, int count, int after) {

            }
        });

        mImageViewSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mImageViewScanBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureBarcode();
            }
        });

        // The bill is read from a preferences file and key both named "<sellerEmail>_billdata";
        // the default is the JSON of an empty list, so a missing entry parses to an empty list and
        // shows the snackbar instead of opening the bill.
        mIncludeBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gson gson = new Gson();
                String json = gson.toJson(new ArrayList<ProductType>()); // By Default List is Empty
                SharedPreferences settings = getApplicationContext().getSharedPreferences(sellerEmail+"_billdata", MODE_PRIVATE);
                json = settings.getString(sellerEmail+"_billdata", json);
                ArrayList<ProductType> billData = gson
                        .fromJson(json, new TypeToken<ArrayList<ProductType>>() {}.getType());
                mRecyclerView.setLayoutManager(recylerViewLayoutManager);
                if(billData != null && billData.size() > 0) {
                    Intent toBill = new Intent(POSActivity.this, BillActivity.class);
                    // The POS screen index is passed both as an intent extra and in default
                    // preferences under "from", so the bill screen can find its origin either way;
                    // finish keeps this screen off the back stack.
                    toBill.putExtra("from", Constants.ScreenIndex.POS.getScreenIndex());
                    mPref.edit().putInt("from", Constants.ScreenIndex.POS.getScreenIndex()).apply();
                    startActivity(toBill);
                    finish();
                }
                else{
                    Snackbar.make((LinearLayout)findViewById(R.id.activityRoot),"Add Product to the cart!", Snackbar.LENGTH_SHORT).show();
                }
            }
        });

        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        mTextViewLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add-products screen with the POS index as its origin and closes this
                // one; the link is made visible only when the product list comes back empty.
                Intent toAddProduct = new Intent(POSActivity.this, AddProducts.class);
                toAddProduct.putExtra("from", Constants.ScreenIndex.POS.getScreenIndex());
                startActivity(toAddProduct);
                finish();
            }
        });
    }

    /**
     * Starts a ZXing scan limited to one-dimensional formats on camera 0, with no beep and with
     * the barcode image saved; the result comes back through onActivityResult.
     */
    private void captureBarcode() {
        IntentIntegrator intentIntegrator = new IntentIntegrator(activity);
        intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.ONE_D_CODE_TYPES);
        intentIntegrator.setPrompt("Scan a barcode");
        intentIntegrator.setCameraId(0);
        intentIntegrator.setBeepEnabled(false);
        intentIntegrator.setBarcodeImageEnabled(true);
        intentIntegrator.initiateScan();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null for results that did not come from the scanner, and
        // those are passed on to super; a null content means the scan produced no code, for
        // example when it was cancelled.
        IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if(intentResult!=null) {
            if(intentResult.getContents()==null) {
                Toast.makeText(getApplicationContext(),"Failed to get Barcode",Toast.LENGTH_SHORT).show();
            } else {
                // put the scanned content into the search box and filter by it
                mAutoCompleteSearch.setText(intentResult.getContents());

                if (mProductAdapter != null) {
                    mProductAdapter.getFilter().filter(intentResult.getContents());
                    mProductAdapter.notifyDataSetChanged();
                }
                Log.i("Barcode",intentResult.getContents());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    /**
     * Besides binding views, this reads the seller email and sets up the product service with this
     * activity as its listener, which is why it has to run before getProductList.
     */
    private void UIReferences(){
        mPref = PreferenceManager.getDefaultSharedPreferences(this);
        // The app-specific external files directory; onAccountCallback reads the service's
        // response from "Response/ProductsFile.txt" beneath it.
        privateDirectoryPath = getExternalFilesDir("").getAbsolutePath();
        serviceAccountProductsOperations = new ServiceAccountProductsOperations(this);
        serviceAccountProductsOperations.setServiceAccountProductsOperationsListener(this);
        sellerEmail = mPref.getString("email","");
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview1);

        recylerViewLayoutManager = new LinearLayoutManager(this);

        mIncludeBottom = findViewById(R.id.includeBottom);

        mTextViewTotal = (TextView) mIncludeBottom.findViewById(R.id.textViewTotal);
        mImageViewArrow = (ImageView) mIncludeBottom.findViewById(R.id.imageViewArrow);

        // The arrow starts hidden and is shown only once a stored cart total exists or an item is
        // added.
        mImageViewArrow.setVisibility(View.GONE);

        View mIncludeTop = findViewById(R.id.includeNavigation);
        mBackButton = (ImageView) mIncludeTop.findViewById(R.id.buttonBack);
        mImageViewSearch = (ImageView) mIncludeTop.findViewById(R.id.buttonSearch);
        mImageViewScanBarcode = (ImageView) mIncludeTop.findViewById(R.id.buttonScanBarcode);
        mImageViewSearch.setVisibility(View.VISIBLE);
        mImageViewScanBarcode.setVisibility(View.VISIBLE);

        mViewSwitcherProductList = (ViewSwitcher) findViewById(R.id.viewSwitcherProductList);

        mTextViewWait = (TextView) findViewById(R.id.textViewWait);

        mProgressbarProducts = (ProgressBar) findViewById(R.id.progressbarProducts);

        mLinearLayoutShowProgress = (LinearLayout) findViewById(R.id.linearLayoutShowProgress);

        mImageViewProgress = (ImageView) findViewById(R.id.imageViewProgress);

        mAutoCompleteSearch = (AutoCompleteTextView) findViewById(R.id.autoCompleteSearch);

        mAutoCompleteSearch.setVisibility(View.VISIBLE);

        scanResults = (TextView) findViewById(R.id.scan_results);

        // Restores the cart summary from the seller-prefixed keys; for example, stored values "3"
        // and "450.0" display "3 Items = ₹ 450.0", and an empty or missing value in either key
        // shows the "No Items Added" text.
        String itemCount = mPref.getString(sellerEmail+"_itemcount", "");
        String totalPrice = mPref.getString(sellerEmail+"_totalprice", "");

        if(itemCount == null || itemCount == "" || totalPrice == null || totalPrice == ""){
            mTextViewTotal.setText("No Items Added" + " = ₹ " + "0");
        }
        else {
            mTextViewTotal.setText(itemCount + " Items" + " = ₹ " + totalPrice);
            mImageViewArrow.setVisibility(View.VISIBLE);
        }

        mLinearLayoutMiddle = (LinearLayout) findViewById(R.id.middleLayout);

        mTextViewLink = (TextView) findViewById(R.id.textViewLink);
    }

    /**
     * Adds price to the stored total and saves it back as a string; qty only labels the bar. For
     * example, a stored "100.0" with price 50 and qty 2 saves "150.0" and shows "2 Items = ₹
     * 150.0", while qty 1 uses the singular "Item".
     */
    public void addItemsToCart(int qty, int price, ArrayList<ProductType> prodList, int gst){

        mImageViewArrow.setVisibility(View.VISIBLE);

        String rupee = " Items" + " = ₹ ";
        if(qty == 1){
            rupee = " Item" + " = ₹ ";
        }else{
            rupee = " Items" + " = ₹ ";
        }

        String itemCount = mPref.getString(sellerEmail+"_itemcount", "");

        String totalPriceStr = mPref.getString(sellerEmail+"_totalprice", "");

        // With no stored total, the new price becomes the whole total; otherwise the stored string
        // is parsed as a float and added to it.
        if(totalPriceStr == null || totalPriceStr == ""){
            totalPrice = price;
        }else {
            totalPrice = price + Float.parseFloat(totalPriceStr);
        }

        mPref.edit().putString(sellerEmail+"_totalprice", "" + totalPrice).apply();

        String temGST = mPref.getString(sellerEmail+"_gst", "");

        mTextViewTotal.setText(qty + rupee + totalPrice);


        // Loads the same per-seller bill JSON that the bottom bar reads, adds each product's gst
        // into totalGST, and logs its name, quantity and price.
        Gson gson = new Gson();
        String json = gson.toJson(new ArrayList<ProductType>()); // By Default List is Empty
        SharedPreferences settings = getSharedPreferences(sellerEmail+"_billdata", MODE_PRIVATE);
        json = settings.getString(sellerEmail+"_billdata", json);
        ArrayList<ProductType> billData = gson
                .fromJson(json, new TypeToken<ArrayList<ProductType>>() {}.getType());

        if(billData != null && billData.size() > 0){
            for(int k=0; k<billData.size(); k++){

                ProductType product = billData.get(k);

                String pName = product.getName();
                int qty1 = product.getQty();
                int gst1 = product.getGst();
                int price1 = product.getPrice();

                totalGST = totalGST + gst1;


                Log.i("prod Name ", pName);
                Log.i("prod qty ", "" + qty1);
                Log.i("prod price ", "" + price1);
            }
        }
    }


    /**
     * On success the list view is shown and the response file is parsed. A non-empty result fills
     * the list, while an empty one switches back to the panel with a "No Products available"
     * message and the add-product link; a null result changes neither.
     */
    @Override
    public void onAccountCallback(int status) {

        if(status == Constants.ConnectionStatus.CONNECTION_SUCCESS.index()){
            showSyncProgress(false);

            FileUtility fileUtility = new FileUtility();
            File productsFile = fileUtility.referenceFile(privateDirectoryPath + "/Response/", "ProductsFile.txt");
            DataParseProductsAccountOperations dataParseProductsAccountOperations = new DataParseProductsAccountOperations();
            ArrayList<ProductType> product = dataParseProductsAccountOperations.parseAccountProductsResponse(this, productsFile);

            if(product != null && product.size()>0){
                mParseProductList = product;

                showProductsList(product);

                ProductType details = null;

                // Logs the image path of each product whose status is 1.
                for (int i=0; i<product.size(); i++){
                    details = product.get(i);

                    if (details.getStatus() == 1 && product != null) {

                        Log.i("parse products 1:", ""+details.getImagePath());

                        Log.i("parse products 2:", ""+details.getImagePath());

                    }

                }

            }else if(product != null && product.size() == 0){

                showSyncProgress(true);
                mTextViewLink.setVisibility(View.VISIBLE);
                mTextViewWait.setText("No Products available");
                mImageViewProgress.setImageResource(R.drawable.product_xxhdpi);
                mImageViewProgress.setVisibility(View.VISIBLE);
                mProgressbarProducts.setVisibility(View.GONE);
            }

           // In landscape the middle section's weight drops to 0.25, or 0.15 on tablets. The
           // adapter's item view type is toggled, and the RecyclerView uses a linear layout when
           // that toggle returns true and a four-column grid otherwise.
           int rotation = activity.getResources().getConfiguration().orientation;
            if(rotation == Configuration.ORIENTATION_PORTRAIT){
                orientation = "Portrait";
            }
            if(rotation == Configuration.ORIENTATION_LANDSCAPE){
                orientation = "Landscape";

                LinearLayout.LayoutParams paramsMiddle = (LinearLayout.LayoutParams)mLinearLayoutMiddle.getLayoutParams();
                LinearLayout.LayoutParams paramsBottom = (LinearLayout.LayoutParams) mIncludeBottom.getLayoutParams();

                paramsMiddle.weight = 0.25f;
                if(getResources().getBoolean(R.bool.isTablet)) {
                    paramsMiddle.weight = 0.15f;
                }

                if(mParseProductList != null){
                    boolean listView = mProductAdapter.toggleItemViewType();
                    if(listView) {

                        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                    }
                    else{
                        mRecyclerView.setLayoutManager(new GridLayoutManager(this,4));

                    }
                    recyclerViewAdapter.notifyDataSetChanged();
                }
            }
        }
        else if(status == Constants.ConnectionStatus.CONNECTION_TIMEOUT.index()){
            // Timeouts and every other status both switch the display back to the list view before
            // their toast, so the progress panel does not stay on screen.
            showSyncProgress(false);
            Toast.makeText(POSActivity.this, "Connection Timeout", Toast.LENGTH_SHORT).show();
        }
        else{
            showSyncProgress(false);
            Log.i("status :",""+status);
            Toast.makeText(POSActivity.this, "Problem Occurred.Try again", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Required by the listener interface; delete results have no effect on this screen.
     */
    @Override
    public void onAccountCallbackDelete(int status) {

    }

    /**
     * Required by the listener interface; edit results have no effect on this screen.
     */
    @Override
    public void onAccountCallbackEdit(int status) {

    }

}
