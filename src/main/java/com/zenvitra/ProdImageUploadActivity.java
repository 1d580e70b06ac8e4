/*
 * Collects up to three gallery pictures for one product and uploads them in the background. Each
 * slot starts the gallery with its index as the request code, and onActivityResult stores the
 * decoded bitmap at the same index of bitmaps and shows it. UploadImages then walks bitmaps in
 * order and sends each filled slot as a Base64 JPEG with its 1-based position and mLastID. It
 * reports how many requests got a non-empty answer, then opens the product list.
 */
package com.zenvitra;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * Follows AddProducts: the pictures of the product just created ("lastID"). A tapped slot opens
 * the gallery; Upload sends each picked picture to add_product_images.php for that product and then
 * opens the product list.
 */
public class ProdImageUploadActivity extends AppCompatActivity {

    /**
     * Slot i uses request code i and upload position i + 1.
     */
    private static final int[] SLOT_IDS = {R.id.imageViewProduct1, R.id.imageViewProduct2, R.id.imageViewProduct3};
    /**
     * null marks an empty slot, which is skipped on upload.
     */
    private final Bitmap[] bitmaps = new Bitmap[SLOT_IDS.length];
    private int mLastID;
    private String mSellerEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prod_image_upload);
        // Defaults to 0 when the extra is missing; the value is sent as the product id for every
        // picture.
        mLastID = getIntent().getIntExtra("lastID", 0);
        mSellerEmail = PreferenceManager.getDefaultSharedPreferences(this).getString("email", "");

        TextView mTextViewMainTitle = (TextView) findViewById(R.id.includeNavigation).findViewById(R.id.textViewMainTitle);
        mTextViewMainTitle.setVisibility(View.VISIBLE);
        mTextViewMainTitle.setText("PRODUCT PICTURES");
        findViewById(R.id.includeNavigation).findViewById(R.id.buttonBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProductList();
            }
        });
        for (int i = 0; i < SLOT_IDS.length; i++) {
            final int slot = i;
            findViewById(SLOT_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The slot index travels as the request code, so the result can be matched to
                    // its slot.
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), slot);
                }
            });
        }
        findViewById(R.id.buttonUpload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new UploadImages().execute();
            }
        });
    }

    @Override
    public void onBackPressed() {
        openProductList();
    }

    private void openProductList() {
        startActivity(new Intent(this, ProductsListActivity.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks and request codes that are not slot indexes.
        if (resultCode != RESULT_OK || data == null || requestCode < 0 || requestCode >= SLOT_IDS.length) {
            return;
        }
        try {
            // Loads the full-size picture; picking again for the same slot replaces its bitmap.
            bitmaps[requestCode] = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
            ((ImageView) findViewById(SLOT_IDS[requestCode])).setImageBitmap(bitmaps[requestCode]);
        } catch (IOException e) {
            Toast.makeText(this, "Cannot read the picture", Toast.LENGTH_SHORT).show();
        }
    }

    private static String getStringImage(Bitmap bmp) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Quality 100 means the least compression, so the upload string can be large;
        // Base64.DEFAULT also inserts line breaks into the text.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
    }

    private class UploadImages extends AsyncTask<Void, Void, Integer> {
        private ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            // The dialog is indeterminate and cancelable; cancelling it only closes the dialog,
            // and the uploads go on.
            loading = ProgressDialog.show(ProdImageUploadActivity.this, "Uploading...", null, true, true);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int uploaded = 0;
            // Runs off the main thread, sending one request after another; a slot is counted only
            // when the reply text is not empty.
            for (int i = 0; i < bitmaps.length; i++) {
                if (bitmaps[i] == null) {
                    continue;
                }
                HashMap<String, String> data = new HashMap<>();
                data.put(ProductDetailActivity.UPLOAD_KEY, "start");
                data.put(ProductDetailActivity.UPLOAD_EMAIL, mSellerEmail);
                data.put(ProductDetailActivity.UPLOAD_IMAGE, getStringImage(bitmaps[i]));
                // Positions are 1-based and follow the slot, so with only slot 3 filled the single
                // request carries position 3.
                data.put(ProductDetailActivity.UPLOAD_POSITION, "" + (i + 1));
                data.put(ProductDetailActivity.UPLOAD_LASTID, "" + mLastID);
                if (!new RequestHandler().sendPostRequest("https://shop.example/seller_ws/add_product_images.php", data).isEmpty()) {
                    uploaded++;
                }
            }
            return uploaded;
        }

        @Override
        protected void onPostExecute(Integer uploaded) {
            loading.dismiss();
            Toast.makeText(ProdImageUploadActivity.this, uploaded + " Image(s) Uploaded", Toast.LENGTH_SHORT).show();
            // Opens the list whatever the count, including 0 when no picture was picked or every
            // reply came back empty.
            openProductList();
        }
    }
}
