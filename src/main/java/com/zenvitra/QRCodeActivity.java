/*
 * Shows the seller's QR codes and store image, and uploads one of the codes to the server.
 * onCreate reads the seller email and store names from default shared preferences and wires the
 * back button. It then renders a QR code for a fixed store link and a second one built from the
 * two store names, and picks the store image from preferences or the web. Rendering the store-name
 * code also starts an AsyncTask that JPEG-encodes it as Base64 and posts it with the email,
 * holding the shared loading dialog open until the post returns or the screen is destroyed.
 */
package com.zenvitra;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import net.glxn.qrgen.android.QRCode;

public class QRCodeActivity extends AppCompatActivity {

    private ImageView mImageViewBackButton;
    private TextView mTextViewMainTitle;
    private TextView mTextViewNext;
    private TextView mTextViewSecStore;
    private ImageView mImageViewStore;
    private SharedPreferences mPref;
    private String mSellerEmail;
    private String url;
    /**
     * Primary and secondary store names from preferences; together they form the text of the
     * uploaded QR code, so both must be loaded before generateQRCode runs.
     */
    private String store;
    private String secStore;
    private String privateDirectoryPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qrcode);
        // UIReferences has to come first because it fills mPref, the seller email and the store
        // names that generateQRCode and the image lookup below read; run later, the code text
        // would be built as "null null" and mPref would still be null here.
        UIReferences();
        UIEventListeners();
        generateQRCodeForStore();
        generateQRCode();

        // There are two sources for the store image, both keyed by the seller email: a
        // Base64-encoded bitmap kept on the device and a server-relative path. A stored bitmap
        // wins, and with neither set the image view is removed from the layout.
        String bitMap = mPref.getString(mSellerEmail + "_prefstoreimage", "");
        String bitMapStr = mPref.getString(mSellerEmail + "_prefstoreimagefromweb", "");
        if(bitMap!=null && !bitMap.equals("")) {
            Bitmap hashBitMap;
            hashBitMap = StringToBitMap(bitMap);
            mImageViewStore.setImageBitmap(hashBitMap);
        }
        else if(bitMapStr!=null && !bitMapStr.equals("")) {
            if (bitMapStr != null) {
                final Picasso picassoLogo = Picasso.with(this);
                // The stored path is appended to a fixed host, and the placeholder shows while
                // loading; both callbacks are empty, so nothing further happens on success or
                // failure.
                picassoLogo.load("http://shop-portal.example/" + bitMapStr).placeholder(R.drawable.image_icon).into(mImageViewStore, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError() {
                    }
                });
            }
        }
        else {
            mImageViewStore.setVisibility(View.GONE);
        }
    }

    /**
     * Decodes a Base64 string (default flags) into a bitmap. Malformed Base64 is caught and yields
     * null, and bytes that are not a decodable image also give null from BitmapFactory, so
     * setImageBitmap then just clears the view.
     */
    public Bitmap StringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            return bitmap;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    private void generateQRCodeForStore() {
        // The content is a constant, so this code is identical for every seller and is not
        // uploaded.
        Bitmap bitmap = QRCode.from("https://play.google.com/store/apps/details?id=com.example.sellerapp").bitmap();
        ImageView imageView = (ImageView) findViewById(R.id.imageView1);
        imageView.setImageBitmap(bitmap);
    }

    private void generateQRCode() {
        // The code text is the two names joined by one space: store "Alpha" and secStore "Beta"
        // give "Alpha Beta", while an empty secondary name leaves "Alpha " with a trailing space.
        Bitmap bitmap = QRCode.from(store+" "+secStore).bitmap();
        ImageView imageView = (ImageView) findViewById(R.id.imageView);
        imageView.setImageBitmap(bitmap);
        sendImageToServer(bitmap);
    }

    // The upload's busy dialog, dismissed when the upload ends or this screen is destroyed.
    private ProgressDialog loading;

    @Override
    protected void onDestroy() {
        if (loading != null) loading.dismiss();
        super.onDestroy();
    }

    private void sendImageToServer(Bitmap bitmap) {
        // Encoding runs on the calling thread before the task starts, and the final local lets the
        // inner task read it. A null bitmap gives null here, which selects the reduced request
        // below.
        final String encodedImage = bitmap != null ? getStringImage(bitmap) : null;
        class UploadImage extends AsyncTask<Void, Void, String> {
            RequestHandler rh = new RequestHandler();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Indeterminate and cancelable: the user can close the dialog with back, but no
                // cancel listener is set, so the upload itself keeps running.
                loading = ProgressDialog.show(QRCodeActivity.this, "Uploading...", null, true, true);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // The server result is not inspected; the dialog closes whether the post succeeded
                // or not, unless this screen already closed it.
                loading.dismiss();
            }

            @Override
            protected String doInBackground(Void... params) {
                HashMap<String, String> data = new HashMap<String, String>();
                // With an image, the request carries three fields: a fixed key value, the seller
                // email and the Base64 JPEG.
                if (encodedImage != null) {
                    data.put("key", "start");
                    data.put("email", mSellerEmail);
                    data.put("img", encodedImage);
                } else {
                    // Without an image, only an empty img field is sent, with no key or email.
                    data.put("img", "");
                }

                // Runs on the AsyncTask's background thread, so the network call stays off the UI
                // thread; the string it returns becomes the argument of onPostExecute.
                String result = rh.sendPostRequest("https://shop-portal.example/seller_ws/add_barcode_in_db.php",data );

                return result;
            }

        }
        UploadImage ui = new UploadImage();
        ui.execute();
    }

    /**
     * Compresses at JPEG quality 100, which drops any transparency, then Base64-encodes with
     * default flags, which insert line breaks into long output. A null bitmap gives an empty
     * string.
     */
    public String getStringImage(Bitmap bmp) {
        String encodedImage = "";
        if (bmp != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] imageBytes = baos.toByteArray();
            encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
            Log.i("lengthbmp ", ""+imageBytes.length);
        }
        return encodedImage;
    }

    private void UIReferences() {
        mPref = PreferenceManager.getDefaultSharedPreferences(this);
        mSellerEmail = mPref.getString("email","");
        store = mPref.getString("storename","");
        secStore = mPref.getString("secstorename","");
        url = "https://"+store+".shop-portal.example";

        View includeNavigation = findViewById(R.id.includeNavigation);
        mImageViewBackButton = (ImageView) includeNavigation.findViewById(R.id.buttonBack);
        mTextViewNext = (TextView) includeNavigation.findViewById(R.id.textViewNext);
        mTextViewNext.setVisibility(View.INVISIBLE);

        mTextViewMainTitle = (TextView)findViewById(R.id.textViewMainTitle);
        mTextViewMainTitle.setVisibility(View.VISIBLE);
        mTextViewMainTitle.setText("QR Code");

        mTextViewSecStore = (TextView)findViewById(R.id.textViewSecStore);
        mTextViewSecStore.setText(secStore);

        mImageViewStore = (ImageView)findViewById(R.id.imageViewStore);
    }

    private void UIEventListeners() {
        mImageViewBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar back button and the system back key both start the settings detail
                // screen and finish this one, instead of returning to whatever sits below in the
                // stack.
                Intent intent = new Intent(QRCodeActivity.this,SettingsDetailActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so default back handling is replaced by the same explicit
        // navigation as the toolbar button.
        Intent intent = new Intent(this,SettingsDetailActivity.class);
        startActivity(intent);
        finish();
    }
}
