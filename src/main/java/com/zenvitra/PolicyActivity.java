/*
 * Shows a seller policy screen whose login button swaps the whole layout for a WebView that loads
 * the storefront login page. UIReferences reads preferences, creates the WebView with JavaScript
 * enabled and binds the navigation views before UIEventListeners attaches handlers to them. The
 * toolbar arrow and the back key both lead to SettingsDetailActivity, except that the back key
 * first steps back through the WebView's page history.
 */
package com.zenvitra;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class PolicyActivity extends AppCompatActivity {

    private ImageView mImageViewBackButton;
    private TextView mTextViewNext;
    private TextView mTxtViewMainTitle;

    /**
     * Set to this in UIReferences; the WebViewClient uses it as the Context for its error toasts.
     */
    private Activity activity;
    private String url;
    private WebView mWebview;
    private Button mButtonLogin;
    private String privateDirectoryPath;
    private String store;
    private String secStore;

    private SharedPreferences mPref;
    private String mSellerEmail;
    private TextView mTextViewSecStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);

        UIReferences();
        UIEventListeners();
    }

    /**
     * Installs the client before loading so errors from the first load are reported, then replaces
     * the layout with the WebView, which removes the toolbar and login button from view from then
     * on.
     */
    private void openLogin() {
        mWebview.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
            }

            // From API 23 WebView calls this overload for every failed resource, not only the main
            // page, so each such failure also produces a toast.
            @TargetApi(android.os.Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                // Redirect to deprecated method, so you can use it in all SDK versions
                onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
            }
        });

        mWebview.loadUrl("https://shopfront.example/login.php");
        setContentView(mWebview);

    }

    private void UIReferences() {

        mPref = PreferenceManager.getDefaultSharedPreferences(PolicyActivity.this);
        mSellerEmail = mPref.getString("email", "");

        // Built in code instead of taken from the layout, so it stays off screen until openLogin
        // makes it the content view.
        mWebview = new WebView(this);
        mWebview.getSettings().setJavaScriptEnabled(true);
        activity = this;

        store = mPref.getString("storename", "");
        secStore = mPref.getString("secstorename", "");
        url = "https://" + store + ".shopfront.example";

        View viewNavigation = findViewById(R.id.includeNavigation);
        mImageViewBackButton = (ImageView) viewNavigation.findViewById(R.id.buttonBack);
        mTextViewNext = (TextView) viewNavigation.findViewById(R.id.textViewNext);
        mTextViewNext.setVisibility(View.INVISIBLE);

        mTxtViewMainTitle = (TextView) findViewById(R.id.textViewMainTitle);
        mTxtViewMainTitle.setVisibility(View.VISIBLE);
        mTxtViewMainTitle.setText("Seller Policy");

        mButtonLogin = (Button) findViewById(R.id.buttonLogin);
    }

    private void UIEventListeners() {
        mImageViewBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent settingsDetailIntent = new Intent(PolicyActivity.this, SettingsDetailActivity.class);
                startActivity(settingsDetailIntent);
                finish();
            }
        });

        mButtonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLogin();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key press: page history is unwound first, and settings opens only when
        // the WebView cannot go back, which is always the case before openLogin has loaded
        // anything.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (mWebview.canGoBack()) {
                mWebview.goBack();
            } else {
                Intent settingsDetailIntent = new Intent(PolicyActivity.this, SettingsDetailActivity.class);
                startActivity(settingsDetailIntent);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so instead of simply popping this activity it opens
        // SettingsDetailActivity and finishes itself.
        Intent settingsDetailIntent = new Intent(PolicyActivity.this, SettingsDetailActivity.class);
        startActivity(settingsDetailIntent);
        finish();
    }
}
