/*
 * Shows a store's products in a two-column grid with a web-fed image slider above it. onCreate
 * binds the views and wires the load-more button. It then requests the first product page, but
 * only when AppManager reports a network, and always requests the slider images; both go through
 * Retrofit callbacks on an endpoint built from the stored store name. The first page fills
 * product_data, and each load-more page is appended to it, with the last product's id as the
 * cursor. The "total" in each response decides whether the button stays visible. A Timer keeps
 * advancing the slider until onDestroy cancels it.
 */
package com.zenvitra;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.zenvitra.Adapter.CustomGridViewAdapter;
import com.zenvitra.Adapter.SliderAdapterFromWeb;
import com.zenvitra.Interface.RetrofitInterface;
import com.zenvitra.Models.Product_Data;
import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Types.SlidingImagesType;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class DemoAppActivity extends AppCompatActivity {

    List<Integer> color;
    private ListView cat_listview;
    private GridView gridView;
    private LinearLayout loadmore;
    /**
     * Accumulated product list: the first-page response replaces it, each load-more page is added
     * to its product list, and the grid adapter is built over that list.
     */
    private Product_Data product_data;
    private Product_Data product_data1;
    private CustomGridViewAdapter adapterViewAndroid;
    private SlidingImagesType slidingImagesType;
    private TextView mTextViewStoreName, count;
    private ArrayList<String> sliderlist;
    private Timer mtimer;
    /**
     * Each load-more page is parsed into this object before its products are appended to
     * product_data.
     */
    private Product_Data product_data2;
    private ProgressDialog loading;
    /**
     * Product id of the last loaded product, sent as the cursor for the next page.
     */
    private String id, Cat_Id;
    /**
     * Total product count as a string from the latest response, compared against the number loaded
     * so far.
     */
    private String total;
    /**
     * A value of "1" marks a usable response; all three callbacks write this one field, so the
     * latest response decides.
     */
    private String url, status;

    private LinearLayout link, share, contact_us, logout, order_history, home;
    private JSONObject jObj;
    private String rootUrl;
    private String store;
    private SharedPreferences mPref;
    private FrameLayout cart_activity;
    private boolean isInternetPresent;
    /**
     * Category filter values sent with every product request; category starts as "0".
     */
    private String category = "0", cat1;
    private RelativeLayout mRelativeLayoutSlider;
    private TextView name, email, loginLogout, mTextViewCity;
    private DrawerLayout drawer;
    String cat2 = "";
    List<String> colorName;
    Toolbar toolbar;
    private LinearLayout mlinearLayoutCity;
    ViewPager viewPager;
    TabLayout indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo_app);

        UIReferences();

        UIEventListeners();

        // The network check only guards the product request; the slider request below runs either
        // way.
        if (AppManager.getInstance().isNetwork(getApplicationContext())) {

            getProduct_List1();
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();

        }

        loadImageRestService();

    }

    private void UIReferences() {

        mPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        store = mPref.getString("storename", "");
        // The endpoint base is an HTTPS host whose subdomain is the "storename" preference, read
        // once here for every request this screen makes.
        url ="https://"+ store + ".shopsite.example";
        Cat_Id = "0";
        gridView =  findViewById(R.id.expandable_listview);
        gridView.setNumColumns(2);
        loadmore = findViewById(R.id.loadmore);
        mTextViewStoreName = findViewById(R.id.textViewStoreName);
        // The title comes from a separate preference, "secstorename", not from the name used in
        // the URL.
        mTextViewStoreName.setText(mPref.getString("secstorename", ""));
        mRelativeLayoutSlider = findViewById(R.id.relativeLayoutSlider);
        viewPager= findViewById(R.id.viewPagerSlider);
        indicator = findViewById(R.id.indicator);
    }

    private void UIEventListeners() {


        // A listener with the same behaviour is bound again once the first page loads.
        loadmore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The cursor is the id of the last product in the list; with 20 products loaded,
                // that is the one at index 19.
                id = product_data.getProduct().get(product_data.getProduct().size() - 1).getProduct_id();
                getProduct_List2(id);


            }
        });
    }

    /**
     * Back always opens SettingsDetailActivity and finishes this screen, so it does not stay on
     * the back stack.
     */
    private void goBack() {

        startActivity(new Intent(DemoAppActivity.this, SettingsDetailActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected void onDestroy() {
        // Stops SliderTimer from posting page changes after destruction; the timer is null if the
        // slider never loaded.
        if (mtimer != null) mtimer.cancel();
        super.onDestroy();
    }

    /**
     * Sets a new adapter over product_data's list; getProduct_List2 later appends to that list and
     * calls notifyDataSetChanged on the current adapter.
     */
    private void showProductInView() {

        adapterViewAndroid = new CustomGridViewAdapter(DemoAppActivity.this, product_data.getProduct());
        gridView.setAdapter(adapterViewAndroid);
        gridView.setFocusable(false);
    }

    /**
     * Fetches the page after product id1 with the same filters as the first page, appends it, and
     * updates the load-more button.
     */
    private void getProduct_List2(String id1) {

        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(url).build();

        try {

            // setCancelable(false) stops the back key from dismissing the dialog while the request
            // runs; any exception while creating or showing it is ignored, and the request still
            // goes out.
            loading = new ProgressDialog(DemoAppActivity.this);
            loading.setMessage("Please Wait Loading data ....");
            loading.show();
            loading.setCancelable(false);
        } catch (Exception e) {

        }

        RetrofitInterface api = restAdapter.create(RetrofitInterface.class);
        api.Get_prolist_load(category, cat1, cat2, "", id1, "go", new Callback<Response>() {
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void success(Response userservice, Response response) {

                // The raw body bytes are decoded with the platform default charset and parsed
                // twice: once for status and total, then by Gson for the products.
                TypedByteArray typedByteArray = (TypedByteArray) userservice.getBody();
                String body = new String(typedByteArray.getBytes());

                JSONObject jObject = null;
                try {
                    jObject = new JSONObject(body);
                    // A JSON parse error is only printed, leaving status and total as they were.
                    status = jObject.getString("status");
                    total = jObject.getString("total");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Only status "1" changes the list; otherwise the dialog is simply dismissed.
                if (status.equals("1")) {

                    product_data2 = new GsonBuilder().create().fromJson(body, Product_Data.class);
                    product_data.getProduct().addAll(product_data2.getProduct());

                    // Compares strings: with total "45" and 40 loaded, the button stays visible;
                    // after a page of 5, "45" matches and the button is hidden.
                    if (total.equalsIgnoreCase("" + product_data.getProduct().size())) {
                        loadmore.setVisibility(View.GONE);
                    } else {
                        loadmore.setVisibility(View.VISIBLE);
                    }
                    adapterViewAndroid.notifyDataSetChanged();
                }
                // The dialog is dismissed on both success and failure, so the screen is never left
                // blocked.
                loading.dismiss();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                retrofitError.toString();
                loading.dismiss();
            }
        });
    }

    /**
     * Loads the first page, replaces product_data, sets up the grid and rebinds the load-more
     * action.
     */
    private void getProduct_List1() {

        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(url).build();

        try {

            loading = new ProgressDialog(DemoAppActivity.this);
            loading.setMessage("Please Wait Loading data ....");
            loading.show();
            loading.setCancelable(false);
        } catch (Exception e) {

        }

        final RetrofitInterface api = restAdapter.create(RetrofitInterface.class);
        api.Get_prolist1(category, cat1, cat2, "", "go", new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(final Response userservice, Response response) {

                TypedByteArray typedByteArray = (TypedByteArray) userservice.getBody();
                Log.e("status", new String(typedByteArray.getBytes()));
                String body = new String(typedByteArray.getBytes());


                JSONObject jObject = null;
                try {
                    jObject = new JSONObject(body);
                    status = jObject.getString("status");
                    Log.e("Response", "" + status);
                    total = jObject.getString("total");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (status.equals("1")) {

                    // Gson maps the whole response body onto Product_Data, discarding any earlier
                    // list.
                    product_data = new GsonBuilder().create().fromJson(body, Product_Data.class);
                    showProductInView();

                    // A second adapter replaces the one set by showProductInView; this second one
                    // is the adapter getProduct_List2 notifies.
                    adapterViewAndroid = new CustomGridViewAdapter(DemoAppActivity.this, product_data.getProduct());
                    gridView.setAdapter(adapterViewAndroid);
                    gridView.setFocusable(false);
                    // Taps on a grid item are received here but trigger nothing.
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        }
                    });
                    // Rebinds load-more with the same cursor logic as UIEventListeners.
                    loadmore.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            id = product_data.getProduct().get(product_data.getProduct().size() - 1).getProduct_id();
                            Log.e("latId", id);
                            getProduct_List2(id);


                        }
                    });

                    // Same visibility rule as the load-more path: hidden once the loaded count
                    // equals total.
                    if (total.equalsIgnoreCase("" + product_data.getProduct().size())) {
                        loadmore.setVisibility(View.GONE);
                    } else {
                        loadmore.setVisibility(View.VISIBLE);
                    }


                }
                loading.dismiss();
            }


            @Override
            public void failure(RetrofitError retrofitError) {

                Log.d("error", retrofitError.toString());

                loading.dismiss();
            }
        });
    }

    /**
     * Fetches up to six slider image URLs, without a progress dialog; a failure leaves the slider
     * empty.
     */
    private void loadImageRestService() {

        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(url).build();


        final RetrofitInterface api = restAdapter.create(RetrofitInterface.class);
        api.LoadSlidingImages("start", new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response userservice, Response response) {

                TypedByteArray typedByteArray = (TypedByteArray) userservice.getBody();
                String body = new String(typedByteArray.getBytes());
                JSONObject jObject = null;

                try {
                    jObject = new JSONObject(body);
                    status = jObject.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (status.equals("1")) {

                    try {

                        String slider1, slider2, slider3, slider4, slider5, slider6;

                        // getString throws if any of the six keys is missing, which skips the
                        // whole slider setup through the catch below.
                        slider1 = jObject.getString("android_slider_1");
                        slider2 = jObject.getString("android_slider_2");
                        slider3 = jObject.getString("android_slider_3");
                        slider4 = jObject.getString("android_slider_4");
                        slider5 = jObject.getString("android_slider_5");
                        slider6 = jObject.getString("android_slider_6");

                        sliderlist = new ArrayList<>();

                        // Empty slots are skipped and order is kept; if only slots 1, 2 and 4 are
                        // filled, the list holds three URLs on pages 0 to 2.
                        if (slider1 != null && !slider1.equals("")) {
                            sliderlist.add(slider1);
                        }
                        if (slider2 != null && !slider2.equals("")) {
                            sliderlist.add(slider2);
                        }
                        if (slider3 != null && !slider3.equals("")) {
                            sliderlist.add(slider3);
                        }
                        if (slider4 != null && !slider4.equals("")) {
                            sliderlist.add(slider4);
                        }
                        if (slider5 != null && !slider5.equals("")) {
                            sliderlist.add(slider5);
                        }
                        if (slider6 != null && !slider6.equals("")) {
                            sliderlist.add(slider6);
                        }

                        viewPager.setAdapter(new SliderAdapterFromWeb(getApplicationContext(), sliderlist));
                        // Passing true makes the indicator dots refresh from the pager adapter
                        // when its content changes.
                        indicator.setupWithViewPager(viewPager, true);
                        //start automatic scrolling on viewPager on its initial creation
                        mtimer = new Timer();
                        // The first advance comes after 4 s, then one every 6 s. Each success
                        // starts a new Timer; onDestroy cancels the last one.
                        mtimer.scheduleAtFixedRate(new SliderTimer(), 4000, 6000);

                    } catch (JSONException e) {

                        e.printStackTrace();
                    }

                }
            }


            @Override
            public void failure(RetrofitError retrofitError) {
                retrofitError.toString();

            }
        });
    }

    /**
     * Runs on the timer's background thread, so the page change is posted to the UI thread with
     * runOnUiThread.
     */
    private class SliderTimer extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Advances one page and wraps at the end: with three images the pages go 0, 1,
                    // 2, 0; with an empty list it stays at 0.
                    if (viewPager.getCurrentItem() < sliderlist.size() - 1) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    } else {
                        viewPager.setCurrentItem(0);
                    }
                }
            });
        }
    }
}
