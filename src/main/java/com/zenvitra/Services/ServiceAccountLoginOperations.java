/*
 * Posts one of several seller account requests (login, sign-up, product and order count, forgot
 * password or store photo) to its server endpoint on an AsyncTask pool thread. It saves the raw
 * response body to a text file under the app's external files directory. startAccountService
 * records the mode index and sign-in source in fields, and postData reads them to choose the URL,
 * form fields and file name. onPostExecute reads the same fields again to choose which listener
 * method receives the returned Constants.ConnectionStatus index. Login responses go to
 * LoginFile.txt, and the other modes write to StatusFile.txt.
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
 * Sends seller account requests to the server on a background thread and
 * writes the response to a text file.
 */
public class ServiceAccountLoginOperations {

    /**
     * Value sent under the key field as the first pair of each form built below.
     */
    private String loginAction = "start";
    private static final String FIELD_ACTION = "key";
    private static final String FIELD_USERNAME = "email";
    private static final String FIELD_PASSWORD = "pass";
    private static final String FIELD_TOKEN = "token";
    private static final String FIELD_IMAGE = "img";
    private static final String FIELD_SIGNIN_SOURCE = "signup_type";


    Context mContext;
    private String privateDirectoryPath;
    private ServiceAccountLoginOperationsListener serviceAccountLoginOperationsListener;
    /**
     * Mode index compared against Constants.ServiceLogin values, both in postData to pick the
     * endpoint and in onPostExecute to pick the callback.
     */
    private int mIndex;
    /**
     * Sign-in source, compared case-insensitively with google, email and the empty string; a
     * google source routes the request to the login endpoint whatever the index.
     */
    private String mSource;
    int action;

    public void setServiceAccountLoginOperationsListener(ServiceAccountLoginOperationsListener serviceAccountLoginOperationsListener) {
        this.serviceAccountLoginOperationsListener = serviceAccountLoginOperationsListener;
    }

    public ServiceAccountLoginOperationsListener getServiceAccountLoginOperationsListener() {
        return serviceAccountLoginOperationsListener;
    }

    public ServiceAccountLoginOperations(Context context) {
        this.mContext = context;
        // Resolved once at construction; responses are written under this directory's Response
        // subfolder.
        privateDirectoryPath = context.getExternalFilesDir("").getAbsolutePath();
    }

    /**
     * To Start the Service calling for any Account Service, depending on index:
     * 1.Login
     * 2.sign Up
     * 3.Product and order count
     * 4.Forgot password
     * 5.Store photo
     */
    public void startAccountService(SellerType sellerType, int index, String source) {
        // The mode travels in fields rather than as task arguments, so both the background request
        // and the later callback use the values from the latest call.
        mIndex = index;
        mSource = source;
        // THREAD_POOL_EXECUTOR runs this task alongside other AsyncTasks instead of queueing it
        // behind them on the serial default executor.
        new startAccountServiceAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, sellerType);
    }

    /**
     * To Do the Actual Server Calling and Its behavior.
     */
    int postData(SellerType type) {
        /**
         * Assign it to the Connection Success at the First
         */
        int myConnectionResult = Constants.ConnectionStatus.CONNECTION_SUCCESS.index();
        /**
         * Declare the Params and Setting Internal and Socket Connection TIme Out.
         */
        HttpParams httpParameters = new BasicHttpParams();
        // Both timeouts come from Constants; only a connect timeout becomes CONNECTION_TIMEOUT
        // below, while a socket read timeout ends in the generic catch as CONNECTION_FAILURE.
        HttpConnectionParams.setConnectionTimeout(httpParameters, Constants.CONNECTION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpParameters, Constants.CONNECTION_DATA_TIMEOUT);
        /**
         * USing Default Http Client To pass the Server URL and Setting values to the Params.
         */
        HttpClient httpclient = new DefaultHttpClient(httpParameters);

        try {
            // Initial request that each branch below replaces; if no branch matches, this request
            // is posted with an empty form and fileName stays null.
            String mServiceURL = "https://seller-api.example/seller_ws/seller_login.php";
            HttpPost httppost = new HttpPost(mServiceURL);
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            String fileName = null;
            String username = type.getEmail();
            String password = type.getPassword();
            // The contact number is a boxed Long and is used only by the forgot-password request.
            Long phone = type.getContact();
            String token = type.getTokenID();
            String image = type.getStoreImage();
            String source = type.getSigninSource();
            // A google source takes this branch even when the index names another mode: SIGNUP
            // with source google posts the login form and writes LoginFile.txt, yet onPostExecute
            // then calls onAccountCallback because the index is not LOGIN.
            if (mIndex == Constants.ServiceLogin.LOGIN.getLoginIndex() || mSource.equalsIgnoreCase("google")) {
                mServiceURL = "https://seller-api.example/seller_ws/seller_login.php";
                httppost = new HttpPost(mServiceURL);
                Log.i("full url : ", mServiceURL);
                fileName = "LoginFile.txt";
                nameValuePairs.add(new BasicNameValuePair(FIELD_ACTION, loginAction));
                nameValuePairs.add(new BasicNameValuePair(FIELD_USERNAME, username));
                nameValuePairs.add(new BasicNameValuePair(FIELD_PASSWORD, password));
                nameValuePairs.add(new BasicNameValuePair(FIELD_TOKEN, token));
                nameValuePairs.add(new BasicNameValuePair(FIELD_SIGNIN_SOURCE, source));
            } else if (mIndex == Constants.ServiceLogin.SIGNUP.getLoginIndex()) {
                mServiceURL = "https://seller-api.example/seller_ws/seller_sign_up.php";
                httppost = new HttpPost(mServiceURL);
                fileName = "StatusFile.txt";
                nameValuePairs.add(new BasicNameValuePair(FIELD_ACTION, loginAction));
                // Sign-up sends only the action key and email; the other SellerType values read
                // above are not included.
                nameValuePairs.add(new BasicNameValuePair(FIELD_USERNAME, username));
            } else if (mIndex == Constants.ServiceLogin.GETCOUNT.getLoginIndex()) {
                mServiceURL = "https://seller-api.example/seller_ws/seller_no_of_product_order.php";
                httppost = new HttpPost(mServiceURL);
                fileName = "StatusFile.txt";
                nameValuePairs.add(new BasicNameValuePair(FIELD_ACTION, loginAction));
                // The count request sends the same two fields as sign-up and differs only in its
                // endpoint.
                nameValuePairs.add(new BasicNameValuePair(FIELD_USERNAME, username));
            } else if (mIndex == Constants.ServiceLogin.FORGOT_PASSWORD.getLoginIndex()) {
                mServiceURL = "https://seller-api.example/seller_ws/forget_pass_sms_send.php";
                httppost = new HttpPost(mServiceURL);
                Log.i("full url : ", mServiceURL);
                fileName = "StatusFile.txt";
                nameValuePairs.add(new BasicNameValuePair(FIELD_ACTION, loginAction));
                // A null email is replaced with an empty value, so the field is always present in
                // this form.
                if (username != null) {
                    nameValuePairs.add(new BasicNameValuePair(FIELD_USERNAME, username));
                } else {
                    nameValuePairs.add(new BasicNameValuePair(FIELD_USERNAME, ""));
                }
                if (phone + "" != null) {
                    // The contact number is sent under the pass field as its decimal text; a
                    // contact of 12345 is sent as "12345".
                    nameValuePairs.add(new BasicNameValuePair(FIELD_PASSWORD, phone + ""));
                } else {
                    nameValuePairs.add(new BasicNameValuePair(FIELD_PASSWORD, ""));
                }
            } else if (mIndex == Constants.ServiceLogin.STORE_PHOTO.getLoginIndex()) {
                mServiceURL = "https://seller-api.example/seller_ws/seller_add_home_page_image.php";
                httppost = new HttpPost(mServiceURL);
                Log.i("full url : ", mServiceURL);
                fileName = "StatusFile.txt";
                nameValuePairs.add(new BasicNameValuePair(FIELD_ACTION, loginAction));
                nameValuePairs.add(new BasicNameValuePair(FIELD_USERNAME, username));
                // The store image string is sent unchanged under the img field.
                nameValuePairs.add(new BasicNameValuePair(FIELD_IMAGE, image));
            }

            // The form is attached only after branching, because each branch swaps in a new
            // HttpPost that would not carry an entity set earlier.
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            /**
             * Execute the Http Post Method and reading response from Server.
             */
            HttpResponse response = httpclient.execute(httppost);
            Log.e("log_tag", "--:  " + response);
            // The HTTP status is not examined; any response body that arrives is stored and counts
            // as success.
            InputStream is = response.getEntity().getContent();
            // FileOutputStream opens the file without append, so each call replaces the previous
            // contents of LoginFile.txt or StatusFile.txt.
            File references = new FileUtility().referenceFile(privateDirectoryPath + "/Response/", fileName);
            /**
             * Copying the Data i.e Response from Server to the app's external files directory
             */
            FileOutputStream fos = new FileOutputStream(references);
            byte[] data = new byte[1024];
            int count;
            // Copies in chunks of up to 1024 bytes, writing only the count actually read; a
            // 2500-byte body is written as 1024, 1024 and 452 bytes.
            while ((count = is.read(data)) != -1) {
                fos.write(data, 0, count);
            }
            System.out.println("Data [" + data.length + "]");
            fos.flush();
            fos.close();
        } catch (ConnectTimeoutException ex) {
            /**
             * FOr Handling the Time Out and Setting the Respective values
             */
            Log.e("Connection", "Connection Time Out");
            // This catch has to come before the Exception catch, which would otherwise absorb it;
            // either way the method returns a status index instead of throwing.
            myConnectionResult = Constants.ConnectionStatus.CONNECTION_TIMEOUT.index();
        } catch (Exception e) {
            /**
             * FOr Handling the Error
             */
            Log.e("log_tag", "Error:  " + e.toString());
            myConnectionResult = Constants.ConnectionStatus.CONNECTION_FAILURE.index();
        }
        return myConnectionResult;
    }

    /**
     * Private Helper of Async Class Which Helps in Calling the Service Function in
     * Different Thread Using the built-inAsynctask mechanism.
     */
    private class startAccountServiceAsyncTask extends AsyncTask<SellerType, Void, Integer> {

        /**
         * Runs on a pool thread; only the first SellerType passed to executeOnExecutor is used.
         */
        protected Integer doInBackground(SellerType... sellerType) {
            SellerType t = sellerType[0];
            return postData(t);
        }

        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (serviceAccountLoginOperationsListener != null) {
                // Runs on the main thread. Forgot password and store photo have their own
                // callbacks, and login splits by source: google or empty calls
                // onAccountCallbackGoogle, email calls onAccountCallback, and any other source
                // calls nothing. Sign-up, count and unrecognised indexes fall through to
                // onAccountCallback.
                if (mIndex == Constants.ServiceLogin.FORGOT_PASSWORD.getLoginIndex()) {
                    serviceAccountLoginOperationsListener.onAccountCallbackForgotPassword(result);
                } else if (mIndex == Constants.ServiceLogin.STORE_PHOTO.getLoginIndex()) {
                    serviceAccountLoginOperationsListener.onAccountCallbackStorePhoto(result);
                } else if (mIndex == Constants.ServiceLogin.LOGIN.getLoginIndex()) {
                    if (mSource.equalsIgnoreCase("google") || mSource.equalsIgnoreCase("")) {
                        serviceAccountLoginOperationsListener.onAccountCallbackGoogle(result);
                    } else if (mSource.equalsIgnoreCase("email") || mSource.equalsIgnoreCase("")) {
                        serviceAccountLoginOperationsListener.onAccountCallback(result);
                    }
                } else {
                    serviceAccountLoginOperationsListener.onAccountCallback(result);
                }
            }
        }

    }

    /**
     * An interface for communication while Sending and receiving
     * Responses from server.Useful when used with Callbacks
     */
    public interface ServiceAccountLoginOperationsListener {
        /**
         * Each method receives a Constants.ConnectionStatus index; the response body is read from
         * the file postData wrote.
         */
        public void onAccountCallback(int result);

        public void onAccountCallbackForgotPassword(int result);

        public void onAccountCallbackStorePhoto(int result);

        public void onAccountCallbackGoogle(int result);
    }
}
