/*
 * Collects a new product from a seller and sends it to the account products service.
 * startProductService gathers the form's text fields, the GST switch, a scanned one-dimensional
 * barcode and up to three pictures into a ProductType, with each picture carried as Base64 JPEG
 * text, and validation decides whether the request starts. Each of the three slots gets its
 * picture from the camera or the gallery through its own dialog. onActivityResult loads the
 * picture, scales it so its longer side is 960 pixels and keeps it in the slot's bitmap field
 * until submit or until the slot's close button clears it. The service answers through
 * onAccountCallback, which reads a status file and, on status 1, opens ProdImageUploadActivity
 * with the new product's id.
 */
package com.zenvitra;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.zenvitra.Dataparse.DataParseStatusAccountOperations;
import com.zenvitra.Services.ServiceAccountProductsDetailOperations;
import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Singleton.Constants;
import com.zenvitra.Types.ProductType;
import com.zenvitra.Types.StatusType;
import com.zenvitra.Utils.FileUtility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Registers itself as the service's listener in UIReferences, so the add, delete and edit
 * callbacks all arrive on this activity; only the add callback has a body.
 */
public class AddProducts extends AppCompatActivity implements ServiceAccountProductsDetailOperations.ServiceAccountProductsDetailOperationsListener
{
    private LinearLayout mLinearLayoutAddProd;
    private LinearLayout mLinearLayoutDesc;
    private LinearLayout mLinearLayoutImage;
    private TextInputEditText mTextViewProdTitle;
    private TextInputEditText mTextViewPrice;
    private TextInputEditText mTextViewMRP;
    private TextInputEditText mTextViewQuantity;
    private TextInputEditText mTextViewGST;
    private ImageView mImageViewBackButton;
    private TextView mTextViewNext;
    private TextView mTextViewAddProdTitle;
    private TextView mTextViewProductDescription;
    private TextInputEditText mTextViewCat1;
    private TextInputEditText mTextViewCat2;
    private TextInputEditText mTextViewCat3;
    private TextInputEditText mTextViewWeight;
    private TextInputEditText mTextViewColor1;
    private TextInputEditText mTextViewColor2;
    private TextInputEditText mTextViewColor3;
    private TextInputEditText mTextViewColor4;
    private TextInputEditText mTextViewColor5;
    private TextInputEditText mTextViewSize1;
    private TextInputEditText mTextViewSize2;
    private TextInputEditText mTextViewSize3;
    private TextInputEditText mTextViewSize4;
    private TextInputEditText mTextViewSize5;
    private TextInputEditText mTextViewSize6;
    private TextInputEditText mTextViewSize7;
    private TextInputEditText mTextViewSize8;
    private ImageView mImageViewProduct1;
    private ImageView mImageViewProduct2;
    private ImageView mImageViewProduct3;
    private ImageView mImageViewScan;
    private Button mImageViewClose1;
    private Button mImageViewClose2;
    private Button mImageViewClose3;
    private ImageView mImageViewArrow;
    private TextInputLayout mTextInputLayoutDescription;
    private TextView mTextViewScanBarcode;
    /**
     * Default shared preferences; at submit time the seller's email, name and city are read from
     * it under the keys email, sellername and sellercity.
     */
    private SharedPreferences mPref;
    /**
     * Created in UIReferences with this activity as listener. startAccountService is only called
     * after showProcessDialog, and onAccountCallback relies on that order when it dismisses
     * mProcessDialog.
     */
    private ServiceAccountProductsDetailOperations serviceAccountProductsDetailOperations;
    private int mProductID;
    /**
     * Absolute path of the app's external files folder; onAccountCallback reads the service's
     * status reply from its Response subfolder.
     */
    private String privateDirectoryPath;
    protected static final int CAMERA_REQUEST = 0;
    protected static final int GALLERY_PICTURE = 1;
    /**
     * Matches the single case in onRequestPermissionsResult; checkAndRequestPermissions sends its
     * request with MY_CAMERA_REQUEST_CODE instead.
     */
    private static final int MY_PERMISSIONS_REQUEST_ACCOUNTS = 1;
    /**
     * Picture request codes: the tens digit is the slot and the units digit the source, 1 for
     * camera and 2 for gallery, so 21 is a camera shot for slot 2. onActivityResult tells the six
     * cases apart only by these values, so they must stay distinct.
     */
    private int PICK_IMAGE_REQUEST_CAMERA1 = 11;
    private int PICK_IMAGE_REQUEST_GALLERY1 = 12;
    private int PICK_IMAGE_REQUEST_CAMERA2 = 21;
    private int PICK_IMAGE_REQUEST_GALLERY2 = 22;
    private int PICK_IMAGE_REQUEST_CAMERA3 = 31;
    private int PICK_IMAGE_REQUEST_GALLERY3 = 32;
    /**
     * Request code passed with the runtime permission request in checkAndRequestPermissions.
     */
    private static final int MY_CAMERA_REQUEST_CODE = 100;
    /**
     * Last file path that a gallery cursor query found; it is only recorded, because the bitmap
     * itself is read from the content Uri.
     */
    private String selectedImagePath;
    private Intent pictureActionIntent = null;
    /**
     * bitmap1 to bitmap3 hold each slot's scaled picture, and null means the slot is empty;
     * startProductService and uploadImage encode only the non-null ones.
     */
    Bitmap bitmap,bitmap1,bitmap2,bitmap3;
    /**
     * Progress dialog of the current submission, kept so onAccountCallback can dismiss it.
     */
    private Dialog mProcessDialog;
    private String imagePath;
    /**
     * The UPLOAD_KEY constants below name the three pictures in uploadImage's POST body.
     */
    public static final String UPLOAD_URL = "http://www.shopfront.example/seller_ws/demo_image_web.php";
    public static final String UPLOAD_KEY1 = "image1";
    public static final String UPLOAD_KEY2 = "image2";
    public static final String UPLOAD_KEY3 = "image3";
    ImageView img_logo;
    /**
     * Slot 1's picture Uri: either the Uri handed to the camera as its output target or the Uri
     * the gallery returned. It has to live in a field because the dialog sets it and
     * onActivityResult later reads the bitmap from it.
     */
    private Uri filePath1;
    // The file that the camera writes slot 1's photo to.
    private File myFile;
    /**
     * Same role as filePath1, for slot 2 here and slot 3 below.
     */
    private Uri filePath2;
    private Uri filePath3;
    private static final int MY_WRITE_STORAGE_REQUEST_CODE = 102;
    private static final int MY_READ_STORAGE_REQUEST_CODE = 101;
    private int column_index;
    private Switch mSwitchGST;
    /**
     * Mirrors the GST switch; UIReferences sets it false and startProductService copies it into
     * the product.
     */
    private boolean isGSTIncluded;
    Activity activity;

    /**
     * Records which slot was tapped last; it is set just before that slot's dialog opens.
     */
    private int imageNumber = 0;

    private boolean isImageViewEmpty = false;

    /**
     * UIReferences must run first, because the listener and font setup use the views it finds. The
     * soft keyboard is kept hidden when the screen opens.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_products);
        activity = this;
        UIReferences();
        UIEventListeners();
        setCustomFonts();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Collects the missing permissions among read storage, camera and write storage and asks for
     * all of them in one system request. It returns true only when none is missing. On false, the
     * caller does not open the picture dialog. The answer comes back under request code 100, which
     * onRequestPermissionsResult does not act on, so after granting the seller taps the slot
     * again.
     */
    private boolean checkAndRequestPermissions()
    {
        int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int writeStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();

        if(writeStorage != PackageManager.PERMISSION_GRANTED)
        {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if(camera != PackageManager.PERMISSION_GRANTED)
        {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }


        // An empty list means every one of the three permissions is already granted.
        if (!listPermissionsNeeded.isEmpty())
        {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),MY_CAMERA_REQUEST_CODE);
            return false;
        }

        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode)
        {
            case MY_PERMISSIONS_REQUEST_ACCOUNTS:
            {
                // the result is read but no action is taken on it
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                }
                return;
            }
        }
    }

    /**
     * Every text input, the title, the navigation label and the switch get the same asset font.
     * The switch is given a Typeface built from that asset directly rather than through the
     * AppManager helper; createFromAsset throws if the asset is missing.
     */
    private void setCustomFonts()
    {
        AppManager.getInstance().setCustomFont(this, mTextViewProdTitle, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewPrice, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewMRP, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewQuantity, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewGST, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewCat1, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewCat2, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewCat3, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewWeight, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewAddProdTitle, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewNext, "MavenPro-Regular.ttf");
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
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "MavenPro-Regular.ttf");
        mSwitchGST.setTypeface(custom_font);
    }

    /**
     * Resets the picture and GST state, creates the service with this activity as its listener and
     * looks up every view. The navigation bar is an included layout, so its back button and label
     * are found inside that view rather than on the activity.
     */
    private void UIReferences()
    {
        bitmap1 = null;
        bitmap2 = null;
        bitmap3 = null;
        selectedImagePath = null;
        isGSTIncluded = false;

        mPref = PreferenceManager.getDefaultSharedPreferences(this);
        // getExternalFilesDir with an empty name gives the root of the app's own external folder,
        // used later to locate the service's reply file.
        privateDirectoryPath = getExternalFilesDir("").getAbsolutePath();
        serviceAccountProductsDetailOperations = new ServiceAccountProductsDetailOperations(this);
        serviceAccountProductsDetailOperations.setServiceAccountProductsDetailOperationsListener(this);

        mTextViewProdTitle = (TextInputEditText) findViewById(R.id.textViewPname);
        mTextViewPrice = (TextInputEditText) findViewById(R.id.textViewPrice);
        mTextViewMRP = (TextInputEditText) findViewById(R.id.textViewMRP);
        mTextViewQuantity = (TextInputEditText) findViewById(R.id.textViewQty);
        mTextViewGST = (TextInputEditText) findViewById(R.id.textViewGST);
        mLinearLayoutAddProd = (LinearLayout) findViewById(R.id.linearLayoutAddProducts);
        mLinearLayoutImage = (LinearLayout) findViewById(R.id.linearLayoutImage);
        mTextViewAddProdTitle = (TextView) findViewById(R.id.textViewAddProdTitle);
        mTextViewProductDescription = (TextView) findViewById(R.id.textViewDescription);
        mTextViewCat1 = (TextInputEditText) findViewById(R.id.textViewCategory1);
        mTextViewCat2 = (TextInputEditText) findViewById(R.id.textViewCategory2);
        mTextViewCat3 = (TextInputEditText) findViewById(R.id.textViewCategory3);
        mTextViewWeight = (TextInputEditText) findViewById(R.id.textViewWeight);
        mTextViewScanBarcode = (TextView) findViewById(R.id.textViewBarcode);
        mTextInputLayoutDescription = (TextInputLayout) findViewById(R.id.textInputLayoutDescription);
        mLinearLayoutDesc = (LinearLayout) findViewById(R.id.linearLayoutDes);

        View includeNavigation = findViewById(R.id.includeNavigation);
        mImageViewBackButton = (ImageView) includeNavigation.findViewById(R.id.buttonBack);
        mTextViewNext = (TextView) includeNavigation.findViewById(R.id.textViewNext);
        // The shared navigation label reads Add Product on this screen and also submits the form.
        mTextViewNext.setText("Add Product");

        mImageViewProduct1 = (ImageView) findViewById(R.id.imageViewProduct1);
        mImageViewProduct2 = (ImageView) findViewById(R.id.imageViewProduct2);
        mImageViewProduct3 = (ImageView) findViewById(R.id.imageViewProduct3);

        mImageViewClose1 = (Button) findViewById(R.id.close1);
        mImageViewClose2 = (Button) findViewById(R.id.close2);
        mImageViewClose3 = (Button) findViewById(R.id.close3);

        mImageViewScan = (ImageView) findViewById(R.id.imageViewScan);

        mTextViewSize1 = (TextInputEditText) findViewById(R.id.textViewS1);
        mTextViewSize2 = (TextInputEditText) findViewById(R.id.textViewS2);
        mTextViewSize3 = (TextInputEditText) findViewById(R.id.textViewS3);
        mTextViewSize4 = (TextInputEditText) findViewById(R.id.textViewS4);
        mTextViewSize5 = (TextInputEditText) findViewById(R.id.textViewS5);
        mTextViewSize6 = (TextInputEditText) findViewById(R.id.textViewS6);
        mTextViewSize7 = (TextInputEditText) findViewById(R.id.textViewS7);
        mTextViewSize8 = (TextInputEditText) findViewById(R.id.textViewS8);

        mTextViewColor1 = (TextInputEditText) findViewById(R.id.textViewC1);
        mTextViewColor2 = (TextInputEditText) findViewById(R.id.textViewC2);
        mTextViewColor3 = (TextInputEditText) findViewById(R.id.textViewC3);
        mTextViewColor4 = (TextInputEditText) findViewById(R.id.textViewC4);
        mTextViewColor5 = (TextInputEditText) findViewById(R.id.textViewC5);

        mSwitchGST = (Switch) findViewById(R.id.switchGST);

    }


    /**
     * Wires every tap target. The description, slot, close, scan and switch listeners only change
     * local state or start another screen; the two submit targets both run startProductService;
     * the back arrow leaves for the product list.
     */
    private void UIEventListeners()
    {
        mTextViewProductDescription.setClickable(true);
        // The description is edited in a dialog whose EditText starts with the current text and
        // the cursor at its end. Only OK copies the text back; closing the dialog any other way
        // keeps the old description.
        mTextViewProductDescription.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(AddProducts.this);
                builder.setTitle("Product Description");

// Set up the input
                final EditText input = new EditText(AddProducts.this);
                input.setText(mTextViewProductDescription.getText().toString());
                input.setSelection(input.getText().length());
                input.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                builder.setView(input);
                builder.setIcon(R.drawable.pen);

// Set up the buttons
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        mTextViewProductDescription.setText(input.getText().toString());
                    }
                });

                builder.show();
            }
        });

        // This on-screen arrow always opens the product list, whereas the system back key goes
        // through goToBack and the caller's from extra.
        mImageViewBackButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(AddProducts.this, ProductsListActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // The whole add row submits the form. The catch covers any Integer.parseInt or
        // Long.parseLong failure in startProductService. Parsing runs before validation, so in
        // that case no field error is marked and no request starts.
        mLinearLayoutAddProd.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    startProductService();
                } catch (NumberFormatException e)
                {
                    // Price, MRP, quantity, GST and barcode are whole numbers.
                    Toast.makeText(getApplicationContext(), "Enter whole numbers for price, MRP, quantity, GST and barcode", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same submission path as the add row above.
        mTextViewNext.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    startProductService();
                } catch (NumberFormatException e)
                {
                    // Price, MRP, quantity, GST and barcode are whole numbers.
                    Toast.makeText(getApplicationContext(), "Enter whole numbers for price, MRP, quantity, GST and barcode", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Below API 23 permissions are granted at install, so the dialog opens at once. From 23
        // on, it opens only if every permission is already held; otherwise this tap only raises
        // the permission request. Slots 2 and 3 below follow the same pattern.
        mImageViewProduct1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (Build.VERSION.SDK_INT < 23)
                {
                    imageNumber = 1;
                    startDialog1();
                }
                else if (checkAndRequestPermissions())
                {
                    imageNumber = 1;
                    startDialog1();
                }
            }
        });

        mImageViewProduct2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (Build.VERSION.SDK_INT < 23)
                {
                    imageNumber = 2;
                    startDialog2();
                }
                else if (checkAndRequestPermissions())
                {
                    imageNumber = 2;
                    startDialog2();
                }
            }
        });

        mImageViewProduct3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (Build.VERSION.SDK_INT < 23)
                {
                    imageNumber = 3;
                    startDialog3();
                }
                else if (checkAndRequestPermissions())
                {
                    imageNumber = 3;
                    startDialog3();
                }
            }
        });

        // Clearing a slot restores the upload placeholder and nulls its bitmap, so the next
        // submission sends no picture for that slot. The close button stays hidden until a new
        // picture is loaded into the slot.
        mImageViewClose1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mImageViewProduct1.setImageResource(R.drawable.upload);
                bitmap1 = null;
                mImageViewClose1.setVisibility(View.GONE);
            }
        });

        mImageViewClose2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mImageViewProduct2.setImageResource(R.drawable.upload);
                bitmap2 = null;
                mImageViewClose2.setVisibility(View.GONE);

            }
        });
        mImageViewClose3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mImageViewProduct3.setImageResource(R.drawable.upload);
                bitmap3 = null;
                mImageViewClose3.setVisibility(View.GONE);
            }
        });

        // The scan result comes back through onActivityResult, where it fills the barcode text.
        mImageViewScan.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                captureBarcode();
            }
        });
        // Keeps isGSTIncluded in step with the switch; startProductService reads the flag when it
        // builds the product.
        mSwitchGST.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                isGSTIncluded = isChecked;
            }
        });
    }

    /**
     * Starts the ZXing scanner limited to one-dimensional formats, on camera 0, with the beep off
     * and the barcode image kept. The scanned text comes back in onActivityResult, which writes it
     * into the barcode field that startProductService parses as a long.
     */
    private void captureBarcode()
    {
        IntentIntegrator integrator = new IntentIntegrator(activity);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.ONE_D_CODE_TYPES);
        integrator.setPrompt("Scan a barcode");
        integrator.setCameraId(0);
        integrator.setBeepEnabled(false);
        integrator.setBarcodeImageEnabled(true);
        integrator.initiateScan();
    }

    /**
     * Returns the caller's from extra, or 0 when the intent has none.
     */
    private int checkBackScreen()
    {
        return getIntent().getIntExtra("from", 0);
    }

    /**
     * System back goes through goToBack instead of just finishing, so the previous screen is
     * started again from the from extra.
     */
    @Override
    public void onBackPressed()
    {
        goToBack();
    }

    /**
     * Starts the screen named by the from extra and finishes this one. Product list, POS and help
     * each have a branch. Any other value, including a missing extra unless 0 is one of those
     * indexes, opens the product list.
     */
    private void goToBack()
    {
        int index = checkBackScreen();
        if (index == Constants.ScreenIndex.PRODUCT_LIST.getScreenIndex())
        {
            startActivity(new Intent(AddProducts.this, ProductsListActivity.class));
            finish();
        } else if (index == Constants.ScreenIndex.POS.getScreenIndex())
        {
            startActivity(new Intent(AddProducts.this, POSActivity.class));
            finish();
        } else if (index == Constants.ScreenIndex.FROM_HELP.getScreenIndex())
        {
            startActivity(new Intent(AddProducts.this, HelpActivity.class));
            finish();
        } else
        {
            startActivity(new Intent(AddProducts.this, ProductsListActivity.class));
            finish();
        }
    }

    /**
     * Reads every form field into a fresh ProductType, turns blank numeric fields into zero and
     * encodes the chosen pictures. It then validates, and only if nothing failed does it show the
     * progress dialog and start the add request. Example: price "250", MRP "300" and a blank
     * quantity give price 250, MRP 300 and quantity 0; the quantity field is then flagged empty
     * and no request starts.
     */
    private void startProductService()
    {
        ProductType productType = new ProductType();
        // Email and city come from preferences; an absent key gives an empty string.
        productType.setSellerEmail(mPref.getString("email", ""));
        productType.setCity(mPref.getString("sellercity", ""));
        productType.setProductID(mProductID);
        // cat, cat1 and cat2 read the three category fields; these are the values the category
        // check near the end looks at.
        String cat = mTextViewCat1.getText().toString().trim();
        String cat1 = mTextViewCat2.getText().toString().trim();
        String cat2 = mTextViewCat3.getText().toString().trim();
        String cat3 = mTextViewCat2.getText().toString().trim();
        // Sizes and colours are passed on as trimmed text, empty when a field is blank; none of
        // them is required.
        String s1 = mTextViewSize1.getText().toString().trim();
        String s2 = mTextViewSize2.getText().toString().trim();
        String s3 = mTextViewSize3.getText().toString().trim();
        String s4 = mTextViewSize4.getText().toString().trim();
        String s5 = mTextViewSize5.getText().toString().trim();
        String s6 = mTextViewSize6.getText().toString().trim();
        String s7 = mTextViewSize7.getText().toString().trim();
        String s8 = mTextViewSize8.getText().toString().trim();
        String c1 = mTextViewColor1.getText().toString().trim();
        String c2 = mTextViewColor2.getText().toString().trim();
        String c3 = mTextViewColor3.getText().toString().trim();
        String c4 = mTextViewColor4.getText().toString().trim();
        String c5 = mTextViewColor5.getText().toString().trim();

        String sellerName = mPref.getString("sellername", "");
        String sellerCity = mPref.getString("sellercity", "");
        String prodTitle = mTextViewProdTitle.getText().toString().trim();
        productType.setCategory(cat);

        productType.setCat1(cat1);
        productType.setCat2(cat2);
        productType.setCat3(cat3);
        productType.setSize1(s1);
        productType.setSize2(s2);
        productType.setSize3(s3);
        productType.setSize4(s4);
        productType.setSize5(s5);
        productType.setSize6(s6);
        productType.setSize7(s7);
        productType.setSize8(s8);
        productType.setColor1(c1);
        productType.setColor2(c2);
        productType.setColor3(c3);
        productType.setColor4(c4);
        productType.setColor5(c5);
        productType.setGSTIncluded(isGSTIncluded);

        // An empty or blank numeric field becomes 0. Non-empty text must be plain digits:
        // Integer.parseInt throws NumberFormatException on input such as "12.5" or "1,000", which
        // the submit listeners catch before any request starts.
        if (!mTextViewPrice.getText().toString().trim().equals("") && !mTextViewPrice.getText().toString().trim().equals(""))
        {
            productType.setPrice(Integer.parseInt(mTextViewPrice.getText().toString().trim()));
        } else
        {
            productType.setPrice(0);
        }

        if (!mTextViewMRP.getText().toString().trim().equals("") && !mTextViewMRP.getText().toString().trim().equals(""))
        {
            productType.setMrp(Integer.parseInt(mTextViewMRP.getText().toString().trim()));
        } else
        {
            productType.setMrp(0);
        }

        // A blank description becomes empty text here. Validation below flags only a description
        // with no characters at all.
        if (!mTextViewProductDescription.getText().toString().trim().equals("") && !mTextViewProductDescription.getText().toString().trim().equals(""))
        {
            productType.setDesc(mTextViewProductDescription.getText().toString().trim());
        } else
        {
            productType.setDesc("");
        }

        // Quantity follows the same blank-to-zero rule as price and MRP.
        if (!mTextViewQuantity.getText().toString().trim().equals("") && !mTextViewQuantity.getText().toString().trim().equals(""))
        {
            productType.setQty(Integer.parseInt(mTextViewQuantity.getText().toString().trim()));
        } else
        {
            productType.setQty(0);
        }

        // Parsed as a long, which holds a 13-digit code such as 4006381333931 that is past int's
        // limit of 2147483647.
        if (!mTextViewScanBarcode.getText().toString().trim().equals("") && !mTextViewScanBarcode.getText().toString().trim().equals(""))
        {
            productType.setBarcode(Long.parseLong(mTextViewScanBarcode.getText().toString().trim()));
        } else
        {
            productType.setBarcode(0L);
        }

        // Weight stays text, so it is not parsed and anything written into it passes through as
        // typed. A blank weight becomes "0" here and is flagged below.
        if (!mTextViewWeight.getText().toString().trim().equals("") && !mTextViewWeight.getText().toString().trim().equals(""))
        {
            productType.setWeight(mTextViewWeight.getText().toString().trim());
        } else
        {
            productType.setWeight("0");
        }

        // GST is parsed as an int. A blank field becomes 0, whatever the GST switch says.
        if (!mTextViewGST.getText().toString().trim().equals("") && !mTextViewGST.getText().toString().trim().equals(""))
        {
            productType.setGst(Integer.parseInt(mTextViewGST.getText().toString().trim()));
        } else
        {
            productType.setGst(0);
        }

        if (!mTextViewProdTitle.getText().toString().trim().equals("") && !mTextViewProdTitle.getText().toString().trim().equals(""))
        {
            productType.setName(prodTitle);
        } else
        {
            productType.setName("");
        }

        // Sets the city again from the same preference value read at the start, or empty.
        if (!sellerCity.equals("") && !sellerCity.equals(""))
        {
            productType.setCity(sellerCity);
        } else
        {
            productType.setCity("");
        }

        // Each present picture is encoded as Base64 JPEG text and stored in its image field, so
        // the request carries the picture itself. An empty slot leaves its field untouched.
        if(bitmap1 != null)
        {
            productType.setImagePath(getStringImage(bitmap1));
        }

        if(bitmap2 != null)
        {
            productType.setImagePath2(getStringImage(bitmap2));
        }

        if(bitmap3 != null)
        {
            productType.setImagePath3(getStringImage(bitmap3));
        }

        // These checks run on the untrimmed field text, and all of them run, so several fields can
        // show errors at once. A field holding only spaces counts as filled here.
        boolean isError = false;

        if (TextUtils.isEmpty(mTextViewProductDescription.getText().toString()))
        {
            mTextViewProductDescription.setError("Description is empty");
            isError = true;
        }
        if (TextUtils.isEmpty(mTextViewQuantity.getText().toString()))
        {
            mTextViewQuantity.setError("Quantity is empty");
            isError = true;
        }
        if (TextUtils.isEmpty(mTextViewMRP.getText().toString()))
        {
            mTextViewMRP.setError("MRP is empty");
            isError = true;
        }
        if (TextUtils.isEmpty(mTextViewPrice.getText().toString()))
        {
            mTextViewPrice.setError("Price is empty");
            isError = true;
        }
        if (TextUtils.isEmpty(mTextViewProdTitle.getText().toString()))
        {
            mTextViewProdTitle.setError("Product Title is empty");
            isError = true;
        }
        if (TextUtils.isEmpty(mTextViewWeight.getText().toString()))
        {
            mTextViewWeight.setError("Product Weight is empty");
            isError = true;
        }
        // At least one of the three category fields must be filled. A category has no error marker
        // here, so a toast reports it instead.
        if (cat.isEmpty() && cat1.isEmpty() && cat2.isEmpty())
        {
            Toast.makeText(getApplicationContext(),"Add category",Toast.LENGTH_SHORT).show();

            isError = true;
        }


    // The dialog is shown before the request so that onAccountCallback always has one to dismiss.
    if (!isError)
    {
        showProcessDialog();
        // The product index selects the add operation in the service; its answer arrives later in
        // onAccountCallback.
        serviceAccountProductsDetailOperations.startAccountService(productType, Constants.Products.ADD_PRODUCTS.getProductIndex());
    }
    }

    /**
     * Shows a borderless, full-screen dialog with a transparent background over the form; touches
     * outside it do not close it. Each call creates a new dialog and replaces the one stored in
     * mProcessDialog.
     */
    private void showProcessDialog()
    {
        Dialog dialog = new Dialog(this);
        mProcessDialog = dialog;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_process_dialog);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Handles the add request's answer, dismissing the progress dialog first in every case. On a
     * successful connection it reads the reply from Response/StatusFile.txt under
     * privateDirectoryPath and parses it into a StatusType. Status 1 hands the new product's id to
     * ProdImageUploadActivity and closes the form; any other status shows the server's message.
     * Timeouts and other connection states show a toast and leave the form filled in for another
     * try.
     */
    @Override
    public void onAccountCallback(int status)
    {
        mLinearLayoutAddProd.setEnabled(true);
        mProcessDialog.dismiss();
        if (status == Constants.ConnectionStatus.CONNECTION_SUCCESS.index())
        {
            FileUtility fileUtility = new FileUtility();
            File file = fileUtility.referenceFile(privateDirectoryPath + "/Response/", "StatusFile.txt");
            DataParseStatusAccountOperations dataParseStatusAccountOperations = new DataParseStatusAccountOperations();
            StatusType statusType = dataParseStatusAccountOperations.parseAccountStatusResponse(this, file);
            int statusCode = statusType.getStatus();
            String statusMessage = statusType.getMessage();
            int lastID = statusType.getLastID();
            // Status 1 is the only success. lastID, the new product's id, is passed on under the
            // extra name lastID.
            if (statusCode == 1)
            {

                Intent intent = new Intent(this, ProdImageUploadActivity.class);
                intent.putExtra("lastID", lastID);
                startActivity(intent);
                finish();
            } else
            {
                Toast.makeText(this, statusMessage, Toast.LENGTH_SHORT).show();
            }
        } else if (status == Constants.ConnectionStatus.CONNECTION_TIMEOUT.index())
        {
            Toast.makeText(this, "Connection Timeout", Toast.LENGTH_SHORT).show();

        } else
        {
            // Logs the unexpected connection status value before showing the generic message.
            Log.i("status :", "" + status);
            Toast.makeText(this, "Problem Occurred.Try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This screen only sends the add request; the delete and edit callbacks have empty bodies.
     */
    @Override
    public void onAccountCallbackDelete(int status)
    {

    }

    @Override
    public void onAccountCallbackEdit(int status)
    {

    }

    /**
     * Compresses the bitmap to JPEG at quality 100 and returns the bytes as Base64 text;
     * Base64.DEFAULT breaks that text into lines. A null bitmap gives an empty string. Example:
     * 90,000 JPEG bytes become 120,000 Base64 characters plus line breaks.
     */
    public String getStringImage(Bitmap bmp) {
        String encodedImage ="";

        if(bmp!=null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] imageBytes = baos.toByteArray();
            encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
            Log.i("lengthbmp ", String.valueOf(imageBytes.length));
        }
        return encodedImage;
    }
    /**
     * Encodes the present pictures and posts them from a background AsyncTask under the keys
     * image1 to image3. A cancelable progress dialog shows while the request runs and is dismissed
     * when it ends; the reply string reaches onPostExecute but is not examined.
     */
    private void uploadImage(){
        String image1 =null,image2=null,image3 = null;

        if (bitmap1!=null)
            image1 = getStringImage(bitmap1);
        if (bitmap2!=null)
            image2 = getStringImage(bitmap2);
        if (bitmap3!=null)
            image3 = getStringImage(bitmap3);

        final String finalImage = image1;
        final String finalImage1 = image2;
        final String finalImage2 = image3;
        // Declared inside the method so that doInBackground can read the three final copies of the
        // encoded images.
        class UploadImage extends AsyncTask<Void,Void,String>{
            ProgressDialog loading;
            RequestHandler requestHandler = new RequestHandler();
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The arguments make the dialog indeterminate and cancelable, with no message.
                loading = ProgressDialog.show(AddProducts.this,"Uploading...",null,true,true);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                loading.dismiss();
            }

            @Override
            protected String doInBackground(Void... params) {

                // Every key is always present; a missing picture is sent as an empty value rather
                // than left out.
                HashMap<String, String> data = new HashMap<>();
                if(finalImage!=null){
                    data.put(UPLOAD_KEY1,finalImage);
                }
                else {
                    data.put(UPLOAD_KEY1,"");
                }
                if(finalImage1!=null)
                {
                    data.put(UPLOAD_KEY2,finalImage1);
                }
                else
                {
                    data.put(UPLOAD_KEY2,"");
                }
                if(finalImage2!=null)
                {
                    data.put(UPLOAD_KEY3,finalImage2);
                }
                else
                {
                    data.put(UPLOAD_KEY3,"");
                }

                String result = requestHandler.sendPostRequest("https://shopfront.example/seller_ws/demo_image_web.php",data);
                return result;
            }
        }
        UploadImage ui = new UploadImage();
        ui.execute();
    }

    /**
     * Offers gallery or camera for slot 1. A gallery pick returns a content Uri in the result
     * data. For the camera, the target file is chosen first and its Uri passed as EXTRA_OUTPUT, so
     * the full-size photo is written there and later read back from filePath1.
     */
    private void startDialog1()
    {
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
        myAlertDialog.setTitle("Upload Pictures Option");

        myAlertDialog.setPositiveButton("Gallery",
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        Intent pictureActionIntent = new Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(
                                pictureActionIntent,PICK_IMAGE_REQUEST_GALLERY1);
                    }
                });


        myAlertDialog.setNegativeButton("Camera",
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        File outputFile = getOutputMediaFile();
                        // getOutputMediaFile returns null when the Pictures subfolder can't be
                        // created; the camera is then not started.
                        if (outputFile == null) {
                            Toast.makeText(getApplicationContext(), "Pictures folder unavailable", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The photo's orientation is read from this file once the camera has
                        // written it.
                        myFile = outputFile;
                        if (Build.VERSION.SDK_INT >= 24) {
                            filePath1 = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", outputFile);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                            filePath1 = Uri.fromFile(outputFile);
                        }
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, filePath1);
                        startActivityForResult(intent, PICK_IMAGE_REQUEST_CAMERA1);
                    }
                });
        myAlertDialog.show();
    }
    /**
     * Turns a photo upright by the orientation that the camera wrote into its file. A file that
     * can't be read, or has no orientation, leaves the photo as it is.
     */
    static Bitmap rotatedAsShot(Bitmap photo, File file)
    {
        try
        {
            String orientation = new ExifInterface(file.getPath()).getAttribute(ExifInterface.TAG_ORIENTATION);
            Log.d("EXIF value", "" + orientation);
            // The EXIF orientation values handled are 6, 8 and 3, turned by 90, 270 and 180
            // degrees. Any other value, including 1 and a missing tag, which reads as null, falls
            // through to the unchanged photo.
            if ("6".equals(orientation)) {
                return rotateImage(photo, 90);
            } else if ("8".equals(orientation)) {
                return rotateImage(photo, 270);
            } else if ("3".equals(orientation)) {
                return rotateImage(photo, 180);
            }
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return photo;
    }

    /**
     * Rotates the whole bitmap with a Matrix and lets createBitmap place the result back into
     * view, with filtering on. A 90 or 270 degree turn swaps the sides: 4000x3000 becomes
     * 3000x4000.
     */
    public static Bitmap rotateImage(Bitmap source, int angle)
    {
        int width = source.getWidth();
        int height = source.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return  Bitmap.createBitmap(source, 0,0, width, height, matrix, true);
    }

    /**
     * Names a new JPEG file in a CameraDemo folder under the public Pictures directory, creating
     * the folder when it is absent; a failed mkdirs gives null. Only the File object is built
     * here; the camera creates the file. The name has one-second resolution, so two shots in the
     * same second get the same name.
     */
    private static File getOutputMediaFile()
    {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "CameraDemo");
        if (!mediaStorageDir.exists())
        {
            if (!mediaStorageDir.mkdirs())
            {
                return null;
            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;
        mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        return mediaFile;
    }

    /**
     * Same flow as startDialog1 for slot 2, with filePath2 and the slot 2 request codes.
     */
    private void startDialog2()
    {
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
        myAlertDialog.setTitle("Upload Pictures Option");

        myAlertDialog.setPositiveButton("Gallery",
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        Intent pictureActionIntent = new Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(
                                pictureActionIntent,PICK_IMAGE_REQUEST_GALLERY2);
                    }
                });


        myAlertDialog.setNegativeButton("Camera",
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        File outputFile = getOutputMediaFile();
                        if (outputFile == null) {
                            Toast.makeText(getApplicationContext(), "Pictures folder unavailable", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (Build.VERSION.SDK_INT >= 24) {
                            filePath2 = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", outputFile);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                            filePath2 = Uri.fromFile(outputFile);
                        }
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, filePath2);
                        startActivityForResult(intent, PICK_IMAGE_REQUEST_CAMERA2);
                    }
                });

        myAlertDialog.show();
    }

    /**
     * Same flow for slot 3, with filePath3 and the slot 3 request codes.
     */
    private void startDialog3()
    {
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
        myAlertDialog.setTitle("Upload Pictures Option");

        myAlertDialog.setPositiveButton("Gallery",
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        Intent pictureActionIntent = new Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(
                                pictureActionIntent,PICK_IMAGE_REQUEST_GALLERY3);
                    }
                });


        myAlertDialog.setNegativeButton("Camera",
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        File outputFile = getOutputMediaFile();
                        if (outputFile == null) {
                            Toast.makeText(getApplicationContext(), "Pictures folder unavailable", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (Build.VERSION.SDK_INT >= 24) {
                            filePath3 = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", outputFile);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                            filePath3 = Uri.fromFile(outputFile);
                        }
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, filePath3);
                        startActivityForResult(intent, PICK_IMAGE_REQUEST_CAMERA3);
                    }
                });

        myAlertDialog.show();
    }

    /**
     * Handles the barcode scan and all six picture results. For request codes other than the
     * scanner's own, parseActivityResult returns null, so picture results skip the barcode block.
     * A loaded picture is scaled so its longer side is 960 pixels, shown in its slot, and its
     * close button is made visible. A failed load shows a toast and returns. A result other than
     * RESULT_OK, such as a cancelled camera, changes no picture.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        IntentResult result =
                IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

        if (result != null) {
            // A cancelled scan also comes back without contents and gets the same toast.
            if (result.getContents() == null) {
                Toast.makeText(getApplicationContext(), "Failed to get Barcode", Toast.LENGTH_SHORT).show();
            } else {
                // The raw scanned text goes into the barcode field; startProductService later
                // parses it as a long.
                mTextViewScanBarcode.setText(result.getContents());
                Log.i("Barcode",result.getContents());

            }
        } else
        {
            super.onActivityResult(requestCode, resultCode, data);
        }

        // With EXTRA_OUTPUT the camera may return no data, so the photo is read back from the Uri
        // saved when the camera was started.
        if (resultCode == RESULT_OK && requestCode == PICK_IMAGE_REQUEST_CAMERA1)
        {
            try {
                bitmap1 = android.provider.MediaStore.Images.Media
                        .getBitmap(getContentResolver(), filePath1);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Could not load the picture", Toast.LENGTH_SHORT).show();
                return;
            }
            // This step turns the photo upright from the EXIF orientation in myFile before
            // scaling, so the landscape test below sees its upright shape.
            bitmap1 = rotatedAsShot(bitmap1, myFile);

            int w = bitmap1.getWidth();
            int h = bitmap1.getHeight();

            int hh,ww;

            // hh becomes the target width and ww the target height. Landscape 4000x3000: hh = 960
            // and ww = 3000*960/4000 = 720, so the result is 960x720. Portrait 3000x4000 takes the
            // else branch: ww = 960 and hh = 720, so the result is 720x960. Smaller pictures are
            // enlarged to the same 960 side, and integer division rounds down.
            if (w>h)
            {
                hh=960;
                ww=h*hh/w;
            }
            else
            {
                ww = 960;
                hh = w*ww/h;
            }

            // Filtering is off, so scaling uses nearest-neighbour sampling.
            bitmap1 = Bitmap.createScaledBitmap(bitmap1,hh,ww,false);
            mImageViewProduct1.setImageBitmap(bitmap1);
            mImageViewClose1.setVisibility(View.VISIBLE);
        }
        else if(resultCode == RESULT_OK && requestCode == PICK_IMAGE_REQUEST_GALLERY1)
        {
            // The cursor lookup only records a file path in selectedImagePath. The bitmap comes
            // from the content Uri, so a provider without a DATA column still yields a picture.
            if(data!=null)
            {
                Uri uri = data.getData();
                String[] projection =
                    { MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
                // A provider without a path column, or no cursor at all, leaves the path unset.
                if (cursor != null) {
                    if (cursor.moveToFirst() && cursor.getColumnIndex(projection[0]) >= 0)
                        selectedImagePath = cursor.getString(cursor.getColumnIndex(projection[0]));
                    cursor.close();
                }
                String path= selectedImagePath;
                    filePath1 = data.getData();
                    try {
                        bitmap1 = android.provider.MediaStore.Images.Media
                                .getBitmap(getContentResolver(), filePath1);

                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Could not load the picture", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    int w = bitmap1.getWidth();
                    int h = bitmap1.getHeight();

                    int hh,ww;

                    if (w>h)
                    {
                        hh=960;
                        ww=h*hh/w;
                    }
                    else
                    {
                        ww = 960;
                        hh = w*ww/h;
                    }

                    bitmap1 = Bitmap.createScaledBitmap(bitmap1,hh,ww,false);
                    mImageViewProduct1.setImageBitmap(bitmap1);
                    mImageViewClose1.setVisibility(View.VISIBLE);

            }
            else
            {
                // A RESULT_OK gallery result without data is treated as a cancel.
                Toast.makeText(getApplicationContext(), "Cancelled", Toast.LENGTH_SHORT).show();
            }

        }



        // Slot 2 repeats slot 1's camera handling with filePath2 and bitmap2, scaling straight
        // from the loaded photo.
        if (resultCode == RESULT_OK && requestCode == PICK_IMAGE_REQUEST_CAMERA2)
        {
            try {
                bitmap2 = android.provider.MediaStore.Images.Media
                        .getBitmap(getContentResolver(), filePath2);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Could not load the picture", Toast.LENGTH_SHORT).show();
                return;
            }

            // Same longer-side scaling as slot 1; for 1200x1600, ww = 960 and hh = 1200*960/1600 =
            // 720, giving 720x960.
            int w = bitmap2.getWidth();
            int h = bitmap2.getHeight();

            int hh,ww;

            if (w>h)
            {
                hh=960;
                ww=h*hh/w;
            }
            else
            {
                ww = 960;
                hh = w*ww/h;
            }

            bitmap2 = Bitmap.createScaledBitmap(bitmap2,hh,ww,false);
            mImageViewProduct2.setImageBitmap(bitmap2);
            mImageViewClose2.setVisibility(View.VISIBLE);
        }
        else if(resultCode == RESULT_OK && requestCode == PICK_IMAGE_REQUEST_GALLERY2)
        {
            // Same gallery handling as slot 1, for filePath2 and bitmap2.
            if(data!=null)
            {
                Uri uri = data.getData();
                String[] projection =
                        { MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
                // A provider without a path column, or no cursor at all, leaves the path unset.
                if (cursor != null) {
                    if (cursor.moveToFirst() && cursor.getColumnIndex(projection[0]) >= 0)
                        selectedImagePath = cursor.getString(cursor.getColumnIndex(projection[0]));
                    cursor.close();
                }
                String path= selectedImagePath;

                filePath2 = data.getData();
                try {
                    bitmap2 = android.provider.MediaStore.Images.Media
                            .getBitmap(getContentResolver(), filePath2);

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Could not load the picture", Toast.LENGTH_SHORT).show();
                    return;
                }
                int w = bitmap2.getWidth();
                int h = bitmap2.getHeight();

                int hh,ww;

                if (w>h)
                {
                    hh=960;
                    ww=h*hh/w;
                }
                else
                {
                    ww = 960;
                    hh = w*ww/h;
                }

                bitmap2 = Bitmap.createScaledBitmap(bitmap2,hh,ww,false);

                mImageViewProduct2.setImageBitmap(bitmap2);
                mImageViewClose2.setVisibility(View.VISIBLE);
            }
            else
            {
                Toast.makeText(getApplicationContext(), "Cancelled", Toast.LENGTH_SHORT).show();
            }
        }


        // Slot 3 camera result, read from filePath3 into bitmap3 and scaled like the others.
        if (resultCode == RESULT_OK && requestCode == PICK_IMAGE_REQUEST_CAMERA3)
        {
        try {
            bitmap3 = android.provider.MediaStore.Images.Media
                    .getBitmap(getContentResolver(), filePath3);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Could not load the picture", Toast.LENGTH_SHORT).show();
            return;
        }

        int w = bitmap3.getWidth();
        int h = bitmap3.getHeight();

        int hh,ww;

        // Landscape 1920x1080: hh = 960 and ww = 1080*960/1920 = 540, so the bitmap becomes
        // 960x540.
        if (w>h)
        {
            hh=960;
            ww=h*hh/w;
        }
        else
        {
            ww = 960;
            hh = w*ww/h;
        }

        bitmap3 = Bitmap.createScaledBitmap(bitmap3,hh,ww,false);
        mImageViewProduct3.setImageBitmap(bitmap3);
        mImageViewClose3.setVisibility(View.VISIBLE);
    }

        else if(resultCode == RESULT_OK && requestCode == PICK_IMAGE_REQUEST_GALLERY3)
    {
        // Gallery result for slot 3; a missing data intent is treated as a cancel.
        if(data!=null)
        {
            Uri uri = data.getData();
            String[] projection =
                    { MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
            // A provider without a path column, or no cursor at all, leaves the path unset.
            if (cursor != null) {
                if (cursor.moveToFirst() && cursor.getColumnIndex(projection[0]) >= 0)
                    selectedImagePath = cursor.getString(cursor.getColumnIndex(projection[0]));
                cursor.close();
            }
            String path= selectedImagePath;

            filePath3 = data.getData();
            try {
                bitmap3 = android.provider.MediaStore.Images.Media
                        .getBitmap(getContentResolver(), filePath3);

            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Could not load the picture", Toast.LENGTH_SHORT).show();
                return;
            }
            int w = bitmap3.getWidth();
            int h = bitmap3.getHeight();

            int hh,ww;

            // A square 800x800 takes the else branch, where ww = 960 and hh = 800*960/800 = 960,
            // so it is enlarged to 960x960.
            if (w>h)
            {
                hh=960;
                ww=h*hh/w;
            }
            else
            {
                ww = 960;
                hh = w*ww/h;
            }

            bitmap3 = Bitmap.createScaledBitmap(bitmap3,hh,ww,false);

            mImageViewProduct3.setImageBitmap(bitmap3);
            mImageViewClose3.setVisibility(View.VISIBLE);
        }
        else
        {
            Toast.makeText(getApplicationContext(), "Cancelled", Toast.LENGTH_SHORT).show();
        }
    }

    }
}
