/*
 * Support screen offering three contact routes: email, web chat and a messaging link. onCreate
 * runs UIReferences, which builds the WebView and binds the views, then UIEventListeners and
 * setCustomFonts, an order needed because the later two dereference fields the first assigns. The
 * email button opens a chooser for a mailto intent. The chat button loads a page into the WebView
 * and replaces the whole layout with it. The messaging button opens a link through ACTION_VIEW.
 * The back arrow and back key both return to the settings screen.
 */
package com.zenvitra;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitra.Singleton.AppManager;

public class SupportActivity extends AppCompatActivity  {

    private ImageView mBackButton;
    private TextView mTextViewMainTitle;
    private TextView mTextViewNext;
    private Button mButtonWhatsApp;
    private Button mButtonEmail, mButtonChat;
    /**
     * Built in code, not found in the layout; shown only after the chat button replaces the
     * content view.
     */
    private WebView mWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        UIReferences();
        UIEventListeners();
        setCustomFonts();
    }

    private void UIReferences() {
        // The WebView is independent of the layout, so creating it before setContentView's views
        // are looked up is fine.
        mWebview = new WebView(this);
        mButtonEmail = (Button) findViewById(R.id.buttonEmail);
        mButtonChat = (Button) findViewById(R.id.buttonChat);
        mButtonWhatsApp = (Button) findViewById(R.id.buttonWhatsApp);

        View include = findViewById(R.id.includeNavigation);
        mBackButton = (ImageView) include.findViewById(R.id.buttonBack);
        mTextViewNext = (TextView) include.findViewById(R.id.textViewNext);
        // Next is hidden because support has no following step; the title text is set here rather
        // than in the layout.
        mTextViewNext.setVisibility(View.INVISIBLE);
        mTextViewMainTitle = (TextView) include.findViewById(R.id.textViewMainTitle);
        mTextViewMainTitle.setVisibility(View.VISIBLE);
        mTextViewMainTitle.setText("SUPPORT");

        mWebview.getSettings().setJavaScriptEnabled(true);

    }

    @Override
    public void onBackPressed() {
        // super finishes the activity; goBack then starts settings so back always returns there.
        super.onBackPressed();
        goBack();
    }

    /**
     * Shared by the back arrow and back key: opens settings detail and finishes this screen.
     */
    private void goBack()
    {
        Intent intent = new Intent(SupportActivity.this, SettingsDetailActivity.class);
        startActivity(intent);
        finish();
    }

    private void UIEventListeners() {
        mButtonEmail.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // ACTION_SENDTO with a mailto URI limits the
                                                // handlers to email apps, and the chooser makes the
                                                // user pick one on every tap.
                                                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"
                                                        + "support@shop.example"));
                                                // Subject and body extras are empty strings, so the
                                                // message opens blank apart from the recipient.
                                                intent.putExtra(Intent.EXTRA_SUBJECT, "");
                                                intent.putExtra(Intent.EXTRA_TEXT, "");
                                                intent.putExtra(Intent.EXTRA_HTML_TEXT, "");
                                                startActivity(Intent.createChooser(intent, "Send Email"));


                                            }
                                        }
        );

        mButtonChat.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View view) {
                                               // The client is installed on each tap; load errors
                                               // go to a toast using the application context, since
                                               // "this" here is the client.
                                               mWebview.setWebViewClient(new WebViewClient() {
                                                   @Override
                                                   public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                                                       Toast.makeText(getApplicationContext(), description, Toast.LENGTH_SHORT).show();
                                                   }

                                                   @TargetApi(Build.VERSION_CODES.M)
                                                   @Override
                                                   public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                                                       // Redirect to deprecated method, so you can use it in all SDK versions
                                                       onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
                                                   }
                                               });
                                               mWebview.loadUrl("https://shop.example");
                                               // Swapping in the WebView removes the support layout
                                               // entirely; leaving goes through onBackPressed.
                                               setContentView(mWebview);

                                           }
                                       }
        );

        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });

        mButtonWhatsApp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                    // The number goes in the query string of a web link; the system resolves the
                    // ACTION_VIEW intent to a browser or an installed app that handles it.
                    Intent waIntent = new Intent();
                    waIntent.setAction(Intent.ACTION_VIEW);
                    waIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + "910000000000"));
                    startActivity(waIntent);
            }
        });


    }

    private void setCustomFonts() {
        // All three contact buttons and the title share the same custom typeface applied by the
        // AppManager singleton.
        AppManager.getInstance().setCustomFontButton(this, mButtonEmail, "MavenPro-Medium.ttf");
        AppManager.getInstance().setCustomFontButton(this, mButtonChat, "MavenPro-Medium.ttf");
        AppManager.getInstance().setCustomFontButton(this, mButtonWhatsApp, "MavenPro-Medium.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewMainTitle, "MavenPro-Medium.ttf");

    }

}
