/*
 * Fetches one order's details for a seller on a background AsyncTask. It posts the key, the seller
 * email and the invoice number to the single-order script, then writes the raw response body to
 * CustomersFile.txt under the app's external files directory. startAccountService starts the task,
 * and postData makes the blocking request and returns a connection status code. onPostExecute
 * passes that code to the listener on the main thread; the order data itself is available only
 * from the saved file.
 */
package com.zenvitra.Services;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.zenvitra.Singleton.Constants;
import com.zenvitra.Types.CustomerType;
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
 * Unlike the coupon class, this one keeps no per-request state, but every call writes the same
 * file, so overlapping calls overwrite each other's response.
 */
public class ServiceAccountCustomerOperations {

    private ServiceAccountCustomerOperationsListener serviceAccountCustomerOperationsListener;
    private String loginAction = "start";
    private static final String FIELD_ACTION = "key";
    private static final String FIELD_USERNAME = "email";
    /**
     * The server's field name for the invoice id. The shipping status update in RetrofitInterface
     * sends its order id under the same name.
     */
    private static final String FIELD_INVOICE_ID = "invidd";

    public interface ServiceAccountCustomerOperationsListener {
        /**
         * status is one of the Constants.ConnectionStatus indexes produced by postData.
         */
        public void onAccountCallback(int status);
    }

    public void setServiceAccountCustomerOperationsListener(ServiceAccountCustomerOperationsListener serviceAccountCustomerOperationsListener) {

        this.serviceAccountCustomerOperationsListener = serviceAccountCustomerOperationsListener;
    }

    public ServiceAccountCustomerOperationsListener getServiceAccountLoginOperationsListener() {
        return serviceAccountCustomerOperationsListener;
    }

    int action;
    Context mContext;
    private String privateDirectoryPath;

    public ServiceAccountCustomerOperations(Context context) {
        this.mContext = context;
        // Resolved once; every response file goes to the Response subfolder of this path.
        privateDirectoryPath = mContext.getExternalFilesDir("").getAbsolutePath();
    }

    public void startAccountService(CustomerType params) {
        // Runs on the shared thread pool, so several requests can be in flight at once.
        new startAccountServiceAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    private class startAccountServiceAsyncTask extends AsyncTask<CustomerType, Void, Integer> {
        @Override
        protected Integer doInBackground(CustomerType... customerTypes) {
            CustomerType customerType = customerTypes[0];
            int status = postData(customerType);
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            // Without a listener the status is discarded, though a successful response is still on
            // disk.
            if (serviceAccountCustomerOperationsListener != null) {
                serviceAccountCustomerOperationsListener.onAccountCallback(status);
            }
        }

    }

    int postData(CustomerType aType) {
        // Stays CONNECTION_SUCCESS unless an exception is thrown, so any HTTP reply counts as
        // success whatever its status code, and its body is saved.
        int status = Constants.ConnectionStatus.CONNECTION_SUCCESS.index();
        final HttpParams httpParameters = new BasicHttpParams();
        // Set the timeout in milliseconds until a connection is established.
        HttpConnectionParams.setConnectionTimeout(httpParameters, Constants.CONNECTION_TIMEOUT);
        // Set the default socket timeout (SO_TIMEOUT)
        // in milliseconds which is the timeout for waiting for data.
        HttpConnectionParams.setSoTimeout(httpParameters, Constants.CONNECTION_DATA_TIMEOUT);

        HttpClient httpclient = new DefaultHttpClient(httpParameters);
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            String email = aType.getEmail();
            int invoiceId = aType.getInvoiceNumber();

            HttpPost httppost = new HttpPost("https://seller-host.example/seller_ws/seller_single_order_info.php");
            Log.i("full url : ", "https://seller-host.example/seller_ws/seller_single_order_info.php");
            nameValuePairs.add(new BasicNameValuePair(FIELD_ACTION, loginAction));
            nameValuePairs.add(new BasicNameValuePair(FIELD_USERNAME, email));
            // Example: invoice number 1045 is sent as invidd=1045.
            nameValuePairs.add(new BasicNameValuePair(FIELD_INVOICE_ID, invoiceId + ""));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            // Execute HTTP Post Request

            HttpResponse response = httpclient.execute(httppost);
            Log.e("log_tag", "--:  " + response);
            InputStream is = response.getEntity().getContent();

            FileUtility utility = new FileUtility();
            File file = utility.referenceFile(privateDirectoryPath + "/Response/", "CustomersFile.txt");

            // Opened without append, so each call truncates the file before writing the new body.
            FileOutputStream fos = new FileOutputStream(file);
            byte[] data = new byte[1024];
            int len = 0;
            // Copies in 1024-byte chunks, writing only len bytes of each read, until -1 marks the
            // end of the stream.
            while ((len = is.read(data)) != -1) {
                fos.write(data, 0, len);
            }
            System.out.println("Data [" + data.length + "]");
            fos.flush();
            fos.close();
        } catch (final ConnectTimeoutException e) {

            // Reached only when connecting takes longer than CONNECTION_TIMEOUT. A slow read past
            // CONNECTION_DATA_TIMEOUT throws SocketTimeoutException and is reported as
            // CONNECTION_FAILURE below.
            Log.e("Connection", "Connection Time Out");
            status = Constants.ConnectionStatus.CONNECTION_TIMEOUT.index();
        } catch (final Exception e) {

            Log.e("log_tag", "Error:  " + e.toString());
            status = Constants.ConnectionStatus.CONNECTION_FAILURE.index();
        }
        return status;
    }
}
