/*
 * Shows one product's details, lets the seller unlock the form, change fields and images, and send
 * the changes back. onCreate reads the product ID from the launching intent, binds the views,
 * wires the listeners and asks ServiceAccountProductsDetailOperations for the detail. The service
 * answers through onAccountCallback, which fills the form and loads up to three images with
 * Picasso. The first tap on the add-product row unlocks the fields through setViewEnable(true);
 * the next tap builds a ProductType in startProductEditService, and the reply to that arrives in
 * onAccountCallbackEdit. Each image slot takes a gallery or camera picture in onActivityResult,
 * scales it, and can upload it on its own as Base64 from an AsyncTask, while a share button and a
 * keyboard-tracking layout listener run alongside.
 */
package com.zenvitra;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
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
import com.squareup.picasso.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the service listener so that the detail, edit and delete replies come back to this
 * activity. The service instance is created and registered as its listener in UIReferences, which
 * must happen before any request is started.
 */
public class ProductDetailActivity extends AppCompatActivity implements ServiceAccountProductsDetailOperations.ServiceAccountProductsDetailOperationsListener {
    /**
     * Request code passed with the combined camera and storage permission request that
     * checkAndRequestPermissions sends.
     */
    private static final int MY_CAMERA_REQUEST_CODE = 100;
    private static final int MY_READ_STORAGE_REQUEST_CODE = 101;
    protected static final int CAMERA_REQUEST = 0;
    protected static final int GALLERY_PICTURE = 1;
    private static final int MY_PERMISSIONS_REQUEST_ACCOUNTS = 1;
    private static final int MY_WRITE_STORAGE_REQUEST_CODE = 102;
    /**
     * Server-side image paths of the three slots, copied from the loaded detail in
     * onAccountCallback. The share button uses image sharing only when all three are non-null.
     */
    private String mPath1, mPath2, mPath3;
    /**
     * Form field names for the image upload request. Each uploadImageN fills a map with these keys
     * and puts the product ID under UPLOAD_LASTID.
     */
    public static final String UPLOAD_KEY = "key";
    public static final String UPLOAD_IMAGE = "img";
    public static final String UPLOAD_POSITION= "position";
    public static final String UPLOAD_EMAIL = "email";
    public static final String UPLOAD_LASTID = "edit_id";
    private boolean isImageViewEmpty =false;
    /**
     * Recomputed on every save tap by comparing each slot's bitmap with the upload placeholder. A
     * slot that shows the placeholder counts as empty, and a save needs at least one slot that is
     * not empty.
     */
    private boolean isImageViewEmpty1 =false;
    private boolean isImageViewEmpty2=false;
    private boolean isImageViewEmpty3=false;
    private boolean image1Uploaded,image2Uploaded,image3Uploaded;
    /**
     * MediaStore URIs of images downloaded for sharing. Because these are fields, a value stored
     * during one share tap is still there on later taps.
     */
    private Uri uri1, uri2, uri3;
    private int columnIndex;
    private String imagePath, sellerEmail;

    private LinearLayout mLinearLayoutProductDetail;
    private ProgressBar mProgressbarProductDetail;
    private ImageView mImageViewArrow, mImageViewProgress, mImageViewScan;
    private TextView mTextViewWait,mTextViewAddProdTitle;
    private LinearLayout mLinearLayoutShowProgress,mLinearLayoutAddProd,mLinearLayoutImage;
    private FloatingActionButton mImageViewWhatsApp;
    /**
     * Set only in onCreate and after a passing network check in startProductEditService, and
     * cleared by displayNoInternet. While it is false, the add-product row ignores taps.
     */
    private boolean isInternetConnected;
    private Button mButtonUpload1,mButtonUpload2,mButtonUpload3;
    private TextInputEditText mTextViewMRP, mTextViewQty, mTextViewPrice, mTextViewGST, mTextViewBarcode, mTextViewCategory1, mTextViewCategory2, mTextViewCategory3, mTextViewWeight,
            mTextViewSize1,mTextViewSize2,mTextViewSize3,mTextViewSize4,mTextViewSize5,mTextViewSize6,mTextViewSize7,mTextViewSize8,mTextViewColor1,mTextViewColor2,mTextViewColor3,
            mTextViewColor4,mTextViewColor5,mTextViewName;
    private ImageView mImageViewBackButton, mImageViewProduct1, mImageViewProduct2, mImageViewProduct3;
    private Button mImageViewClose1, mImageViewClose2, mImageViewClose3;
    private TextView mTextViewProductDetailTitle, mTextViewProductDescription;
    private ServiceAccountProductsDetailOperations serviceAccountProductsDetailOperations;
    private ArrayList<ProductType> mProductType;
    private String privateDirectoryPath;
    /**
     * URI of the image chosen for slot 1. It is either the camera output target stored before the
     * camera starts or the URI returned by the gallery, and onActivityResult decodes the bitmap
     * from it.
     */
    private Uri filePath1;
    /**
     * bitmap1 to bitmap3 hold the scaled picks for each slot. UIReferences sets them to null, and
     * an upload button does its work only after a pick in onActivityResult has set its slot's
     * bitmap.
     */
    Bitmap bitmap,bitmap1,bitmap2,bitmap3;
    private ImageButton mButtonHome, mButtonDoc, mButtonCamera, mButtonSettings;
    /**
     * Request codes for image picks. The tens digit names the slot and the units digit the source,
     * 1 for camera and 2 for gallery; for example, 21 is the camera for slot 2 and 32 is the
     * gallery for slot 3. onActivityResult dispatches on these codes.
     */
    private int PICK_IMAGE_REQUEST_CAMERA1 = 11;
    private int PICK_IMAGE_REQUEST_GALLERY1 = 12;
    private int PICK_IMAGE_REQUEST_CAMERA2 = 21;
    private int PICK_IMAGE_REQUEST_GALLERY2 = 22;
    private int PICK_IMAGE_REQUEST_CAMERA3 = 31;
    private int PICK_IMAGE_REQUEST_GALLERY3 = 32;
    private Intent pictureActionIntent = null;
    private String selectedImagePath;
    private Uri filePath2, filePath3;
    private Activity activity;
    private int isFromMarketing;
    private SharedPreferences mPref;
    private int imageNumber = 0;
    private Switch mSwitchGST;
    ImageView img_logo;
    private boolean isGSTIncluded;
    /**
     * Holds two children, the product form and the progress pane, and showSyncProgress flips
     * between them.
     */
    private ViewSwitcher mViewSwitcherProductDetail;
    /**
     * The product on this screen, parsed in onCreate from the string extra and sent with every
     * detail, edit and upload request.
     */
    private int mProductID;
    private  ViewGroup rootLayout;
    /**
     * Stops the layout listener from being added twice and tells onDestroy whether there is one to
     * remove.
     */
    private boolean keyboardListenersAttached = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        activity = this;

        if (AppManager.getInstance().isNetwork(getApplicationContext())) {
            isInternetConnected = true;
        }
        // The extra must be a decimal string. A missing or non-numeric value throws
        // NumberFormatException here and the activity does not open. onAccountCallbackEdit
        // relaunches the screen with the ID in the same string form.
        mProductID = Integer.parseInt(getIntent().getStringExtra("selectedProductID"));
        // Keeps the soft keyboard closed when the screen opens, since the form starts read-only.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        /**
         * Method to Initialize UI References
         */
        UIReferences();

        /**
         * Methods to setup different UI Listeners
         */
        UIEventListeners();

        // Must come after UIReferences because it dereferences the bound views. Likewise,
        // showProductsDetail below reads mPref and the service instance that UIReferences creates.
        setCustomFonts();

        /**
         * Call Products Detail Web Service
         */
        showProductsDetail();
        // The form starts read-only while the detail request is still running. Only a later tap on
        // the add-product row unlocks it.
        setViewEnable(false);

        // Registered last, once setContentView has made R.id.activityRoot available for
        // findViewById.
        attachKeyboardListeners();
    }

    /**
     * Returns true only when read storage, camera and write storage are all granted. Otherwise it
     * requests only the missing permissions in one system dialog and returns false. In that case
     * the image tap that called it does nothing more, and the picker opens on a later tap.
     * Example: with camera granted and storage not, the request lists the two storage permissions.
     */
    private  boolean checkAndRequestPermissions() {
        int camerapermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int writestoragepermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (writestoragepermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (camerapermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!listPermissionsNeeded.isEmpty())
        {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MY_CAMERA_REQUEST_CODE);
            return false;
        }
        return  true;
    }
    /**
     * No picker is opened from here. A grant takes effect through the next image tap, which calls
     * checkAndRequestPermissions again and then gets true.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_ACCOUNTS:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }

        }

    }
    /**
     * Adds keyboardLayoutListener to the root view's tree observer once; the flag makes repeat
     * calls do nothing.
     */
    protected void attachKeyboardListeners() {
        if (keyboardListenersAttached) {
            return;
        }

        rootLayout = (ViewGroup) findViewById(R.id.activityRoot);
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
        keyboardListenersAttached = true;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (keyboardListenersAttached) {
            // Detaches the listener so the tree observer stops calling back into this activity
            // once it is destroyed.
            rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardLayoutListener);
        }
    }
    /**
     * Runs on every layout pass and infers the keyboard from how much shorter the activity root is
     * than the window's root view. The gap is compared with the top offset of the content frame: a
     * gap of that size or less is window decoration, and anything beyond it is keyboard. Example:
     * root view 1920, activity root 1045 and content top 75 give a gap of 875 and a keyboard
     * height of 800. Every pass sends one of the two broadcasts, so receivers get repeated events,
     * not only changes.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int heightDiff = rootLayout.getRootView().getHeight() - rootLayout.getHeight();
                    int contentViewTop = getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
                    LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(ProductDetailActivity.this);
                    if( heightDiff <= contentViewTop ){
                        onHideKeyboard();
                        Intent intentKeyboardWillHide = new Intent("KeyboardWillHide");
                        broadcastManager.sendBroadcast(intentKeyboardWillHide);

                    } else {
                        int keyboardHeight = heightDiff - contentViewTop;
                        onShowKeyboard(keyboardHeight);
                        Intent intent = new Intent("KeyboardWillShow");
                        // Receivers read the keyboard height in pixels from this extra key.
                        intent.putExtra("KeyboardHeight", keyboardHeight);
                        broadcastManager.sendBroadcast(intent);
                    }
                }
            };
    /**
     * Override methods to fire on keyboard showing up and hiding
     */
    protected void onShowKeyboard(int keyboardHeight) {}
    /**
     * Both hooks are empty here. Other components learn of keyboard changes through the local
     * broadcasts sent by the listener above.
     */
    protected void onHideKeyboard() {}
    /**
     * Passes each text view with a font asset file name to AppManager.setCustomFont. The switch
     * gets a Typeface created directly from the same asset instead, and Typeface.createFromAsset
     * throws if that asset cannot be found.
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
        AppManager.getInstance().setCustomFont(this, mTextViewSize1, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewSize2, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewSize3, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewSize4, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewSize5, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewSize6, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewSize7, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewSize8, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewColor1, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewColor2, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewColor3, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewColor4, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewColor5, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewAddProdTitle, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewGST, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewWait, "MavenPro-Regular.ttf");
        Typeface typeface = Typeface.createFromAsset(getAssets(), "MavenPro-Regular.ttf");
         mSwitchGST.setTypeface(typeface);

    }

    /**
     * Requests the detail of mProductID for the seller email stored in preferences, using the
     * literal text "email" when none is stored. The progress pane is shown first, and
     * onAccountCallback switches back when the reply arrives. Without a network it shows the
     * no-internet pane and sends nothing.
     */
    private void showProductsDetail() {
        if (AppManager.getInstance().isNetwork(getApplicationContext())) {
            showSyncProgress(true);
            ProductType productType = new ProductType();
            productType.setSellerEmail(mPref.getString("email", "email"));
            productType.setProductID(mProductID);
            // The operation index VIEW_PRODUCTS picks the detail request. startProductEditService
            // sends EDIT_PRODUCTS through this same service instance.
            serviceAccountProductsDetailOperations.startAccountService(productType, Constants.Products.VIEW_PRODUCTS.getProductIndex());

        } else {
            displayNoInternet();
        }
    }

    /**
     * ViewSwitcher.showNext only moves to the other child, so each branch first checks which child
     * is on screen. That makes repeated calls with the same argument harmless instead of flipping
     * the view back. true shows the progress pane and false shows the product form.
     */
    private void showSyncProgress(boolean showProgress) {
        if (showProgress) {
            if (mViewSwitcherProductDetail.getCurrentView() == mLinearLayoutProductDetail) {
                mViewSwitcherProductDetail.showNext();
            }
        } else {
            if (mViewSwitcherProductDetail.getCurrentView() == mLinearLayoutShowProgress) {
                mViewSwitcherProductDetail.showNext();
            }

        }
    }

    /**
     * Method to set UI Listener events
     */
    private void UIEventListeners() {
        // The description is edited through a dialog. setViewEnable disables this view in
        // read-only mode, and a disabled view performs no click, so the dialog opens only while
        // the form is editable.
        mTextViewProductDescription.setClickable(true);
        mTextViewProductDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ProductDetailActivity.this);

                builder.setTitle("Product Description");

                // The input starts with the current description and the cursor at the end. Only OK
                // copies the text back; closing the dialog any other way leaves the description
                // unchanged.
                final EditText input = new EditText(ProductDetailActivity.this);
                input.setText(mTextViewProductDescription.getText().toString());
                input.setSelection(input.getText().length());



                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                input.setLayoutParams(lp);
                builder.setView(input);
                builder.setIcon(R.drawable.pen);
// Set up the buttons
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mTextViewProductDescription.setText(input.getText().toString());
                    }
                });

                builder.show();
            }
        });
        mImageViewBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back by starting the products list again and finishing this screen, instead
                // of relying on whatever is below it in the task.
                Intent intent = new Intent(ProductDetailActivity.this, ProductsListActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // This row both unlocks and saves. While the name field is disabled, a tap only unlocks
        // the form; while it is enabled, a tap checks the images and saves. With
        // isInternetConnected false, neither happens.
        mLinearLayoutAddProd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetConnected) {
                    if(mTextViewName.isEnabled()==true) {
                        // Each slot's current drawable is read back as a bitmap and compared with
                        // the upload placeholder through Bitmap.sameAs. That method is true only
                        // when size, config and every pixel match. A slot reset by its close
                        // button, or by a failed Picasso load, shows the placeholder and so counts
                        // as empty.
                        Bitmap bitmap1 = ((BitmapDrawable) mImageViewProduct1.getDrawable()).getBitmap();
                        Bitmap bitmap2 = ((BitmapDrawable) mImageViewProduct2.getDrawable()).getBitmap();
                        Bitmap bitmap3 = ((BitmapDrawable) mImageViewProduct3.getDrawable()).getBitmap();
                        Bitmap bitmap4 = ((BitmapDrawable) getResources().getDrawable(R.drawable.upload)).getBitmap();
                        // Each slot is checked on its own, afresh at every save.
                        isImageViewEmpty1 = bitmap1.sameAs(bitmap4);
                        isImageViewEmpty2 = bitmap2.sameAs(bitmap4);
                        isImageViewEmpty3 = bitmap3.sameAs(bitmap4);
                        // The save is refused only when all three slots are empty; one real image
                        // is enough.
                        if(isImageViewEmpty1&&isImageViewEmpty2&&isImageViewEmpty3){

                            Toast.makeText(getApplicationContext(),"Upload Product Image",Toast.LENGTH_SHORT).show();
                        }
                        else{
                            try {
                                // Parsing inside startProductEditService throws on bad numbers
                                // before any request is sent. The form therefore keeps what was
                                // typed so it can be corrected.
                                startProductEditService();
                            } catch (NumberFormatException e) {
                                // An empty or non-whole quantity, GST, price, MRP or barcode.
                                Toast.makeText(getApplicationContext(), "Enter whole numbers for quantity, GST, price, MRP and barcode", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    else {
                        setViewEnable(true);
                    }
                }
            }
        });

        mImageViewProduct1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // imageNumber records the tapped slot. The pick itself goes through the slot's own
                // dialog, which uses that slot's request codes and URI field.
                imageNumber=1;
                boolean permission = checkAndRequestPermissions();
              if(permission==true){
                  startDialog1();
              }
            }
        });
        mImageViewProduct2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageNumber=2;
                boolean permission = checkAndRequestPermissions();
                if(permission==true){
                    startDialog2();
                }
            }
        });
        mImageViewProduct3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageNumber=3;
                boolean permission = checkAndRequestPermissions();
                if(permission==true){
                    startDialog3();
                }
            }
        });


        // Puts slot 1 back to the upload placeholder so the save check counts it empty, and hides
        // the close button until a new image is picked.
        mImageViewClose1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImageViewProduct1.setImageResource(R.drawable.upload);
                mImageViewClose1.setVisibility(View.GONE);
            }
        });
        mImageViewClose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImageViewProduct2.setImageResource(R.drawable.upload);
                mImageViewClose2.setVisibility(View.GONE);
            }
        });
        mImageViewClose3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImageViewProduct3.setImageResource(R.drawable.upload);
                mImageViewClose3.setVisibility(View.GONE);
            }
        });
        mImageViewWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing on whatsapp
                String previousStoreName = mPref.getString("storename", "");
                // Capitalises the first letter and lowercases the rest, so "myShop" becomes
                // "Myshop". The empty check keeps substring(0, 1) from throwing on an empty name.
                // The resulting link str is what the text branch shares.
                String upperStoreName = previousStoreName.isEmpty() ? previousStoreName : previousStoreName.substring(0, 1).toUpperCase() + previousStoreName.substring(1).toLowerCase();
                String str = "http://" + upperStoreName + ".shop.example/store7/product.php?id=" + mProductID;
                // Image sharing is used only when the loaded detail had all three image paths.
                // Otherwise the text branch below shares the product link through a chooser.
                if (mPath1 != null && mPath2 != null && mPath3 != null) {
                    String imageUrl1 = "http://shop.example/" + mPath1;
                    String imageUrl2 = "http://shop.example/" + mPath2;
                    String imageUrl3 = "http://shop.example/" + mPath3;
                    ArrayList<Uri> uris = new ArrayList<Uri>();
                    if (imageUrl1 != null && !imageUrl1.equalsIgnoreCase("") && !imageUrl1.equalsIgnoreCase("null")) {
                        // Picasso downloads the image into a Target. On success, getLocalBitmapUri
                        // saves the bitmap into MediaStore and the URI is kept in uri1. The
                        // failure and prepare callbacks do nothing, so a failed download leaves
                        // uri1 as it was.
                        Picasso.with(getApplicationContext()).
                                load(imageUrl1).into(new Target() {
                            @Override public void onBitmapLoaded (final Bitmap bitmap, Picasso.LoadedFrom from){
                                String previousStoreName = mPref.getString("storename", "");
                                String str = "http://" + previousStoreName + ".shop.example/store7/product.php?id=" + mProductID;
                                uri1 = getLocalBitmapUri(bitmap);
                            }

                            @Override
                            public void onBitmapFailed (Drawable errorDrawable){
                            }
                            @Override
                            public void onPrepareLoad (Drawable placeHolderDrawable){
                            }
                        });

                    } else {
                        Toast.makeText(getApplicationContext(), "image not found", Toast.LENGTH_SHORT).show();
                    }
                    if (imageUrl2 != null && !imageUrl2.equalsIgnoreCase("") && !imageUrl2.equalsIgnoreCase("null")) {
                        Picasso.with(getApplicationContext()).
                                load(imageUrl2).into(new Target() {
                            @Override public void onBitmapLoaded (final Bitmap bitmap, Picasso.LoadedFrom from){
                                String previousStoreName = mPref.getString("storename", "");
                                String str = "http://" + previousStoreName + ".shop.example/store7/product.php?id=" + mProductID;
                                uri2 = getLocalBitmapUri(bitmap);
                            }

                            @Override
                            public void onBitmapFailed (Drawable errorDrawable){
                            }
                            @Override
                            public void onPrepareLoad (Drawable placeHolderDrawable){
                            }
                        });

                    } else {
                        Toast.makeText(getApplicationContext(), "image not found", Toast.LENGTH_SHORT).show();
                    }
                    if (imageUrl3 != null && !imageUrl3.equalsIgnoreCase("") && !imageUrl3.equalsIgnoreCase("null")) {
                        Picasso.with(getApplicationContext()).
                                load(imageUrl3).into(new Target() {
                            @Override public void onBitmapLoaded (final Bitmap bitmap, Picasso.LoadedFrom from){
                                String previousStoreName = mPref.getString("storename", "");
                                String str = "http://" + previousStoreName + ".shop.example/store7/product.php?id=" + mProductID;
                                uri3 = getLocalBitmapUri(bitmap);
                            }

                            @Override
                            public void onBitmapFailed (Drawable errorDrawable){
                            }
                            @Override
                            public void onPrepareLoad (Drawable placeHolderDrawable){
                            }
                        });
                        // Collects whichever of uri1 to uri3 are non-null at this point and skips
                        // the null ones, so the list sent can hold fewer than three images.
                        if(uri1 != null) {
                            uris.add(uri1);
                        }
                        if(uri2 != null) {
                            uris.add(uri2);
                        }
                        if(uri3 != null) {
                            uris.add(uri3);
                        }
                        // ACTION_SEND_MULTIPLE carries the image URIs in EXTRA_STREAM, and
                        // setPackage limits delivery to a single app package. startActivity throws
                        // ActivityNotFoundException when no installed app in that package handles
                        // the intent.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        intent.setType("image/*");
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                        intent.setPackage("com.whatsapp");
                        startActivity(intent);
                    } else {
                        Toast.makeText(getApplicationContext(), "image not found", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // Text branch: the product link goes in EXTRA_TEXT, restricted to the same
                    // package and wrapped in a chooser titled "Share Via".
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT, str);
                    share.setPackage("com.whatsapp");
                    startActivity(Intent.createChooser(share, "Share Via"));

                }
            }
        });

        mImageViewScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scan result does not come back here; onActivityResult receives it and writes
                // it into the barcode field.
                captureBarcode();
            }
        });
        mButtonUpload1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // bitmap1 is set only by a gallery or camera pick in onActivityResult. An image
                // shown by the initial Picasso load therefore cannot be uploaded from this button
                // until a new picture is picked.
                if (bitmap1 != null) {
                    uploadImage1();
                } else {
                    Toast.makeText(getApplicationContext(), "Choose Image 1", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mButtonUpload2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bitmap2 != null) {
                    uploadImage2();
                } else {
                    Toast.makeText(getApplicationContext(), "Choose Image 2", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mButtonUpload3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bitmap3 != null) {
                    uploadImage3();
                } else {
                    Toast.makeText(getApplicationContext(), "Choose Image 3", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // isGSTIncluded follows the switch for user toggles and also for setChecked(true) in
        // onAccountCallback, because CompoundButton calls this listener on programmatic changes
        // too.
        mSwitchGST.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    isGSTIncluded = true;
                } else {
                    isGSTIncluded = false;
                }

            }
        });
    }
    /**
     * Saves the bitmap into the shared MediaStore image collection with the title "Title" and
     * parses the returned content URI string. MediaStore.Images.Media.insertImage returns null on
     * failure, and any exception is printed and swallowed, so callers get null in either case.
     * Every successful call adds a new gallery entry.
     */
    public Uri getLocalBitmapUri(Bitmap bmp) {
        String result = null;
        try {
            File file =  new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            result = MediaStore.Images.Media.insertImage(getContentResolver(), bmp, "Title", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result == null ? null : Uri.parse(result);
    }
    /**
     * Encodes bitmap1 on the calling thread and then posts it from an AsyncTask. The local class
     * reads finalImage1, which is why that variable must be final.
     */
    private void uploadImage1() {
        final String finalImage1;
        if (bitmap1 != null) {
            finalImage1 = getStringImage(bitmap1);
        } else {
            Toast.makeText(getApplicationContext(), "Choose Image 1", Toast.LENGTH_SHORT).show();
            finalImage1 = null;
        }

        class UploadImage extends AsyncTask<Void, Void, String> {

            /**
             * Indeterminate, cancelable dialog shown before the request and dismissed in
             * onPostExecute. The show arguments are the title, no message, indeterminate and
             * cancelable.
             */
            ProgressDialog loading;
            RequestHandler rh = new RequestHandler();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                loading = ProgressDialog.show(ProductDetailActivity.this, "Uploading...", null, true, true);
            }

            /**
             * Runs on the main thread with the string doInBackground returned. It dismisses the
             * dialog, shows the toast and sets image1Uploaded.
             */
            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                loading.dismiss();
                Toast.makeText(getApplicationContext(), "Image 1 Uploaded", Toast.LENGTH_LONG).show();
                image1Uploaded = true;

            }

            /**
             * Runs on a worker thread. It builds the form map from the fixed key "start", the
             * seller email, the Base64 image, slot position "1" and the product ID as edit_id,
             * then posts it through RequestHandler.sendPostRequest. Its return value becomes the
             * argument of onPostExecute.
             */
            @Override
            protected String doInBackground(Void... params) {
                HashMap<String, String> data = new HashMap<>();
                if (finalImage1 != null) {
                    data.put(UPLOAD_KEY, "start");
                    data.put(UPLOAD_EMAIL, sellerEmail);
                    data.put(UPLOAD_IMAGE, finalImage1);
                    data.put(UPLOAD_POSITION, "1");
                    data.put(UPLOAD_LASTID, ""+mProductID);

                }

                String result = rh.sendPostRequest("https://shop.example/seller_ws/add_product_images.php", data);

                return result;
            }
        }

        UploadImage ui = new UploadImage();
        ui.execute();
    }

    /**
     * Same flow as uploadImage1 for slot 2, sending position "2". It sets no flag like
     * image1Uploaded.
     */
    private void uploadImage2() {
        final String finalImage2;
        if (bitmap2 != null) {
            finalImage2 = getStringImage(bitmap2);
        } else {
            finalImage2 = null;
        }

        class UploadImage extends AsyncTask<Void, Void, String> {

            ProgressDialog loading;
            RequestHandler rh = new RequestHandler();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                loading = ProgressDialog.show(ProductDetailActivity.this, "Uploading...", null, true, true);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                loading.dismiss();
                Toast.makeText(getApplicationContext(), "Image 2 Uploaded", Toast.LENGTH_LONG).show();

            }

            @Override
            protected String doInBackground(Void... params) {
                HashMap<String, String> data = new HashMap<>();
                if (finalImage2 != null) {
                    data.put(UPLOAD_KEY, "start");
                    data.put(UPLOAD_EMAIL, sellerEmail);
                    data.put(UPLOAD_IMAGE, finalImage2);
                    data.put(UPLOAD_POSITION, "2");
                    data.put(UPLOAD_LASTID, ""+mProductID);
                }

                String result = rh.sendPostRequest("https://shop.example/seller_ws/add_product_images.php", data);

                return result;
            }
        }

        UploadImage ui = new UploadImage();
        ui.execute();
    }

    /**
     * Same flow as uploadImage1 for slot 3, sending position "3" with bitmap3.
     */
    private void uploadImage3() {
        final String finalImage3;
        if (bitmap3 != null) {
            finalImage3 = getStringImage(bitmap3);
        } else {
            finalImage3 = null;
        }

        class UploadImage extends AsyncTask<Void, Void, String> {

            ProgressDialog loading;
            RequestHandler rh = new RequestHandler();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                loading = ProgressDialog.show(ProductDetailActivity.this, "Uploading...", null, true, true);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                loading.dismiss();
                Toast.makeText(getApplicationContext(), "Image 3 Uploaded", Toast.LENGTH_LONG).show();
            }

            @Override
            protected String doInBackground(Void... params) {
                HashMap<String, String> data = new HashMap<>();
                if (finalImage3 != null) {
                    data.put(UPLOAD_KEY, "start");
                    data.put(UPLOAD_EMAIL, sellerEmail);
                    data.put(UPLOAD_IMAGE, finalImage3);
                    data.put(UPLOAD_POSITION, "3");
                    data.put(UPLOAD_LASTID, ""+mProductID);
                }

                String result = rh.sendPostRequest("https://shop.example/seller_ws/add_product_images.php", data);

                return result;
            }
        }

        UploadImage ui = new UploadImage();
        ui.execute();
    }

    private void showFileChooser() {
    }

    /**
     * Starts the ZXing scanner through IntentIntegrator, limited to one-dimensional barcode
     * formats. It uses camera 0, turns the beep off and keeps the barcode image.
     * IntentIntegrator.parseActivityResult in onActivityResult picks the result out.
     */
    private void captureBarcode() {
        IntentIntegrator integrator = new IntentIntegrator(activity);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.ONE_D_CODE_TYPES);
        integrator.setPrompt("Scan a barcode");
        integrator.setCameraId(0);
        integrator.setBeepEnabled(false);
        integrator.setBarcodeImageEnabled(true);
        integrator.initiateScan();
    }


    /**
     * Builds a ProductType from every form field and sends it as an edit request, whose reply
     * onAccountCallbackEdit handles. Quantity, GST, price and MRP go through Integer.parseInt and
     * the barcode through Long.parseLong. Empty, decimal or out-of-range text therefore throws
     * NumberFormatException before anything is sent, and the click handler catches it.
     */
    private void startProductEditService() {
        ProductType productType = new ProductType();
        productType.setSellerEmail(mPref.getString("email", "email"));
        productType.setCity(mPref.getString("sellercity", ""));
        productType.setProductID(mProductID);

        String category1nm,getCategory1,getCategory2,category4nm,size1,size2,size3,size4,size5,size6,size7,size8,color1,color2,color3,color4,color5,name,price,mrp,desc,weight,barcode,city;
        int qty1,gst1;
        category1nm = mTextViewCategory1.getText().toString().trim();
        getCategory1 = mTextViewCategory2.getText().toString().trim();
        getCategory2 = mTextViewCategory3.getText().toString().trim();
        category4nm = mTextViewCategory2.getText().toString().trim();
        size1=mTextViewSize1.getText().toString().trim();
        size2=mTextViewSize2.getText().toString().trim();
        size3=mTextViewSize3.getText().toString().trim();
        size4=mTextViewSize4.getText().toString().trim();
        size5=mTextViewSize5.getText().toString().trim();
        size6=mTextViewSize6.getText().toString().trim();
        size7=mTextViewSize7.getText().toString().trim();
        size8=mTextViewSize8.getText().toString().trim();
        color1=mTextViewColor1.getText().toString().trim();
        color2=mTextViewColor2.getText().toString().trim();
        color3=mTextViewColor3.getText().toString().trim();
        color4=mTextViewColor4.getText().toString().trim();
        color5=mTextViewColor5.getText().toString().trim();
        price=mTextViewPrice.getText().toString().trim();
        // Undoes the display formatting applied in onAccountCallback, so "1,299" becomes "1299". A
        // leading rupee sign followed by a space is removed as well. A decimal such as "12.50"
        // still makes parseInt throw.
        price=price.replaceAll(",","").replace("₹ ","").trim();
        mrp=mTextViewMRP.getText().toString().trim();
        // replaceAll takes a regex, but neither the comma nor the rupee sign followed by a space
        // has special meaning there. Both are removed literally, just as replace does for the
        // price.
        mrp=mrp.replaceAll(",","").replaceAll("₹ ","");
        desc= mTextViewProductDescription.getText().toString().trim();
        String qty2 = mTextViewQty.getText().toString().trim();
        qty1=Integer.parseInt(qty2);
         weight=mTextViewWeight.getText().toString().trim();
        String gst2 = mTextViewGST.getText().toString().trim();
        // GST must be a whole number: "18" parses, while "18%" or an empty field throws.
        gst1=Integer.parseInt(gst2);
        String barcode2 = mTextViewBarcode.getText().toString().trim();
        barcode=barcode2;
        mPref.getString("sellername", "");
        city=mPref.getString("sellercity", "");
        name=mTextViewName.getText().toString().trim();
        productType.setProductID(mProductID);
        productType.setCategory(category1nm);
        productType.setCat1(getCategory1);
        productType.setCat2(getCategory2);
        productType.setCat3(category4nm);
        productType.setPrice(Integer.parseInt(price));
        productType.setMrp(Integer.parseInt(mrp));
        productType.setDesc(desc);
        productType.setQty(qty1);
        productType.setWeight(weight);
        // Parsed as a long, not an int, because a 13-digit barcode is larger than
        // Integer.MAX_VALUE, which is 2147483647.
        productType.setBarcode(Long.parseLong(barcode));
        productType.setGst(gst1);
        productType.setName(name);
        productType.setCity(city);
        productType.setSize1(size1);
        productType.setSize2(size2);
        productType.setSize3(size3);
        productType.setSize4(size4);
        productType.setSize5(size5);
        productType.setSize6(size6);
        productType.setSize7(size7);
        productType.setSize8(size8);
        productType.setColor1(color1);
        productType.setColor2(color2);
        productType.setColor3(color3);
        productType.setColor4(color4);
        productType.setColor5(color5);
        // Sends the switch state that the checked-change listener recorded.
        productType.setGSTIncluded(isGSTIncluded);

        // Unused here; a failed detail load leaves mProductType null or empty.
        ProductType productType1 = mProductType != null && !mProductType.isEmpty() ? mProductType.get(0) : null;


        // The network is checked again at send time. If it has dropped, displayNoInternet shows
        // the no-internet pane and clears isInternetConnected, which blocks further taps on the
        // save row.
        if (AppManager.getInstance().isNetwork(getApplicationContext())) {
            isInternetConnected = true;
            showSyncProgress(true);
            serviceAccountProductsDetailOperations.startAccountService(productType, Constants.Products.EDIT_PRODUCTS.getProductIndex());

        } else {
            displayNoInternet();
        }
    }


    /**
     * Reuses the progress pane as an error pane: the message text is replaced, the spinner hidden
     * and a static image shown. Nothing switches back automatically; only onAccountCallback and
     * onAccountCallbackEdit call showSyncProgress(false).
     */
    private void displayNoInternet() {
        isInternetConnected = false;
        showSyncProgress(true);
        mTextViewWait.setText("Check your internet connection");
        mImageViewProgress.setVisibility(View.VISIBLE);
        mProgressbarProductDetail.setVisibility(View.GONE);
    }
    /**
     * Compresses at JPEG quality 100 and encodes with Base64.DEFAULT, which inserts a line break
     * every 76 characters. A null bitmap gives an empty string, not null.
     */
    public String getStringImage(final Bitmap bmp) {
        String encodedImage = "";
        if (bmp != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            byte[] imageBytes = byteArrayOutputStream.toByteArray();
            encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        }
        return encodedImage;
    }
    /**
     * Offers the gallery on the positive button and the camera on the negative button for slot 1.
     * The gallery returns its URI in the result intent. The camera instead writes to the file
     * given here and returns no data, which is why the target URI is stored in filePath1 before
     * the camera starts.
     */
    private void startDialog1() {
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(ProductDetailActivity.this);
        myAlertDialog.setTitle("Upload Pictures Option");
        myAlertDialog.setPositiveButton("Gallery",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(pickPhoto , PICK_IMAGE_REQUEST_GALLERY1);

                    }
                });

        myAlertDialog.setNegativeButton("Camera",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent pictureActionIntent = null;
                        pictureActionIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                        // getOutputMediaFile returns null when the Pictures subfolder cannot be
                        // created. The toast then replaces the camera launch.
                        File outputFile = getOutputMediaFile();
                        if (outputFile == null) {
                            Toast.makeText(getApplicationContext(), "Pictures folder unavailable", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (Build.VERSION.SDK_INT >= 24) {
                            filePath1 = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", outputFile);
                            pictureActionIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                            filePath1 = Uri.fromFile(outputFile);
                        }

                        pictureActionIntent.putExtra(MediaStore.EXTRA_OUTPUT,filePath1);


                        startActivityForResult(pictureActionIntent, PICK_IMAGE_REQUEST_CAMERA1);
                    }
                });
        myAlertDialog.show();
    }
    /**
     * Same as startDialog1 for slot 2. It stores the camera target in filePath2 and uses the
     * slot-2 request codes.
     */
    private void startDialog2() {
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(ProductDetailActivity.this);
        myAlertDialog.setTitle("Upload Pictures Option");
        myAlertDialog.setPositiveButton("Gallery",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(pickPhoto , PICK_IMAGE_REQUEST_GALLERY2);

                    }
                });

        myAlertDialog.setNegativeButton("Camera",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent pictureActionIntent = null;
                        pictureActionIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                        File outputFile = getOutputMediaFile();
                        if (outputFile == null) {
                            Toast.makeText(getApplicationContext(), "Pictures folder unavailable", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (Build.VERSION.SDK_INT >= 24) {
                            filePath2 = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", outputFile);
                            pictureActionIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                            filePath2 = Uri.fromFile(outputFile);
                        }

                        pictureActionIntent.putExtra(MediaStore.EXTRA_OUTPUT,filePath2);


                        startActivityForResult(pictureActionIntent, PICK_IMAGE_REQUEST_CAMERA2);
                    }


                });
        myAlertDialog.show();

    }

    /**
     * Same as startDialog1 for slot 3. It stores the camera target in filePath3 and uses the
     * slot-3 request codes.
     */
    private void startDialog3() {
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(ProductDetailActivity.this);
        myAlertDialog.setTitle("Upload Pictures Option");
        myAlertDialog.setPositiveButton("Gallery",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(pickPhoto , PICK_IMAGE_REQUEST_GALLERY3);

                    }
                });

        myAlertDialog.setNegativeButton("Camera",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent pictureActionIntent = null;
                        pictureActionIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                        File outputFile = getOutputMediaFile();
                        if (outputFile == null) {
                            Toast.makeText(getApplicationContext(), "Pictures folder unavailable", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (Build.VERSION.SDK_INT >= 24) {
                            filePath3 = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", outputFile);
                            pictureActionIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                            filePath3 = Uri.fromFile(outputFile);
                        }

                        pictureActionIntent.putExtra(MediaStore.EXTRA_OUTPUT,filePath3);


                        startActivityForResult(pictureActionIntent, PICK_IMAGE_REQUEST_CAMERA3);
                    }


                });

        myAlertDialog.show();
    }




    /**
     * Returns a file that does not exist yet, in a subfolder of the public Pictures directory,
     * named from the current time to the second in yyyyMMdd_HHmmss form between "IMG_" and ".jpg".
     * Two captures within the same second get the same name, so the second overwrites the first.
     * It returns null only when the folder is missing and mkdirs fails.
     */
    private static File getOutputMediaFile(){
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "CameraDemo");

        // Create the storage directory if it does not exist
        if (! mediaStorageDir.exists()){
            if (! mediaStorageDir.mkdirs()){
                return null;
            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;
        mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_"+ timeStamp +".jpg");
        return mediaFile;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);

        // parseActivityResult returns null when the request code is not the scanner's own, so
        // image results fall through to the branches below. A cancelled scan gives a result whose
        // contents are null.
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanningResult != null) {
            if (scanningResult.getContents() == null) {
                Toast.makeText(getApplicationContext(), "Failed to get Barcode", Toast.LENGTH_SHORT).show();
            } else {

                mTextViewBarcode.setText(scanningResult.getContents());

                Log.i("Barcode", scanningResult.getContents());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }


        // Camera result for slot 1. The photo is read back from filePath1 because
        // ACTION_IMAGE_CAPTURE with EXTRA_OUTPUT puts no bitmap in the intent. A failed read
        // returns from the whole method; nothing is lost, since each call carries one request
        // code.
        if (resultCode == RESULT_OK && requestCode == PICK_IMAGE_REQUEST_CAMERA1) {

            if (filePath1 != null) {
                try {
                    //getting bitmap object from uri
                    bitmap1 = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath1);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Could not load the picture", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Scale so the longer side becomes 960 px, keeping the aspect ratio
                int width =bitmap1.getWidth();
                int height = bitmap1.getHeight();
                int scaledWidth, scaledHeight;
                // Example: 4000×3000 gives 960×720, and a 3000×4000 portrait gives 720×960. A
                // square takes the else branch and becomes 960×960. Smaller pictures are enlarged
                // the same way, so 480×320 becomes 960×640, and integer division drops any
                // fraction.
                if(width >height) {
                    scaledHeight = height * 960 / width;
                    scaledWidth = 960;
                }
                else {
                    scaledWidth = width * 960 / height;
                    scaledHeight = 960;
                }
                // With filter set to false, scaling uses no bilinear filtering. The scaled copy
                // replaces bitmap1, which the upload button later encodes.
                bitmap1 = Bitmap.createScaledBitmap(bitmap1, scaledWidth, scaledHeight, false);

                mImageViewProduct1.setImageBitmap(bitmap1);
                mImageViewClose1.setVisibility(View.VISIBLE);
            }

        }
        else if (resultCode == RESULT_OK && requestCode == PICK_IMAGE_REQUEST_GALLERY1) {
            // Gallery result for slot 1. A RESULT_OK with no intent is treated as cancelled. The
            // DATA column query only fills selectedImagePath; the bitmap is decoded from the
            // content URI itself, so it loads even when no file path is found.
            if (intent != null) {
                Uri selectedImageUri = intent.getData();


                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                Cursor cursor = getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
                // A provider without a path column, or no cursor at all, leaves the path unset.
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    if (cursor.moveToFirst() && columnIndex >= 0)
                        selectedImagePath = cursor.getString(columnIndex);
                    cursor.close();
                }


                filePath1 = intent.getData();
                try {
                    //getting bitmap object from uri
                    bitmap1 = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath1);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Could not load the picture", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Scale so the longer side becomes 960 px, keeping the aspect ratio
                int width =bitmap1.getWidth();
                int height = bitmap1.getHeight();
                int scaledWidth, scaledHeight;
                if(width >height) {
                    scaledHeight = height * 960 / width;
                    scaledWidth = 960;
                }
                else {
                    scaledWidth = width * 960 / height;
                    scaledHeight = 960;
                }
                bitmap1 = Bitmap.createScaledBitmap(bitmap1, scaledWidth, scaledHeight, false);

                mImageViewProduct1.setImageBitmap(bitmap1);
                mImageViewClose1.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(getApplicationContext(), "Cancelled", Toast.LENGTH_SHORT).show();
            }

        }

        // Slot 2's camera and gallery results follow the slot 1 steps with filePath2, bitmap2 and
        // the slot-2 views. Only one branch in the whole method can match a given request code.
        if (resultCode == RESULT_OK && requestCode == PICK_IMAGE_REQUEST_CAMERA2) {

            if (filePath2 != null) {
                try {
                    //getting bitmap object from uri
                    bitmap2 = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath2);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Could not load the picture", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Scale so the longer side becomes 960 px, keeping the aspect ratio
                int width =bitmap2.getWidth();
                int height = bitmap2.getHeight();
                int scaledWidth, scaledHeight;
                if(width >height) {
                    scaledHeight = height * 960 / width;
                    scaledWidth = 960;
                }
                else {
                    scaledWidth = width * 960 / height;
                    scaledHeight = 960;
                }
                bitmap2 = Bitmap.createScaledBitmap(bitmap2, scaledWidth, scaledHeight, false);
                mImageViewProduct2.setImageBitmap(bitmap2);
                mImageViewClose2.setVisibility(View.VISIBLE);
            }
        }
        else if (resultCode == RESULT_OK && requestCode == PICK_IMAGE_REQUEST_GALLERY2) {
            if (intent != null) {
                Uri selectedImageUri = intent.getData();


                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                Cursor cursor = getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
                // A provider without a path column, or no cursor at all, leaves the path unset.
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    if (cursor.moveToFirst() && columnIndex >= 0)
                        selectedImagePath = cursor.getString(columnIndex);
                    cursor.close();
                }


                filePath2 = intent.getData();
                try {
                    //getting bitmap object from uri
                    bitmap2 = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath2);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Could not load the picture", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Scale so the longer side becomes 960 px, keeping the aspect ratio
                int width =bitmap2.getWidth();
                int height = bitmap2.getHeight();
                int scaledWidth, scaledHeight;
                if(width >height) {
                    scaledHeight = height * 960 / width;
                    scaledWidth = 960;
                }
                else {
                    scaledWidth = width * 960 / height;
                    scaledHeight = 960;
                }
                bitmap2 = Bitmap.createScaledBitmap(bitmap2, scaledWidth, scaledHeight, false);

                mImageViewProduct2.setImageBitmap(bitmap2);
                mImageViewClose2.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(getApplicationContext(), "Cancelled", Toast.LENGTH_SHORT).show();
            }

        }

        // Slot 3's results repeat the same steps with filePath3, bitmap3 and the slot-3 views,
        // including the 960-pixel scaling.
        if (resultCode == RESULT_OK && requestCode == PICK_IMAGE_REQUEST_CAMERA3) {

            if (filePath3 != null) {
                try {
                    //getting bitmap object from uri
                    bitmap3 = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath3);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Could not load the picture", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Scale so the longer side becomes 960 px, keeping the aspect ratio
                int width =bitmap3.getWidth();
                int height = bitmap3.getHeight();
                int scaledWidth, scaledHeight;
                if(width >height) {
                    scaledHeight = height * 960 / width;
                    scaledWidth = 960;
                }
                else {
                    scaledWidth = width * 960 / height;
                    scaledHeight = 960;
                }
                bitmap3 = Bitmap.createScaledBitmap(bitmap3, scaledWidth, scaledHeight, false);
                mImageViewProduct3.setImageBitmap(bitmap3);
                mImageViewClose3.setVisibility(View.VISIBLE);
            }
        }
        else if (resultCode == RESULT_OK && requestCode == PICK_IMAGE_REQUEST_GALLERY3) {
            if (intent != null) {
                Uri selectedImageUri = intent.getData();


                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                Cursor cursor = getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
                // A provider without a path column, or no cursor at all, leaves the path unset.
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    if (cursor.moveToFirst() && columnIndex >= 0)
                        selectedImagePath = cursor.getString(columnIndex);
                    cursor.close();
                }

                filePath3 = intent.getData();
                try {
                    //getting bitmap object from uri
                    bitmap3 = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath3);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Could not load the picture", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Scale so the longer side becomes 960 px, keeping the aspect ratio
                int width =bitmap3.getWidth();
                int height = bitmap3.getHeight();
                int scaledWidth, scaledHeight;
                if(width >height) {
                    scaledHeight = height * 960 / width;
                    scaledWidth = 960;
                }
                else {
                    scaledWidth = width * 960 / height;
                    scaledHeight = 960;
                }
                bitmap3 = Bitmap.createScaledBitmap(bitmap3, scaledWidth, scaledHeight, false);
                mImageViewProduct3.setImageBitmap(bitmap3);
                mImageViewClose3.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(getApplicationContext(), "Cancelled", Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Looks up the file-path column for a content URI through managedQuery. It stores the column
     * index and the path in the columnIndex and imagePath fields and also returns the path.
     * getColumnIndexOrThrow throws IllegalArgumentException when the provider has no such column.
     */
    public String getPath(Uri uri) {
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        imagePath = cursor.getString(columnIndex);

        return cursor.getString(columnIndex);
    }

    /**
     * Must run before anything else touches views or preferences. It clears the picked bitmaps so
     * the upload buttons require a fresh pick, then loads the default SharedPreferences. Next it
     * creates the detail service, registers this activity as its listener, and binds every view.
     * sellerEmail, read here with an empty default, is what the image uploads send.
     */
    private void UIReferences() {
         bitmap1=null;
         bitmap2=null;
         bitmap3=null;
         selectedImagePath = null;
       isGSTIncluded =false;
         mPref= PreferenceManager.getDefaultSharedPreferences(this);
        // The callbacks below read the service replies from files under this directory's Response
        // folder.
        privateDirectoryPath = this.getExternalFilesDir("").getAbsolutePath();
        serviceAccountProductsDetailOperations = new ServiceAccountProductsDetailOperations(this);
        serviceAccountProductsDetailOperations.setServiceAccountProductsDetailOperationsListener(this);
        View bottomView = findViewById(R.id.includeBottom);
        mButtonHome = (ImageButton) findViewById(R.id.buttonHome);
        mButtonCamera = (ImageButton) findViewById(R.id.buttonCamera);

        mButtonDoc = (ImageButton) findViewById(R.id.buttonDoc);
        mButtonSettings = (ImageButton) findViewById(R.id.buttonSettings);
        mTextViewName = (TextInputEditText) findViewById(R.id.textViewPname);
        mTextViewPrice = (TextInputEditText) findViewById(R.id.textViewPrice);
        mTextViewMRP = (TextInputEditText) findViewById(R.id.textViewMRP);
        mTextViewQty = (TextInputEditText) findViewById(R.id.textViewQty);
        mTextViewGST = (TextInputEditText) findViewById(R.id.textViewGST);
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
        mLinearLayoutShowProgress=(LinearLayout)findViewById(R.id.linearLayoutShowProgress);
        mImageViewProgress=(ImageView)findViewById(R.id.imageViewProgress);
        mLinearLayoutProductDetail=(LinearLayout)findViewById(R.id.linearLayoutProductDetail);
        mImageViewWhatsApp = (FloatingActionButton) findViewById(R.id.imageViewWhatsapp);
        mImageViewScan = (ImageView) findViewById(R.id.imageViewScan);
        mTextViewSize1=(TextInputEditText)findViewById(R.id.textViewS1);
        mTextViewSize2=(TextInputEditText)findViewById(R.id.textViewS2);
        mTextViewSize3=(TextInputEditText)findViewById(R.id.textViewS3);
        mTextViewSize4=(TextInputEditText)findViewById(R.id.textViewS4);
        mTextViewSize5=(TextInputEditText)findViewById(R.id.textViewS5);
        mTextViewSize6=(TextInputEditText)findViewById(R.id.textViewS6);
        mTextViewSize7=(TextInputEditText)findViewById(R.id.textViewS7);
        mTextViewSize8=(TextInputEditText)findViewById(R.id.textViewS8);
        mTextViewColor1=(TextInputEditText)findViewById(R.id.textViewC1);
        mTextViewColor2=(TextInputEditText)findViewById(R.id.textViewC2);
        mTextViewColor3=(TextInputEditText)findViewById(R.id.textViewC3);
        mTextViewColor4=(TextInputEditText)findViewById(R.id.textViewC4);
        mTextViewColor5=(TextInputEditText)findViewById(R.id.textViewC5);
        mButtonUpload1=(Button)findViewById(R.id.buttonUpload1);
        mButtonUpload2=(Button)findViewById(R.id.buttonUpload2);
        mButtonUpload3=(Button)findViewById(R.id.buttonUpload3);
        sellerEmail=mPref.getString("email","");
        mSwitchGST=(Switch)findViewById(R.id.switchGST);
    }

    /**
     * Switches the whole form between read-only (false) and editable (true), and sets the header
     * text to "Edit Product" or "Add Product". Enabling moves each field's cursor to the end and
     * shows the close buttons and the upload buttons labelled Save. Disabling hides the close
     * buttons and disables the upload buttons but leaves their visibility unchanged.
     */
    private void setViewEnable(boolean status) {
        if(status==true){
            mTextViewAddProdTitle.setText("Add Product");
            mTextViewName.setSelection(mTextViewName.getText().length());
            mTextViewPrice.setSelection(mTextViewPrice.getText().length());
            mTextViewMRP.setSelection(mTextViewMRP.getText().length());
            mTextViewQty.setSelection(mTextViewQty.getText().length());
            mTextViewGST.setSelection(mTextViewGST.getText().length());
            mTextViewCategory1.setSelection(mTextViewCategory1.getText().length());
            mTextViewCategory2.setSelection(mTextViewCategory2.getText().length());
            mTextViewCategory3.setSelection(mTextViewCategory3.getText().length());
            mTextViewSize1.setSelection(mTextViewSize1.getText().length());
            mTextViewSize2.setSelection(mTextViewSize2.getText().length());
            mTextViewSize3.setSelection(mTextViewSize3.getText().length());
            mTextViewSize4.setSelection(mTextViewSize4.getText().length());
            mTextViewSize5.setSelection(mTextViewSize5.getText().length());
            mTextViewSize6.setSelection(mTextViewSize6.getText().length());
            mTextViewSize7.setSelection(mTextViewSize7.getText().length());
            mTextViewSize8.setSelection(mTextViewSize8.getText().length());
            mTextViewColor1.setSelection(mTextViewColor1.getText().length());
            mTextViewColor2.setSelection(mTextViewColor2.getText().length());
            mTextViewColor3.setSelection(mTextViewColor3.getText().length());
            mTextViewColor4.setSelection(mTextViewColor4.getText().length());
            mTextViewColor5.setSelection(mTextViewColor5.getText().length());
            mTextViewWeight.setSelection(mTextViewWeight.getText().length());
            mTextViewBarcode.setSelection(mTextViewBarcode.getText().length());
            mImageViewClose1.setVisibility(View.VISIBLE);
            mImageViewClose2.setVisibility(View.VISIBLE);
            mImageViewClose3.setVisibility(View.VISIBLE);
            mButtonUpload1.setVisibility(View.VISIBLE);
            mButtonUpload2.setVisibility(View.VISIBLE);
            mButtonUpload3.setVisibility(View.VISIBLE);
            mButtonUpload1.setText("Save");
            mButtonUpload2.setText("Save");
            mButtonUpload3.setText("Save");

        }
        else{
            mTextViewAddProdTitle.setText("Edit Product");
            mImageViewClose1.setVisibility(View.GONE);
            mImageViewClose2.setVisibility(View.GONE);
            mImageViewClose3.setVisibility(View.GONE);
        }

        // The name field's enabled state doubles as the mode flag read by the add-product click
        // handler, so it must change together with the other fields.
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

            mTextViewSize1.setEnabled(status);
            mTextViewSize2.setEnabled(status);
            mTextViewSize3.setEnabled(status);
            mTextViewSize4.setEnabled(status);
            mTextViewSize5.setEnabled(status);
            mTextViewSize6.setEnabled(status);
            mTextViewSize7.setEnabled(status);
            mTextViewSize8.setEnabled(status);
            mTextViewColor1.setEnabled(status);
            mTextViewColor2.setEnabled(status);
            mTextViewColor3.setEnabled(status);
            mTextViewColor4.setEnabled(status);
            mTextViewColor5.setEnabled(status);
        mButtonUpload1.setEnabled(status);
        mButtonUpload2.setEnabled(status);
        mButtonUpload3.setEnabled(status);
        mSwitchGST.setEnabled(status);
    }

    /**
     * Method implementation of Interface when Products Detail Web Service is called to get details
     */
    @Override
    public void onAccountCallback(int result) {
        // On success the detail is read from ProductsDetailFile.txt under the Response folder, not
        // passed in. Only the first ProductType is shown, while the whole list is kept in
        // mProductType.
        if (result == Constants.ConnectionStatus.CONNECTION_SUCCESS.index()) //Syncing is complete
        {
            showSyncProgress(false);
                File productsFile = new FileUtility().referenceFile(privateDirectoryPath + "/Response/", "ProductsDetailFile.txt");

                ArrayList<ProductType> productTypes = new DataParseProductsDetailAccountOperations().parseAccountProductsDetailResponse(this, productsFile);
                if (productTypes != null && productTypes.size() > 0) {
                    mProductType = productTypes;
                    ProductType productType = productTypes.get(0);
                    String title = productType.getName();
                    // Price and MRP are shown with grouping separators, for example 1234567 as
                    // "1,234,567". startProductEditService strips the commas again before it
                    // parses them.
                    DecimalFormat formatter = new DecimalFormat("#,###,###");
                    String yourFormattedString = formatter.format(productType.getPrice());
                    String yourFormattedString1 = formatter.format(productType.getMrp());
                    mTextViewName.setText(Html.fromHtml(title));
                    mTextViewPrice.setText(Html.fromHtml(yourFormattedString + ""));
                    mTextViewMRP.setText(Html.fromHtml(yourFormattedString1));
                    mTextViewQty.setText(Html.fromHtml(productType.getQty() + ""));
                    mTextViewCategory1.setText(productType.getCategory());
                    mTextViewCategory2.setText(productType.getCat1());
                    mTextViewCategory3.setText(productType.getCat2());
                    // A size or colour field is filled only when the value is not null, not empty
                    // and not the text "null" in any letter case. Otherwise the field stays blank.
                    if(productType.getSize1()!=null && !productType.getSize1().equalsIgnoreCase("") && !productType.getSize1().equalsIgnoreCase("null")){
                        mTextViewSize1.setText(productType.getSize1());
                    }
                    if(productType.getSize2()!=null && !productType.getSize2().equalsIgnoreCase("") && !productType.getSize2().equalsIgnoreCase("null")){
                        mTextViewSize2.setText(productType.getSize2());
                    }
                    if(productType.getSize3()!=null && !productType.getSize3().equalsIgnoreCase("") && !productType.getSize3().equalsIgnoreCase("null")){
                        mTextViewSize3.setText(productType.getSize3());
                    }
                    if(productType.getSize4()!=null && !productType.getSize4().equalsIgnoreCase("") && !productType.getSize4().equalsIgnoreCase("null")){
                        mTextViewSize4.setText(productType.getSize4());
                    }
                    if(productType.getSize5()!=null && !productType.getSize5().equalsIgnoreCase("") && !productType.getSize5().equalsIgnoreCase("null")){
                        mTextViewSize5.setText(productType.getSize5());
                    }
                    if(productType.getSize6()!=null && !productType.getSize6().equalsIgnoreCase("") && !productType.getSize6().equalsIgnoreCase("null")){
                        mTextViewSize6.setText(productType.getSize6());
                    }
                    if(productType.getSize7()!=null && !productType.getSize7().equalsIgnoreCase("") && !productType.getSize7().equalsIgnoreCase("null")){
                        mTextViewSize7.setText(productType.getSize7());
                    }
                    if(productType.getSize8()!=null && !productType.getSize8().equalsIgnoreCase("") && !productType.getSize8().equalsIgnoreCase("null")){
                        mTextViewSize8.setText(productType.getSize8());
                    }
                    if(productType.getColor1()!=null && !productType.getColor1().equalsIgnoreCase("") && !productType.getColor1().equalsIgnoreCase("null")){
                        mTextViewColor1.setText(productType.getColor1());
                    }
                    if(productType.getColor2()!=null && !productType.getColor2().equalsIgnoreCase("") && !productType.getColor2().equalsIgnoreCase("null")){
                        mTextViewColor2.setText(productType.getColor2());
                    }
                    if(productType.getColor3()!=null && !productType.getColor3().equalsIgnoreCase("") && !productType.getColor3().equalsIgnoreCase("null")){
                        mTextViewColor3.setText(productType.getColor3());
                    }
                    if(productType.getColor4()!=null && !productType.getColor4().equalsIgnoreCase("") && !productType.getColor4().equalsIgnoreCase("null")){
                        mTextViewColor4.setText(productType.getColor4());
                    }
                    if(productType.getColor5()!=null && !productType.getColor5().equalsIgnoreCase("") && !productType.getColor5().equalsIgnoreCase("null")){
                        mTextViewColor5.setText(productType.getColor5());
                    }
                    mTextViewProductDescription.setText(productType.getDesc());
                    mTextViewGST.setText("" + productType.getGst());
                    mTextViewWeight.setText("" + productType.getWeight());
                    mTextViewBarcode.setText("" + productType.getBarcode());
                    // The switch is only ever turned on here. setChecked also fires the listener,
                    // which sets isGSTIncluded.
                    if(productType.isGSTIncluded()){
                        mSwitchGST.setChecked(true);
                    }
                    productType.getBarcode();
                    String productimagename = productType.getImagePath();
                    String productimagename2 = productType.getImagePath2();
                    String productimagename3 = productType.getImagePath3();
                    // Kept for the share button, which uses image sharing only when all three
                    // paths are non-null.
                    mPath1 = productType.getImagePath();
                    mPath2 = productType.getImagePath2();
                    mPath3 = productType.getImagePath3();
                    // Each slot loads its image with Picasso and shows an animated placeholder in
                    // the meantime. On error the slot shows the upload placeholder and hides its
                    // close button, so the save check treats that slot as empty.
                    if (productimagename != null) {
                               Picasso.with(this).
                                        load("http://shop.example/"+productimagename).placeholder(R.drawable.progress_animation).into(mImageViewProduct1, new com.squareup.picasso.Callback() {
                                   @Override
                                   public void onSuccess() {
                                       mImageViewProduct1.setVisibility(View.VISIBLE);

                                   }
                                   @Override
                                   public void onError() {
                                       mImageViewClose1.setVisibility(View.GONE);
                                       mImageViewProduct1.setImageResource(R.drawable.upload);
                                   }

                               });


                    }


                    if (productimagename2 != null) {
                                Picasso.with(this).
                                        load("http://shop.example/"+productimagename2).placeholder(R.drawable.progress_animation).into(mImageViewProduct2, new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onSuccess() {
                                        mImageViewProduct2.setVisibility(View.VISIBLE);

                                    }
                                    @Override
                                    public void onError() {
                                        mImageViewClose2.setVisibility(View.GONE);
                                        mImageViewProduct2.setImageResource(R.drawable.upload);
                                    }

                                });



                    }
                    if (productimagename3 != null) {
                                Picasso.with(this).
                                        load("http://shop.example/"+productimagename3).placeholder(R.drawable.progress_animation).into(mImageViewProduct3, new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onSuccess() {
                                        mImageViewProduct3.setVisibility(View.VISIBLE);

                                    }
                                    @Override
                                    public void onError() {
                                        mImageViewClose3.setVisibility(View.GONE);
                                        mImageViewProduct3.setImageResource(R.drawable.upload);
                                    }

                                });


                    }
                    } else {
                    // Reached when parsing gives null or no entries. The form stays blank and
                    // mProductType keeps whatever it held before.
                    Toast.makeText(getApplicationContext(), "No products available", Toast.LENGTH_SHORT).show();

                }
        }
        else if (result == Constants.ConnectionStatus.CONNECTION_TIMEOUT.index()) {
            // A timeout or any other failure also switches back to the form, which stays unfilled,
            // and shows a toast. Other result codes are logged with their number.
            showSyncProgress(false);
            Toast.makeText(this, "Connection Timeout", Toast.LENGTH_SHORT).show();
        } else {
            showSyncProgress(false);
            Log.i("status :", "" + result);
            Toast.makeText(this, "Problem Occurred.Try again", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Method implementation of Interface when Edit Product Web Service is called to edit products
     */
    @Override
    public void onAccountCallbackEdit(int result) {

        // Edit reply. The outcome is parsed from StatusFile.txt in the Response folder into a
        // StatusType. Status 1 means success, and any other status shows the returned message.
        if (result == Constants.ConnectionStatus.CONNECTION_SUCCESS.index()) //Syncing is complete
        {
            showSyncProgress(false);
            File statusFile = new FileUtility().referenceFile(privateDirectoryPath + "/Response/", "StatusFile.txt");

            StatusType statusType = new DataParseStatusAccountOperations().parseAccountStatusResponse(this, statusFile);
            int status = statusType.getStatus();
            String message = statusType.getMessage();
            if (status == 1) {
                Toast.makeText(this, "Product Detail updated successfully", Toast.LENGTH_SHORT).show();
                // On success the screen restarts itself with the same product ID as a string. That
                // reloads the saved detail in read-only mode, and finish removes the edited
                // instance from the back stack.
                Intent intent = new Intent(this, ProductDetailActivity.class);
                intent.putExtra("selectedProductID", ""+mProductID);
                startActivity(intent);
                finish();
            } else {
                // After a rejected edit the form stays editable with the typed values, so the
                // seller can correct them and save again.
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }

        } else if (result == Constants.ConnectionStatus.CONNECTION_TIMEOUT.index()) {
            showSyncProgress(false);
            Toast.makeText(this, "Connection Timeout", Toast.LENGTH_SHORT).show();
        } else {
            showSyncProgress(false);
            Log.i("status :", "" + result);
            Toast.makeText(this, "Problem Occurred.Try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Required by the listener interface; this screen does nothing with delete results.
     */
    @Override
    public void onAccountCallbackDelete(int result) {

    }


}
