/*
 * Looks up shipping rates for a store: it reads the pickup and delivery pins, weight and declared
 * value from text fields and posts them, with the chosen payment mode, to an endpoint built from
 * the stored store name using Retrofit 1. On a response whose "status" is "1", it parses the same
 * JSON with Gson and lists the shipping details in a RecyclerView. Store name and seller email
 * come from default SharedPreferences in UIReferences, which onCreate runs before UIEventListeners
 * because the listeners use the fields it fills. The radio group updates selectedPayment, which is
 * read each time a check is sent. Navigation buttons open other activities and finish this one.
 */
package com.zenvitra;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenvitra.Adapter.ShipAdapter;
import com.zenvitra.Interface.RetrofitInterface;
import com.zenvitra.Models.Shipping;
import com.zenvitra.Models.ShippingDetail;
import com.zenvitra.Singleton.AppManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class ShippingPriceActivity extends AppCompatActivity {
    private ImageButton mButtonHome;
    private ImageButton mButtonCamera;
    private ImageButton mButtonDoc;
    private ImageButton mButtonSettings;

    private Context mContext;
    private ImageView mBackButton;
    private TextView mTextViewMainTitle;
    private TextView mTextViewNext;

    private TextInputEditText mTextViewDPin;
    private TextInputEditText mTextViewPPin;
    private TextInputEditText mTextViewValue;
    private TextInputEditText mtextViewWeight;
    private Button mButtonCheck;
    private RadioGroup mRadioPayment;
    private RadioButton mRadioCOD;
    private RadioButton mRadioOnline;

    private RecyclerView mRecyclerView;
    RecyclerView.Adapter recyclerViewAdapter;
    RecyclerView.LayoutManager recylerViewLayoutManager;
    private ProgressDialog loading;
    private String url;
    private String store;
    private SharedPreferences mPref;
    /**
     * Defaults to "Online" so a check made before the radio group is touched still sends a payment
     * mode; after that it holds the text label of whichever radio button is checked.
     */
    private String selectedPayment = "Online";
    /**
     * Holds the "status" string from the most recent response; only the exact value "1" leads to
     * the carrier list.
     */
    private String status;
    private String mSellerEmail;
   private  ShipAdapter shipAdapter;
    String sellerEmail;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping_price);

        UIReferences();
        UIEventListeners();
    }

    private void UIReferences() {
        mPref = PreferenceManager.getDefaultSharedPreferences(this);
        mSellerEmail=mPref.getString("email","");
        store=mPref.getString("storename","");
        // The endpoint is built once, with the stored store name as the subdomain, so a store name
        // saved later is not picked up until this activity is created again.
        url="http://"+store+".zenvitra.com";

        View includeBottom = findViewById(R.id.includeBottom);
        mButtonHome = (ImageButton) includeBottom.findViewById(R.id.buttonHome);
        mButtonCamera = (ImageButton) includeBottom.findViewById(R.id.buttonCamera);
        mButtonDoc = (ImageButton) includeBottom.findViewById(R.id.buttonDoc);
        mButtonSettings = (ImageButton) includeBottom.findViewById(R.id.buttonSettings);

        View includeNavigation = findViewById(R.id.includeNavigation);
        mBackButton = (ImageView) includeNavigation.findViewById(R.id.buttonBack);
        mTextViewNext = (TextView) includeNavigation.findViewById(R.id.textViewNext);
        // The shared navigation bar's "next" action is hidden because this screen has no following
        // step.
        mTextViewNext.setVisibility(View.INVISIBLE);
        mTextViewMainTitle = (TextView) includeNavigation.findViewById(R.id.textViewMainTitle);
        mTextViewMainTitle.setVisibility(View.VISIBLE);
        mTextViewMainTitle.setText("SHIPPING RATE");

        mTextViewDPin= (TextInputEditText)findViewById(R.id.textViewDpin);
        mTextViewPPin= (TextInputEditText)findViewById(R.id.textViewPpin);
        mtextViewWeight= (TextInputEditText)findViewById(R.id.textViewWeight);
        mButtonCheck= (Button)findViewById(R.id.buttonCheck);
        mRadioPayment= (RadioGroup)findViewById(R.id.radioGroupPayment);
        mRadioCOD=(RadioButton) findViewById(R.id.radioCOD);
        mRadioOnline=(RadioButton) findViewById(R.id.radioOnline);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerViewShipPrice);
        // The layout manager is created here but attached to the RecyclerView only when results
        // arrive in showShippingCompanyList.
        recylerViewLayoutManager = new LinearLayoutManager(this);

        mTextViewValue= (TextInputEditText)findViewById(R.id.textViewValue);
    }

    private void UIEventListeners() {
        mButtonSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ShippingPriceActivity.this,SettingsDetailActivity.class);
                startActivity(intent);
                // Finishing after starting the target keeps this screen off the back stack, and
                // the other navigation buttons do the same.
                finish();
            }
        });

        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoBack();
            }
        });

        mButtonHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ShippingPriceActivity.this,MainHomeActivity.class);
                startActivity(intent);
                finish();
            }
        });

        mButtonCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ShippingPriceActivity.this,ProductsListActivity.class);
                startActivity(intent);
                finish();
            }
        });

        mButtonCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                checkForShippingService();
            }
        });

        mRadioPayment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId=mRadioPayment.getCheckedRadioButtonId();
                RadioButton radioButton=(RadioButton)mRadioPayment.findViewById(selectedId);

                 // The label text of the checked button is sent to the server as it stands, so
                 // changing a radio label in the layout changes the request value.
                 selectedPayment=(String)radioButton.getText();
            }
        });
    }

    private void gotoBack() {
        // Opens the settings detail screen explicitly rather than relying on the back stack, since
        // the navigation handlers here finish activities as they go.
        startActivity(new Intent(this, SettingsDetailActivity.class));
        finish();
    }

    private void checkForShippingService() {
        // No validation happens here; blank fields are sent as empty strings and left for the
        // server to judge.
        String ppin=mTextViewPPin.getText().toString().trim();
        String dpin=mTextViewDPin.getText().toString().trim();
        String weight=mtextViewWeight.getText().toString().trim();
        String value=mTextViewValue.getText().toString().trim();


        if(AppManager.getInstance().isNetwork(getApplicationContext())){


            loading=new ProgressDialog(this);
            loading.setMessage("Please Wait...");
            loading.show();
            // With cancel disabled, only the success or failure callback can close the dialog.
            loading.setCancelable(false);

            // A new adapter is built on every check, always from the url computed in UIReferences.
            RestAdapter restAdapter=new RestAdapter.Builder().setEndpoint(url).build();
            RetrofitInterface retrofitInterface=restAdapter.create(RetrofitInterface.class);
            retrofitInterface.CheckShippingPrice("start", "" + ppin, "" + dpin, selectedPayment, weight, value, new Callback<Response>() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void success(Response response, Response response2) {
                    TypedByteArray typedByteArray = (TypedByteArray) response.getBody();
                    // The whole response body is decoded with the platform default charset and
                    // parsed twice: once for "status", then again with Gson.
                    String temp = new String(typedByteArray.getBytes());

                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(temp);
                        status = jsonObject.getString("status");
                    } catch (JSONException e) {
                        // If the body is not valid JSON, the exception is only printed and status
                        // keeps whatever it held before.
                        e.printStackTrace();
                    }
                    // Dismissing before the status test closes the dialog whatever the server
                    // answered.
                    loading.dismiss();
                    // Putting the constant first means a null status simply fails the match.
                    if ("1".equals(status)) {

                        Gson gson = new GsonBuilder().create();
                        Shipping shipping = gson.fromJson(temp, Shipping.class);

                        showShippingCompanyList(shipping);
                    }


                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    retrofitError.toString();
                    // A network or HTTP failure only closes the dialog, and the user sees no
                    // message.
                    loading.dismiss();
                }
            });

        }
        else{
            // When offline, no request is built and no dialog is shown.
            Toast.makeText(getApplicationContext(),"Check your internet connection",Toast.LENGTH_SHORT).show();
        }
    }

    private void showShippingCompanyList(Shipping shipping) {
        mRecyclerView.setVisibility(View.VISIBLE);
        ArrayList<ShippingDetail> shippingDetailArrayList = shipping.getShippingDetails();


        mRecyclerView.setLayoutManager(recylerViewLayoutManager);

        // Each successful check replaces the adapter with one built from the new list, so earlier
        // results are dropped.
        shipAdapter = new ShipAdapter(ShippingPriceActivity.this,shippingDetailArrayList,0);
        mRecyclerView.setAdapter(shipAdapter);
    }
    @Override
    public void onBackPressed() {
        // The superclass call finishes this activity, then gotoBack starts the settings screen and
        // calls finish again.
        super.onBackPressed();
        gotoBack();
    }
}
