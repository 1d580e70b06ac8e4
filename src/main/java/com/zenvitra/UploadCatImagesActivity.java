/*
 * Lists the store's categories with their current images and lets the seller replace one image at
 * a time. onCreate fetches the list through Retrofit from a host built from the stored store name,
 * and each entry becomes a tappable row. A tap remembers the row's category and opens the gallery.
 * onActivityResult turns the chosen picture into a Base64 JPEG, UploadImage posts it through
 * RequestHandler, and the list is then fetched again. The category travels from the tap to the
 * result only through mChosenCategory.
 */
package com.zenvitra;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.zenvitra.Interface.RetrofitInterface;
import com.zenvitra.Singleton.Constants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * The store's category images (seller_cat_image_view.php on the store's host): one row a category.
 * Tapping a row picks a picture from the gallery and uploads it for that category.
 */
public class UploadCatImagesActivity extends AppCompatActivity {

    private SharedPreferences mPref;
    private LinearLayout mLinearLayoutCategories;
    /**
     * Set by the last row tapped and read when the gallery returns; while it is still null,
     * onActivityResult ignores any result.
     */
    private String mChosenCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_cat_images);
        mPref = PreferenceManager.getDefaultSharedPreferences(this);
        mLinearLayoutCategories = (LinearLayout) findViewById(R.id.linearLayoutCategories);
        View includeNavigation = findViewById(R.id.includeNavigation);
        TextView mTextViewMainTitle = (TextView) includeNavigation.findViewById(R.id.textViewMainTitle);
        mTextViewMainTitle.setVisibility(View.VISIBLE);
        mTextViewMainTitle.setText("CATEGORY IMAGES");
        includeNavigation.findViewById(R.id.buttonBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        fetchCategoryImages();
    }

    @Override
    public void onBackPressed() {
        // Back always opens SettingsDetailActivity fresh and closes this screen, instead of
        // returning to whatever started it.
        startActivity(new Intent(this, SettingsDetailActivity.class));
        finish();
    }

    private void fetchCategoryImages() {
        String url = "https://" + mPref.getString("storename", "") + ".shopsite.example";
        // A new RestAdapter is built on every call, so a changed store name takes effect on the
        // next fetch.
        RetrofitInterface retro = new RestAdapter.Builder().setEndpoint(url).build().create(RetrofitInterface.class);
        retro.fetchCategoryImages("start", new Callback<Response>() {
            @Override
            public void success(Response body, Response response) {
                // Old rows are cleared first, so a refetch after an upload replaces the list
                // instead of appending to it.
                mLinearLayoutCategories.removeAllViews();
                try {
                    // Reads the raw reply bytes and expects an object with a "list" array; if the
                    // array is missing, no rows are shown and no error is raised.
                    JSONArray list = new JSONObject(new String(((TypedByteArray) body.getBody()).getBytes())).optJSONArray("list");
                    for (int i = 0; list != null && i < list.length(); i++) {
                        // optString yields "" for a missing key, so a category without an image
                        // still gets a row, just with no picture.
                        addRow(list.getJSONObject(i).optString("category"), list.getJSONObject(i).optString("image"));
                    }
                } catch (JSONException e) {
                    // Only JSON parse errors reach here, and the rows cleared above stay cleared.
                    Toast.makeText(UploadCatImagesActivity.this, "Problem Occurred.Try again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Network and HTTP errors keep the current rows and only show a toast, since rows
                // are cleared only on success.
                Toast.makeText(UploadCatImagesActivity.this, "Problem Occurred.Try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void addRow(final String category, String image) {
        // The container is passed only for layout params; the row is attached later by addView.
        View row = getLayoutInflater().inflate(R.layout.layout_cat_image, mLinearLayoutCategories, false);
        ((TextView) row.findViewById(R.id.textViewCategory)).setText(category);
        ImageView imageView = (ImageView) row.findViewById(R.id.imageViewCategory);
        // The picture loads only when a path is given, and the placeholder shows while it loads.
        if (!image.isEmpty()) {
            Picasso.with(this).load("http://images.example/" + image).placeholder(R.drawable.image_icon).into(imageView);
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChosenCategory = category;
                // Request code 1 is not checked on return, so any OK result with data is treated
                // as the picked picture.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
            }
        });
        mLinearLayoutCategories.addView(row);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Skips cancelled picks, results without data, and the case where no row was tapped.
        if (resultCode != RESULT_OK || data == null || mChosenCategory == null) {
            return;
        }
        try {
            // getBitmap decodes the full-size picture into memory on the main thread.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Quality 100 keeps the JPEG at its largest, and Base64 adds about a third, so a 3 MB
            // JPEG posts as about 4 MB of text.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            // The category goes in as params[0] and the image text as params[1], the order
            // doInBackground reads them in.
            new UploadImage().execute(mChosenCategory, Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT));
        } catch (IOException e) {
            Toast.makeText(this, "Cannot read the picture", Toast.LENGTH_SHORT).show();
        }
    }

    private class UploadImage extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread because sendPostRequest blocks until the reply arrives or
            // times out.
            HashMap<String, String> data = new HashMap<>();
            data.put("key", "start");
            data.put("email", mPref.getString("email", ""));
            data.put("category", params[0]);
            data.put("img", params[1]);
            return new RequestHandler().sendPostRequest("https://seller-portal.example/" + Constants.SERVER_URL_ADD_CAT_IMAGES, data);
        }

        @Override
        protected void onPostExecute(String result) {
            // Success means the reply text contains a quoted "1" anywhere; the "" that
            // RequestHandler returns on failure shows the error toast.
            Toast.makeText(UploadCatImagesActivity.this, result.contains("\"1\"") ? "Image Uploaded" : "Problem Occurred.Try again", Toast.LENGTH_SHORT).show();
            // Refetches whether or not the upload succeeded, so the rows always show what the
            // server now reports.
            fetchCategoryImages();
        }
    }
}
