/*
 * Confirms a finished sale and closes it out. At creation it reads the seller's item count and
 * total from email-keyed preferences, shows them in the bottom bar, and sets the middle section's
 * layout weight by screen orientation. Tapping the bottom bar clears the count, total and stored
 * bill data, then opens POSOptionsActivity. The receipt button forwards this activity's intent
 * extras to ReceiptActivity. The system Back key is disabled, so these two controls are the ways
 * off the screen.
 */
package com.zenvitra;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenvitra.Singleton.AppManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class PaymentDoneActivity extends AppCompatActivity {
    /**
     * Holds this instance; onCreate assigns it before UIReferences, which uses it as the
     * preferences context.
     */
    private PaymentDoneActivity activity;
    /**
     * Middle section whose weight onCreate adjusts; it is assigned at the end of UIReferences, so
     * the orientation code must run after that call.
     */
    private LinearLayout mLinearlayoutMiddle;

    private ImageView mBackButton;
    private TextView mTextViewNext;
    private SharedPreferences mPref;
    private String sellerEmail;

    private TextView mTextViewDone;
    private TextView mTextViewTotal;
    private TextView mTextViewTotalAmount;
    private ImageView mImageViewDone;
    private Button mButtonReceipt;

    /**
     * Bottom checkout bar; tapping it resets the sale data and leaves the screen.
     */
    private View mIncludeBottom;
    private TextView mTextViewMainTitle;
    private ImageView mImageViewArrow;
    private ImageView mImageViewTrash;

    @Override
    //on activity created
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //set content view
        setContentView(R.layout.activity_payment_done);
        //initialise context
        activity = PaymentDoneActivity.this;
        //ui references
        UIReferences();
        //uieventlisteners
        UIEventListeners();
        //set custom fonts
        setCustomFonts();
        // Portrait gives the middle section weight 0.28 and landscape 0.40; any other orientation
        // value keeps the layout file's weight. The params are edited in place, which takes effect
        // because the view has not been laid out yet during onCreate.
        int orientation = activity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLinearlayoutMiddle.getLayoutParams();
            layoutParams.weight = 0.28f;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLinearlayoutMiddle.getLayoutParams();
            layoutParams.weight = 0.40f;
        }
    }

    private void UIReferences() {
        //get shared preferences
        mPref = PreferenceManager.getDefaultSharedPreferences(activity);
        //get seller email
        sellerEmail = mPref.getString("email", "");
        mTextViewDone = findViewById(R.id.textViewDone);
        mImageViewDone = findViewById(R.id.imageViewDone);
        mTextViewTotal = findViewById(R.id.textViewTotal);
        mTextViewTotalAmount = findViewById(R.id.textViewToatalAmount);
        View includeNavigation = findViewById(R.id.includeNavigation);
        mBackButton = includeNavigation.findViewById(R.id.buttonBack);
        mTextViewNext = includeNavigation.findViewById(R.id.textViewNext);
        mTextViewNext.setVisibility(View.INVISIBLE);
        //set visibility of back button to GONE
        mBackButton.setVisibility(View.GONE);
        mIncludeBottom = findViewById(R.id.includeBottom);
        // Rebinds mTextViewTotal to the bottom bar's label, replacing the top-level view found by
        // the same ID above; the total text and setCustomFonts therefore act on the bottom bar.
        mTextViewTotal = mIncludeBottom.findViewById(R.id.textViewTotal);
        mImageViewArrow = mIncludeBottom.findViewById(R.id.imageViewArrow);
        mImageViewTrash = mIncludeBottom.findViewById(R.id.imageViewTrash);
        //hide arrow and trash icons
        mImageViewArrow.setVisibility(View.GONE);
        // The arrow is GONE and frees its space, while the trash icon is INVISIBLE and still keeps
        // its space in the bar.
        mImageViewTrash.setVisibility(View.INVISIBLE);
        //set background colour
        mIncludeBottom.setBackgroundColor(getResources().getColor(R.color.red_new));
        mTextViewMainTitle = includeNavigation.findViewById(R.id.textViewMainTitle);
        mTextViewMainTitle.setVisibility(View.VISIBLE);
        mTextViewMainTitle.setText("PAYMENT DONE");
        //get item count
        String itemCount = mPref.getString(sellerEmail + "_itemcount", "");
        //get total price
        String totalPrice = mPref.getString(sellerEmail + "_totalprice", "");
        String gst = mPref.getString(sellerEmail + "_gst","");
        // The count and total are reset to empty strings after a sale. If either is empty, only
        // "Start a New Sale" is shown; otherwise the amount gets a rupee sign, e.g. totalPrice "250" shows
        // "₹ 250".
        if (itemCount == null || itemCount.isEmpty() || totalPrice == null || totalPrice.isEmpty()) {

            mTextViewTotal.setText("Start a New Sale");
        } else {
            mTextViewTotal.setText("Start New Sale");
            mTextViewTotalAmount.setText("\u20b9" + " " + totalPrice);
        }
        mButtonReceipt = findViewById(R.id.buttonReceipt);
        mLinearlayoutMiddle = findViewById(R.id.layoutMiddle);
    }

    //set listeners to UI Elements
    private void UIEventListeners() {
        //go back to previous activity
        mBackButton.setOnClickListener(new View.OnClickListener() {
            // The back button is set to GONE in UIReferences, so this handler runs only if that
            // visibility is changed back.
            @Override
            public void onClick(View view) {
                //create intent
                Intent intent = new Intent(PaymentDoneActivity.this, POSOptionsActivity.class);
                startActivity(intent);
                finish();
            }
        });
        //on click of include checkout layout
        mIncludeBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //after payment done reset preference item count
                mPref.edit().putString(sellerEmail + "_itemcount", "").apply();
                //reset preference total price
                mPref.edit().putString(sellerEmail + "_totalprice", "").apply();
                Gson gson = new Gson();
                ArrayList<Object> billDataList = new ArrayList<>();
                String billData = gson.toJson(billDataList);
                //initialise bill preference object
                SharedPreferences preference = getApplicationContext().getSharedPreferences(sellerEmail + "_billdata", Context.MODE_PRIVATE);
                //after payment done reset bill data
                preference.edit().putString(sellerEmail + "_billdata", null).apply();
                // Finishing keeps the closed sale's screen off the back stack.
                Intent intent = new Intent(PaymentDoneActivity.this, POSOptionsActivity.class);
                startActivity(intent);
                finish();
            }
        });
        //on click of receipt button
        mButtonReceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //create intent
                Intent intent = new Intent(PaymentDoneActivity.this, ReceiptActivity.class);
                // putExtras(Intent) copies all extras from the intent that started this screen, so
                // ReceiptActivity receives the same sale data this activity was given.
                intent.putExtras(getIntent());
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 100 matches the storage permission request made in takeScreenshot.
        if (requestCode == 100 && grantResults.length > 0) {
            int camera = grantResults[0];
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void takeScreenshot() {
        //check permission
        int write = checkSelfPermission(WRITE_EXTERNAL_STORAGE);
        if (write != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE}, 100);
        }
        Date now = new Date();
        DateFormat.format("yyyy-MM-dd_hh:mm:ss", now);
        try {
            String mPath = Environment.getExternalStorageDirectory().toString() + "/" + now + ".jpg";
            View rootView = getWindow().getDecorView().getRootView();
            // The drawing cache is enabled only while the root view is copied into a bitmap, then
            // switched off again.
            rootView.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
            rootView.setDrawingCacheEnabled(false);
            File imageFile = new File(mPath);
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();
            sendScreenshot(imageFile);
        } catch (Throwable e) {
            // Several error may come out with file handling or OOM
            e.printStackTrace();
        }
    }

    /**
     * Wraps the image in a file URI and opens a "Share Via" chooser for image/jpeg, so the user
     * picks the receiving app.
     */
    private void sendScreenshot(File file) {
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(intent, "Share Via"));
    }

    //setCustom Fonts
    private void setCustomFonts() {
        // Runs after UIReferences, so mTextViewTotal here is the bottom bar's label.
        AppManager.getInstance().setCustomFont(activity, mTextViewDone,
                "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(activity, mTextViewTotal,
                "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(activity, mTextViewTotalAmount,
                "MavenPro-Regular.ttf");
    }

    /**
     * An empty body swallows the system Back key, so the sale can only be left through the bottom
     * bar or the receipt button.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Opens POSActivity, unlike the back and checkout handlers, which open POSOptionsActivity.
     */
    private void goBack() {
        //create intent
        Intent intent = new Intent(this, POSActivity.class);
        startActivity(intent);
        finish();
    }
}
