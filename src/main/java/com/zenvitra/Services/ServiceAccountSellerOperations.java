/*
 * Sends seller account requests to a backend over HTTP POST on a background thread and saves each
 * raw reply to a file in the app's external files directory. The caller passes an operation index
 * to startAccountService. postData reads that index to choose one of five endpoints (store
 * sign-up, fetch seller details, fetch bank details, edit seller details, add bank details), the
 * form fields taken from SellerType, and the response file name. onPostExecute reads the same
 * index again to pick which of three listener methods gets the status code, so the index must stay
 * unchanged until the task finishes.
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
import java.io.OutputStream;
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

/**
 * The type Service account seller operations.
 */
public class ServiceAccountSellerOperations {

    /**
     * App-specific external files directory, resolved once in the constructor; replies go to its
     * Response subfolder.
     */
    private String privateDirectoryPath;
    private ServiceAccountSellerOperationsListener serviceAccountSellerOperationsListener;

    /**
     * The M index.
     */
    int mIndex;
    /**
     * The M context.
     */
    Context mContext;
    /**
     * Sign-up and edit name the same data differently: sign-up sends store, city, mobile and
     * address, while edit sends secstore, City, contact and loc, so these constants are not
     * interchangeable.
     */
    private static final String FIELD_USERNAME = "email";
    private static final String FIELD_PASSWORD = "pass";
    private static final String FIELD_NAME = "name";
    private static final String FIELD_STORE = "store";
    private static final String FIELD_REFERENCE = "employee_code";
    private static final String FIELD_MOBILE = "mobile";
    private static final String FIELD_MOBILE1 = "contact";
    private static final String FIELD_CITY = "city";
    private static final String FIELD_CITY1 = "City";
    private static final String FIELD_CATEGORY = "category";
    private static final String FIELD_SIGNIN_SOURCE ="signup_type";
    private static final String FIELD_TYPE_OF_SELLER ="reason";
    private static final String FIELD_PIN_CODE = "pincode";
    private static final String FIELD_ADDRESS = "address";
    private static final String FIELD_ADDRESS1 = "loc";
    private static final String FIELD_SEC_STORE ="secstore";
    /**
     * Key under which the token ID from SellerType is sent; only the sign-up request uses it.
     */
    private static final String FIELD_TOKEN = "seller";
    private static final String FIELD_BENEFICIARY = "beneficiary_name";
    private static final String FIELD_ACC_NUMBER = "account_no";
    private static final String FIELD_BANK_NAME = "bank_name";
    private static final String FIELD_IFSC_CODE= "ifsc_code";

    private static final String FIELD_ACTION = "key";

    /**
     * The Action.
     */
    int action;


    /**
     * Sets service account seller operations listener.
     *
     * @param serviceAccountSellerOperationsListener the service account seller operations listener
     */
    public void setServiceAccountSellerOperationsListener(ServiceAccountSellerOperationsListener serviceAccountSellerOperationsListener) {
        this.serviceAccountSellerOperationsListener = serviceAccountSellerOperationsListener;
    }

    /**
     * Gets service account seller operations listener.
     *
     * @return the service account seller operations listener
     */
    public ServiceAccountSellerOperationsListener getServiceAccountSellerOperationsListener(){
        return this.serviceAccountSellerOperationsListener;
    }

    /**
     * Instantiates a new Service account seller operations.
     *
     * @param mContext the m context
     */
    public ServiceAccountSellerOperations(Context mContext){
        this.mContext = mContext;
        privateDirectoryPath = mContext.getExternalFilesDir("").getAbsolutePath();
    }

    /**
     * The interface Service account seller operations listener.
     */
    public interface ServiceAccountSellerOperationsListener{
        /**
         * On account callback.
         *
         * @param statusId the status id
         */
        void onAccountCallbackSeller(int statusId);

        /**
         * On account callback edit.
         *
         * @param statusId the status id
         */
        void onAccountCallbackSellerEdit(int statusId);

        /**
         * On account callback bank detail.
         *
         * @param statusId the status id
         */
        void onAccountCallbackSellerBankDetail(int statusId);
    }
    /**
     * Sent under the key field at the start of every request form.
     */
    private String loginAction = "start";


    /**
     * Start account service.
     *
     * @param sellerType the seller type
     * @param index      the index
     */
    public void startAccountService(SellerType sellerType, int index) {
        // Read twice: by postData on the background thread and by onPostExecute on the main
        // thread. A new call before the task ends changes both the endpoint and the callback the
        // earlier task uses.
        this.mIndex = index;
        // The shared thread pool lets requests from several instances run in parallel.
        new startAccountServiceAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,sellerType);
    }

    private class startAccountServiceAsyncTask extends AsyncTask<SellerType, Void, Integer> {

        @Override
        protected Integer doInBackground(SellerType... params) {

            SellerType sellerType = params[0];
            return postData(sellerType);
        }

        @Override
        protected void onPostExecute(Integer statusId) {
            super.onPostExecute(statusId);
            // With no listener set, the status is dropped.
            if (serviceAccountSellerOperationsListener != null){
                // EDIT_SELLER_DETAIL goes to the edit callback and BANK_DETAIL to the bank
                // callback; sign-up, both fetches and any unknown index all go to
                // onAccountCallbackSeller, so a FETCH_BANK_DETAIL result arrives there rather than
                // through the bank-detail method.
                if (mIndex==Constants.ServiceSeller.EDIT_SELLER_DETAIL.getSellerIndex()){
                    serviceAccountSellerOperationsListener.onAccountCallbackSellerEdit(statusId);
                }
                else if (mIndex==Constants.ServiceSeller.BANK_DETAIL.getSellerIndex()){
                    serviceAccountSellerOperationsListener.onAccountCallbackSellerBankDetail(statusId);
                }
                else {
                    serviceAccountSellerOperationsListener.onAccountCallbackSeller(statusId);
                }
            }
        }
    }



    /**
     * Returns one of three ConnectionStatus indices: success once the whole body is written,
     * timeout when the connect step times out, and failure for every other exception. It blocks on
     * the network, so it runs from the background step.
     */
    int postData(SellerType sellerType) {

        int status = Constants.ConnectionStatus.CONNECTION_SUCCESS.index();

        BasicHttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, Constants.CONNECTION_TIMEOUT);
        // A read stall past CONNECTION_DATA_TIMEOUT is a socket timeout, not a connect timeout,
        // and falls into the failure branch.
        HttpConnectionParams.setSoTimeout(httpParams, Constants.CONNECTION_DATA_TIMEOUT);
        HttpClient httpclient = new DefaultHttpClient(httpParams);
        HttpPost httppost;
        try {

            // Add your data
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // All seventeen values are read up front, whatever the operation, and each branch puts
            // only the ones it needs into the form.
            String email =sellerType.getEmail();
            String store =sellerType.getStore();
            String name =sellerType.getName();
            String city =sellerType.getCity();
            String pincode =sellerType.getPincode();
            // contact is a long, so it is sent as decimal digits; any leading zero typed by the
            // user cannot survive in a long.
            long contact =sellerType.getContact();
            String loc =sellerType.getAddress();
            String password =sellerType.getPassword();
            String seller =sellerType.getTokenID();
            String employeeCode =sellerType.getReference();
            String category =sellerType.getCategory();
            String signType =sellerType.getSigninSource();
            String reason =sellerType.getTypeOfSeller();
            String beneficiaryName =sellerType.getBeneficiary();
            String accno = String.valueOf(sellerType.getAccNo());
            String bankName =sellerType.getBankName();
            String ifscCode =sellerType.getIfscCode();


            String fileName= null;
            // If mIndex matches none of the operations below, this URL is posted with an empty
            // form, and fileName is still null when it reaches FileUtility.
            httppost = new HttpPost("https://shop-backend.example/seller_ws/seller_sign_up_store_info.php");

            if (mIndex==Constants.ServiceSeller.POST_SELLER_DETAIL.getSellerIndex()){
                httppost = new HttpPost("https://shop-backend.example/seller_ws/seller_sign_up_store_info.php");
                Log.i("full url : ","https://shop-backend.example/seller_ws/seller_sign_up_store_info.php");
                // In this branch, values built with "" + turn a null getter result into the text
                // "null", while password, token, employee code, category, sign-up type, reason and
                // pincode are passed exactly as returned.
                nameValuePairs.add(new BasicNameValuePair(FIELD_ACTION,loginAction));
                nameValuePairs.add(new BasicNameValuePair(FIELD_USERNAME, email));
                nameValuePairs.add(new BasicNameValuePair(FIELD_PASSWORD, password));
                nameValuePairs.add(new BasicNameValuePair(FIELD_STORE, ""+store));
                nameValuePairs.add(new BasicNameValuePair(FIELD_NAME, ""+name));
                nameValuePairs.add(new BasicNameValuePair(FIELD_CITY, ""+city));
                nameValuePairs.add(new BasicNameValuePair(FIELD_MOBILE, "" + contact));
                nameValuePairs.add(new BasicNameValuePair(FIELD_ADDRESS, "" + loc));
                nameValuePairs.add(new BasicNameValuePair(FIELD_TOKEN, seller));
                nameValuePairs.add(new BasicNameValuePair(FIELD_REFERENCE, employeeCode));
                nameValuePairs.add(new BasicNameValuePair(FIELD_CATEGORY, category));
                nameValuePairs.add(new BasicNameValuePair(FIELD_SIGNIN_SOURCE, signType));
                nameValuePairs.add(new BasicNameValuePair(FIELD_TYPE_OF_SELLER, reason));
                nameValuePairs.add(new BasicNameValuePair(FIELD_PIN_CODE, pincode));

                // Sign-up, both fetches and bank add write SellerFile.txt, while edit writes
                // StatusFile.txt, so an edit reply does not overwrite the last fetched seller
                // data.
                fileName= "SellerFile"+".txt";
            }
            else if (mIndex==Constants.ServiceSeller.FETCH_SELLER_DETAIL.getSellerIndex()){
                httppost = new HttpPost("https://shop-backend.example/seller_ws/seller_information.php");
                Log.i("full url : ","https://shop-backend.example/seller_ws/seller_information.php");
                fileName= "SellerFile"+".txt";
                nameValuePairs.add(new BasicNameValuePair(FIELD_ACTION,loginAction));
                nameValuePairs.add(new BasicNameValuePair(FIELD_USERNAME, email));
            }
            else if (mIndex==Constants.ServiceSeller.FETCH_BANK_DETAIL.getSellerIndex()){
                httppost = new HttpPost("https://shop-backend.example/seller_ws/seller_show_bank_detail.php");
                Log.i("full url : ","https://shop-backend.example/seller_ws/seller_show_bank_detail.php");
                fileName= "SellerFile"+".txt";
                nameValuePairs.add(new BasicNameValuePair(FIELD_ACTION,loginAction));
                nameValuePairs.add(new BasicNameValuePair(FIELD_USERNAME, email));
            }
            else if (mIndex==Constants.ServiceSeller.EDIT_SELLER_DETAIL.getSellerIndex()){
                httppost = new HttpPost("https://shop-backend.example/seller_ws/seller_information_edit.php");
                Log.i("full url : ","https://shop-backend.example/seller_ws/seller_information_edit.php");
                nameValuePairs.add(new BasicNameValuePair(FIELD_ACTION,loginAction));
                nameValuePairs.add(new BasicNameValuePair(FIELD_USERNAME, email));
                nameValuePairs.add(new BasicNameValuePair(FIELD_SEC_STORE, ""+store));
                nameValuePairs.add(new BasicNameValuePair(FIELD_NAME, ""+name));
                nameValuePairs.add(new BasicNameValuePair(FIELD_CITY1, ""+city));
                nameValuePairs.add(new BasicNameValuePair(FIELD_MOBILE1, "" + contact));
                nameValuePairs.add(new BasicNameValuePair(FIELD_ADDRESS1, "" + loc));
                nameValuePairs.add(new BasicNameValuePair(FIELD_CATEGORY, ""+category));
                nameValuePairs.add(new BasicNameValuePair(FIELD_TYPE_OF_SELLER, reason));
                nameValuePairs.add(new BasicNameValuePair(FIELD_PIN_CODE, pincode));
                fileName = "StatusFile"+".txt";
            }


            // This is a separate if, not another else-if. When the BANK_DETAIL index differs from
            // the four above, it acts as one more branch and starts from an empty list, giving
            // key=start, email, pass, beneficiary_name, account_no, bank_name and ifsc_code. If
            // its index matched an earlier operation, these pairs would be appended after that
            // branch's pairs and would replace its URL.
            if (mIndex==Constants.ServiceSeller.BANK_DETAIL.getSellerIndex()){
                httppost = new HttpPost("https://shop-backend.example/seller_ws/seller_add_bank_detail.php");
                fileName= "SellerFile"+".txt";
                nameValuePairs.add(new BasicNameValuePair(FIELD_ACTION,loginAction));
                nameValuePairs.add(new BasicNameValuePair(FIELD_USERNAME, email));
                nameValuePairs.add(new BasicNameValuePair(FIELD_PASSWORD, password));
                nameValuePairs.add(new BasicNameValuePair(FIELD_BENEFICIARY, ""+beneficiaryName));
                nameValuePairs.add(new BasicNameValuePair(FIELD_ACC_NUMBER, ""+accno));
                nameValuePairs.add(new BasicNameValuePair(FIELD_BANK_NAME, ""+bankName));
                nameValuePairs.add(new BasicNameValuePair(FIELD_IFSC_CODE, ""+ifscCode));
            }

            // Encodes the pairs in list order as a URL-encoded form body.
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            // Execute HTTP Post Request
            HttpResponse response = httpclient.execute(httppost);
            Log.e("log_tag", "--:  " + response);

            // The body is saved whatever the HTTP status code, so an error reply is still reported
            // as success.
            InputStream is = response.getEntity().getContent();
            FileUtility fileUtility = new FileUtility();
            String path = privateDirectoryPath + "/Response/";
            File file = fileUtility.referenceFile(path, fileName);

//			 write the inputStream to a FileOutputStream
            OutputStream output = null;
            // Opening without append truncates the chosen file, so each request of the same kind
            // replaces the previous reply.
            output = new FileOutputStream(file);
            byte[] buffer = new byte[1024];

            int bytesRead;
            // Copies in 1 KB chunks until read returns -1, writing only the bytes read in each
            // pass.
            while ((bytesRead = is.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
            }
            System.out.println("Data [" + buffer.length + "]");
            output.flush();
            output.close();

            status = Constants.ConnectionStatus.CONNECTION_SUCCESS.index();

        } catch (ConnectTimeoutException e) {
            // Caught before the general handler so that a failed connect gets its own status.
            Log.e("Connection", "Connection Time Out");
            status = Constants.ConnectionStatus.CONNECTION_TIMEOUT.index();
        } catch (Exception e) {
            Log.e("log_tag", "Error:  "+e.toString());
            status = Constants.ConnectionStatus.CONNECTION_FAILURE.index();

        }
        return status;
    }
}
