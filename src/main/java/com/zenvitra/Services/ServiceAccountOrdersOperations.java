/*
 * Requests order lists from the seller web service on a background thread and writes the raw reply
 * to OrdersFile.txt under the app's external files directory. The index given to
 * startAccountService selects one of three requests: the seller's order list, the POS order list,
 * or one POS order's details. An AsyncTask runs postData off the main thread and then passes the
 * resulting connection status index to a single listener callback. All three requests write to the
 * same file, so the caller must read it before starting another request. The listener receives
 * only the status.
 */
package com.zenvitra.Services;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.zenvitra.Singleton.Constants;
import com.zenvitra.Types.OrderType;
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

public class ServiceAccountOrdersOperations {


    /**
     * Form field names; FIELD_INVOICE carries the order number in the POS-detail request.
     */
    private static final String FIELD_ACTION = "key";
    private static final String FIELD_USERNAME = "email";
    private static final String FIELD_INVOICE = "invidd";


    Context mContext;
    private String privateDirectoryPath;
    /**
     * Sent as the FIELD_ACTION value in every branch.
     */
    private String loginAction = "start";
    private ServiceAccountOrdersOperationsListener serviceAccountOrdersOperationsListener;

    int action;

    /**
     * Set by startAccountService and read by postData on the worker thread to pick the request.
     */
    private int mIndex;

    public interface ServiceAccountOrdersOperationsListener {
        /**
         * Receives a Constants.ConnectionStatus index, not the order data.
         */
        public void onAccountCallback(int index);
    }


    public void setServiceAccountOrderOperationsListener(ServiceAccountOrdersOperationsListener serviceAccountOrdersOperationsListener) {
        this.serviceAccountOrdersOperationsListener = serviceAccountOrdersOperationsListener;
    }

    public ServiceAccountOrdersOperationsListener getServiceAccountProductsOperationsListener() {
        // Returns the listener stored by setServiceAccountOrderOperationsListener.
        return serviceAccountOrdersOperationsListener;
    }

    public ServiceAccountOrdersOperations(Context context) {
        mContext = context;
        // Base directory for the Response subfolder that postData writes into.
        privateDirectoryPath = mContext.getExternalFilesDir("").getAbsolutePath();

    }


    private class startAccountServiceAsyncTask extends AsyncTask<OrderType, Void, Integer> {

        @Override
        protected Integer doInBackground(OrderType... orderTypes) {

            // Only the first OrderType is used; startAccountService passes exactly one.
            OrderType orderType = orderTypes[0];
            return postData(orderType);
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (serviceAccountOrdersOperationsListener != null) {
                // Every index uses the same callback, unlike the delete routing in the
                // single-order class.
                serviceAccountOrdersOperationsListener.onAccountCallback(result);
            }
        }
    }

    public void startAccountService(OrderType orderType, int index) {

        // Stored before the task starts because postData reads the field, not a parameter; a
        // second call before the first task runs its request changes which request the first task
        // sends.
        mIndex = index;

        // Start asynchronous thread
        new startAccountServiceAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, orderType);
    }


    /**
     * Blocks on the network and disk; returns the success index unless one of the catch blocks
     * replaces it.
     */
    int postData(OrderType orderType) {
        int state;
        state = Constants.ConnectionStatus.CONNECTION_SUCCESS.index();

        // Create a new HttpClient and Post Header
        HttpParams httpParameters = new BasicHttpParams();
        // Connect and per-read timeouts both come from Constants and apply to this client only.
        int timeoutConnection = Constants.CONNECTION_TIMEOUT;
        HttpConnectionParams.setConnectionTimeout(httpParameters,timeoutConnection);
        int timeoutSocket = Constants.CONNECTION_DATA_TIMEOUT;
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
        HttpClient httpclient = new DefaultHttpClient(httpParameters);
        try
        {
            List<NameValuePair> postParameters = new ArrayList<NameValuePair>();

            String email = orderType.getEmail();
            // Uses the order number, not the invoice number, for the POS-detail request.
            int orderInvoice = orderType.getOrderNumber();

            HttpPost httppost ;

            // get orders
            httppost = new HttpPost("https://seller-portal.example/seller_ws/seller_order_list.php");


            // Stays null if mIndex matches none of the three branches, in which case an empty form
            // is posted to the order-list URL and the null name is passed to referenceFile.
            String fileName = null;

            // The order-list request keeps the default URL and sends only the action and email
            // fields.
            if (mIndex == Constants.Orders.VIEW_ORDERS.getOrdersIndex()) {
                Log.i("full url : ", "https://seller-portal.example/seller_ws/seller_order_list.php");
                fileName = "OrdersFile.txt";
                postParameters.add(new BasicNameValuePair(FIELD_ACTION, loginAction));
                postParameters.add(new BasicNameValuePair(FIELD_USERNAME, email));
            }
            else if(mIndex == Constants.Orders.VIEW_POS_ORDERS.getOrdersIndex()){
                 // POS order list: same two fields, different endpoint.
                 httppost = new HttpPost("https://seller-portal.example/seller_ws/seller_pos_order_view.php");
                Log.i("full url : ", "https://seller-portal.example/seller_ws/seller_pos_order_view.php");
                fileName ="OrdersFile.txt";


                postParameters.add(new BasicNameValuePair(FIELD_ACTION, loginAction));
                postParameters.add(new BasicNameValuePair(FIELD_USERNAME, email));

            }
            else if(mIndex==Constants.Orders.VIEW_POS_ORDER_DETAILS.getOrdersIndex()){
                // view single pos order post data

                httppost = new HttpPost("https://seller-portal.example/seller_ws/seller_single_pos_order_detail.php");
                 Log.i("full url : ", "https://seller-portal.example/seller_ws/seller_single_pos_order_detail.php");


                postParameters.add(new BasicNameValuePair(FIELD_ACTION, loginAction));
                postParameters.add(new BasicNameValuePair(FIELD_USERNAME, email));
                // Adds the order number as decimal text, e.g. 42 becomes "42".
                postParameters.add(new BasicNameValuePair(FIELD_INVOICE,orderInvoice + ""));

                fileName="OrdersFile.txt";

            }


            // Form-encodes the chosen fields, e.g. key=start&email=... for the list requests.
            httppost.setEntity(new UrlEncodedFormEntity(postParameters));
            //execute http post
            HttpResponse response = httpclient.execute(httppost);

            Log.e("log_tag", "--:  " + response);

            // The body stream is copied straight to disk; it is not parsed here.
            InputStream is = response.getEntity().getContent();
            //write to file
            File outputFile = null;
            FileUtility fileUtility = new FileUtility();
            String path = privateDirectoryPath+"/Response/";
            outputFile = fileUtility.referenceFile(path, fileName);

            // Opened without append, so the newest response replaces the last one regardless of
            // which request produced it.
            FileOutputStream fos = new FileOutputStream(outputFile);
            byte[] responseData = new byte[1024];
            int len;
            // Writes only the len bytes read in each pass, so a final partial chunk is not padded.
            while ((len = is.read(responseData)) != -1) {
                fos.write(responseData, 0, len);
            }
            System.out.println("Data ["+responseData.length+"]");
            fos.flush();
            fos.close();

        }

        catch(ConnectTimeoutException e)
        {
            Log.e("Connection", "Connection Time Out");
            // Caught before the general handler, so the caller can tell a timeout apart from other
            // failures.
            state = Constants.ConnectionStatus.CONNECTION_TIMEOUT.index();

        }
        catch(Exception e)
        {
            Log.e("log_tag", "Error:  "+e.toString());
            // Covers request, response and file errors alike; the HTTP status code is not
            // inspected.
            state = Constants.ConnectionStatus.CONNECTION_FAILURE.index();

        }

        return state;
    }

}
