/*
 * Posts either a point-of-sale order built from a list of products or an order notification for
 * one seller to the server, on an AsyncTask pool thread. It then saves the raw response body to
 * Response/StatusFile.txt under the app's external files directory. startAccountService stores the
 * mode index and seller email in fields, and postData reads them in doInBackground to pick the
 * endpoint and build the form. postData returns a Constants.ConnectionStatus index, which
 * onPostExecute passes to the registered listener on the main thread.
 */
package com.zenvitra.Services;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.zenvitra.Singleton.Constants;
import com.zenvitra.Types.ProductType;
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
 * Sends a cart order or an order notification to the server on a background
 * thread and writes the response to a text file.
 */
public class ServiceAccountInsertToCartOperations {
    private static final String FIELD_ACTION = "key";
    private static final String FIELD_USERNAME = "email";
    private static final String FIELD_PROD_ID = "id";
    private static final String FIELD_CITY = "city";
    private static final String FIELD_CAT = "pcat";
    private static final String FIELD_CAT1 = "pcat1";
    private static final String FIELD_CAT2 = "pacat2";
    private static final String FIELD_CAT3 = "pcat3";
    private static final String FIELD_NAME = "name";
    private static final String FIELD_DESC = "des";
    private static final String FIELD_IMG1 = "img";
    private static final String FIELD_IMG2 = "img2";
    private static final String FIELD_IMG3 = "img3";
    private static final String FIELD_MRP = "mrp";
    private static final String FIELD_DPRICE = "dprice";
    private static final String FIELD_WEIGHT = "we";
    private static final String FIELD_BARCODE = "barcode_id";
    private static final String FIELD_GST = "product_gst";
    private static final String FIELD_QTY = "qty";
    private static final String FIELD_ORDER_INFO_ARRAY = "order_info";
    private String loginAction = "start";
    /**
     * Email sent alone in the notification request; startAccountService sets it and the worker
     * thread reads it later.
     */
    private String mSellerEmail;

    Context mContext;
    private String privateDirectoryPath;
    /**
     * Read in onPostExecute when the task finishes, not when it starts, so a listener set before
     * completion still receives the result; when it is null the result is dropped.
     */
    private ServiceAccountInsertToCartOperationsListener serviceAccountInsertToCartOperationsListener;
    /**
     * Mode selector for postData, compared against the Constants.Products INSERT_CART and NOTIFY
     * indexes.
     */
    private int mIndex;
    int action;

    public void setServiceAccountInsertToCartOperationsListener(ServiceAccountInsertToCartOperationsListener serviceAccountInsertToCartOperationsListener) {
        this.serviceAccountInsertToCartOperationsListener = serviceAccountInsertToCartOperationsListener;
    }

    public ServiceAccountInsertToCartOperationsListener getServiceAccountInsertToCartOperationsListener() {
        return serviceAccountInsertToCartOperationsListener;
    }

    public ServiceAccountInsertToCartOperations(Context context) {
        this.mContext = context;
        // Resolved once at construction; responses are written under this directory's Response
        // subfolder.
        privateDirectoryPath = context.getExternalFilesDir("").getAbsolutePath();
    }

    /**
     * To Start the Service calling on a background thread, depending on index:
     * 1.Insert the cart as an order
     * 2.Send the order notification
     */
    public void startAccountService(ArrayList<ProductType> sellerType, int index, String sellerEmail) {
        // Both values are kept in fields rather than passed to the task, so postData uses whatever
        // the latest call stored when it runs.
        mIndex = index;
        mSellerEmail = sellerEmail;
        // THREAD_POOL_EXECUTOR runs this task alongside other AsyncTasks instead of queueing it
        // behind them on the serial default executor.
        new startAccountServiceAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, sellerType);
    }

    /**
     * To Do the Actual Server Calling and Its behavior.
     */
    int postData(ArrayList<ProductType> type) {
        /**
         * Assign it to the Connection Success at the First
         */
        int myConnectionResult = Constants.ConnectionStatus.CONNECTION_SUCCESS.index();
        /**
         * Declare the Params and Setting Internal and Socket Connection TIme Out.
         */
        HttpParams httpParameters = new BasicHttpParams();
        // Both timeouts come from Constants; only a connect timeout is reported as
        // CONNECTION_TIMEOUT below, while a socket read timeout ends in the generic catch as
        // CONNECTION_FAILURE.
        HttpConnectionParams.setConnectionTimeout(httpParameters, Constants.CONNECTION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpParameters, Constants.CONNECTION_DATA_TIMEOUT);
        /**
         * USing Default Http Client To pass the Server URL and Setting values to the Params.
         */
        HttpClient httpclient = new DefaultHttpClient(httpParameters);

        try {
            // The size passed here is only an initial capacity; the list grows as pairs are added.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(type.size());
            // Both known index values replace this URL. Any other index posts an empty form here,
            // with fileName still null.
            String mServiceURL = "https://seller-api.example/seller_ws/seller_single_product.php";
            HttpPost httppost = new HttpPost(mServiceURL);

            String fileName = null;
            if (mIndex == Constants.Products.INSERT_CART.getProductIndex()) {
                mServiceURL = "https://seller-api.example/seller_ws/seller_pos_order_insert.php";
                httppost = new HttpPost(mServiceURL);
                fileName = "StatusFile.txt";
                for (int i = 0; i < type.size(); i++) {
                    ProductType productType = type.get(i);
                    int id = productType.getProductID();
                    int qty = productType.getQty();
                    String name = productType.getName();
                    String email = productType.getSellerEmail();
                    float total = productType.getFinalTotal();
                    String fname = productType.getCustomerName();
                    String customeremail = productType.getCustomerEmail();
                    String customerph = productType.getCustomerContact();
                    String payment_type = productType.getPaymentType();
                    boolean product_gst = productType.isGSTIncluded();

                    // Order-level fields (action key, seller email, customer name, email, phone
                    // and payment type) come from the first product only, so every product in one
                    // order is expected to carry the same values.
                    if (i == 0) {
                        nameValuePairs.add(new BasicNameValuePair(FIELD_ACTION, loginAction));
                        nameValuePairs.add(new BasicNameValuePair(FIELD_USERNAME, email));
                        // Appending an empty string turns each value into text, so a null field is
                        // sent as the word null.
                        nameValuePairs.add(new BasicNameValuePair("fname", fname + ""));
                        nameValuePairs.add(new BasicNameValuePair("customeremail", customeremail + ""));
                        nameValuePairs.add(new BasicNameValuePair("customerph", customerph + ""));
                        nameValuePairs.add(new BasicNameValuePair("payment_type", payment_type + ""));
                    }
                    // Each product adds its own total plus one entry each to the id[], name[] and
                    // qty[] arrays; two products give 6 + 2 × 4 = 14 pairs. An empty list adds
                    // nothing, so an empty form goes to the order endpoint.
                    nameValuePairs.add(new BasicNameValuePair("total", total + ""));
                    nameValuePairs.add(new BasicNameValuePair("id[]", id + ""));
                    nameValuePairs.add(new BasicNameValuePair("name[]", name + ""));
                    nameValuePairs.add(new BasicNameValuePair("qty[]", qty + ""));
                }
            }

            // Checked separately from the cart branch; the notification sends only the seller
            // email given to startAccountService and ignores the product list.
            if (mIndex == Constants.Products.NOTIFY.getProductIndex()) {
                mServiceURL = "https://seller-api.example/firebase/order_notification.php";
                httppost = new HttpPost(mServiceURL);
                fileName = "StatusFile.txt";
                nameValuePairs.add(new BasicNameValuePair(FIELD_USERNAME, mSellerEmail));
            }
            // The form is attached only after the URL is chosen, because each branch replaces
            // httppost with a new request that would not carry an earlier entity.
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            Log.i("nameValuePairs array ", "" + nameValuePairs.size());
            for (int i = 0; i < nameValuePairs.size(); i++) {
                Log.i("name ", nameValuePairs.get(i).getValue());
            }

            // Runs synchronously on the worker thread; the HTTP status is not examined, so any
            // response that arrives is stored and counts as success.
            HttpResponse response = httpclient.execute(httppost);
            Log.e("log_tag", "--:  " + response);
            InputStream is = response.getEntity().getContent();
            // FileOutputStream opens the file without append, so both modes overwrite
            // StatusFile.txt and each response replaces the previous one.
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
    private class startAccountServiceAsyncTask extends AsyncTask<ArrayList<ProductType>, Void, Integer> {

        /**
         * Runs on a pool thread; only the first list passed to executeOnExecutor is used.
         */
        protected Integer doInBackground(ArrayList<ProductType>... sellerType) {
            ArrayList<ProductType> t = sellerType[0];
            return postData(t);
        }

        /**
         * Runs on the main thread with the status index from postData.
         */
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (serviceAccountInsertToCartOperationsListener != null) {
                serviceAccountInsertToCartOperationsListener.onAccountCallback(result);
            }
        }

    }

    /**
     * An interface for communication while Sending and receiving
     * Responses from server.Useful when used with Callbacks
     */
    public interface ServiceAccountInsertToCartOperationsListener {
        /**
         * Receives one of the Constants.ConnectionStatus indexes; the response body itself is read
         * from the file postData wrote.
         */
        public void onAccountCallback(int result);
    }
}
