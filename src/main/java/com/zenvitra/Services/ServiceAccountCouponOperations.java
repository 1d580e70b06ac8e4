/*
 * Sends one of four seller purchase requests as a form POST on a background AsyncTask: coupon
 * activation, payment data, add-on purchase or SMS plan purchase. The raw response body is saved
 * to StatusFile.txt under the app's external files directory. startAccountService records which
 * request to build in mIndex and starts the task. postData runs off the main thread, picks the URL
 * and form fields from that index, and returns a connection status code. onPostExecute passes that
 * code to the listener on the main thread; the callback carries only the status, so the body must
 * be read back from the file.
 */
package com.zenvitra.Services;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.zenvitra.Singleton.Constants;
import com.zenvitra.Types.SellerType;
import com.zenvitra.Utils.FileUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * An instance holds a single index and listener, so it runs one request at a time. If
 * startAccountService is called again before the first callback, mIndex is overwritten, and the
 * first task then builds its request or picks its callback from the new index.
 */
public class ServiceAccountCouponOperations {

    private ServiceAccountCouponOperationsListener serviceAccountCouponOperationsListener;
    /**
     * Sent as the value of the key field in every request.
     */
    private String loginAction = "start";
    private static final String FIELD_ACTION = "key";
    private static final String FIELD_USERNAME = "email";
    private static final String FILED_COUPON = "coupon";
    /**
     * The coupon id travels under the form field name price.
     */
    private static final String FILED_COUPON_ID = "price";

    private static final String FIELD_TYPE = "payment_type";
    private static final String FIELD_APP_TYPE = "seller_get_app_type";
    private static final String FIELD_SMS_PLAN = "plan_code";
    private static final String FIELD_SMS_AMOUNT = "sms_amt";
    private static final String FIELD_SMS_QTY = "sms_qty";
    //start Add on plans
    private static final String FIELD_ADD_ON1 = "base_plan";
    /**
     * The add-on keys start one position after the SellerType getters. base_plan is filled from
     * getBasePlan, this key from getAddon1, and so on up to coupon_code from getAddon11.
     */
    private static final String FIELD_ADD_ON2 = "push_notification";
    private static final String FIELD_ADD_ON3 = "search_option";
    private static final String FIELD_ADD_ON4 = "shipping_integration";
    private static final String FIELD_ADD_ON5 = "banner_in_app";
    private static final String FIELD_ADD_ON6 = "google_login";
    private static final String FIELD_ADD_ON7 = "pin_cart";
    private static final String FIELD_ADD_ON8 = "fix_dp";
    private static final String FIELD_ADD_ON9 = "sms_marketing";
    private static final String FIELD_ADD_ON10 = "wallet";
    private static final String FIELD_ADD_ON11 = "referandearn";
    private static final String FIELD_ADD_ON12 = "coupon_code";
    //end Add on


    public interface ServiceAccountCouponOperationsListener {
        /**
         * Receives the status of every request except the add-on purchase.
         */
        public void onAccountCallback(int status);

        /**
         * Receives the status only when mIndex equals the ACTIVE_ADD_ON plan index.
         */
        void onAccountCallbackAddOn(int status);
    }

    public void setServiceAccountCouponOperationsListener
            (ServiceAccountCouponOperationsListener serviceAccountCouponOperationsListener) {

        this.serviceAccountCouponOperationsListener = serviceAccountCouponOperationsListener;
    }

    public ServiceAccountCouponOperationsListener getServiceAccountLoginOperationsListener() {
        return serviceAccountCouponOperationsListener;
    }

    int action;
    Context mContext;
    /**
     * Absolute path of the app's external files directory, resolved once in the constructor;
     * response files go to its Response subfolder.
     */
    private String privateDirectoryPath;
    /**
     * Plan index of the current request. startAccountService writes it, and the task reads it on
     * both the background thread and the main thread.
     */
    private int mIndex;

    public ServiceAccountCouponOperations(Context context) {
        this.mContext = context;
        privateDirectoryPath = mContext.getExternalFilesDir("").getAbsolutePath();
    }

    public void startAccountService(SellerType params, int index) {
        mIndex = index;
        // The thread-pool executor lets this task run alongside other AsyncTasks instead of
        // queuing behind them on the default serial executor.
        new startAccountServiceAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    private class startAccountServiceAsyncTask extends AsyncTask<SellerType, Void, Integer> {
        @Override
        protected Integer doInBackground(SellerType... sellerTypes) {
            SellerType sellerType = sellerTypes[0];
            int status = postData(sellerType);
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            if (serviceAccountCouponOperationsListener != null) {
                // Read when the task completes, not captured at start, so it reflects the latest
                // startAccountService call.
                if (mIndex == Constants.PurchasePlan.ACTIVE_ADD_ON.getPlanIndex())
                    serviceAccountCouponOperationsListener.onAccountCallbackAddOn(status);
                else
                    serviceAccountCouponOperationsListener.onAccountCallback(status);
            }
        }

    }

    /**
     * Runs on the task's background thread and blocks on the network. The result stays
     * CONNECTION_SUCCESS unless an exception is thrown, so a non-200 HTTP reply still counts as
     * success and its body is still saved.
     */
    int postData(SellerType aType) {
        int status = Constants.ConnectionStatus.CONNECTION_SUCCESS.index();
        final HttpParams httpParameters = new BasicHttpParams();
        // Set the timeout in milliseconds until a connection is established.
        HttpConnectionParams.setConnectionTimeout(httpParameters, Constants.CONNECTION_TIMEOUT);
        // Set the default socket timeout (SO_TIMEOUT)
        // in milliseconds which is the timeout for waiting for data.
        HttpConnectionParams.setSoTimeout(httpParameters, Constants.CONNECTION_DATA_TIMEOUT);

        HttpClient httpclient = new DefaultHttpClient(httpParameters);
        // Fallback request, used only when mIndex matches none of the four branches below. In that
        // case it is sent with an empty form and FILE_NAME stays null.
        HttpPost httppost = new HttpPost("http://seller-host.example/seller_ws/http://seller-host.example/seller_ws/seller_check/seller_insert_ref_code.php");
        String FILE_NAME = null;
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            String email = aType.getEmail();
            String couponcode = aType.getCoupon();
            int couponID = aType.getCouponID();
            int currentPlan = aType.getCurrPlan();
            int basePlan = aType.getBasePlan();
            int addon1 = aType.getAddon1();
            int addon2 = aType.getAddon2();
            int addon3 = aType.getAddon3();
            int addon4 = aType.getAddon4();
            int addon5 = aType.getAddon5();
            int addon6 = aType.getAddon6();
            int addon7 = aType.getAddon7();
            int addon8 = aType.getAddon8();
            int addon9 = aType.getAddon9();
            int addon10 = aType.getAddon10();
            int addon11 = aType.getAddon11();
            int planName = aType.getSmsPlan();
            int smsAmount = aType.getSmsAmount();
            String qty = aType.getSmsQty();

            if (mIndex == Constants.PurchasePlan.ACTIVATE_PLAN.getPlanIndex()) {
                httppost = new HttpPost("http://seller-host.example/seller_ws/seller_check/seller_insert_ref_code.php");
                Log.i("full url : ", "http://seller-host.example/seller_ws/seller_check/seller_insert_ref_code.php");
                FILE_NAME = "StatusFile.txt";
                nameValuePairs.add(new BasicNameValuePair(FIELD_ACTION, loginAction));
                nameValuePairs.add(new BasicNameValuePair(FIELD_USERNAME, email));
                nameValuePairs.add(new BasicNameValuePair(FILED_COUPON, couponcode));
                // Example: a coupon id of 12 is sent as the text 12 in the price field.
                nameValuePairs.add(new BasicNameValuePair(FILED_COUPON_ID, "" + couponID));
            } else if (mIndex == Constants.PurchasePlan.SEND_NOTIFICATION.getPlanIndex()) {
                httppost = new HttpPost("http://seller-host.example/seller_ws/seller_ccav_payment_data.php");
                FILE_NAME = "StatusFile.txt";
                nameValuePairs.add(new BasicNameValuePair(FIELD_ACTION, loginAction));
                nameValuePairs.add(new BasicNameValuePair(FIELD_USERNAME, email));
                nameValuePairs.add(new BasicNameValuePair(FIELD_APP_TYPE, currentPlan + ""));
                // Posts the seller's current plan as seller_get_app_type together with the fixed
                // payment type ccav.
                nameValuePairs.add(new BasicNameValuePair(FIELD_TYPE, "ccav"));
            } else if (mIndex == Constants.PurchasePlan.ACTIVE_ADD_ON.getPlanIndex()) {
                httppost = new HttpPost("http://seller-host.example/seller_ws/buy_addon_plan.php");
                FILE_NAME = "StatusFile.txt";
                nameValuePairs.add(new BasicNameValuePair(FIELD_ACTION, loginAction));
                nameValuePairs.add(new BasicNameValuePair(FIELD_USERNAME, email));
                // Example: with addon4 set to 1 on the SellerType, the request carries
                // banner_in_app=1, because every add-on value shifts one key to the right.
                nameValuePairs.add(new BasicNameValuePair(FIELD_ADD_ON1, basePlan + ""));
                nameValuePairs.add(new BasicNameValuePair(FIELD_ADD_ON2, addon1 + ""));
                nameValuePairs.add(new BasicNameValuePair(FIELD_ADD_ON3, addon2 + ""));
                nameValuePairs.add(new BasicNameValuePair(FIELD_ADD_ON4, addon3 + ""));
                nameValuePairs.add(new BasicNameValuePair(FIELD_ADD_ON5, addon4 + ""));
                nameValuePairs.add(new BasicNameValuePair(FIELD_ADD_ON6, addon5 + ""));
                nameValuePairs.add(new BasicNameValuePair(FIELD_ADD_ON7, addon6 + ""));
                nameValuePairs.add(new BasicNameValuePair(FIELD_ADD_ON8, addon7 + ""));
                nameValuePairs.add(new BasicNameValuePair(FIELD_ADD_ON9, addon8 + ""));
                nameValuePairs.add(new BasicNameValuePair(FIELD_ADD_ON10, addon9 + ""));
                nameValuePairs.add(new BasicNameValuePair(FIELD_ADD_ON11, addon10 + ""));
                nameValuePairs.add(new BasicNameValuePair(FIELD_ADD_ON12, addon11 + ""));
            } else if (mIndex == Constants.PurchasePlan.ACTIVE_SMS_PLAN.getPlanIndex()) {
                httppost = new HttpPost("http://seller-host.example/seller_ws/buy_sms_plan.php");
                Log.i("full url : ", "http://seller-host.example/seller_ws/buy_sms_plan.php");
                FILE_NAME = "StatusFile.txt";
                nameValuePairs.add(new BasicNameValuePair(FIELD_ACTION, loginAction));
                nameValuePairs.add(new BasicNameValuePair(FIELD_USERNAME, email));
                nameValuePairs.add(new BasicNameValuePair(FIELD_SMS_PLAN, planName + ""));
                nameValuePairs.add(new BasicNameValuePair(FIELD_SMS_AMOUNT, smsAmount + ""));
                // qty is already a String; concatenating it with an empty string turns a null
                // quantity into the text null instead of throwing.
                nameValuePairs.add(new BasicNameValuePair(FIELD_SMS_QTY, qty + ""));
            }
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            // Execute HTTP Post Request
            HttpResponse response = httpclient.execute(httppost);
            Log.e("log_tag", "--:  " + response);
            // The body is streamed to disk as is, with no check of the HTTP status code.
            InputStream is = response.getEntity().getContent();

            FileUtility utility = new FileUtility();
            // All four branches share StatusFile.txt, so each response replaces the previous one.
            File file = utility.referenceFile(privateDirectoryPath + "/Response/", FILE_NAME);

            // Opening without append truncates the file, so a short response never leaves trailing
            // bytes from an earlier, longer one.
            FileOutputStream fos = new FileOutputStream(file);
            byte[] data = new byte[1024];
            int len = 0;
            // Copies in 1024-byte chunks until read returns -1 at end of stream. Only len bytes of
            // each chunk are written, because the last read usually fills the buffer only partly.
            while ((len = is.read(data)) != -1) {
                fos.write(data, 0, len);
            }
            System.out.println("Data [" + data.length + "]");
            fos.flush();
            fos.close();
        } catch (final ConnectTimeoutException e) {

            // Only a failure to connect within CONNECTION_TIMEOUT lands here. A read that exceeds
            // CONNECTION_DATA_TIMEOUT throws SocketTimeoutException, which is not a
            // ConnectTimeoutException, so it falls through to the general handler below.
            Log.e("Connection", "Connection Time Out");
            status = Constants.ConnectionStatus.CONNECTION_TIMEOUT.index();
        } catch (final Exception e) {

            // Any other error, including an I/O error while writing the file, reports
            // CONNECTION_FAILURE.
            Log.e("log_tag", "Error:  " + e.toString());
            status = Constants.ConnectionStatus.CONNECTION_FAILURE.index();
        }
        return status;
    }

}
