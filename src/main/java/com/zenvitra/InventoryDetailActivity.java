/*
 * Shows one product fetched from a server, lets the seller switch the form into edit mode, and
 * sends the edited product back. onCreate reads the product ID from the launching intent, binds
 * views and listeners, then asks ServiceAccountProductsDetailOperations for the product. The
 * service answers through onAccountCallback, which parses a response file from the app's external
 * files directory, fills the fields and loads up to three images. A first tap on the add-products
 * bar enables the fields; a second tap validates them and sends an edit through the same service,
 * answered by onAccountCallbackEdit. Camera, gallery and barcode-scanner results arrive in
 * onActivityResult and fill the image slots and barcode field that the edit request reads, while a
 * ViewSwitcher swaps the form for a progress panel during each request.
 */
package com.zenvitra;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputEditText;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.zenvitra.Dataparse.DataParseProductsDetailAccountOperations;
import com.zenvitra.Dataparse.DataParseStatusAccountOperations;
import com.zenvitra.Services.ServiceAccountProductsDetailOperations;
import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Singleton.Constants;
import com.zenvitra.Types.ProductType;
import com.zenvitra.Types.StatusType;
import com.zenvitra.Utils.FileUtility;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Acts as its own service listener. UIReferences hands this instance to the service, which then
 * calls onAccountCallback after a view request and onAccountCallbackEdit after an edit request.
 */
public class InventoryDetailActivity extends AppCompatActivity implements ServiceAccountProductsDetailOperations.ServiceAccountProductsDetailOperationsListener{

    private ImageButton mButtonHome;
    private ImageButton mButtonCamera;
    private ImageButton mButtonDoc;
    private ImageButton mButtonSettings;
    private TextInputEditText mTextViewName;
    private TextInputEditText mTextViewPrice;
    private TextInputEditText mTextViewMRP;
    private TextInputEditText mTextViewQty;
    private TextInputEditText mTextViewGST;
    private TextInputEditText mTextViewNewQty;
    private TextView mTextViewProductDescription;
    private TextInputEditText mTextViewCategory1;
    private TextInputEditText mTextViewCategory2;
    private TextInputEditText mTextViewCategory3;
    private TextInputEditText mTextViewWeight;
    private TextInputEditText mTextViewBarcode;
    private TextView mTextViewProductDetailTitle;
    private TextView mTextViewAddProdTitle;
    private ImageView mImageViewProduct1;
    private ImageView mImageViewProduct2;
    private ImageView mImageViewProduct3;
    private ImageView mImageViewBackButton;
    private ImageView mImageViewArrow;
    private FloatingActionButton mImageViewWhatsApp;
    private ImageView mImageViewScan;
    private Button mImageViewClose1;
    private Button mImageViewClose2;
    private Button mImageViewClose3;

    private LinearLayout mLinearLayoutAddProd;
    private LinearLayout mLinearLayoutImage;

    private SharedPreferences mPref;
    private ServiceAccountProductsDetailOperations serviceAccountProductsDetailOperations;
    private LinearLayout mLinearLayoutProductDetail;
    private LinearLayout mLinearLayoutShowProgress;
    private ViewSwitcher mViewSwitcherProductDetail;

    private TextView mTextViewWait;
    private ProgressBar mProgressbarProductDetail;

    private ImageView mImageViewProgress;

    /**
     * Set true in onCreate when a network is present and cleared by displayNoInternet. The
     * add-products bar ignores taps while it is false, so edit mode can't be entered offline.
     */
    private boolean isInternetConnected;
    /**
     * Parsed from the "selectedProductID" string extra. It is sent with both the view and the edit
     * request, used in the share link, and passed on again when the screen reloads after a
     * successful edit.
     */
    private int mProductID;
    private int column_index;
    private String imagePath;

    /**
     * Absolute path of the app's external files directory. Both server responses are read from
     * files in its Response subfolder.
     */
    private String privateDirectoryPath;
    /**
     * Result of the last successful view request. Its first element supplies the sizes, colours
     * and GST-included flag, which have no fields on this form, so an edit is refused until it
     * holds at least one product.
     */
    private ArrayList<ProductType> mProductType;

    /**
     * Keys of the three image entries in the form that uploadImage posts; a slot with no picked
     * image is sent as an empty string.
     */
    public static final String UPLOAD_KEY1= "image1";
    public static final String UPLOAD_KEY2= "image2";
    public static final String UPLOAD_KEY3= "image3";
    private String selectedImagePath;

    /**
     * URI of the image for each slot. For a camera capture it is set before the camera starts,
     * because the photo is written there and onActivityResult reads it back from this field rather
     * than from the result intent.
     */
    private Uri filePath1;
    private Uri filePath2;
    private Uri filePath3;

    protected static final int CAMERA_REQUEST = 0;
    protected static final int GALLERY_PICTURE = 1;

    /**
     * The tens digit names the image slot (1 to 3) and the units digit names the source (1 camera,
     * 2 gallery); onActivityResult matches these exact values to decide which slot to fill.
     */
    private int PICK_IMAGE_REQUEST_CAMERA1 = 11;
    private int PICK_IMAGE_REQUEST_GALLERY1 = 12;
    private int PICK_IMAGE_REQUEST_CAMERA2 = 21;
    private int PICK_IMAGE_REQUEST_GALLERY2 = 22;
    private int PICK_IMAGE_REQUEST_CAMERA3 = 31;
    private int PICK_IMAGE_REQUEST_GALLERY3 = 32;
    /**
     * bitmap1 to bitmap3 hold the scaled images picked for slots 1 to 3. They stay null until
     * something is picked, and only non-null ones are encoded into the edit request.
     */
    Bitmap bitmap;
    Bitmap bitmap1;
    Bitmap bitmap2;
    Bitmap bitmap3;

    private Intent pictureActionIntent = null;

    private int imageNumber = 0;

    /**
     * Each numbered flag turns true when its slot still shows the plus drawable. An edit is
     * refused only when all three are true, so at least one slot must hold a real image.
     */
    private boolean isImageViewEmpty = false;
    private boolean isImageViewEmpty1 = false;
    private boolean isImageViewEmpty2 = false;
    private boolean isImageViewEmpty3 = false;
    ImageView img_logo;
    private Activity activity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_detail);
        activity=this;
        // The network is checked only once here; later checks in showProductsDetail and
        // startProductEditService decide whether a request is actually sent.
        if (AppManager.getInstance().isNetwork(getApplicationContext())) {
            isInternetConnected = true;
        }

        /** Getting Selected Product ID **/
        mProductID = Integer.parseInt(getIntent().getStringExtra("selectedProductID"));
        // Keeps the soft keyboard hidden when the screen opens, since the fields start read-only.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The order matters: UIReferences sets mPref, the service and every view that the
        // listener, font, request and enable steps after it use. setViewEnable(false) runs last so
        // the form starts read-only.
        UIReferences();
        UIEventListeners();
        setCustomFonts();
        // Only starts an asynchronous request; the fields stay empty until onAccountCallback fills
        // them.
        showProductsDetail();
        setViewEnable(false);

    }

    /**
     * Fonts are applied through AppManager. Weight, barcode and new-quantity fields are not listed
     * and keep the layout's font.
     */
    private void setCustomFonts() {
        AppManager.getInstance().setCustomFont(this, mTextViewProductDetailTitle, "MavenPro-Bold.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewName, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewPrice, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewMRP, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewQty, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewProductDescription, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewCategory1, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewCategory2, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewCategory3, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewAddProdTitle, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewGST, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewWait, "MavenPro-Regular.ttf");

    }

    /**
     * Sends a VIEW_PRODUCTS request carrying the stored seller email and the product ID. If no
     * email is stored, the literal "email" is sent. The progress panel stays up until
     * onAccountCallback switches back; without a network the same panel shows an offline message
     * instead.
     */
    private void showProductsDetail() {
        if (AppManager.getInstance().isNetwork(getApplicationContext())) {
            showSyncProgress(true);
            ProductType type = new ProductType();
            type.setSellerEmail(mPref.getString("email", "email"));
            type.setProductID(mProductID);
            serviceAccountProductsDetailOperations.startAccountService(type, Constants.Products.VIEW_PRODUCTS.getProductIndex());

        } else {
            displayNoInternet();
        }
    }

    /**
     * The ViewSwitcher holds only the form and the progress panel, and showNext just toggles
     * between them. Each branch therefore checks the current view first, so calling
     * showSyncProgress(true) twice still leaves the progress panel showing instead of flipping
     * back to the form.
     */
    private void showSyncProgress(boolean status) {
        if (status) {
            if (mViewSwitcherProductDetail.getCurrentView() == mLinearLayoutProductDetail)
                mViewSwitcherProductDetail.showNext();
        } else {
            if (mViewSwitcherProductDetail.getCurrentView() == mLinearLayoutShowProgress)
                mViewSwitcherProductDetail.showNext();
        }
    }

    private void UIEventListeners() {
        // The description opens a dialog editor instead of being typed in place. Because
        // setViewEnable also disables this view, a disabled view ignores clicks, so the editor
        // only opens in edit mode.
        mTextViewProductDescription.setClickable(true);
        mTextViewProductDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder alert = new AlertDialog.Builder(InventoryDetailActivity.this);
                alert.setTitle("Product Description");
                final EditText input = new EditText(InventoryDetailActivity.this);
                // The dialog starts with the current text, and only OK copies the edited text
                // back; cancelling or dismissing leaves the description unchanged.
                input.setText(mTextViewProductDescription.getText().toString());
                // Puts the caret after the existing text so typing appends to it.
                input.setSelection(input.getText().length());
                input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                alert.setView(input);
                alert.setIcon(R.drawable.pen);

                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        mTextViewProductDescription.setText(input.getText().toString());
                    }
                });
                alert.show();
            }

        });

        // Opens the list activity explicitly and finishes this one, so the detail screen is not
        // left on the back stack.
        mImageViewBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(InventoryDetailActivity.this, InventoryListActivity.class);
                startActivity(mIntent);
                finish();
            }
        });

        // The bar works in two steps. The enabled state of the name field serves as the mode flag:
        // the first tap turns on edit mode, and a later tap validates the form and sends it.
        // Nothing happens while isInternetConnected is false.
        mLinearLayoutAddProd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetConnected) {
                    if (!mTextViewName.isEnabled()) {
                        setViewEnable(true);
                    } else {

                        // Each slot's drawable is cast to BitmapDrawable and compared pixel by
                        // pixel with the plus resource using sameAs, which is true only for
                        // matching size, configuration and pixels. A slot still showing the plus
                        // image therefore counts as empty.
                        Bitmap bm1 = ((BitmapDrawable) mImageViewProduct1.getDrawable()).getBitmap();
                        Bitmap bm2 = ((BitmapDrawable) mImageViewProduct2.getDrawable()).getBitmap();
                        Bitmap bm3 = ((BitmapDrawable) mImageViewProduct3.getDrawable()).getBitmap();
                        Bitmap plusBitmap = ((BitmapDrawable) (getResources().getDrawable(R.drawable.plus))).getBitmap();

                        if (bm1.sameAs(plusBitmap)) {
                            isImageViewEmpty1 = true;
                        }
                        if (bm2.sameAs(plusBitmap)) {
                            isImageViewEmpty2 = true;
                        }
                        if (bm3.sameAs(plusBitmap)) {
                            isImageViewEmpty3 = true;
                        }

                        // Checks run in order: first for at least one image, then that the product
                        // loaded, and only then does the form send.
                        if (isImageViewEmpty1 && isImageViewEmpty2 && isImageViewEmpty3) {
                            Toast.makeText(getApplicationContext(), "Upload Product Image", Toast.LENGTH_SHORT).show();
                        }else if (mProductType == null || mProductType.isEmpty()) {
                            // The product did not load, so its sizes and colours can't be sent back.
                            Toast.makeText(getApplicationContext(), "Product details not loaded", Toast.LENGTH_SHORT).show();
                        }else{
                            // All numeric fields are parsed before startAccountService is called.
                            // A NumberFormatException therefore means nothing was sent, and the
                            // form stays open for correction.
                            try {
                                startProductEditService();
                            } catch (NumberFormatException e) {
                                // An empty or non-whole quantity, GST, price, MRP or barcode.
                                Toast.makeText(getApplicationContext(), "Enter whole numbers for quantity, GST, price, MRP and barcode", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                }
            }
        });

        mImageViewProduct1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mImageViewProduct2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mImageViewProduct3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mImageViewClose1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mImageViewClose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mImageViewClose3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        // Builds a product link from the stored "storename" preference and the product ID. It is
        // shared as plain text through ACTION_SEND, and the chooser lets the user pick any app
        // that accepts text.
        mImageViewWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sellerStoreName = mPref.getString("storename", "");
                String share = "http://" + sellerStoreName + ".storefront.example/store7/product.php?id=" + mProductID;

                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, share);

                startActivity(Intent.createChooser(shareIntent, "Share Via"));
            }
        });

        // The scanned value comes back through onActivityResult, which writes it into the barcode
        // field.
        mImageViewScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                captureBarcode();
            }
        });


    }

    /**
     * Restricts scanning to one-dimensional barcode formats on camera 0, turns off the beep and
     * asks for the barcode image to be kept. Because the integrator is built on this activity, the
     * result is delivered to this activity's onActivityResult.
     */
    private void captureBarcode() {
        IntentIntegrator integrator = new IntentIntegrator(activity);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.ONE_D_CODE_TYPES);
        integrator.setPrompt("Scan a barcode");
        integrator.setCameraId(0);  // Use a specific camera of the device
        integrator.setBeepEnabled(false);
        integrator.setBarcodeImageEnabled(true);
        integrator.initiateScan();
    }

    /**
     * Builds the edit payload from the form, merges in the fields kept from mProductType.get(0),
     * attaches any newly picked images and sends EDIT_PRODUCTS. The caller has already made sure
     * mProductType is non-empty; parse failures surface as NumberFormatException to that caller.
     */
    private void startProductEditService() {
        ProductType type = new ProductType();
        type.setSellerEmail(mPref.getString("email", "email"));
        type.setCity(mPref.getString("sellercity", ""));
        type.setProductID(mProductID);


        String category = mTextViewCategory1.getText().toString().trim();
        String cat1 =mTextViewCategory2.getText().toString().trim();
        String cat2 =mTextViewCategory3.getText().toString().trim();
        String cat3 = mTextViewCategory2.getText().toString().trim();
        // onAccountCallback shows the price as the rupee sign, a space and a grouped number.
        // Stripping the commas and then that prefix gives back digits for parseInt: 1250 is shown
        // as "₹ 1,250", becomes "₹ 1250" and then "1250".
        String price = mTextViewPrice.getText().toString().trim().replaceAll(",", "").replace("\u20B9 ","").trim();
        // Undoes the same formatting for MRP. replaceAll takes a regex, but the prefix has no
        // regex metacharacters, so it acts like replace.
        String mrp = mTextViewMRP.getText().toString().trim().replaceAll(",", "").replaceAll("\u20B9 ", "");

        String desc = mTextViewProductDescription.getText().toString().trim();
        // Quantity, GST and new quantity must be whole numbers; empty text throws
        // NumberFormatException, which the add-products listener catches.
        int pqty = Integer.parseInt(mTextViewQty.getText().toString().trim());
        String weight = mTextViewWeight.getText().toString().trim();
        int gst = Integer.parseInt(mTextViewGST.getText().toString().trim());

        // Starts as "0" after each load, so an untouched field adds no stock.
        int newQty = Integer.parseInt(mTextViewNewQty.getText().toString().trim());

        String barcode = mTextViewBarcode.getText().toString().trim();
        String storename = mPref.getString("sellername", "");
        String sellercity = mPref.getString("sellercity", "");

        String pname = mTextViewName.getText().toString().trim();

        type.setProductID(mProductID);

        type.setCategory(category);
        type.setCat1(cat1);
        type.setCat2(cat2);
        type.setCat3(cat3);
        type.setPrice(Integer.parseInt(price));
        type.setMrp(Integer.parseInt(mrp));
        type.setDesc(desc);
        // Sends the stock on hand plus the newly added stock: 12 on hand with 5 typed sends 17.
        // The sum uses int arithmetic.
        type.setQty(pqty+newQty);
        type.setWeight(weight);
        // Parsed as a long, so leading zeros are not kept ("0012345" becomes 12345). A value
        // outside the long range throws NumberFormatException like the other numeric fields.
        type.setBarcode(Long.parseLong(barcode));
        type.setGst(gst);
        type.setName(pname);
        type.setCity(sellercity);

        // Sizes, colours and the GST flag have no inputs on this screen, so the values from the
        // loaded product are sent back unchanged.
        type.setSize1(mProductType.get(0).getSize1());
        type.setSize2(mProductType.get(0).getSize2());
        type.setSize3(mProductType.get(0).getSize3());
        type.setSize4(mProductType.get(0).getSize4());
        type.setSize5(mProductType.get(0).getSize5());
        type.setSize6(mProductType.get(0).getSize6());
        type.setSize7(mProductType.get(0).getSize7());
        type.setSize8(mProductType.get(0).getSize8());

        type.setColor1(mProductType.get(0).getColor1());
        type.setColor2(mProductType.get(0).getColor2());
        type.setColor3(mProductType.get(0).getColor3());
        type.setColor4(mProductType.get(0).getColor4());
        type.setColor5(mProductType.get(0).getColor5());

        type.setGSTIncluded(mProductType.get(0).isGSTIncluded());

        // Only slots where the seller picked a new image are encoded; the others are sent as empty
        // strings.
        if (bitmap1 != null) {
            type.setImagePath(getStringImage(bitmap1));
        }else{
            type.setImagePath("");
        }

        if (bitmap2 != null) {
            type.setImagePath2(getStringImage(bitmap2));
        }else{
            type.setImagePath2("");
        }

        if (bitmap3 != null) {
            type.setImagePath3(getStringImage(bitmap3));
        }else{
            type.setImagePath3("");
        }

        // Rechecks the network at send time. On success the progress panel covers the form until
        // onAccountCallbackEdit switches back.
        if (AppManager.getInstance().isNetwork(getApplicationContext())) {
            isInternetConnected = true;
            showSyncProgress(true);
            serviceAccountProductsDetailOperations.startAccountService(type, Constants.Products.EDIT_PRODUCTS.getProductIndex());

        } else {
            displayNoInternet();
        }
    }

    /**
     * Reuses the progress panel as a message panel: it switches to that panel, replaces the wait
     * text, shows the image and hides the spinner. Clearing isInternetConnected also stops the
     * add-products bar from responding.
     */
    private void displayNoInternet() {
        isInternetConnected = false;
        showSyncProgress(true);
        mTextViewWait.setText("Check your internet connection");
        mImageViewProgress.setVisibility(View.VISIBLE);
        mProgressbarProductDetail.setVisibility(View.GONE);
    }

    /**
     * Compresses the bitmap to JPEG at quality 100 and Base64-encodes the bytes. With
     * Base64.DEFAULT the output is broken into lines with newline characters. A null bitmap gives
     * an empty string.
     */
    public String getStringImage(Bitmap bmp) {
        String encodedImage = "";
        if (bmp != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] imageBytes = baos.toByteArray();
            encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        }

        return encodedImage;
    }


    /**
     * Encodes each picked bitmap on the calling thread, then posts all three keys through
     * RequestHandler on an AsyncTask while a progress dialog is shown. Missing slots are sent as
     * empty strings. The response is only used to know when to dismiss the dialog.
     */
    private void uploadImage(){

        // Declared final so the local UploadImage class can capture them.
        final String finalImage1;
        final String finalImage2;
        final String finalImage3;

        if (bitmap1 != null) {
             finalImage1 = getStringImage(bitmap1);
        }else{
             finalImage1 = null;
        }

        if (bitmap2 != null) {
            finalImage2 = getStringImage(bitmap2);
        }else{
            finalImage2 = null;
        }

        if (bitmap3 != null) {
            finalImage3 = getStringImage(bitmap3);
        }else{
            finalImage3 = null;
        }


        //Sending image to server
        class UploadImage extends AsyncTask<Void,Void,String> {

            ProgressDialog loading;
            RequestHandler rh = new RequestHandler();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Shown as an indeterminate dialog that the user can cancel; onPostExecute
                // dismisses it when the post finishes.
                loading = ProgressDialog.show(InventoryDetailActivity.this, "Uploading...", null,true,true);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                loading.dismiss();

            }

            @Override
            protected String doInBackground(Void... params) {
                // Every key is always present in the posted form; a slot with no image sends an
                // empty value.
                HashMap<String,String> data = new HashMap<>();
                if (finalImage1 != null){
                    data.put(UPLOAD_KEY1, finalImage1);
                }else {
                    data.put(UPLOAD_KEY1,"");
                }

                if (finalImage2 != null){
                    data.put(UPLOAD_KEY2, finalImage2);
                }else{
                    data.put(UPLOAD_KEY2,"");
                }

                if (finalImage3 != null){
                    data.put(UPLOAD_KEY3, finalImage3);
                }else {
                    data.put(UPLOAD_KEY3,"");
                }

                String result = rh.sendPostRequest("https://storefront.example/seller_ws/demo_image_web.php",data);

                return result;
            }
        }

        UploadImage ui = new UploadImage();
        ui.execute();
    }


    /**
     * Offers gallery or camera for slot 1. The gallery opens the image picker. The camera option
     * first creates a target file and passes its URI as EXTRA_OUTPUT, so the full-size photo is
     * written there and later read back from filePath1.
     */
    private void startDialog1() {
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
        myAlertDialog.setTitle("Upload Pictures Option");
        myAlertDialog.setPositiveButton("Gallery",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, PICK_IMAGE_REQUEST_GALLERY1);
                    }});
        myAlertDialog.setNegativeButton("Camera",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

                            File outputFile = getOutputMediaFile();
                            if (outputFile == null) {
                                Toast.makeText(getApplicationContext(), "Pictures folder unavailable", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                filePath1 = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", outputFile);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            } else {
                                filePath1 = Uri.fromFile(outputFile);
                            }
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, filePath1);

                            startActivityForResult(intent, PICK_IMAGE_REQUEST_CAMERA1);

                    }});
        myAlertDialog.show();

    }


    /**
     * Same chooser as startDialog1 but for slot 2: it fills filePath2 and uses the slot-2 request
     * codes.
     */
    private void startDialog2() {
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
        myAlertDialog.setTitle("Upload Pictures Option");
        myAlertDialog.setPositiveButton("Gallery",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, PICK_IMAGE_REQUEST_GALLERY2);
                    }});
        myAlertDialog.setNegativeButton("Camera",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

                        // A null file means the Pictures subfolder could not be created; the
                        // camera is then not started.
                        File outputFile = getOutputMediaFile();
                        if (outputFile == null) {
                            Toast.makeText(getApplicationContext(), "Pictures folder unavailable", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            filePath2 = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", outputFile);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                            filePath2 = Uri.fromFile(outputFile);
                        }
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, filePath2);

                        startActivityForResult(intent, PICK_IMAGE_REQUEST_CAMERA2);

                    }});
        myAlertDialog.show();

    }



    /**
     * Same chooser as startDialog1 but for slot 3: it fills filePath3 and uses the slot-3 request
     * codes.
     */
    private void startDialog3() {
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
        myAlertDialog.setTitle("Upload Pictures Option");
        myAlertDialog.setPositiveButton("Gallery",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, PICK_IMAGE_REQUEST_GALLERY3);
                    }});
        myAlertDialog.setNegativeButton("Camera",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

                        File outputFile = getOutputMediaFile();
                        if (outputFile == null) {
                            Toast.makeText(getApplicationContext(), "Pictures folder unavailable", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            filePath3 = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", outputFile);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                            filePath3 = Uri.fromFile(outputFile);
                        }
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, filePath3);

                        startActivityForResult(intent, PICK_IMAGE_REQUEST_CAMERA3);

                    }});
        myAlertDialog.show();

    }

    /**
     * Returns a path in a "CameraDemo" subfolder of the shared Pictures directory, named IMG_
     * followed by a yyyyMMdd_HHmmss time stamp and ".jpg". Two captures in the same second get the
     * same name. Returns null only when the folder is missing and can't be created. The file
     * itself is not created here; the camera app writes it.
     */
    private static File getOutputMediaFile() {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "CameraDemo");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;

        mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                    "IMG_" + timeStamp + ".jpg");

        return mediaFile;
    }


    /**
     * First offers every result to the barcode parser, then checks the image request codes
     * separately. Each image branch loads the bitmap, scales it so the longer side is 960 pixels,
     * shows it in its slot and hides that slot's close button. Results that are not RESULT_OK
     * reach no image branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // parseActivityResult returns non-null only for the scanner's own request code, so image
        // results get null here and fall through to the request-code checks below. Non-null with
        // null contents means the scan was cancelled.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if(result != null) {
            if(result.getContents() == null) {
                Toast.makeText(getApplicationContext(), "Failed to get Barcode", Toast.LENGTH_SHORT).show();
            } else {
                mTextViewBarcode.setText(result.getContents());
                Log.i("Barcode", result.getContents());

            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }


        // The photo is read from filePath1, which was set before the camera started, because with
        // EXTRA_OUTPUT the result intent does not carry the image.
        if (resultCode == RESULT_OK && requestCode == PICK_IMAGE_REQUEST_CAMERA1) {

            try {
                bitmap1 = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath1);

            } catch (IOException e) {
                e.printStackTrace();
            }

            /** Resizing Bimap to width, height **/
            int bwidth = bitmap1.getWidth();
            int bheight = bitmap1.getHeight();
            int new_width = 960;
            int new_height = 960;
            // Keeps the aspect ratio with the longer side at 960, multiplying before the integer
            // division. For example, 4000×3000 becomes 960×720, 3000×4000 becomes 720×960 and a
            // square becomes 960×960. Images smaller than 960 are enlarged.
            if (bwidth > bheight) {
                new_height = bheight * new_width / bwidth;
            } else {
                new_width = bwidth * new_height / bheight;
            }
            // Passing false for filter scales without bilinear filtering.
            bitmap1 = Bitmap.createScaledBitmap(bitmap1, new_width, new_height, false);


            mImageViewProduct1.setImageBitmap(bitmap1);
            mImageViewClose1.setVisibility(View.GONE);

        } else if (resultCode == RESULT_OK && requestCode == PICK_IMAGE_REQUEST_GALLERY1) {
            // Let's read picked image data - its URI
            if (data != null) {
                // The DATA column query only records a file path in selectedImagePath; the bitmap
                // itself is decoded from the content URI.
                Uri pickedImage = data.getData();
                // Let's read picked image path using content resolver
                String[] filePathColumn = { MediaStore.Images.Media.DATA };

                // Get the cursor
                Cursor cursor = getContentResolver().query(pickedImage,
                        filePathColumn, null, null, null);
                // Move to first row
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                selectedImagePath = cursor.getString(columnIndex);
                cursor.close();

                filePath1 = data.getData();
                try {
                    bitmap1 = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath1);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                /** Resizing Bimap to width, height **/
                int bwidth = bitmap1.getWidth();
                int bheight = bitmap1.getHeight();
                int new_width = 960;
                int new_height = 960;
                if (bwidth > bheight) {
                    new_height = bheight * new_width / bwidth;
                } else {
                    new_width = bwidth * new_height / bheight;
                }
                bitmap1 = Bitmap.createScaledBitmap(bitmap1, new_width, new_height, false);

                mImageViewProduct1.setImageBitmap(bitmap1);
                mImageViewClose1.setVisibility(View.GONE);
            } else {
                // A RESULT_OK gallery return with no data intent is reported as cancelled.
                Toast.makeText(getApplicationContext(), "Cancelled", Toast.LENGTH_SHORT).show();
            }
        }

        // Slot 2 follows the same camera and gallery steps as slot 1, using bitmap2, filePath2 and
        // the second set of views.
        if (resultCode == RESULT_OK && requestCode == PICK_IMAGE_REQUEST_CAMERA2) {

            try {
                bitmap2 = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath2);

            } catch (IOException e) {
                e.printStackTrace();
            }

            /** Resizing Bimap to width, height **/
            int bwidth = bitmap2.getWidth();
            int bheight = bitmap2.getHeight();
            int new_width = 960;
            int new_height = 960;
            // Same 960-pixel longest-side scaling as slot 1: for example, 1920×1080 becomes
            // 960×540.
            if (bwidth > bheight) {
                new_height = bheight * new_width / bwidth;
            } else {
                new_width = bwidth * new_height / bheight;
            }
            bitmap2 = Bitmap.createScaledBitmap(bitmap2, new_width, new_height, false);


            mImageViewProduct2.setImageBitmap(bitmap2);
            mImageViewClose2.setVisibility(View.GONE);

        } else if (resultCode == RESULT_OK && requestCode == PICK_IMAGE_REQUEST_GALLERY2) {
            // Let's read picked image data - its URI

            if (data != null) {
                Uri pickedImage = data.getData();
                // Let's read picked image path using content resolver
                String[] filePathColumn = { MediaStore.Images.Media.DATA };

                // Get the cursor
                Cursor cursor = getContentResolver().query(pickedImage,
                        filePathColumn, null, null, null);
                // Move to first row
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                selectedImagePath = cursor.getString(columnIndex);
                cursor.close();

                filePath2 = data.getData();
                try {
                    bitmap2 = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath2);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                /** Resizing Bimap to width, height **/
                int bwidth = bitmap2.getWidth();
                int bheight = bitmap2.getHeight();
                int new_width = 960;
                int new_height = 960;
                if (bwidth > bheight) {
                    new_height = bheight * new_width / bwidth;
                } else {
                    new_width = bwidth * new_height / bheight;
                }
                bitmap2 = Bitmap.createScaledBitmap(bitmap2, new_width, new_height, false);

                mImageViewProduct2.setImageBitmap(bitmap2);
                mImageViewClose2.setVisibility(View.GONE);
            } else {
                Toast.makeText(getApplicationContext(), "Cancelled", Toast.LENGTH_SHORT).show();
            }
        }

        // Slot 3 follows the same camera and gallery steps as slot 1, using bitmap3, filePath3 and
        // the third set of views.
        if (resultCode == RESULT_OK && requestCode == PICK_IMAGE_REQUEST_CAMERA3) {

            try {
                bitmap3 = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath3);

            } catch (IOException e) {
                e.printStackTrace();
            }

            /** Resizing Bimap to width, height **/
            int bwidth = bitmap3.getWidth();
            int bheight = bitmap3.getHeight();
            int new_width = 960;
            int new_height = 960;
            // Same 960-pixel longest-side scaling as slot 1: for example, 1080×1920 becomes
            // 540×960.
            if (bwidth > bheight) {
                new_height = bheight * new_width / bwidth;
            } else {
                new_width = bwidth * new_height / bheight;
            }
            bitmap3 = Bitmap.createScaledBitmap(bitmap3, new_width, new_height, false);


            mImageViewProduct3.setImageBitmap(bitmap3);
            mImageViewClose3.setVisibility(View.GONE);

        } else if (resultCode == RESULT_OK && requestCode == PICK_IMAGE_REQUEST_GALLERY3) {
            // Let's read picked image data - its URI

            if (data != null) {
                Uri pickedImage = data.getData();
                // Let's read picked image path using content resolver
                String[] filePathColumn = { MediaStore.Images.Media.DATA };

                // Get the cursor
                Cursor cursor = getContentResolver().query(pickedImage,
                        filePathColumn, null, null, null);
                // Move to first row
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                selectedImagePath = cursor.getString(columnIndex);
                cursor.close();

                filePath3 = data.getData();
                try {
                    bitmap3 = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath3);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                /** Resizing Bimap to width, height **/
                int bwidth = bitmap3.getWidth();
                int bheight = bitmap3.getHeight();
                int new_width = 960;
                int new_height = 960;
                if (bwidth > bheight) {
                    new_height = bheight * new_width / bwidth;
                } else {
                    new_width = bwidth * new_height / bheight;
                }
                bitmap3 = Bitmap.createScaledBitmap(bitmap3, new_width, new_height, false);

                mImageViewProduct3.setImageBitmap(bitmap3);
                mImageViewClose3.setVisibility(View.GONE);
            } else {
                Toast.makeText(getApplicationContext(), "Cancelled", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Resolves a media URI to a file path through the DATA column, using an activity-managed
     * cursor. It stores the column index and path in the column_index and imagePath fields and
     * returns the path. getColumnIndexOrThrow throws IllegalArgumentException if the column is
     * absent.
     */
    public String getPath(Uri uri) {
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        imagePath = cursor.getString(column_index);
        return cursor.getString(column_index);
    }
        /**
         * Must run before any other setup. It clears the picked images, loads the default shared
         * preferences, finds the external files directory, creates the service with this activity
         * as its listener and binds every view the other methods use.
         */
        private void UIReferences() {

            bitmap1=null;
            bitmap2=null;
            bitmap3=null;

            selectedImagePath=null;

            mPref = PreferenceManager.getDefaultSharedPreferences(this);
            // Response files for both requests are looked up under the Response subfolder of this
            // path, so it has to be set before any callback arrives.
            privateDirectoryPath = this.getExternalFilesDir("").getAbsolutePath();

            // The listener is registered before the first request is started in
            // showProductsDetail, so no callback is missed.
            serviceAccountProductsDetailOperations = new ServiceAccountProductsDetailOperations(this);
            serviceAccountProductsDetailOperations.setServiceAccountProductsDetailOperationsListener(this);

            View includeBottom = findViewById(R.id.includeBottom);
            mButtonHome = (ImageButton) findViewById(R.id.buttonHome);
            mButtonCamera = (ImageButton) findViewById(R.id.buttonCamera);
            mButtonDoc = (ImageButton) findViewById(R.id.buttonDoc);
            mButtonSettings = (ImageButton) findViewById(R.id.buttonSettings);
            mTextViewName = (TextInputEditText) findViewById(R.id.textViewPname);
            mTextViewPrice = (TextInputEditText) findViewById(R.id.textViewPrice);
            mTextViewMRP = (TextInputEditText) findViewById(R.id.textViewMRP);
            mTextViewQty = (TextInputEditText) findViewById(R.id.textViewQty);
            mTextViewGST = (TextInputEditText) findViewById(R.id.textViewGST);
            mTextViewNewQty = (TextInputEditText) findViewById(R.id.textViewNewQty);
            mTextViewCategory1 = (TextInputEditText) findViewById(R.id.textViewCategory1);
            mTextViewCategory2 = (TextInputEditText) findViewById(R.id.textViewCategory2);
            mTextViewCategory3 = (TextInputEditText) findViewById(R.id.textViewCategory3);
            mTextViewWeight = (TextInputEditText) findViewById(R.id.textViewWeight);
            mTextViewBarcode = (TextInputEditText) findViewById(R.id.textViewBarcode);
            mTextViewProductDetailTitle = (TextView) findViewById(R.id.textViewProdTitle);
            mImageViewProduct1 = (ImageView) findViewById(R.id.imageViewProduct1);
            mImageViewProduct2 = (ImageView) findViewById(R.id.imageViewProduct2);
            mImageViewProduct3 = (ImageView) findViewById(R.id.imageViewProduct3);
            mImageViewBackButton = (ImageView) findViewById(R.id.imageViewBackButton);
            mTextViewProductDescription = (TextView) findViewById(R.id.textViewDescription);
            mTextViewAddProdTitle = (TextView) findViewById(R.id.textViewAddProdTitle);
            mImageViewArrow = (ImageView) findViewById(R.id.imageViewArrow);
            mImageViewClose1 = (Button) findViewById(R.id.close1);
            mImageViewClose2 = (Button) findViewById(R.id.close2);
            mImageViewClose3 = (Button) findViewById(R.id.close3);

            mLinearLayoutAddProd = (LinearLayout) findViewById(R.id.linearLayoutAddProducts);
            mLinearLayoutImage = (LinearLayout) findViewById(R.id.linearLayoutImage);
            mViewSwitcherProductDetail = (ViewSwitcher) findViewById(R.id.viewSwitcherProdDetail);

            mTextViewWait = (TextView) findViewById(R.id.textViewWait);
            mProgressbarProductDetail = (ProgressBar) findViewById(R.id.progressbarProdDetail);
            mLinearLayoutShowProgress = (LinearLayout) findViewById(R.id.linearLayoutShowProgress);
            mImageViewProgress = (ImageView) findViewById(R.id.imageViewProgress);

            mLinearLayoutProductDetail = (LinearLayout) findViewById(R.id.linearLayoutProductDetail);
            mImageViewWhatsApp = (FloatingActionButton) findViewById(R.id.imageViewWhatsapp);
            mImageViewScan = (ImageView) findViewById(R.id.imageViewScan);


    }


    /**
     * Switches between read-only and edit mode. true changes the bar title, moves each caret to
     * the end of its text and enables every input and image slot. false sets the other title and
     * hides the three close buttons. The name field's enabled state is what the add-products bar
     * reads as the current mode.
     */
    private void setViewEnable(boolean status) {
        if (status) {
            mTextViewAddProdTitle.setText("Add Inventory");
            // Moving each caret to the end means typing appends to the loaded values instead of
            // inserting at the start.
            mTextViewName.setSelection(mTextViewName.getText().length());
            mTextViewPrice.setSelection(mTextViewPrice.getText().length());
            mTextViewMRP.setSelection(mTextViewMRP.getText().length());
            mTextViewQty.setSelection(mTextViewQty.getText().length());
            mTextViewGST.setSelection(mTextViewGST.getText().length());
            mTextViewCategory1.setSelection(mTextViewCategory1.getText().length());
            mTextViewCategory2.setSelection(mTextViewCategory2.getText().length());
            mTextViewCategory3.setSelection(mTextViewCategory3.getText().length());
            mTextViewWeight.setSelection(mTextViewWeight.getText().length());
            mTextViewBarcode.setSelection(mTextViewBarcode.getText().length());
        } else {
            mTextViewAddProdTitle.setText("Add New Item");
            mImageViewClose1.setVisibility(View.GONE);
            mImageViewClose2.setVisibility(View.GONE);
            mImageViewClose3.setVisibility(View.GONE);
        }
        mTextViewName.setEnabled(status);
        mTextViewPrice.setEnabled(status);
        mTextViewMRP.setEnabled(status);
        mTextViewQty.setEnabled(status);
        mTextViewGST.setEnabled(status);
        mTextViewProductDescription.setEnabled(status);
        mTextViewCategory1.setEnabled(status);
        mTextViewCategory2.setEnabled(status);
        mTextViewCategory3.setEnabled(status);
        mTextViewWeight.setEnabled(status);
        mTextViewBarcode.setEnabled(status);
        mImageViewProduct1.setEnabled(status);
        mImageViewProduct2.setEnabled(status);
        mImageViewProduct3.setEnabled(status);
        mTextViewNewQty.setEnabled(status);
    }

    /**
     * Handles the answer to the view request. On success it returns to the form, parses
     * ProductsDetailFile.txt from the Response folder, keeps the list in mProductType and fills
     * the form from the first element. Timeouts and other statuses also return to the form and
     * show a toast.
     */
    @Override
    public void onAccountCallback(int status) {
        if (status == Constants.ConnectionStatus.CONNECTION_SUCCESS.index()) {
            showSyncProgress(false);

            /* Reading File from Response Folder */
            File file = new FileUtility().referenceFile(privateDirectoryPath + "/Response/", "ProductsDetailFile.txt");
            ArrayList<ProductType> result = new DataParseProductsDetailAccountOperations().parseAccountProductsDetailResponse(this, file);

            // A null or empty parse leaves mProductType unchanged, so editing stays blocked if no
            // product was ever loaded.
            if (result != null && result.size() > 0) {
                mProductType = result;

                ProductType type = result.get(0);

                String name = type.getName();
                // "#,###,###" groups thousands, so 1250000 shows as "1,250,000". The rupee prefix
                // and commas added here are what startProductEditService strips before parsing.
                String price = new DecimalFormat("#,###,###").format(type.getPrice());
                String mrp = new DecimalFormat("#,###,###").format(type.getMrp());

                // Name, price, MRP and quantity pass through Html.fromHtml, so HTML entities or
                // markup from the server are rendered rather than shown literally.
                mTextViewName.setText(Html.fromHtml(name));
                mTextViewPrice.setText(Html.fromHtml("\u20B9 "+price));
                mTextViewMRP.setText(Html.fromHtml("\u20B9 "+mrp));
                mTextViewQty.setText(Html.fromHtml(""+type.getQty()));
                // The three category fields are filled from getCategory, getCat1 and getCat2, in
                // that order.
                mTextViewCategory1.setText(type.getCategory());
                mTextViewCategory2.setText(type.getCat1());
                mTextViewCategory3.setText(type.getCat2());
                mTextViewProductDescription.setText(type.getDesc());
                // New stock to add to the quantity on hand: none until the seller types it.
                mTextViewNewQty.setText("0");

                mTextViewGST.setText(""+type.getGst());
                mTextViewWeight.setText(""+type.getWeight());
                mTextViewBarcode.setText(""+type.getBarcode());

                long barcode = type.getBarcode();

                String imagepath = type.getImagePath();
                String imagepath1 = type.getImagePath2();
                String imagepath2 = type.getImagePath3();

                // Each non-null image path is appended to the server base and loaded
                // asynchronously with Picasso, with the image_icon placeholder shown meanwhile. A
                // failed load hides the slot with INVISIBLE, which keeps its space in the layout.
                // A null path leaves the slot showing the layout's drawable.
                if (imagepath != null) {
                    Picasso.with(this)
                            .load("http://storefront.example/" + imagepath)
                            .placeholder(R.drawable.image_icon) // optional
                            .into(mImageViewProduct1, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    mImageViewProduct1.setVisibility(View.VISIBLE);
                                    mImageViewClose1.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError() {
                                    mImageViewProduct1.setVisibility(View.INVISIBLE);
                                    mImageViewClose1.setVisibility(View.GONE);
                                }
                            });
                }

                // The second image follows the same loading and error handling as the first.
                if (imagepath1 != null) {
                    Picasso.with(this)
                            .load("http://storefront.example/" + imagepath1)
                            .placeholder(R.drawable.image_icon) // optional
                            .into(mImageViewProduct2, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    mImageViewProduct2.setVisibility(View.VISIBLE);
                                    mImageViewClose2.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError() {
                                    mImageViewProduct2.setVisibility(View.INVISIBLE);
                                    mImageViewClose2.setVisibility(View.GONE);
                                }
                            });
                }

                // The third image follows the same loading and error handling as the first.
                if (imagepath2 != null) {
                    Picasso.with(this)
                            .load("http://storefront.example/" + imagepath2)
                            .placeholder(R.drawable.image_icon) // optional
                            .into(mImageViewProduct3, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    mImageViewProduct3.setVisibility(View.VISIBLE);
                                    mImageViewClose3.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError() {
                                    mImageViewProduct3.setVisibility(View.INVISIBLE);
                                    mImageViewClose3.setVisibility(View.GONE);
                                }
                            });
                }




            } else
                Toast.makeText(getApplicationContext(), "No products available", Toast.LENGTH_SHORT).show();

        } else if (status == Constants.ConnectionStatus.CONNECTION_TIMEOUT.index()) {
            // A timeout still switches back to the form so the screen is not left on the progress
            // panel.
            showSyncProgress(false);
            Toast.makeText(this, "Connection Timeout", Toast.LENGTH_SHORT).show();
        } else {
            showSyncProgress(false);
            // Any other status is logged with its numeric value before the generic toast.
            Log.i("status :", status + "");
            Toast.makeText(this, "Problem Occurred.Try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the answer to the edit request by parsing StatusFile.txt from the Response folder. A
     * status of 1 counts as success: the server message is shown and the screen reopens for the
     * same product so fresh data is loaded. Any other status shows the server message and keeps
     * the form, still in edit mode.
     */
    @Override
    public void onAccountCallbackEdit(int status) {
        if (status == Constants.ConnectionStatus.CONNECTION_SUCCESS.index()) {
            showSyncProgress(false);

            /* Reading File from Response Folder */
            File file = new FileUtility().referenceFile(privateDirectoryPath + "/Response/", "StatusFile.txt");
            StatusType type = new DataParseStatusAccountOperations().parseAccountStatusResponse(this, file);

            int resultStatus = type.getStatus();
            String message = type.getMessage();

            if (resultStatus == 1) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

                // The ID is put back as a string because onCreate reads it with getStringExtra and
                // parses it; finishing this instance keeps only the reloaded screen on the back
                // stack.
                Intent mIntent = new Intent(InventoryDetailActivity.this, InventoryDetailActivity.class);
                mIntent.putExtra("selectedProductID", "" + mProductID);
                startActivity(mIntent);
                finish();

            } else
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

        } else if (status == Constants.ConnectionStatus.CONNECTION_TIMEOUT.index()) {
            showSyncProgress(false);
            Toast.makeText(this, "Connection Timeout", Toast.LENGTH_SHORT).show();
        } else {
            showSyncProgress(false);
            Log.i("status :", status + "");
            Toast.makeText(this, "Problem Occurred.Try again", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAccountCallbackDelete(int status) {

    }

    private void showFileChooser() {

    }


}
