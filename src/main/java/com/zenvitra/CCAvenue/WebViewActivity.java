/*
 * Runs a card payment for a purchase: it takes the amount and plan details from the launching
 * Intent, gets an RSA key from the merchant server and encrypts the amount with it, then POSTs the
 * encrypted order to the payment gateway inside a WebView. RenderView splits the work:
 * doInBackground fetches the key and sets order_id and encVal, and onPostExecute uses both on the
 * UI thread to build the form. When the WebView reaches the response-handler page, injected
 * JavaScript passes the page HTML to processHTML. processHTML maps it to a status and hands off to
 * StatusActivity with the plan extras.
 */
package com.zenvitra.CCAvenue;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.zenvitra.R;
import com.zenvitra.Services.ServiceAccountCouponOperations;
import com.zenvitra.Utils.RSAUtility;
import com.zenvitra.Utils.ServiceHandler;
import com.zenvitra.Utils.ServiceUtility;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EncodingUtils;

public class WebViewActivity extends Activity {
	private ProgressDialog dialog;
	private String plan, addon, smsplan, smsAmt, smsQty;
	private int from;

	/**
	 * access_code is sent both in the RSA key request and in the gateway POST; merchant_id goes
	 * only in the gateway POST.
	 */
	private String access_code = "YOUR_ACCESS_CODE";
	private String merchant_id = "YOUR_MERCHANT_ID";
	private String currency = "INR";
	/**
	 * redirect_url and cancel_url point at the same handler, so onPageFinished can detect either
	 * outcome by one path match.
	 */
	private String redirect_url = "http://www.store.example/merchant/ccavResponseHandler.php";
	private String cancel_url = "http://www.store.example/merchant/ccavResponseHandler.php";
	private String rsa_url = "http://www.store.example/merchant/GetRSA.php";
	private String billing_country = "India";

	private SharedPreferences mPref;
	private String privateDirectoryPath;
	private String mSellerEmail;
	private ServiceAccountCouponOperations serviceAccountCouponOperations;

	// amount is set from the Intent extras, order_id is generated before the
	// RSA key request
	private String amount = null;
	private String order_id = null;
	/**
	 * encVal is set only in doInBackground, and only when the RSA reply passes its checks;
	 * onPostExecute reads it afterwards.
	 */
	String html, encVal;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);

		mPref = PreferenceManager.getDefaultSharedPreferences(WebViewActivity.this);
		privateDirectoryPath = this.getExternalFilesDir("").getAbsolutePath();
		mSellerEmail = mPref.getString("email", "");

		if (getIntent().getExtras() != null) {
			Bundle bundle = getIntent().getExtras();
			amount = bundle.getString("amount");
			plan = bundle.getString("plan");
			addon = bundle.getString("addon");
			smsplan = bundle.getString("smsplan");
			from = bundle.getInt("from");
			// smsAmt reads the same "amount" extra as amount, so both hold one value.
			smsAmt = bundle.getString("amount");
			smsQty = bundle.getString("smsqty");
		}

		new RenderView().execute();
	}

	public void showToast(String msg) {
		Toast.makeText(this, "Toast: " + msg, Toast.LENGTH_LONG).show();
	}

	private class RenderView extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be cancelled by the user; it is dismissed in onPageFinished, which
			// runs for every page the WebView finishes loading.
			dialog = new ProgressDialog(WebViewActivity.this);
			dialog.setMessage("Please wait...");
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			ServiceHandler sh = new ServiceHandler();

			// Making a request to url and getting response
			Integer randomNum = ServiceUtility.randInt(0, 9999999);
			SharedPreferences mPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			String orderId = mPref.getString("Order_ID", "");

			// The same random order_id goes to the RSA request here and to the gateway form in
			// onPostExecute, so the key and the order match.
			order_id = randomNum + "";

			List<NameValuePair> params1 = new ArrayList<NameValuePair>();
			params1.add(new BasicNameValuePair("access_code", access_code));
			params1.add(new BasicNameValuePair("order_id", order_id));
			params1.add(new BasicNameValuePair("billing_country", billing_country));

			// The response body itself is what is later passed to RSAUtility.encrypt as the key
			// argument.
			String requestData = sh.makeServiceCall(rsa_url, ServiceHandler.POST, params1);
			System.out.println(requestData);

			// Encryption happens only for a non-empty reply with no "ERROR" text in it; otherwise
			// encVal is left as it was.
			if (!ServiceUtility.chkNull(requestData).equals("")
					&& ServiceUtility.chkNull(requestData).toString().indexOf("ERROR") == -1) {
				StringBuffer vEncVal = new StringBuffer("");
				vEncVal.append(ServiceUtility.addToPostParams("amount", amount));
				vEncVal.append(ServiceUtility.addToPostParams("currency", currency));
				vEncVal.append(ServiceUtility.addToPostParams("billing_country", billing_country));
				// The joined amount, currency and country pairs lose their final character before
				// being encrypted with the server's reply.
				encVal = RSAUtility.encrypt(vEncVal.substring(0, vEncVal.length() - 1), requestData); // encrypt
																										// amount
			}
			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			final WebView webview = (WebView) findViewById(R.id.webview);
			webview.getSettings().setJavaScriptEnabled(true);

			// processHTML is called from page JavaScript, not from Java code here, through the
			// "HTMLOUT" name registered below.
			class MyJavaScriptInterface {
				@JavascriptInterface
				public void processHTML(String html) {
					// process the html as needed by the app
					String status = "Status Not Known!";
					// The checks run in order, so a page containing both "Success" and "Failure"
					// is reported as declined.
					if (html.indexOf("Failure") != -1) {
						status = "Transaction Declined!";
					} else if (html.indexOf("Success") != -1) {
						status = "Transaction Successful!";
					} else if (html.indexOf("Aborted") != -1) {
						status = "Transaction Cancelled!";
					} else {
						status = "Status Not Known!";
					}
					Toast.makeText(WebViewActivity.this, status, Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(WebViewActivity.this, StatusActivity.class);
					intent.putExtra("transStatus", status);
					intent.putExtra("plan", plan);
					// addon is always passed on as "1", not the value read from the Intent.
					intent.putExtra("addon", "1");
					intent.putExtra("from", from);
					intent.putExtra("smsplan", smsplan);
					intent.putExtra("smsamt", smsAmt + "");
					intent.putExtra("smsqty", smsQty + "");
					startActivity(intent);
					// finish removes the payment page from the back stack once the result is
					// handed to StatusActivity.
					finish();
				}
			}

			/* An instance of this class will be registered as a JavaScript interface */
			webview.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");

			webview.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(webview, url);
					dialog.dismiss();
					// Only on the response handler page is the HTML, wrapped in head tags, read
					// back through processHTML.
					if (url.indexOf("/ccavResponseHandler.php") != -1) {
						webview.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'" + "+document.getElementsByTagName('html')[0].innerHTML+'</head>'"
								+ ");");

					}
				}

				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					// A load error only shows a toast; the payment flow is not restarted.
					Toast.makeText(getApplicationContext(), "Oh no! " + description, Toast.LENGTH_SHORT).show();
				}
			});
			StringBuffer vPostParams = new StringBuffer();
			vPostParams.append(ServiceUtility.addToPostParams("access_code", access_code));
			vPostParams.append(ServiceUtility.addToPostParams("merchant_id", merchant_id));
			vPostParams.append(ServiceUtility.addToPostParams("order_id", order_id));
			vPostParams.append(ServiceUtility.addToPostParams("redirect_url", redirect_url));
			vPostParams.append(ServiceUtility.addToPostParams("cancel_url", cancel_url));
			// enc_val is URL-encoded so any '+', '=' or '&' in the cipher text cannot break the
			// form body.
			vPostParams.append(ServiceUtility.addToPostParams("enc_val", URLEncoder.encode(encVal)));

			// Cuts the final character from the joined pairs before sending them.
			String vPostParams1 = vPostParams.substring(0, vPostParams.length() - 1);
			try {
				// postUrl sends the form as the POST body of the first page load.
				webview.postUrl("https://secure.ccavenue.com/transaction/initTrans", EncodingUtils.getBytes(vPostParams1, "UTF-8"));
			} catch (Exception e) {
				showToast("Exception occured while opening webview.");
			}
		}
	}
}
