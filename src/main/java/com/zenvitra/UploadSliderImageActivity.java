/*
 * Lets a seller view and replace up to six slider images, one per slot, each with its own image
 * view and upload button. On creation it asks ServiceAccountSliderImageOperations for the stored
 * images (the VIEW operation) and loads each returned path into its slot with Picasso. Tapping a
 * slot opens a Gallery/Camera chooser. The picked picture returns through onActivityResult, where
 * it is decoded, scaled so its longer side is 960 pixels, kept in that slot's bitmap field and
 * shown. An upload button Base64-encodes only its own slot and sends it with the seller email and
 * the slot number (the UPLOAD operation). The service answers through the two listener callbacks,
 * which dismiss the shared progress dialog and parse a response file that the service leaves in
 * the app's external files directory.
 */
package com.zenvitra;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.zenvitra.Dataparse.DataParseSliderImageAccountOperations;
import com.zenvitra.Dataparse.DataParseStatusAccountOperations;
import com.zenvitra.Services.ServiceAccountSliderImageOperations;
import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Singleton.Constants;
import com.zenvitra.Types.SliderImageType;
import com.zenvitra.Types.StatusType;
import com.zenvitra.Utils.FileUtility;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The activity is both the screen and the listener of its service, so both upload and view results
 * come back to this instance through onAccountCallback and onAccountCallbackView.
 */
public class UploadSliderImageActivity extends AppCompatActivity implements ServiceAccountSliderImageOperations.ServiceAccountSliderImageOperationsListener{
    private ImageView mImageView1;
    private ImageView mImageView2;
    private ImageView mImageView3;
    private ImageView mImageView4;
    private ImageView mImageView5;
    private ImageView mImageView6;
    private Button mButtonUpload1;
    private Button mButtonUpload2;
    private Button mButtonUpload3;
    private Button mButtonUpload4;
    private Button mButtonUpload5;
    private Button mButtonUpload6;
    private Button mButtonUpload;
    private TextView mTextViewMainTitle,mTextViewNext;
    private ImageView mImageViewBackButton;
    /**
     * Default shared preferences, read once in UIReferences to get the seller email that goes into
     * every request.
     */
    private SharedPreferences mPref;
    /**
     * The progress dialog shared by every request: showProcessDialog replaces it before each
     * service call, and both callbacks dismiss it, so a callback has to be preceded by a call that
     * created it.
     */
    private Dialog dialog;
    private ServiceAccountSliderImageOperations serviceAccountSliderImageOperations;
    /**
     * Seller email from the "email" preference, or the empty string if the preference was never
     * written; it is sent unchanged with both view and upload requests.
     */
    private String sellerEmail;
    protected static final int CAMERA_REQUEST = 0;
    protected static final int GALLERY_PICTURE = 1;
    private int column_index;
    /**
     * Request codes for the pickers: the tens digit is the slot (1 to 6) and the units digit is 1
     * for camera, 2 for gallery. onActivityResult matches on these exact values, so all twelve
     * must stay distinct.
     */
    private int PICK_IMAGE_REQUEST_CAMERA1=11;
    private int PICK_IMAGE_REQUEST_GALLERY1=12;
    private int PICK_IMAGE_REQUEST_CAMERA2=21;
    private int PICK_IMAGE_REQUEST_GALLERY2=22;
    private int PICK_IMAGE_REQUEST_CAMERA3=31;
    private int PICK_IMAGE_REQUEST_GALLERY3=32;
    private int PICK_IMAGE_REQUEST_CAMERA4=41;
    private int PICK_IMAGE_REQUEST_GALLERY4=42;
    private int PICK_IMAGE_REQUEST_CAMERA5=51;
    private int PICK_IMAGE_REQUEST_GALLERY5=52;
    private int PICK_IMAGE_REQUEST_CAMERA6=61;
    private int PICK_IMAGE_REQUEST_GALLERY6=62;
    private String selectedImagePath;
    /**
     * The picture URI for each slot. A camera pick sets it before the camera starts, to a
     * FileProvider content URI on API 24 and up or a file URI below that. A gallery pick sets it
     * to the returned content URI. It is saved and restored across recreation.
     */
    private Uri filePath1,filePath2,filePath3,filePath4,filePath5,filePath6;
    // The file that the camera writes the pending photo to.
    private File mPhotoFile;
    private SliderImageType sliderImageType;
    private Intent pictureActionIntent = null;
    private String imagePath;
    private String privateDirectoryPath;
    /**
     * Request code used for the single combined permission request made by
     * checkAndRequestPermissions.
     */
    private static final int MY_CAMERA_REQUEST_CODE = 100;
    private static final int MY_READ_STORAGE_REQUEST_CODE = 101;
    private static final int MY_WRITE_STORAGE_REQUEST_CODE = 102;
    private static final int MY_PERMISSIONS_REQUEST_ACCOUNTS = 1;
    private int imageNumber=0;
    private boolean isImageViewEmpty=false;
    Bitmap bitmap;
    /**
     * Scaled bitmap picked for each slot; null until the user picks one. Upload prefers it over
     * whatever the slot's view currently shows.
     */
    Bitmap bitmap1,bitmap2,bitmap3,bitmap4,bitmap5,bitmap6;
    ImageView img_logo;
    /**
     * Base64 text last built for each slot by the upload methods; it is overwritten on every
     * upload attempt.
     */
    String img1=null,img2=null,img3=null,img4=null,img5=null,img6=null;

    /**
     * The order matters here: the layout is set first, camera state is restored, UIReferences
     * finds the views and builds the service, and only then are listeners attached and the first
     * request sent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_slider_image);
        // A screen recreated while the camera app was open gets back where the photo goes.
        if (savedInstanceState != null) {
            Parcelable[] paths = savedInstanceState.getParcelableArray("filePaths");
            // Array index 0 is slot 1 and so on, matching the order written in
            // onSaveInstanceState; entries for slots never picked are restored as null.
            filePath1 = (Uri) paths[0];
            filePath2 = (Uri) paths[1];
            filePath3 = (Uri) paths[2];
            filePath4 = (Uri) paths[3];
            filePath5 = (Uri) paths[4];
            filePath6 = (Uri) paths[5];
            // Restores the pending camera file so the orientation step still has its file after
            // recreation.
            mPhotoFile = (File) savedInstanceState.getSerializable("photoFile");
        }
        UIReferences();
        UIEventListeners();
        // Without a network the VIEW request is never sent, so the slots keep the images from the
        // layout, and no dialog is opened.
        if (AppManager.getInstance().isNetwork(getApplicationContext())) {
            showExistingImages();
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Looks up every view and builds the service. It must run before UIEventListeners and
     * showExistingImages, because both use the fields it sets.
     */
    private void UIReferences() {
        mPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        mImageView1 = (ImageView) findViewById(R.id.image1);
        mImageView2 = (ImageView) findViewById(R.id.image2);
        mImageView3 = (ImageView) findViewById(R.id.image3);
        mImageView4 = (ImageView) findViewById(R.id.image4);
        mImageView5 = (ImageView) findViewById(R.id.image5);
        mImageView6 = (ImageView) findViewById(R.id.image6);
        mButtonUpload = (Button) findViewById(R.id.buttonUpload);
        // The title bar is an included layout, so its title, next-label and back-arrow views are
        // looked up inside it rather than in the activity root.
        View v=(View)findViewById(R.id.includeNavigation);
        mTextViewNext=(TextView)v.findViewById(R.id.textViewNext);
        mTextViewMainTitle=(TextView)v.findViewById(R.id.textViewMainTitle);
        mTextViewMainTitle.setVisibility(View.VISIBLE);
        mTextViewNext.setVisibility(View.INVISIBLE);
        mTextViewMainTitle.setText("UPLOAD SLIDER IMAGES");
        mImageViewBackButton=(ImageView)v.findViewById(R.id.buttonBack);
        // Root of the app-specific external files directory; both callbacks read the service's
        // response from its Response subfolder.
        privateDirectoryPath = getExternalFilesDir("").getAbsolutePath();
        sellerEmail = mPref.getString("email", "");
        // The service is built with this activity as context and this activity is registered as
        // its listener; without the registration no callback would dismiss the dialog or show
        // results.
        serviceAccountSliderImageOperations = new ServiceAccountSliderImageOperations(this);
        serviceAccountSliderImageOperations.setServiceAccountSliderImageOperationsListener(this);
        mButtonUpload1 = (Button) findViewById(R.id.buttonUpload1);
        mButtonUpload2 = (Button) findViewById(R.id.buttonUpload2);
        mButtonUpload3 = (Button) findViewById(R.id.buttonUpload3);
        mButtonUpload4 = (Button) findViewById(R.id.buttonUpload4);
        mButtonUpload5 = (Button) findViewById(R.id.buttonUpload5);
        mButtonUpload6 = (Button) findViewById(R.id.buttonUpload6);

        AppManager.getInstance().setCustomFont(getApplicationContext(),mTextViewMainTitle,"MavenPro-Medium.ttf");
    }

    /**
     * Wires the six slot images to their chooser dialogs, the six per-slot upload buttons to their
     * upload methods, and the back arrow to goBack.
     */
    private void UIEventListeners()
    {
        mImageView1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Below API 23 permissions are granted at install time, so the chooser opens at
                // once. From 23 on it opens only when camera, read-storage and write-storage are
                // all already granted. Otherwise this tap only triggers the request.
                if (Build.VERSION.SDK_INT < 23) {
                    startDialog1();
                } else {
                    if (checkAndRequestPermissions()) {
                        // carry on the normal flow, as the case of  permissions  granted.
                        startDialog1();

                    }
                }

            }
        });
        mImageView2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT < 23) {
                    startDialog2();
                } else {
                    if (checkAndRequestPermissions()) {
                        // carry on the normal flow, as the case of  permissions  granted.
                        startDialog2();

                    }
                }

            }
        });
        mImageView3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT < 23) {
                    startDialog3();
                } else {
                    if (checkAndRequestPermissions()) {
                        // carry on the normal flow, as the case of  permissions  granted.
                        startDialog3();

                    }
                }

            }
        });
        mImageView4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT < 23) {
                    startDialog4();
                } else {
                    if (checkAndRequestPermissions()) {
                        // carry on the normal flow, as the case of  permissions  granted.
                        startDialog4();

                    }
                }

            }
        });
        mImageView5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT < 23) {
                    startDialog5();
                } else {
                    if (checkAndRequestPermissions()) {
                        // carry on the normal flow, as the case of  permissions  granted.
                        startDialog5();

                    }
                }

            }
        });
        mImageView6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT < 23) {
                    startDialog6();
                } else {
                    if (checkAndRequestPermissions()) {
                        // carry on the normal flow, as the case of  permissions  granted.
                        startDialog6();

                    }
                }

            }
        });
        // Each upload button sends only its own slot; the other five image fields of the request
        // are left unset.
        mButtonUpload1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startUploadImageService1();
            }
        });
        mButtonUpload2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startUploadImageService2();
            }
        });
        mButtonUpload3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startUploadImageService3();
            }
        });
        mButtonUpload4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startUploadImageService4();
            }
        });
        mButtonUpload5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startUploadImageService5();
            }
        });
        mButtonUpload6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startUploadImageService6();
            }
        });
        // The on-screen back arrow and the system back key share goBack, so both leave this screen
        // the same way.
        mImageViewBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }
    private void startUploadImageService()
    {
        sliderImageType = new SliderImageType();
        sliderImageType.setEmail(sellerEmail);
        Bitmap emptyImg=((BitmapDrawable)getResources().getDrawable(R.drawable.plus)).getBitmap();
        if(bitmap1!=null)
        {
            img1=getStringImage(bitmap1);
            sliderImageType.setImagePath1(img1);
        }else {
            Bitmap bit=((BitmapDrawable)mImageView1.getDrawable()).getBitmap();
            img1=getStringImage(bit);
            if(bit.sameAs(emptyImg))
            {
                sliderImageType.setImagePath1("");
            }else {
                sliderImageType.setImagePath1(img1);
            }
        }
        if(bitmap2!=null)
        {
            img2=getStringImage(bitmap2);
            sliderImageType.setImagePath2(img2);
        }else {
            Bitmap bit=((BitmapDrawable)mImageView2.getDrawable()).getBitmap();
            img2=getStringImage(bit);
            sliderImageType.setImagePath2(img2);
            if(bit.sameAs(emptyImg))
            {
                sliderImageType.setImagePath2("");
            }else {
                sliderImageType.setImagePath2(img2);
            }
        }
        if(bitmap3!=null){
            img3 = getStringImage(bitmap3);
            sliderImageType.setImagePath3(img3);
        }else
        {
            Bitmap bit=((BitmapDrawable)mImageView3.getDrawable()).getBitmap();
            img3=getStringImage(bit);
            sliderImageType.setImagePath3(img3);
            if(bit.sameAs(emptyImg))
            {
                sliderImageType.setImagePath3("");
            }else {
                sliderImageType.setImagePath3(img3);
            }
        }
        if(bitmap4!=null){
            img4 = getStringImage(bitmap4);
            sliderImageType.setImagePath4(img4);
        }else
        {
            Bitmap bit=((BitmapDrawable)mImageView4.getDrawable()).getBitmap();
            img4=getStringImage(bit);
            sliderImageType.setImagePath4(img4);
            if(bit.sameAs(emptyImg))
            {
                sliderImageType.setImagePath4("");
            }else {
                sliderImageType.setImagePath4(img4);
            }
        }
        if(bitmap5!=null){
            img5 = getStringImage(bitmap5);
            sliderImageType.setImagePath5(img5);
        }else
        {
            Bitmap bit=((BitmapDrawable)mImageView5.getDrawable()).getBitmap();
            img5=getStringImage(bit);
            sliderImageType.setImagePath5(img5);
            if(bit.sameAs(emptyImg))
            {
                sliderImageType.setImagePath5("");
            }else {
                sliderImageType.setImagePath5(img5);
            }
        }
        if(bitmap6!=null){
            img6 = getStringImage(bitmap6);
            sliderImageType.setImagePath6(img6);
        }else
        {
            Bitmap bit=((BitmapDrawable)mImageView6.getDrawable()).getBitmap();
            img6=getStringImage(bit);
            sliderImageType.setImagePath6(img6);
            if(bit.sameAs(emptyImg))
            {
                sliderImageType.setImagePath6("");
            }else {
                sliderImageType.setImagePath6(img6);
            }
        }

        if (AppManager.getInstance().isNetwork(getApplicationContext())) {
            showProcessDialog();
            serviceAccountSliderImageOperations.startAccountService(sliderImageType, Constants.SliderImage.UPLOAD.getSliderImageIndex(),Constants.uploadImageNumber.IMAGE1.getUploadImageNumberIndex());
        }
    }
    /**
     * Builds an upload request for slot 1 only. A freshly picked bitmap1 is encoded directly.
     * Otherwise the method encodes whatever slot 1 currently displays, which may be an image
     * loaded from the server. If that display equals the "plus" placeholder, an empty string is
     * sent for the slot. The cast assumes the view's drawable is a BitmapDrawable.
     */
    private void startUploadImageService1()
    {
        sliderImageType = new SliderImageType();
        sliderImageType.setEmail(sellerEmail);
        // The plus placeholder is decoded from resources only to be compared with the slot's
        // current picture.
        Bitmap emptyImg=((BitmapDrawable)getResources().getDrawable(R.drawable.plus)).getBitmap();
        if(bitmap1!=null)
        {
            img1=getStringImage(bitmap1);
            sliderImageType.setImagePath1(img1);
        }else {
            Bitmap bit=((BitmapDrawable)mImageView1.getDrawable()).getBitmap();
            img1=getStringImage(bit);
            // sameAs compares dimensions, pixel configuration and every pixel, so only the exact
            // placeholder bitmap counts as an empty slot; a scaled or re-encoded copy of it would
            // not.
            if(bit.sameAs(emptyImg))
            {
                sliderImageType.setImagePath1("");
            }else {
                sliderImageType.setImagePath1(img1);
            }
        }
        // With no network nothing is sent and no dialog or message appears. The dialog is shown
        // before the call because the callback dismisses it.
        if (AppManager.getInstance().isNetwork(getApplicationContext())) {
            showProcessDialog();
            // The third argument tells the service which slot the image belongs to; here it is
            // IMAGE1.
            serviceAccountSliderImageOperations.startAccountService(sliderImageType, Constants.SliderImage.UPLOAD.getSliderImageIndex(),Constants.uploadImageNumber.IMAGE1.getUploadImageNumberIndex());
        }
    }
    /**
     * Same steps as slot 1, using bitmap2 and mImageView2, and sending the slot number IMAGE2.
     */
    private void startUploadImageService2()
    {
        sliderImageType = new SliderImageType();
        sliderImageType.setEmail(sellerEmail);
        Bitmap emptyImg=((BitmapDrawable)getResources().getDrawable(R.drawable.plus)).getBitmap();
        if(bitmap2!=null)
        {
            img2=getStringImage(bitmap2);
            sliderImageType.setImagePath2(img2);
        }else {
            Bitmap bit=((BitmapDrawable)mImageView2.getDrawable()).getBitmap();
            img2=getStringImage(bit);
            if(bit.sameAs(emptyImg))
            {
                sliderImageType.setImagePath2("");
            }else {
                sliderImageType.setImagePath2(img2);
            }
        }
        // Progress dialog first, then the request for slot 2; with no network neither happens.
        if (AppManager.getInstance().isNetwork(getApplicationContext())) {
            showProcessDialog();
            serviceAccountSliderImageOperations.startAccountService(sliderImageType, Constants.SliderImage.UPLOAD.getSliderImageIndex(),Constants.uploadImageNumber.IMAGE2.getUploadImageNumberIndex());
        }
    }
    /**
     * Same steps for slot 3: bitmap3 if picked, otherwise the view's picture, or "" when it is
     * still the placeholder.
     */
    private void startUploadImageService3()
    {
        sliderImageType = new SliderImageType();
        sliderImageType.setEmail(sellerEmail);
        Bitmap emptyImg=((BitmapDrawable)getResources().getDrawable(R.drawable.plus)).getBitmap();
        if(bitmap3!=null)
        {
            img3=getStringImage(bitmap3);
            sliderImageType.setImagePath3(img3);
        }else {
            Bitmap bit=((BitmapDrawable)mImageView3.getDrawable()).getBitmap();
            img3=getStringImage(bit);
            if(bit.sameAs(emptyImg))
            {
                sliderImageType.setImagePath3("");
            }else {
                sliderImageType.setImagePath3(img3);
            }
        }
        if (AppManager.getInstance().isNetwork(getApplicationContext())) {
            showProcessDialog();
            // Slot number IMAGE3 routes this image to the third slider position.
            serviceAccountSliderImageOperations.startAccountService(sliderImageType, Constants.SliderImage.UPLOAD.getSliderImageIndex(),Constants.uploadImageNumber.IMAGE3.getUploadImageNumberIndex());
        }
    }
    /**
     * Same steps for slot 4, with bitmap4, mImageView4 and slot number IMAGE4.
     */
    private void startUploadImageService4()
    {
        sliderImageType = new SliderImageType();
        sliderImageType.setEmail(sellerEmail);
        Bitmap emptyImg=((BitmapDrawable)getResources().getDrawable(R.drawable.plus)).getBitmap();
        if(bitmap4!=null)
        {
            img4=getStringImage(bitmap4);
            sliderImageType.setImagePath4(img4);
        }else {
            Bitmap bit=((BitmapDrawable)mImageView4.getDrawable()).getBitmap();
            img4=getStringImage(bit);
            if(bit.sameAs(emptyImg))
            {
                sliderImageType.setImagePath4("");
            }else {
                sliderImageType.setImagePath4(img4);
            }
        }

        if (AppManager.getInstance().isNetwork(getApplicationContext())) {
            showProcessDialog();
            serviceAccountSliderImageOperations.startAccountService(sliderImageType, Constants.SliderImage.UPLOAD.getSliderImageIndex(),Constants.uploadImageNumber.IMAGE4.getUploadImageNumberIndex());
        }
    }
    /**
     * Same steps for slot 5, with bitmap5, mImageView5 and slot number IMAGE5.
     */
    private void startUploadImageService5()
    {
        sliderImageType = new SliderImageType();
        sliderImageType.setEmail(sellerEmail);
        Bitmap emptyImg=((BitmapDrawable)getResources().getDrawable(R.drawable.plus)).getBitmap();
        if(bitmap5!=null)
        {
            img5=getStringImage(bitmap5);
            sliderImageType.setImagePath5(img5);
        }else {
            Bitmap bit=((BitmapDrawable)mImageView5.getDrawable()).getBitmap();
            img5=getStringImage(bit);
            if(bit.sameAs(emptyImg))
            {
                sliderImageType.setImagePath5("");
            }else {
                sliderImageType.setImagePath5(img5);
            }
        }

        if (AppManager.getInstance().isNetwork(getApplicationContext())) {
            showProcessDialog();
            serviceAccountSliderImageOperations.startAccountService(sliderImageType, Constants.SliderImage.UPLOAD.getSliderImageIndex(),Constants.uploadImageNumber.IMAGE5.getUploadImageNumberIndex());
        }
    }
    /**
     * Same steps for slot 6, with bitmap6, mImageView6 and slot number IMAGE6.
     */
    private void startUploadImageService6()
    {
        sliderImageType = new SliderImageType();
        sliderImageType.setEmail(sellerEmail);
        Bitmap emptyImg=((BitmapDrawable)getResources().getDrawable(R.drawable.plus)).getBitmap();
        if(bitmap6!=null)
        {
            img6=getStringImage(bitmap6);
            sliderImageType.setImagePath6(img6);
        }else {
            Bitmap bit=((BitmapDrawable)mImageView6.getDrawable()).getBitmap();
            img6=getStringImage(bit);
            if(bit.sameAs(emptyImg))
            {
                sliderImageType.setImagePath6("");
            }else {
                sliderImageType.setImagePath6(img6);
            }
        }
        if (AppManager.getInstance().isNetwork(getApplicationContext())) {
            showProcessDialog();
            serviceAccountSliderImageOperations.startAccountService(sliderImageType, Constants.SliderImage.UPLOAD.getSliderImageIndex(),Constants.uploadImageNumber.IMAGE6.getUploadImageNumberIndex());
        }
    }
    /**
     * Requests the stored slider images for the seller. The request carries only the email and
     * uses the VIEW operation with slot number 0; the answer arrives in onAccountCallbackView.
     */
    private void showExistingImages() {
        if (AppManager.getInstance().isNetwork(getApplicationContext())) {
            SliderImageType sliderImageType = new SliderImageType();
            sliderImageType.setEmail(sellerEmail);
            showProcessDialog();
            serviceAccountSliderImageOperations.startAccountService(sliderImageType, Constants.SliderImage.VIEW.getSliderImageIndex(),0);
        }
    }

    /**
     * Returns "" for a null bitmap, otherwise the bitmap as PNG bytes in Base64. Base64.DEFAULT
     * inserts a line break every 76 output characters, so the string the service receives is
     * multi-line.
     */
    public String getStringImage(Bitmap bmp) {
        String encodedImage ="";
        if(bmp!=null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 30 has no effect on the output. The payload
            // size is set mostly by the 960-pixel scaling done when the picture was picked.
            bmp.compress(Bitmap.CompressFormat.PNG, 30, baos);
            byte[] imageBytes = baos.toByteArray();
               encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);

        }// if(bmp!=null)
        return encodedImage;
    } // getStringImage()
    /**
     * The system back key does not simply pop this screen; it goes through goBack like the
     * on-screen arrow.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }
    /**
     * Starts a new settings detail screen and finishes this one, so this screen is not left on the
     * back stack behind it.
     */
    private void goBack()
    {
        startActivity(new Intent(UploadSliderImageActivity.this,SettingsDetailActivity.class));
        finish();
    }
    /**
     * Checks camera, read-storage and write-storage permissions. If any is missing, it asks for
     * all the missing ones in one request and returns false, so the tap that called it does not
     * open the chooser. It returns true only when all three are already granted.
     */
    private  boolean checkAndRequestPermissions() {
        int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int externalStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (externalStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (camera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // The list holds only the permissions not yet granted, so an already granted permission is
        // never requested again.
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray
                    (new String[listPermissionsNeeded.size()]), MY_CAMERA_REQUEST_CODE);
            return false;
        }
        return true;
    }
    /**
     * Chooser for slot 1. "Gallery" opens the system image picker on external media with code 12.
     * "Camera" reserves a new file, points filePath1 and mPhotoFile at it, and opens the camera
     * with code 11.
     */
    private void startDialog1() {

        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(UploadSliderImageActivity.this);
        myAlertDialog.setTitle("Upload Pictures Option");
        // 1-gallery 2-camera
        myAlertDialog.setPositiveButton("Gallery",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        Intent Imagepicker  = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                        startActivityForResult(Imagepicker, PICK_IMAGE_REQUEST_GALLERY1);
                    }
                });
        myAlertDialog.setNegativeButton("Camera",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        // A null file means the Pictures subfolder could not be created; the toast
                        // and early return keep the camera from starting without a target.
                        File outputFile = getOutputMediaFile();
                        if (outputFile == null) {
                            Toast.makeText(getApplicationContext(), "Pictures folder unavailable", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // From API 24 a file URI passed to another app throws
                        // FileUriExposedException, so a FileProvider content URI is used instead.
                        // Its authority, package name plus ".provider", has to match a provider
                        // the app declares.
                        if (Build.VERSION.SDK_INT >= 24) {
                            filePath1 = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", outputFile);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                            filePath1 = Uri.fromFile(outputFile);
                        }
                        // The photo's orientation is read from this file once the camera has written it.
                        mPhotoFile = outputFile;
                        // With EXTRA_OUTPUT the camera writes the full-size photo to this URI and
                        // the result intent carries no image. That is why onActivityResult reads
                        // filePath1 instead of the returned data.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, filePath1);
                        startActivityForResult(intent, PICK_IMAGE_REQUEST_CAMERA1);
                    }
                });

        myAlertDialog.show();

    }

    /**
     * Create a File for saving an image
     */
    private static File getOutputMediaFile() {
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.
        File mediaStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "CameraDemo");

        // This location works best if you want the created images to be shared
        // between applications and persist after your app has been uninstalled.

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // Returns null when the folder is missing and cannot be created; every caller turns
            // that into the "Pictures folder unavailable" toast.
            if (!mediaStorageDir.mkdirs())
                return null;
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;
        // The file name is "IMG_" plus the local time down to the second plus ".jpg", inside the
        // shared Pictures/CameraDemo folder. Only the path is built here; the camera creates the
        // file.
        mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        return mediaFile;
    }
    /**
     * Chooser for slot 2, with gallery code 22 and camera code 21; the camera target URI is kept
     * in filePath2.
     */
    private void startDialog2() {

        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(UploadSliderImageActivity.this);
        myAlertDialog.setTitle("Upload Pictures Option");
        // 1-gallery 2-camera
        myAlertDialog.setPositiveButton("Gallery",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        Intent Imagepicker  = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                        startActivityForResult(Imagepicker, PICK_IMAGE_REQUEST_GALLERY2);
                    }
                });
        myAlertDialog.setNegativeButton("Camera",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        File outputFile = getOutputMediaFile();
                        if (outputFile == null) {
                            Toast.makeText(getApplicationContext(), "Pictures folder unavailable", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Same content-URI versus file-URI choice as slot 1, stored in filePath2
                        // for onActivityResult to read back.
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
     * Chooser for slot 3, with gallery code 32 and camera code 31; the camera target URI is kept
     * in filePath3.
     */
    private void startDialog3() {

        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(UploadSliderImageActivity.this);
        myAlertDialog.setTitle("Upload Pictures Option");
        // 1-gallery 2-camera
        myAlertDialog.setPositiveButton("Gallery",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        Intent Imagepicker  = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                        startActivityForResult(Imagepicker, PICK_IMAGE_REQUEST_GALLERY3);
                    }
                });
        myAlertDialog.setNegativeButton("Camera",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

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
     * Chooser for slot 4, with gallery code 42 and camera code 41; the camera target goes to
     * filePath4 and mPhotoFile.
     */
    private void startDialog4() {

        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(UploadSliderImageActivity.this);
        myAlertDialog.setTitle("Upload Pictures Option");
        // 1-gallery 2-camera
        myAlertDialog.setPositiveButton("Gallery",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        Intent Imagepicker  = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                        startActivityForResult(Imagepicker, PICK_IMAGE_REQUEST_GALLERY4);
                    }
                });
        myAlertDialog.setNegativeButton("Camera",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        File outputFile = getOutputMediaFile();
                        if (outputFile == null) {
                            Toast.makeText(getApplicationContext(), "Pictures folder unavailable", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (Build.VERSION.SDK_INT >= 24) {
                            filePath4 = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", outputFile);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                            filePath4 = Uri.fromFile(outputFile);
                        }
                        // The photo's orientation is read from this file once the camera has written it.
                        mPhotoFile = outputFile;
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, filePath4);
                        startActivityForResult(intent, PICK_IMAGE_REQUEST_CAMERA4);
                    }
                });

        myAlertDialog.show();

    }
    /**
     * Chooser for slot 5, with gallery code 52 and camera code 51; the camera target goes to
     * filePath5 and mPhotoFile.
     */
    private void startDialog5() {

        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(UploadSliderImageActivity.this);
        myAlertDialog.setTitle("Upload Pictures Option");
        // 1-gallery 2-camera
        myAlertDialog.setPositiveButton("Gallery",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        Intent Imagepicker  = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                        startActivityForResult(Imagepicker, PICK_IMAGE_REQUEST_GALLERY5);
                    }
                });
        myAlertDialog.setNegativeButton("Camera",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        File outputFile = getOutputMediaFile();
                        if (outputFile == null) {
                            Toast.makeText(getApplicationContext(), "Pictures folder unavailable", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (Build.VERSION.SDK_INT >= 24) {
                            filePath5 = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", outputFile);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                            filePath5 = Uri.fromFile(outputFile);
                        }
                        // The photo's orientation is read from this file once the camera has written it.
                        mPhotoFile = outputFile;
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, filePath5);
                        startActivityForResult(intent, PICK_IMAGE_REQUEST_CAMERA5);
                    }
                });

        myAlertDialog.show();

    }
    /**
     * Chooser for slot 6, with gallery code 62 and camera code 61; the camera target goes to
     * filePath6 and mPhotoFile.
     */
    private void startDialog6() {

        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(UploadSliderImageActivity.this);
        myAlertDialog.setTitle("Upload Pictures Option");
        // 1-gallery 2-camera
        myAlertDialog.setPositiveButton("Gallery",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        Intent Imagepicker  = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                        startActivityForResult(Imagepicker, PICK_IMAGE_REQUEST_GALLERY6);
                    }
                });
        myAlertDialog.setNegativeButton("Camera",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        File outputFile = getOutputMediaFile();
                        if (outputFile == null) {
                            Toast.makeText(getApplicationContext(), "Pictures folder unavailable", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (Build.VERSION.SDK_INT >= 24) {
                            filePath6 = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", outputFile);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                            filePath6 = Uri.fromFile(outputFile);
                        }
                        // The photo's orientation is read from this file once the camera has written it.
                        mPhotoFile = outputFile;
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, filePath6);
                        startActivityForResult(intent, PICK_IMAGE_REQUEST_CAMERA6);
                    }
                });

        myAlertDialog.show();

    }
    /**
     * Saves the six slot URIs in slot order, including nulls, and the pending camera file. If the
     * activity is destroyed while the camera is open, onCreate can restore where the photo was
     * written.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArray("filePaths", new Uri[]{filePath1, filePath2, filePath3, filePath4, filePath5, filePath6});
        outState.putSerializable("photoFile", mPhotoFile);
    }

    /**
     * Routes each picker result by request code. -1 is Activity.RESULT_OK, so a cancelled camera
     * or gallery leaves the slot as it was. At most one branch matches a given code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

        // Slot 1 camera result: the photo is read back from filePath1, the URI given to the
        // camera, then passed with mPhotoFile to AddProducts.rotatedAsShot before scaling.
        if (resultCode == -1 && requestCode == PICK_IMAGE_REQUEST_CAMERA1) {
            try {
                // If the file cannot be read, the method toasts and returns, which skips the later
                // branches; none of them could match this code anyway.
                bitmap1 = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath1);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Could not load the picture", Toast.LENGTH_SHORT).show();
                return;
            }
            bitmap1 = AddProducts.rotatedAsShot(bitmap1, mPhotoFile);
            int nh,nw;
            // Scales so the longer side becomes 960 and the other keeps the ratio, rounding down
            // by integer division. For example, 4000x3000 gives nh = 3000*960/4000 = 720, so
            // 960x720. 3000x4000 gives 720x960, a square gives 960x960, and a smaller 600x400 is
            // enlarged to 960x640.
            int w = bitmap1.getWidth();
            int h = bitmap1.getHeight();
            if(w>h)
            {
                nh=(h*960)/w;
                nw=960;
            }else
            {
                nw=(w*960)/h;
                nh=960;
            }
            // filter false uses nearest-neighbour sampling. The scaled copy replaces bitmap1, so
            // upload encodes this size and not the original.
            bitmap1=Bitmap.createScaledBitmap(bitmap1,nw,nh,false);
            mImageView1.setImageBitmap(bitmap1);

        } else if (resultCode == -1 && requestCode == PICK_IMAGE_REQUEST_GALLERY1) {

            // A RESULT_OK gallery answer with no intent is treated as a cancel and only shows a
            // toast.
            if (data != null) {
                // Get the Image from data
                Uri selectedImage = data.getData();
                String[] filePathColumn = { MediaStore.Images.Media.DATA };

                // Get the cursor
                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                // A provider without a path column, or no cursor at all, leaves the path unset.
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    // moveToFirst fails on an empty cursor and getColumnIndex returns -1 when the
                    // provider has no data column; in both cases selectedImagePath keeps its
                    // earlier value.
                    if (cursor.moveToFirst() && columnIndex >= 0)
                        selectedImagePath = cursor.getString(columnIndex);
                    cursor.close();
                }
                // The gallery URI replaces any earlier camera URI for slot 1, so a later state
                // save stores this picture's URI.
                filePath1=data.getData();
                try {
                    bitmap1 = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath1);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Could not load the picture", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Same longer-side-to-960 scaling as the camera branch; for example, a 1080x1920
                // gallery image becomes 540x960.
                int nh,nw;
                int w = bitmap1.getWidth();
                int h = bitmap1.getHeight();
                if(w>h)
                {
                    nh=(h*960)/w;
                    nw=960;
                }else
                {
                    nw=(w*960)/h;
                    nh=960;
                }
                bitmap1=Bitmap.createScaledBitmap(bitmap1,nw,nh,false);
                mImageView1.setImageBitmap(bitmap1);
            }
          else
            {
                Toast.makeText(getApplicationContext(), "Cancelled", Toast.LENGTH_SHORT).show();
            }
        }
        // Slot 2 camera result: decoded from filePath2 and scaled directly.
        if (resultCode == -1 && requestCode == PICK_IMAGE_REQUEST_CAMERA2) {
            try {
                bitmap2 = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath2);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Could not load the picture", Toast.LENGTH_SHORT).show();
                return;
            }
            int nh,nw;
            int w = bitmap2.getWidth();
            int h = bitmap2.getHeight();
            if(w>h)
            {
                // Landscape case: for example, 1600x1200 becomes height 1200*960/1600 = 720, so
                // 960x720.
                nh=(h*960)/w;
                nw=960;
            }else
            {
                nw=(w*960)/h;
                nh=960;
            }
            bitmap2=Bitmap.createScaledBitmap(bitmap2,nw,nh,false);
            mImageView2.setImageBitmap(bitmap2);

        } else if (resultCode == -1 && requestCode == PICK_IMAGE_REQUEST_GALLERY2) {

            // Slot 2 gallery result, handled as for slot 1 but stored in filePath2 and bitmap2.
            if (data != null) {
                // Get the Image from data
                Uri selectedImage = data.getData();
                String[] filePathColumn = { MediaStore.Images.Media.DATA };

                // Get the cursor
                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                // A provider without a path column, or no cursor at all, leaves the path unset.
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    if (cursor.moveToFirst() && columnIndex >= 0)
                        selectedImagePath = cursor.getString(columnIndex);
                    cursor.close();
                }
                filePath2=data.getData();
                try {
                    bitmap2 = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath2);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Could not load the picture", Toast.LENGTH_SHORT).show();
                    return;
                }
                int nh,nw;
                int w = bitmap2.getWidth();
                int h = bitmap2.getHeight();
                if(w>h)
                {
                    nh=(h*960)/w;
                    nw=960;
                }else
                {
                    nw=(w*960)/h;
                    nh=960;
                }
                bitmap2=Bitmap.createScaledBitmap(bitmap2,nw,nh,false);
                mImageView2.setImageBitmap(bitmap2);
            }
            else
            {
                Toast.makeText(getApplicationContext(), "Cancelled", Toast.LENGTH_SHORT).show();
            }
        }
        // Slot 3 camera result: decoded from filePath3, scaled and shown in mImageView3.
        if (resultCode == -1 && requestCode == PICK_IMAGE_REQUEST_CAMERA3) {
            try {
                bitmap3 = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath3);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Could not load the picture", Toast.LENGTH_SHORT).show();
                return;
            }
            int nh,nw;
            int w = bitmap3.getWidth();
            int h = bitmap3.getHeight();
            if(w>h)
            {
                nh=(h*960)/w;
                nw=960;
            }else
            {
                nw=(w*960)/h;
                nh=960;
            }
            bitmap3=Bitmap.createScaledBitmap(bitmap3,nw,nh,false);
            mImageView3.setImageBitmap(bitmap3);

        } else if (resultCode == -1 && requestCode == PICK_IMAGE_REQUEST_GALLERY3) {

            // Slot 3 gallery result, stored in filePath3 and bitmap3.
            if (data != null) {
                // Get the Image from data
                Uri selectedImage = data.getData();
                String[] filePathColumn = { MediaStore.Images.Media.DATA };

                // Get the cursor
                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                // A provider without a path column, or no cursor at all, leaves the path unset.
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    if (cursor.moveToFirst() && columnIndex >= 0)
                        selectedImagePath = cursor.getString(columnIndex);
                    cursor.close();
                }
                filePath3=data.getData();
                try {
                    bitmap3 = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath3);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Could not load the picture", Toast.LENGTH_SHORT).show();
                    return;
                }
                int nh,nw;
                int w = bitmap3.getWidth();
                int h = bitmap3.getHeight();
                if(w>h)
                {
                    nh=(h*960)/w;
                    nw=960;
                }else
                {
                    nw=(w*960)/h;
                    nh=960;
                }
                bitmap3=Bitmap.createScaledBitmap(bitmap3,nw,nh,false);
                mImageView3.setImageBitmap(bitmap3);
            }
            else
            {
                Toast.makeText(getApplicationContext(), "Cancelled", Toast.LENGTH_SHORT).show();
            }
        }
        // Slot 4 camera result: decoded from filePath4 and passed with mPhotoFile to
        // AddProducts.rotatedAsShot before scaling.
        if (resultCode == -1 && requestCode == PICK_IMAGE_REQUEST_CAMERA4) {
            try {
                bitmap4 = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath4);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Could not load the picture", Toast.LENGTH_SHORT).show();
                return;
            }
            // mPhotoFile holds whichever camera file was requested last, which for this code is
            // the one startDialog4 created or onCreate restored.
            bitmap4 = AddProducts.rotatedAsShot(bitmap4, mPhotoFile);
            int nh,nw;
            int w = bitmap4.getWidth();
            int h = bitmap4.getHeight();
            if(w>h)
            {
                nh=(h*960)/w;
                nw=960;
            }else
            {
                nw=(w*960)/h;
                nh=960;
            }
            bitmap4=Bitmap.createScaledBitmap(bitmap4,nw,nh,false);
            mImageView4.setImageBitmap(bitmap4);

        } else if (resultCode == -1 && requestCode == PICK_IMAGE_REQUEST_GALLERY4) {

            // Slot 4 gallery result, stored in filePath4 and bitmap4.
            if (data != null) {
                // Get the Image from data
                Uri selectedImage = data.getData();
                String[] filePathColumn = { MediaStore.Images.Media.DATA };

                // Get the cursor
                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                // A provider without a path column, or no cursor at all, leaves the path unset.
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    if (cursor.moveToFirst() && columnIndex >= 0)
                        selectedImagePath = cursor.getString(columnIndex);
                    cursor.close();
                }
                filePath4=data.getData();
                try {
                    bitmap4 = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath4);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Could not load the picture", Toast.LENGTH_SHORT).show();
                    return;
                }
                int nh,nw;
                int w = bitmap4.getWidth();
                int h = bitmap4.getHeight();
                if(w>h)
                {
                    nh=(h*960)/w;
                    nw=960;
                }else
                {
                    nw=(w*960)/h;
                    nh=960;
                }
                bitmap4=Bitmap.createScaledBitmap(bitmap4,nw,nh,false);
                mImageView4.setImageBitmap(bitmap4);
            }
            else
            {
                Toast.makeText(getApplicationContext(), "Cancelled", Toast.LENGTH_SHORT).show();
            }
        }
        // Slot 5 camera result: decoded from filePath5, passed through rotatedAsShot with
        // mPhotoFile, then scaled.
        if (resultCode == -1 && requestCode == PICK_IMAGE_REQUEST_CAMERA5) {
            try {
                bitmap5 = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath5);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Could not load the picture", Toast.LENGTH_SHORT).show();
                return;
            }
            bitmap5 = AddProducts.rotatedAsShot(bitmap5, mPhotoFile);
            int nh,nw;
            int w = bitmap5.getWidth();
            int h = bitmap5.getHeight();
            if(w>h)
            {
                nh=(h*960)/w;
                nw=960;
            }else
            {
                nw=(w*960)/h;
                nh=960;
            }
            bitmap5=Bitmap.createScaledBitmap(bitmap5,nw,nh,false);
            mImageView5.setImageBitmap(bitmap5);

        } else if (resultCode == -1 && requestCode == PICK_IMAGE_REQUEST_GALLERY5) {

            // Slot 5 gallery result, stored in filePath5 and bitmap5.
            if (data != null) {
                // Get the Image from data
                Uri selectedImage = data.getData();
                String[] filePathColumn = { MediaStore.Images.Media.DATA };

                // Get the cursor
                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                // A provider without a path column, or no cursor at all, leaves the path unset.
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    if (cursor.moveToFirst() && columnIndex >= 0)
                        selectedImagePath = cursor.getString(columnIndex);
                    cursor.close();
                }
                filePath5=data.getData();
                try {
                    bitmap5 = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath5);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Could not load the picture", Toast.LENGTH_SHORT).show();
                    return;
                }
                int nh,nw;
                int w = bitmap5.getWidth();
                int h = bitmap5.getHeight();
                if(w>h)
                {
                    nh=(h*960)/w;
                    nw=960;
                }else
                {
                    nw=(w*960)/h;
                    nh=960;
                }
                bitmap5=Bitmap.createScaledBitmap(bitmap5,nw,nh,false);
                mImageView5.setImageBitmap(bitmap5);
            }
            else
            {
                Toast.makeText(getApplicationContext(), "Cancelled", Toast.LENGTH_SHORT).show();
            }
        }
        // Slot 6 camera result: decoded from filePath6, passed through rotatedAsShot with
        // mPhotoFile, then scaled.
        if (resultCode == -1 && requestCode == PICK_IMAGE_REQUEST_CAMERA6) {
            try {
                bitmap6 = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath6);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Could not load the picture", Toast.LENGTH_SHORT).show();
                return;
            }
            bitmap6 = AddProducts.rotatedAsShot(bitmap6, mPhotoFile);
            int nh,nw;
            int w = bitmap6.getWidth();
            int h = bitmap6.getHeight();
            if(w>h)
            {
                nh=(h*960)/w;
                nw=960;
            }else
            {
                nw=(w*960)/h;
                nh=960;
            }
            bitmap6=Bitmap.createScaledBitmap(bitmap6,nw,nh,false);
            mImageView6.setImageBitmap(bitmap6);

        } else if (resultCode == -1 && requestCode == PICK_IMAGE_REQUEST_GALLERY6) {

            // Slot 6 gallery result, stored in filePath6 and bitmap6.
            if (data != null) {
                // Get the Image from data
                Uri selectedImage = data.getData();
                String[] filePathColumn = { MediaStore.Images.Media.DATA };

                // Get the cursor
                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                // A provider without a path column, or no cursor at all, leaves the path unset.
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    if (cursor.moveToFirst() && columnIndex >= 0)
                        selectedImagePath = cursor.getString(columnIndex);
                    cursor.close();
                }
                filePath6=data.getData();
                try {
                    bitmap6 = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath6);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Could not load the picture", Toast.LENGTH_SHORT).show();
                    return;
                }
                int nh,nw;
                int w = bitmap6.getWidth();
                int h = bitmap6.getHeight();
                if(w>h)
                {
                    nh=(h*960)/w;
                    nw=960;
                }else
                {
                    nw=(w*960)/h;
                    nh=960;
                }
                bitmap6=Bitmap.createScaledBitmap(bitmap6,nw,nh,false);
                mImageView6.setImageBitmap(bitmap6);
            }
            else
            {
                Toast.makeText(getApplicationContext(), "Cancelled", Toast.LENGTH_SHORT).show();
            }
        }

    }
    /**
     * Result of an upload. The dialog is dismissed first. On success the service's response is
     * read from Response/StatusFile.txt in the private directory and parsed into a StatusType
     * whose message is shown. A timeout and any other code get fixed messages, and the other codes
     * are also logged.
     */
    @Override
    public void onAccountCallback(int operationStatus) {
        dialog.dismiss();
        if (operationStatus == Constants.ConnectionStatus.CONNECTION_SUCCESS.index()) {
            FileUtility fileUtility = new FileUtility();
            // The file is found by a fixed folder and name, so this parse reads whatever the most
            // recent request wrote there.
            File statusFile = fileUtility.referenceFile(privateDirectoryPath + "/Response/", "StatusFile.txt");
            StatusType statusType;
            DataParseStatusAccountOperations dataParseStatusAccountOperations = new DataParseStatusAccountOperations();
            statusType = dataParseStatusAccountOperations.parseAccountStatusResponse(UploadSliderImageActivity.this, statusFile);
            int status = statusType.getStatus();
            String message = statusType.getMessage();
            // Success and failure statuses both just show the server's message; neither branch
            // changes the slots or the stored bitmaps.
            if (status == 1) {
                Toast.makeText(UploadSliderImageActivity.this, message, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(UploadSliderImageActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        } else if (operationStatus == Constants.ConnectionStatus.CONNECTION_TIMEOUT.index()) {
            Toast.makeText(UploadSliderImageActivity.this, "Connection Timeout", Toast.LENGTH_SHORT).show();
        } else {
            Log.i("status :",""+operationStatus);
            Toast.makeText(UploadSliderImageActivity.this, "Problem Occurred.Try again", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Creates a new full-screen, transparent, untitled dialog and stores it in the shared field. A
     * tap outside does not close it, but the back key can still cancel it.
     */
    private void showProcessDialog()
    {
        dialog = new Dialog(UploadSliderImageActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_process_dialog);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Result of the VIEW request. It reads the same StatusFile.txt, but this time parses it as
     * slider images. When the status is "1", every non-empty path is loaded into its slot; other
     * statuses show the server's message.
     */
    @Override
    public void onAccountCallbackView(int operationStatus) {
        dialog.dismiss();
        if (operationStatus == Constants.ConnectionStatus.CONNECTION_SUCCESS.index()) {
            FileUtility fileUtility = new FileUtility();
            File imageFile = fileUtility.referenceFile(privateDirectoryPath + "/Response/", "StatusFile.txt");
            SliderImageType sliderImageType;
            DataParseSliderImageAccountOperations dataParseImageAccountOperations = new DataParseSliderImageAccountOperations();
            sliderImageType = dataParseImageAccountOperations.parseAccountImageResponse(UploadSliderImageActivity.this, imageFile);
            String status = sliderImageType.getStatus();
            String message = sliderImageType.getMessage();
            String imgPath1 = sliderImageType.getImagePath1();
            String imgPath2 = sliderImageType.getImagePath2();
            String imgPath3 = sliderImageType.getImagePath3();
            String imgPath4 = sliderImageType.getImagePath4();
            String imgPath5 = sliderImageType.getImagePath5();
            String imgPath6 = sliderImageType.getImagePath6();
            // Status here is compared as the string "1", while the upload path compares an int
            // status.
            if (status.equals("1")) {
                if (imgPath1 != null && !imgPath1.equals("")) {
                    if(imgPath1 != null) {
                // The returned path is relative, so it is appended to a fixed image host. The slot
                // shows image_icon while loading, and the empty callback leaves a failed load
                // showing the placeholder.
                Picasso.with(this).load("http://images.example/" + imgPath1)
                        .placeholder(R.drawable.image_icon)
                        .into(mImageView1, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                            }
                            @Override
                            public void onError() {

                            }
                        });
                }
                }
                if (imgPath2 != null && !imgPath2.equals("")) {
                    if(imgPath2 != null) {
                        // Slot 2 gets the same Picasso load; a null or empty path leaves the
                        // layout's own image in place.
                        Picasso.with(this).load("http://images.example/" + imgPath2)
                                .placeholder(R.drawable.image_icon)
                                .into(mImageView2, new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onSuccess() {
                                    }
                                    @Override
                                    public void onError() {

                                    }
                                });
                    }
                }
                if (imgPath3 != null && !imgPath3.equals("")) {
                    if(imgPath3 != null) {
                        // Slot 3 load, same rules as slots 1 and 2.
                        Picasso.with(this).load("http://images.example/" + imgPath3)
                                .placeholder(R.drawable.image_icon)
                                .into(mImageView3, new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onSuccess() {
                                    }
                                    @Override
                                    public void onError() {
                                    }
                                });
                    }
                }
                if (imgPath4 != null && !imgPath4.equals("")) {
                    if(imgPath4 != null) {
                        // Slot 4 load; Picasso sets the drawable, and startUploadImageService4
                        // later casts that drawable to BitmapDrawable.
                        Picasso.with(this).load("http://images.example/" + imgPath4)
                                .placeholder(R.drawable.image_icon)
                                .into(mImageView4, new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onSuccess() {
                                    }

                                    @Override
                                    public void onError() {

                                    }
                                });
                    }
                }
                if (imgPath5 != null && !imgPath5.equals("")) {
                    if(imgPath5!= null) {
                        // Slot 5 load, same rules.
                        Picasso.with(this).load("http://images.example/" + imgPath5)
                                .placeholder(R.drawable.image_icon)
                                .into(mImageView5, new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onSuccess() {
                                    }
                                    @Override
                                    public void onError() {
                                    }
                                });
                    }
                }
                if (imgPath6 != null && !imgPath6.equals("")) {
                    if(imgPath6 != null) {
                        // Slot 6 load, same rules.
                        Picasso.with(this).load("http://images.example/" + imgPath6)
                                .placeholder(R.drawable.image_icon)
                                .into(mImageView6, new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onSuccess() {
                                    }
                                    @Override
                                    public void onError() {
                                    }
                                });
                    }
                }
            } else {
                // A non-"1" status leaves all slots unchanged and only shows the server's message.
                Toast.makeText(UploadSliderImageActivity.this, message, Toast.LENGTH_SHORT).show();
            }

        } else if (operationStatus == Constants.ConnectionStatus.CONNECTION_TIMEOUT.index()) {
            // A timeout shows a fixed message, and the slots keep the layout's images.
            Toast.makeText(UploadSliderImageActivity.this, "Connection Timeout", Toast.LENGTH_SHORT).show();
        } else {
            // Any other status code is logged at info level with the tag "status :" before a
            // generic retry message.
            Log.i("status :",""+operationStatus);
            Toast.makeText(UploadSliderImageActivity.this, "Problem Occurred.Try again", Toast.LENGTH_SHORT).show();
        }

    }
}
