/*
 * Collects an email, current password and new password from three text fields and submits them
 * through Retrofit to a remote reset endpoint when the reset row is tapped. The endpoint base URL
 * is built in UIReferences from the stored store name, so UIReferences must run before any
 * request. The reply is parsed as JSON with "status" and "message" fields; a status of "1" returns
 * to SettingsDetailActivity, and a parsed reply shows the server's message as a toast either way.
 * A non-cancelable progress dialog covers the request and is dismissed by the callbacks. Without
 * connectivity no request is made and a toast asks the user to check the connection.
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
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitra.Interface.RetrofitInterface;
import com.zenvitra.Singleton.AppManager;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class ResetPasswordActivity extends AppCompatActivity {

    private ImageView mBackButton;
    private TextView mTextViewNext;
    private TextView mTextViewMainTitle;

    private LinearLayout mLinearLayoutReset;

    private TextView mTextViewEmail;
    private TextView mTextViewOld;
    private TextView mTextViewNew;
    private SharedPreferences mPref;
    private String mSellerEmail;
    /**
     * status and message are fields, not locals, so they outlive a single request; a later reply
     * that fails to parse keeps the previous values.
     */
    private String status;
    private String message;
    String sellerEmail;
    private String store;
    private String url;

    private Context mContext;

    /**
     * A new dialog is created for each request and reached from the callbacks through this field
     * to dismiss it.
     */
    private ProgressDialog loading;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        UIReferences();
        UIEventListeners();
    }

    private void UIReferences(){

        mPref = PreferenceManager.getDefaultSharedPreferences(this);
        mSellerEmail = mPref.getString("email","");
        store = mPref.getString("storename","");
        // The saved store name becomes the left-most label of the host; it defaults to an empty
        // string when never saved.
        url = "https://" + store + ".shopsite.example";

        View layoutNavigation = findViewById(R.id.includeNavigation);

        mBackButton = (ImageView)layoutNavigation.findViewById(R.id.buttonBack);
        mTextViewNext = (TextView)layoutNavigation.findViewById(R.id.textViewNext);
        mTextViewNext.setVisibility(View.INVISIBLE);
        mTextViewMainTitle = (TextView)layoutNavigation.findViewById(R.id.textViewMainTitle);
        mTextViewMainTitle.setVisibility(View.VISIBLE);
        mTextViewMainTitle.setText("RESET PASSWORD");

        mTextViewEmail = (TextView)findViewById(R.id.textViewEmail);
        mTextViewOld = (TextView)findViewById(R.id.textViewOld);
        mTextViewNew = (TextView)findViewById(R.id.textViewNew);

        mLinearLayoutReset = (LinearLayout) findViewById(R.id.linearLayoutReset);

    }



    private void UIEventListeners(){

        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoBack();
            }
        });

        mLinearLayoutReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPasswordService();
            }
        });
    }

    private void resetPasswordService(){


        // trim() removes surrounding spaces from all three inputs, passwords included, before they
        // are sent.
        String email = mTextViewEmail.getText().toString().trim();
        String old = mTextViewOld.getText().toString().trim();
        String newPassword = mTextViewNew.getText().toString().trim();

        if(AppManager.getInstance().isNetwork(getApplicationContext())){

            loading = new ProgressDialog(ResetPasswordActivity.this);
            loading.setMessage("Please Wait...");
            loading.show();
            // Setting this after show() still applies to the visible dialog, so the back key
            // cannot dismiss it while the request is pending.
            loading.setCancelable(false);

            // A fresh RestAdapter is built on each tap, always using the url fixed when the
            // activity was created.
            RestAdapter adapter = new RestAdapter.Builder()
                    .setEndpoint(url)
                    .build();
            RetrofitInterface api = adapter.create(RetrofitInterface.class);
            // Retrofit 1 runs these callbacks on the Android main thread, so they can touch views,
            // show toasts and start activities directly.
            api.resetPassword("start", "" + email,"" + old, newPassword, new retrofit.Callback<Response>(){
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void success(Response result, Response response) {

                    // The raw body bytes are decoded with the platform default charset; the cast
                    // requires the body to be a TypedByteArray.
                    String json = new String(((TypedByteArray) result.getBody()).getBytes());

                    try {

                        JSONObject responseObj = new JSONObject(json);
                        // getString throws JSONException when a key is missing; the catch then
                        // leaves status and message unchanged.
                        status = responseObj.getString("status");
                        message = responseObj.getString("message");

                    }catch (JSONException e){
                        e.printStackTrace();
                    }

                    // Putting the literal first means a null status falls to the else branch
                    // instead of throwing.
                    if("1".equals(status)){

                        loading.dismiss();

                        Intent intent = new Intent(ResetPasswordActivity.this, SettingsDetailActivity.class);
                        startActivity(intent);
                        finish();

                        // The application context lets the toast still show after finish() has
                        // been called on this activity.
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                    }else{

                        loading.dismiss();

                        // On a rejected reset the user stays on the form with the entered values
                        // still in place.
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // The failure path only dismisses the dialog; no toast is shown for network or
                    // HTTP errors.
                    error.toString();
                    loading.dismiss();

                }
            });
        }else{
            Toast.makeText(getApplicationContext(), "Check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }


    private void gotoBack() {

        Intent intent = new Intent(this, SettingsDetailActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, and gotoBack() then starts SettingsDetailActivity
        // explicitly.
        super.onBackPressed();

        gotoBack();
    }
}
