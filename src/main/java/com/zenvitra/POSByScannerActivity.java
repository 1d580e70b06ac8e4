/*
 * A point-of-sale screen where the signed-in seller builds a cart by scanning a barcode, typing
 * one and pressing Enter, or picking a product name from a dropdown. The catalogue arrives
 * asynchronously: getProductList starts the products service, and onAccountCallback parses its
 * response file into mParseProductsType, so lookups made before then add nothing. Each match goes
 * through addSelectedItemToCart, which bumps a stored item count, merges the product into a JSON
 * cart held in a per-seller SharedPreferences file, and adds its price to a stored running total.
 * After every add the cart is reread and shown, and the bottom bar opens the bill only for a
 * non-empty cart.
 */
package com.zenvitra;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.zenvitra.Adapter.POSScannedProductsAdapter;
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

public class POSByScannerActivity extends AppCompatActivity implements ServiceAccountProductsDetailOperations.ServiceAccountProductsDetailOperationsListener, ServiceAccountProductsOperations.ServiceAccountProductsOperationsListener{

    /**
     * Default preferences hold the seller's email, the per-seller item count and running total,
     * and the "from" screen index; the cart itself lives in a separate preferences file.
     */
    private SharedPreferences mPref;
    /**
     * Root of the app's external files directory; onAccountCallback reads the product response
     * from its Response subfolder.
     */
    private String privateDirectoryPath;
    private ServiceAccountProductsOperations serviceAccountProductsOperations;
    /**
     * Loaded from the "email" preference in UIReferences and used as the prefix of every cart,
     * count and total key, so each seller keeps a separate cart. It is empty when no email is
     * stored.
     */
    String sellerEmail;

    private Context mContext;
    private ImageView mImageViewArrow,mBackButton,mImageViewSearch;
    private View mIncludeBottom,mHeaderLayout;
    private TextView mTextViewTotal,scanResults;
    private AutoCompleteTextView mAutoCompleteSearch;
    /**
     * Carries the sum that addItemsToCart computes to the bottom label; each add recomputes it
     * from the stored total string, not from this field.
     */
    float totalPrice=0.00f;
    private ImageView mImageViewProgress,mImageViewScanBarcode;
    private TextView mTextViewWait;
    /**
     * Set false by displayNoInternet; onCreate checks it so the offline message is not replaced by
     * the empty-cart message.
     */
    private boolean isInternetConnected;
    private RecyclerView mRecyclerView;
    private ProgressBar mProgressbarProducts;

    private LinearLayout mLinearLayoutShowProgress;
    private ViewSwitcher mViewSwitcherProductList;
    RecyclerView.LayoutManager recylerViewLayoutManager;
    RecyclerView.Adapter recyclerViewAdapter;
    ProductsAdapter mProductAdapter;
    /**
     * The seller's product catalogue from the last successful service callback. It is null until
     * then, and while null every barcode or name lookup finds nothing.
     */
    private ArrayList<ProductType> mParseProductsType;
    /**
     * Catalogue matches for the current barcode or selected name, rebuilt on each lookup and
     * handed to addSelectedItemToCart together with an index into them.
     */
    private ArrayList<ProductType> mScannedProductList,mSelectedItemList;
    private int newGST=0, totalGST=0;
    /**
     * In-memory list used only when the stored cart is empty: setBillDataPreferences appends the
     * new line here and writes this whole list as the cart.
     */
    ArrayList<ProductType> billData=new ArrayList<>();
    /**
     * Fallback item counter, incremented only when no count is stored; otherwise it is overwritten
     * from the stored count plus one.
     */
    private int count=0;
    /**
     * Name picker whose dropdown lists catalogue product names; a pick adds every product with
     * exactly that name.
     */
    private AutoCompleteTextView mTextViewAutoFind;
    private ImageView mImageViewRemove;
    private boolean mAutoCompleteSearchSelected=false,mTextViewAutoFindSelected=false;
    private String selectedProd;
    private RelativeLayout mRealtiveLayoutDropDown;
    Activity activity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pos_by_scanner);

        activity = this;
        // Keeps the soft keyboard hidden when the screen opens, even though the layout contains
        // text fields.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //getting the UI reference
        UIReferences();

        //setting the UI eventListener
        UIEventListeners();

        // Must follow UIReferences, which creates the service and loads the sellerEmail used in
        // the request; the catalogue arrives later through onAccountCallback.
        getProductList();

        setCustomFonts();

        // Reads the stored cart. The default is the JSON of an empty list, so a seller with no
        // saved cart gets an empty list rather than null.
        Gson gsonBill = new Gson();
        String jsonBillData = gsonBill.toJson(new ArrayList<ProductType>());
        ArrayList<ProductType> billList = gsonBill.fromJson(getApplicationContext().getSharedPreferences(sellerEmail + "_billdata", MODE_PRIVATE).getString(sellerEmail+"_billdata", jsonBillData),new TypeToken<ArrayList<ProductType>>() {}.getType());

        // With items in the stored cart, the list is shown. Otherwise, unless offline (whose message
        // stays), the progress panel is reused as an empty-cart message, spinner and image hidden.
        if (billList != null && billList.size()>0){
            showSyncProgress(false);
            showProductsList(billList);
        } else if (isInternetConnected) {
            showSyncProgress(true);
            mTextViewWait.setText("No Items Added");
            mImageViewProgress.setVisibility(View.GONE);
            mProgressbarProducts.setVisibility(View.GONE);
        }

    }


    /**
     * Feeds the name picker from the catalogue, with suggestions appearing after one typed
     * character. Each entry ends up as the product's name, because the name assignment replaces
     * the barcode written just before it; the item-click handler matches the picked text back to
     * products by name.
     */
    private  void  fillDropdownList(){

        // Before the catalogue loads this does nothing, and the picker is left without an adapter.
        if(mParseProductsType!=null){
            String[] addressList=new String[mParseProductsType.size()];

            for(int i=0;i<mParseProductsType.size();i++){
                ProductType p=mParseProductsType.get(i);
                addressList[i]=String.valueOf(p.getBarcode());
                addressList[i]=p.getName();

            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    android.R.layout.select_dialog_singlechoice, addressList);
            mTextViewAutoFind.setThreshold(1);
            mTextViewAutoFind.setAdapter(adapter);
        }

    }




    /**
     * Runs the default back handling and then goBack, so leaving this screen by the back key lands
     * on the POS options screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        goBack();

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Collects whichever of the read-storage, camera and write-storage permissions are not yet
     * granted and requests them together under request code 100. Returns true only when all three
     * are already granted; otherwise it returns false at once, and the user's answer arrives later
     * through the permission-result callback.
     */
    private boolean checkAndRequestPermissions() {
        int permissionR = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionC = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int permissionW = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<String>();
        if (permissionR != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (permissionC != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (permissionW != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 100);
            return false;
        }
        return true;
    }

    /**
     * Starts POSOptionsActivity and finishes this one, so this screen does not stay on the back
     * stack.
     */
    private void goBack(){

        Intent intent = new Intent(POSByScannerActivity.this, POSOptionsActivity.class);
        startActivity(intent);
        finish();

    }

    private void setCustomFonts() {


        AppManager.getInstance().setCustomFont(getApplicationContext(),mTextViewWait,"MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(getApplicationContext(),mAutoCompleteSearch,"MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(getApplicationContext(),mTextViewTotal,"MavenPro-Regular.ttf");


    }
    /**
     * Flips the ViewSwitcher between the cart list and the progress/message panel: true shows the
     * panel, false shows the list. A ViewSwitcher holds two children, so showNext toggles between
     * them, and it runs only when the other child is current, so calling twice with the same flag
     * changes nothing.
     */
    private void showSyncProgress(boolean isConnected) {

        if (isConnected) {
            if (mViewSwitcherProductList.getCurrentView() == mRecyclerView) {
                mViewSwitcherProductList.showNext();
            }
        } else {
            if (mViewSwitcherProductList.getCurrentView() == mLinearLayoutShowProgress) {
                mViewSwitcherProductList.showNext();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Binds a fresh POSScannedProductsAdapter over the given list on each call, so the screen
     * shows the cart exactly as it was just read from preferences.
     */
    private void showProductsList(ArrayList<ProductType> data) {

        mRecyclerView.setLayoutManager(recylerViewLayoutManager);
        recyclerViewAdapter = new POSScannedProductsAdapter(this, data);
        mProductAdapter=new ProductsAdapter(this,data);

        mRecyclerView.setAdapter(recyclerViewAdapter);
        recyclerViewAdapter.notifyDataSetChanged();
        mRecyclerView.invalidate();
    }

    /**
     * When a network is available, starts the catalogue request for sellerEmail and shows the
     * progress panel meanwhile; the result comes back through onAccountCallback. Offline, it shows
     * the no-connection message instead and makes no request.
     */
    public void getProductList() {

        if (AppManager.getInstance().isNetwork(getApplicationContext())) {

            isInternetConnected = true;
            ProductType productType = new ProductType();
            productType.setSellerEmail(sellerEmail);

            // showing the sync progress
            showSyncProgress(true);
            serviceAccountProductsOperations.startAccountService(productType);

        } else {
            displayNoInternet();
        }
    }

    /**
     * Marks the screen offline and shows the panel with the no-connection text and its image,
     * spinner hidden.
     */
    private void displayNoInternet() {

        isInternetConnected = false;
        showSyncProgress(true);
        mTextViewWait.setText("Check your internet connection");
        mImageViewProgress.setVisibility(View.VISIBLE);
        mProgressbarProducts.setVisibility(View.GONE);

    }

    /**
     * Wires the ways to add products (Enter in the barcode field, a camera scan, a pick in the
     * name dropdown) plus checkout, back and clearing the picker.
     */
    private void UIEventListeners() {


        mAutoCompleteSearch.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Because && binds tighter than ||, this fires on the Search or Done action, or on
                // a key-down Enter; a key-up Enter with no such action falls through and returns
                // false.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                        || (actionId == EditorInfo.IME_ACTION_DONE)
                        || (event != null && event.getAction() == KeyEvent.ACTION_DOWN)
                        && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                if (event != null && event.isShiftPressed()) {
                    return false; // let system handle Shift+Enter (new line)
                }
                // Exact string match of the trimmed input against each product's barcode. Every
                // catalogue product carrying that barcode is collected, and each of them adds one
                // unit to the cart.
                mScannedProductList = new ArrayList<ProductType>();
                String barcode=mAutoCompleteSearch.getText().toString().trim();
                if(mParseProductsType!=null) {
                      for(int i=0;i<mParseProductsType.size();i++) {
                          ProductType productType=mParseProductsType.get(i);

                          if(String.valueOf(productType.getBarcode()).equals(barcode)) {
                              mScannedProductList.add(productType);
                          }

                      }
                  }

                if(mScannedProductList!=null && mScannedProductList.size()>0) {
                for(int i=0;i<mScannedProductList.size();i++) {
                    ProductType productType = mScannedProductList.get(i);
                    // Each call stores its change before the next one runs, so matches sharing a
                    // product ID merge into one cart line with a higher quantity.
                    addSelectedItemToCart(i, productType.getPrice(),productType.getGst(),mScannedProductList);
                }
                }
                Gson gson = new Gson();
                String json = gson.toJson(new ArrayList<ProductType>());
                // The cart is reread after the adds; apply() in the write path updates the
                // in-memory preferences at once, so this read sees them. An unknown barcode leaves
                // the cart unchanged and the screen shows what was there.
                ArrayList<ProductType> productDATA = gson.fromJson(getApplicationContext().getSharedPreferences(sellerEmail + "_billdata", MODE_PRIVATE).getString(sellerEmail+"_billdata", json), new TypeToken<ArrayList<ProductType>>() {}.getType());

                if (productDATA != null && productDATA.size()>0){
                    showSyncProgress(false);
                    showProductsList(productDATA);
                } else {
                    showSyncProgress(true);
                    mTextViewWait.setText("No Items Added");
                    mImageViewProgress.setVisibility(View.GONE);
                    mProgressbarProducts.setVisibility(View.GONE);
                }
                // Clears the field so the next entry starts empty; returning true consumes the key
                // event.
                mAutoCompleteSearch.setText("");

                    return true;
                }
                return false;
            }
        });

        mAutoCompleteSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAutoCompleteSearchSelected =true;
            }
        });

        mImageViewSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Opens the camera scanner; the scanned code comes back through onActivityResult.
        mImageViewScanBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                captureBarcode();
            }
        });


        // Checkout: reads the stored cart and, only if it holds a line, opens BillActivity,
        // passing this screen's index both as the "from" extra and in the default preferences,
        // then finishes this screen. An empty cart only shows a snackbar.
        mIncludeBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Gson gsonBill = new Gson();
                String jsonBillData = gsonBill.toJson(new ArrayList<ProductType>());
                ArrayList<ProductType> billList = gsonBill.fromJson(getApplicationContext().getSharedPreferences(sellerEmail + "_billdata", MODE_PRIVATE).getString(sellerEmail+"_billdata", jsonBillData),new TypeToken<ArrayList<ProductType>>() {}.getType());
                mRecyclerView.setLayoutManager(recylerViewLayoutManager);

                if(billList != null && billList.size() > 0){
                    Intent intent = new Intent(POSByScannerActivity.this, BillActivity.class);
                    intent.putExtra("from", Constants.ScreenIndex.POS_SCAN.getScreenIndex());
                    mPref.edit().putInt("from", Constants.ScreenIndex.POS_SCAN.getScreenIndex()).apply();
                    startActivity(intent);
                    finish();
                }
                else{
                    Snackbar.make((LinearLayout)findViewById(R.id.activityRoot), "Add Product to the cart!", Snackbar.LENGTH_SHORT).show();
                }
            }
        });

        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });



        // The field holds the chosen name after a pick. Products are matched by exact name, so two
        // catalogue products sharing a name are both added.
        mTextViewAutoFind.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                selectedProd= mTextViewAutoFind.getText().toString();

                // Hides the keyboard again once a suggestion has been picked.
                POSByScannerActivity.this.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


                mSelectedItemList = new ArrayList<ProductType>();

                if (mParseProductsType != null) {
                    for (int j = 0; j < mParseProductsType.size(); j++) {
                        ProductType productType = mParseProductsType.get(j);

                        if (productType.getName().equals(selectedProd)) {
                            mSelectedItemList.add(productType);
                        }

                    }
                }

                if (mSelectedItemList != null && mSelectedItemList.size() > 0) {
                    for (int k = 0; k < mSelectedItemList.size(); k++) {
                        ProductType productType = mSelectedItemList.get(k);
                        addSelectedItemToCart(k, productType.getPrice(), productType.getGst(), mSelectedItemList);
                    }
                }

                // Rereads the stored cart after the adds and shows it, or the empty-cart message
                // when it holds nothing.
                Gson gson = new Gson();
                String json = gson.toJson(new ArrayList<ProductType>());
                ArrayList<ProductType> productList = gson.fromJson(getApplicationContext().getSharedPreferences(sellerEmail + "_billdata", MODE_PRIVATE).getString(sellerEmail+"_billdata", json), new TypeToken<ArrayList<ProductType>>() {}.getType());



                if (productList != null && productList.size()>0){
                    showSyncProgress(false);
                    showProductsList(productList);
                } else {
                    showSyncProgress(true);
                    mTextViewWait.setText("No Items Added");
                    mImageViewProgress.setVisibility(View.GONE);
                    mProgressbarProducts.setVisibility(View.GONE);
                }
            }
        });

        // Clears the name picker so a new search can start; the cart is not touched.
        mImageViewRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mTextViewAutoFind.setText("");
                POSByScannerActivity.this.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            }
        });
    }



    /**
     * Launches the ZXing scanner limited to 1D barcode formats on camera 0, without a beep and
     * with the barcode image included in the result; the outcome is delivered to onActivityResult.
     */
    private void captureBarcode() {
        IntentIntegrator integrator= new IntentIntegrator(activity);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.ONE_D_CODE_TYPES);
        integrator.setPrompt ("Scan a barcode");
        integrator.setCameraId(0);
        integrator.setBeepEnabled(false);
        integrator.setBarcodeImageEnabled(true);
        integrator.initiateScan();

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // parseActivityResult returns null for results that do not come from the scanner's
        // request, and those are handed to the superclass.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            // Null contents means the scan was cancelled or read nothing; the cart is left
            // unchanged.
            if(result.getContents() == null) {
                Toast.makeText(getApplicationContext(), "Failed to get Barcode", Toast.LENGTH_SHORT).show();
            } else {


                // Runs the same lookup as pressing Enter: the code is put in the barcode field,
                // read back trimmed, matched, added, and the field is cleared again.
                mAutoCompleteSearch.setText(result.getContents());
                mScannedProductList = new ArrayList<ProductType>();
                String barcode=mAutoCompleteSearch.getText().toString().trim();
                if(mParseProductsType!=null) {
                    for(int i=0;i<mParseProductsType.size();i++) {
                        ProductType productType=mParseProductsType.get(i);

                        if(String.valueOf(productType.getBarcode()).equals(barcode)) {
                            mScannedProductList.add(productType);
                        }

                    }
                }

                if(mScannedProductList!=null && mScannedProductList.size()>0) {
                    for(int i=0;i<mScannedProductList.size();i++) {
                        ProductType productType = mScannedProductList.get(i);
                        addSelectedItemToCart(i, productType.getPrice(),productType.getGst(),mScannedProductList);
                    }
                }

                Gson gson = new Gson();
                String json = gson.toJson(new ArrayList<ProductType>());
                ArrayList<ProductType> productList = gson.fromJson(getApplicationContext().getSharedPreferences(sellerEmail + "_billdata", MODE_PRIVATE).getString(sellerEmail+"_billdata", json), new TypeToken<ArrayList<ProductType>>() {}.getType());



                if (productList != null && productList.size()>0){
                    showSyncProgress(false);
                    showProductsList(productList);
                } else {
                    showSyncProgress(true);
                    mTextViewWait.setText("No Items Added");
                    mImageViewProgress.setVisibility(View.GONE);
                    mProgressbarProducts.setVisibility(View.GONE);
                }
                mAutoCompleteSearch.setText("");

                Log.i("Barcode",result.getContents());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Must run first in onCreate: it loads sellerEmail and creates the products service, which
     * getProductList and every cart key depend on, and it restores the bottom total.
     */
    private void UIReferences() {

        mPref = PreferenceManager.getDefaultSharedPreferences(this);

        privateDirectoryPath = this.getExternalFilesDir("").getAbsolutePath();

        serviceAccountProductsOperations = new ServiceAccountProductsOperations(POSByScannerActivity.this);
        serviceAccountProductsOperations.setServiceAccountProductsOperationsListener(this);

        // With no stored email the key prefix is empty, so all sellers without one share the same
        // cart keys.
        sellerEmail =  mPref.getString("email", "");

        //recycler view reference
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview1);
        recylerViewLayoutManager = new LinearLayoutManager(POSByScannerActivity.this);

        mIncludeBottom = (View) findViewById(R.id.includeBottom);
        mTextViewTotal = (TextView) mIncludeBottom.findViewById(R.id.textViewTotal);
        mImageViewArrow = (ImageView) mIncludeBottom.findViewById(R.id.imageViewArrow);

        // The arrow starts hidden and is shown once a stored count and total exist or an item is
        // added.
        mImageViewArrow.setVisibility(View.GONE);

        mHeaderLayout = (View) findViewById(R.id.includeNavigation);

        mBackButton=(ImageView)mHeaderLayout.findViewById(R.id.buttonBack);
        mImageViewSearch=(ImageView)mHeaderLayout.findViewById(R.id.buttonSearch);
        mImageViewScanBarcode=(ImageView)mHeaderLayout.findViewById(R.id.buttonScanBarcode);



        mImageViewSearch.setVisibility(View.INVISIBLE);
        mImageViewScanBarcode.setVisibility(View.VISIBLE);

        mViewSwitcherProductList = (ViewSwitcher) findViewById(R.id.viewSwitcherProductList);
        mTextViewWait = (TextView) findViewById(R.id.textViewWait);
        mProgressbarProducts = (ProgressBar) findViewById(R.id.progressbarProducts);
        mLinearLayoutShowProgress = (LinearLayout) findViewById(R.id.linearLayoutShowProgress);
        mImageViewProgress = (ImageView) findViewById(R.id.imageViewProgress);

        mAutoCompleteSearch = (AutoCompleteTextView) findViewById(R.id.autoCompleteSearch);
        mAutoCompleteSearch.setVisibility(View.VISIBLE);


        scanResults = (TextView)findViewById(R.id.scan_results);
        // Restores the bottom bar from the per-seller count and total strings, for example "3" and
        // "150.0" give "3 Items = ₹ 150.0"; when either is missing it shows the zero message.
        String getItemscount=mPref.getString(sellerEmail + "_itemcount", "");
        String getstoredTotalPrice=mPref.getString(sellerEmail + "_totalprice", "");

        if(getItemscount!=null && getItemscount!="" && getstoredTotalPrice!=null && getstoredTotalPrice!="") {
            mTextViewTotal.setText(getItemscount + " Items = ₹ " + getstoredTotalPrice);
            mImageViewArrow.setVisibility(View.VISIBLE);
        } else {
            mTextViewTotal.setText("No Items Added = ₹ 0");
        }

        mScannedProductList = new ArrayList<ProductType>();


        mTextViewAutoFind = (AutoCompleteTextView) findViewById(R.id.textViewAutoFind);
        mImageViewRemove = (ImageView) findViewById(R.id.imageViewRemove);

        mRealtiveLayoutDropDown = (RelativeLayout) findViewById(R.id.relativeLayoutDropdown);

    }

    /**
     * Adds one product's price to the stored running total and refreshes the bottom label. The
     * total is parsed from its stored string and written back: a stored "150.0" plus price 50
     * stores "200.0" and, with count 3, shows "3 Items = ₹ 200.0". count is the item count the
     * caller has already updated.
     */
    public void addItemsToCart(int count, int totalprice,ArrayList<ProductType> list, int gst) {

        // bottom item total
        mImageViewArrow.setVisibility(View.VISIBLE);

        // The singular wording is used only when the count is exactly one.
        String itemsLabel = count == 1 ? " Item = ₹ " : " Items = ₹ ";

        String getItemscount=mPref.getString(sellerEmail + "_itemcount", "");

        // check if exist or existed previously

        String getexistPrice=mPref.getString(sellerEmail + "_totalprice", "");

        // With no stored total, the price alone starts the sum.
        if(getexistPrice!=null  && getexistPrice!="") {
            totalPrice = totalprice + Float.parseFloat(getexistPrice);
        } else {
            totalPrice = totalprice;
        }

        mPref.edit().putString(sellerEmail+ "_totalprice", ""+totalPrice).apply();
        mTextViewTotal.setText(count + itemsLabel + totalPrice);

    }


    /**
     * Adds one unit of list[position] to the cart in an order that matters: bump the stored item
     * count, find the product's existing cart line, write the cart, then add the unit price to the
     * total. The lookup must come before the write because both read the stored cart and the write
     * changes it. gst is passed along, but the total is built from price only.
     */
    private void addSelectedItemToCart(int position,int price,int gst,ArrayList<ProductType> list) {

        String getItemscount=mPref.getString(sellerEmail + "_itemcount", "");

        // A stored count of "2" gives 3; with none stored the field counter is used, which gives 1
        // on a fresh activity.
        if(getItemscount!=null && getItemscount!="") {
            count =Integer.parseInt(getItemscount)+1;
        } else {
            count=count+1;
        }
        mPref.edit().putString(sellerEmail+ "_itemcount", ""+count).apply();

        int existPosition=checkIfAlreadyPresent(position,list);

        setBillDataPreferences(position,existPosition,list);

        addItemsToCart(count,price,billData,gst);
    }

    /**
     * Returns the index of the cart line whose product ID equals that of list[position], or the
     * sentinel 1000 when none matches; setBillDataPreferences tests for that exact value. If
     * several lines share the ID, the last one wins. The cart is read afresh, so earlier adds are
     * seen.
     */
    private int checkIfAlreadyPresent(int position, ArrayList<ProductType> list) {

        int existsAt = 1000;

        Gson gson = new Gson();
        String emptyJson = gson.toJson(new ArrayList<ProductType>());
        ArrayList<ProductType> cartList = gson.fromJson(getSharedPreferences(sellerEmail + "_billdata", MODE_PRIVATE).getString(sellerEmail + "_billdata", emptyJson), new TypeToken<ArrayList<ProductType>>() {
        }.getType());



            for (int i = 0; i < cartList.size(); i++) {
                ProductType dataProduct = cartList.get(i);
                int productId = dataProduct.getProductID();
                if (productId == list.get(position).getProductID() ) {
                    existsAt = i;
                    Log.i("prod already on i"+i,"already present___________"+productId+" selected= "+list.get(position).getProductID());

                }
            }


        return existsAt;
    }

    /**
     * Writes one unit of list[index] into the stored cart. For an existing line (existpos not
     * 1000) the quantity goes up by one and the name, price, GST and GST-included flag are
     * refreshed from the catalogue entry; otherwise a new line with quantity 1 is appended. The
     * cart is stored as Gson JSON under sellerEmail + "_billdata" in a preferences file of the
     * same name.
     */
    private void setBillDataPreferences(int index,int existpos, ArrayList<ProductType> list) {


        Gson gson = new Gson();
        String emptyJson = gson.toJson(new ArrayList<ProductType>());
        SharedPreferences cartPrefs = getSharedPreferences(sellerEmail + "_billdata", MODE_PRIVATE);
        ArrayList<ProductType> cartList = gson.fromJson(cartPrefs.getString(sellerEmail + "_billdata", emptyJson), new TypeToken<ArrayList<ProductType>>() {
        }.getType());



        // A missing or empty stored cart takes the else branch: the new line goes into the
        // billData field, and that list, not the stored one, is written as the cart.
        if(cartList!=null && cartList.size()>0) {

            if(existpos!=1000) {

                ProductType product = cartList.get(existpos);
                product.setProductID(list.get(index).getProductID());
                product.setName(list.get(index).getName());
                // A line at quantity 2 becomes 3; price stays the unit price, not the line total.
                int qty=product.getQty()+1;
                product.setQty(qty);
                product.setPrice(list.get(index).getPrice());
                product.setGst(list.get(index).getGst());
                product.setGSTIncluded(list.get(index).isGSTIncluded());

                cartList.set(existpos, product);
            } else {

                ProductType newProduct = new ProductType();
                newProduct.setProductID(list.get(index).getProductID());
                newProduct.setName(list.get(index).getName());
                newProduct.setQty(1);
                newProduct.setPrice(list.get(index).getPrice());
                newProduct.setGst(list.get(index).getGst());
                newProduct.setGSTIncluded(list.get(index).isGSTIncluded());
                cartList.add(newProduct);
            }
            String cartJson = gson.toJson(cartList);
            // apply() updates the in-memory preferences immediately and writes to disk in the
            // background, so the caller's reread right after already sees this line.
            cartPrefs.edit().putString(sellerEmail + "_billdata", cartJson).apply();
        } else {

            ProductType newProduct = new ProductType();
            newProduct.setProductID(list.get(index).getProductID());
            newProduct.setName(list.get(index).getName());
            newProduct.setQty(1);
            newProduct.setGst(list.get(index).getGst());
            newProduct.setPrice(list.get(index).getPrice());
            newProduct.setGSTIncluded(list.get(index).isGSTIncluded());

            billData.add(newProduct);
            String cartJson = gson.toJson(billData);
            cartPrefs.edit().putString(sellerEmail + "_billdata", cartJson).apply();
        }

        Log.i("prod data size ",""+cartList.size());
    }



    /**
     * Handles the result of the catalogue request. On success it switches to the list view, parses
     * the response file in the app's Response folder into the catalogue and fills the name
     * dropdown, after which barcode and name lookups can match. A timeout or any other code also
     * switches to the list view and shows a toast, leaving the catalogue as it was.
     */
    @Override
    public void onAccountCallback(int responseCode) {

        if (responseCode == Constants.ConnectionStatus.CONNECTION_SUCCESS.index()) {


            // hide the progress
            showSyncProgress(false);

            // reference the file which have been stored
            FileUtility fileUtility = new FileUtility();
            File file = fileUtility.referenceFile(privateDirectoryPath + "/Response/", "ProductsFile.txt");

            // parsing the data and binding to the class
            DataParseProductsAccountOperations dataParser = new DataParseProductsAccountOperations();
            ArrayList<ProductType> ProductsList = dataParser.parseAccountProductsResponse(POSByScannerActivity.this, file);

            // Replaces the catalogue used by all lookups; a null parse result means lookups find
            // nothing.
            mParseProductsType=ProductsList;

            fillDropdownList();


            if (ProductsList!=null && ProductsList.size()>0) {

                for (int i = 0; i < ProductsList.size(); i++) {
                    ProductType productType = ProductsList.get(i);

                    // Products with status 1 only have their image paths logged; nothing else is
                    // done with them here.
                    if(productType.getStatus()==1) {
                        if (ProductsList != null) {
                            Log.i("parse products 1:", "" + productType.getImagePath());
                            Log.i("parse products 2:",""+productType.getImagePath());
                        }
                    }
                }
            } else {
                // An empty catalogue sets the no-products text and image on the panel; a null
                // result skips this step as well.
                if (ProductsList!=null && ProductsList.size()==0) {
                    mTextViewWait.setText("No Products available");
                    mImageViewProgress.setImageResource(R.drawable.product_xxhdpi);
                    mImageViewProgress.setVisibility(View.VISIBLE);
                    mProgressbarProducts.setVisibility(View.GONE);
                }
            }




        } else if (responseCode == Constants.ConnectionStatus.CONNECTION_TIMEOUT.index()) {
            showSyncProgress(false);
            Toast.makeText(POSByScannerActivity.this, "Connection Timeout", Toast.LENGTH_SHORT).show();
        } else {
            showSyncProgress(false);
            Log.i("status :",""+responseCode);
            Toast.makeText(POSByScannerActivity.this, "Problem Occurred.Try again", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Required by the listener interface; delete and edit results are ignored on this screen.
     */
    @Override
    public void onAccountCallbackDelete(int responseCode) {

    }

    @Override
    public void onAccountCallbackEdit(int responseCode) {

    }


}
