/*
 * Shows up to six advertisement images for the seller's store. On creation it reads the store name
 * and email from default preferences, builds the REST endpoint from the store name and calls
 * FetchAdImage through Retrofit. The callback parses the JSON body and, when "status" is "1",
 * loads each non-empty img1 to img6 path into its ImageView with Picasso. Back navigation goes to
 * SettingsDetailActivity.
 */
package com.zenvitra;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.zenvitra.Interface.RetrofitInterface;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class UploadAdImagesActivity extends AppCompatActivity {

    private SharedPreferences mPref;
    /**
     * store sets the endpoint host, sellerEmail is sent with the request, and url is the endpoint
     * built in UIReferences.
     */
    private String store, sellerEmail, url;
    /**
     * Set by the response callback. It stays unset if the body is not valid JSON, and then the
     * images are not loaded.
     */
    private String status;
    private ImageView mImageView1, mImageView2, mImageView3, mImageView4,mImageView5, mImageView6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_ad_images);

        // UIReferences must run before fetchAd, because fetchAd uses url and sellerEmail and the
        // callback writes into the image views.
        UIReferences();
        UIEventListeners();

        fetchAd();
    }


    private void UIReferences() {

        mPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        store = mPref.getString("storename", "");
        // The endpoint comes from the stored store name, so each store has its own host.
        url = "https://" + store + ".storehost.example";
        sellerEmail = mPref.getString("email", "");

        mImageView1 = (ImageView) findViewById(R.id.ad1);
        mImageView2 = (ImageView) findViewById(R.id.ad2);
        mImageView3 = (ImageView) findViewById(R.id.ad3);
        mImageView4 = (ImageView) findViewById(R.id.ad4);
        mImageView5 = (ImageView) findViewById(R.id.ad5);
        mImageView6 = (ImageView) findViewById(R.id.ad6);

    }


    /**
     * Registers no listeners, so the image views only display content.
     */
    private void UIEventListeners(){

    }


    @Override
    public void onBackPressed() {
        // Does not call super; back always opens SettingsDetailActivity through goBack and does
        // not simply close this screen.
        goBack();
    }

    private void goBack(){
        startActivity(new Intent(UploadAdImagesActivity.this, SettingsDetailActivity.class));
        finish();
    }

    private void fetchAd(){
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(url)
                .build();

        RetrofitInterface retro = adapter.create(RetrofitInterface.class);

        // Retrofit 1 runs the request in the background and delivers the callback on the main
        // thread, which lets success update the views directly.
        retro.FetchAdImage("start", sellerEmail, new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response c, Response response) {

                // The callback type is Response, so the raw body bytes are read through a cast to
                // TypedByteArray and decoded with the platform default charset.
                String res = new String(((TypedByteArray) c.getBody()).getBytes());


                JSONObject jsonObjRead = null;
                try {
                    jsonObjRead = new JSONObject(res);
                    // If parsing fails, the exception is printed and status keeps its previous
                    // value, which is null on the first call.
                    status = jsonObjRead.getString("status");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Calling equals on the constant handles a null status without throwing.
                if ("1".equals(status)){
                    try {

                        // getString throws JSONException when a key is missing, so one absent key
                        // skips all six images.
                        String img1 = jsonObjRead.getString("img1");
                        String img2 = jsonObjRead.getString("img2");
                        String img3 = jsonObjRead.getString("img3");
                        String img4 = jsonObjRead.getString("img4");
                        String img5 = jsonObjRead.getString("img5");
                        String img6 = jsonObjRead.getString("img6");

                        // An image is loaded only when its path is non-empty. The relative path is
                        // appended to a fixed base URL, and the launcher icon shows while the
                        // image loads. The Picasso callbacks do nothing.
                        if (img1 != null && !img1.equals("")){
                            Picasso.with(getApplicationContext()).load("http://storehost.example/"+img1).placeholder(R.mipmap.ic_launcher).into(mImageView1, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onError() {

                                }
                            });
                        }

                        if (img2 != null && !img2.equals("")){
                            Picasso.with(getApplicationContext()).load("http://storehost.example/"+img2).placeholder(R.mipmap.ic_launcher).into(mImageView2, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onError() {

                                }
                            });
                        }

                        if (img3 != null && !img3.equals("")){
                            Picasso.with(getApplicationContext()).load("http://storehost.example/"+img3).placeholder(R.mipmap.ic_launcher).into(mImageView3, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onError() {

                                }
                            });
                        }

                        if (img4 != null && !img4.equals("")){
                            Picasso.with(getApplicationContext()).load("http://storehost.example/"+img4).placeholder(R.mipmap.ic_launcher).into(mImageView4, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onError() {

                                }
                            });
                        }

                        if (img5 != null && !img5.equals("")){
                            Picasso.with(getApplicationContext()).load("http://storehost.example/"+img5).placeholder(R.mipmap.ic_launcher).into(mImageView5, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onError() {

                                }
                            });
                        }

                        // The sixth slot follows the same rule as the first: an empty path leaves
                        // that view showing its layout content.
                        if (img6 != null && !img6.equals("")){
                            Picasso.with(getApplicationContext()).load("http://storehost.example/"+img6).placeholder(R.mipmap.ic_launcher).into(mImageView6, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onError() {

                                }
                            });
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


            }//end of success

            @Override
            public void failure(RetrofitError error) {
                // The failure is not shown to the user, and the image views keep their layout
                // content.
                error.toString();
            }
        });

    }
}
