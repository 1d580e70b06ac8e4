/*
 * Requests the seller's product list from the web service on a background thread and stores the
 * raw reply in Response/ProductsFile.txt under the app's external files directory.
 * startAccountService hands the ProductType to an AsyncTask, and doInBackground calls postData,
 * which posts only key and email. onPostExecute then passes the resulting
 * Constants.ConnectionStatus index to the listener if one is set. There is no operation index, so
 * every call takes the same path.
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

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class ServiceAccountProductsOperations {
    private final static String FIELD_ACTION = "key";
    private final static String FIELD_USERNAME = "email";

    private ServiceAccountProductsOperationsListener serviceAccountProductsOperationsListener;

    /**
     * Value of the key field in every request; nothing in this class changes it.
     */
    private String loginAction = "start";
    Context mContext;

    /**
     * Resolved once in the constructor; the list reply is written under its Response subfolder.
     */
    private String privateDirectoryPath;

    int action;

    public void setServiceAccountProductsOperationsListener(ServiceAccountProductsOperationsListener serviceAccountProductsOperationsListener) {
        this.serviceAccountProductsOperationsListener = serviceAccountProductsOperationsListener;
    }

    public ServiceAccountProductsOperationsListener getServiceAccountProductsOperationsListener() {
        return serviceAccountProductsOperationsListener;
    }

    public ServiceAccountProductsOperations(Context mContext) {
        this.mContext = mContext;
        this.privateDirectoryPath = mContext.getExternalFilesDir("").getAbsolutePath();
    }

    /**
     * Only getSellerEmail is read from productType. The task runs on the thread-pool executor, so
     * it does not wait behind other AsyncTasks.
     */
    public void startAccountService(ProductType productType) {
        startAccountServiceAsyncTask accountServer = new startAccountServiceAsyncTask();
        accountServer.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, productType);
    }

    /**
     * Success means the body was copied to ProductsFile.txt, whatever the HTTP status. A connect
     * timeout gives CONNECTION_TIMEOUT, and any other exception, including a read timeout, gives
     * CONNECTION_FAILURE.
     */
    int postData(ProductType productType) {
        int connectionStatus = Constants.ConnectionStatus.CONNECTION_SUCCESS.index();
        String fileName = null;
        BasicHttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, Constants.CONNECTION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpParameters, Constants.CONNECTION_DATA_TIMEOUT);
        HttpClient httpClient = new DefaultHttpClient(httpParameters);

        try {
            ArrayList nameValuePairs = new ArrayList();
            String email = productType.getSellerEmail();

            HttpPost httppost = new HttpPost("https://seller-api.example/seller_ws/seller_product_list.php");
            fileName = "ProductsFile.txt";
            Log.i("full url : ", "https://seller-api.example/seller_ws/seller_product_list.php");

            nameValuePairs.add(new BasicNameValuePair(FIELD_ACTION, loginAction));
            nameValuePairs.add(new BasicNameValuePair(FIELD_USERNAME, email));


            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpClient.execute(httppost);

            Log.e("log_tag", "--:  " + response);
            InputStream in = response.getEntity().getContent();

            byte[] buffer = new byte[1024];
            FileUtility fUtility = new FileUtility();
            File file = fUtility.referenceFile(privateDirectoryPath + "/Response/", fileName);


            // Opening without append truncates the previous list, so the file holds only the
            // latest completed reply.
            FileOutputStream fos = new FileOutputStream(file);
            int bytesRead = 0;

            // Copies at most 1024 bytes per read until read returns -1, which marks the end of the
            // body.
            while ((bytesRead = in.read(buffer)) != -1) {
                fos.write(buffer, 0, bytesRead);
            }

            System.out.println("Data [" + buffer.length + "]");
            fos.flush();
            fos.close();
            return Constants.ConnectionStatus.CONNECTION_SUCCESS.index();

        } catch (ConnectTimeoutException ce) {
            Log.e("Connection", "Connection Time Out");
            connectionStatus = Constants.ConnectionStatus.CONNECTION_TIMEOUT.index();
        } catch (Exception e) {
            Log.e("log_tag", "Error:  " + e.toString());
            connectionStatus = Constants.ConnectionStatus.CONNECTION_FAILURE.index();

        }
        return connectionStatus;
    }

    private class startAccountServiceAsyncTask extends AsyncTask<ProductType, Void, Integer> {
        @Override
        protected Integer doInBackground(ProductType... voids) {
            int connectionStatus = Constants.ConnectionStatus.CONNECTION_FAILURE.index();
            ProductType productType = voids[0];
            connectionStatus = postData(productType);
            return connectionStatus;
        }

        @Override
        protected void onPostExecute(Integer connectionStatus) {
            super.onPostExecute(connectionStatus);
            if (serviceAccountProductsOperationsListener != null) {
                // Called on the main thread; with no listener set, the list is still saved but
                // nothing is notified.
                serviceAccountProductsOperationsListener.onAccountCallback(connectionStatus);
            }
        }
    }

    public interface ServiceAccountProductsOperationsListener {
        public void onAccountCallback(int accountCallback);
    }
}
