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
 * Fetches the city list from the server on a background thread and
 * writes the response to a text file.
 */
public class ServiceAccountFetchCityOperations {
    private String loginAction = "start";
    private static final String FIELD_ACTION = "key";

    Context mContext;
    private String privateDirectoryPath;
    private ServiceAccountFetchCityOperationsListener serviceAccountFetchCityOperationsListener;
    private int mIndex;
    int action;

    public void setServiceAccountFetchCityOperationsListener(ServiceAccountFetchCityOperationsListener serviceAccountFetchCityOperationsListener) {
        this.serviceAccountFetchCityOperationsListener = serviceAccountFetchCityOperationsListener;
    }

    public ServiceAccountFetchCityOperationsListener getServiceAccountFetchCityOperationsListener() {
        return serviceAccountFetchCityOperationsListener;
    }

    public ServiceAccountFetchCityOperations(Context context) {
        this.mContext = context;
        // getExternalFilesDir("") gives the root of the app's own external files directory. It can
        // return null when external storage is unavailable, so this line needs mounted storage.
        // The path is fixed once here, and every response goes under its /Response/ folder.
        privateDirectoryPath = context.getExternalFilesDir("").getAbsolutePath();
    }

    /**
     * To Start fetching the city list on a background thread.
     */
    public void startAccountService(SellerType sellerType) {
        // The thread pool lets this task run alongside other AsyncTasks instead of waiting behind
        // them on the default serial executor. Each call starts a new task, so overlapping calls
        // all write the same CityFile.txt.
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
        // 30 s to open the connection.
        HttpConnectionParams.setConnectionTimeout(httpParameters, Constants.CONNECTION_TIMEOUT);
        // 30 s is the longest wait between reads, not a cap on the whole transfer.
        HttpConnectionParams.setSoTimeout(httpParameters, Constants.CONNECTION_DATA_TIMEOUT);
        /**
         * USing Default Http Client To pass the Server URL and Setting values to the Params.
         */
        HttpClient httpclient = new DefaultHttpClient(httpParameters);

        try {
            String mServiceURL = "https://seller-api.example/seller_ws/city_list.php";
            HttpPost httppost = new HttpPost(mServiceURL);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // The body is a single form field, key=start.
            nameValuePairs.add(new BasicNameValuePair(FIELD_ACTION, loginAction));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpclient.execute(httppost);
            Log.e("log_tag", "--:  " + response);
            InputStream is = response.getEntity().getContent();
            // Callers read the city list from this file; the returned int reports only how the
            // connection went. A new FileOutputStream truncates the file, so each call replaces
            // the last response.
            File references = new FileUtility().referenceFile(privateDirectoryPath + "/Response/", "CityFile.txt");
            /**
             * Copying the Data i.e Response from Server to the app's external files directory
             */
            FileOutputStream fos = new FileOutputStream(references);
            byte[] data = new byte[1024];
            int count;
            // read returns -1 at end of stream and may fill fewer than 1024 bytes, so only count
            // bytes are written each pass.
            while ((count = is.read(data)) != -1) {
                fos.write(data, 0, count);
            }
            // This prints the buffer size, always 1024, not the number of bytes received.
            System.out.println("Data [" + data.length + "]");
            fos.flush();
            fos.close();
        } catch (ConnectTimeoutException ex) {
            /**
             * FOr Handling the Time Out and Setting the Respective values
             */
            Log.e("Connection", "Connection Time Out");
            // ConnectTimeoutException is an IOException, so it must be caught before Exception or
            // it would never reach this branch.
            myConnectionResult = Constants.ConnectionStatus.CONNECTION_TIMEOUT.index();
        } catch (Exception e) {
            /**
             * FOr Handling the Error
             */
            Log.e("log_tag", "Error:  " + e.toString());
            // A read timeout or any other failure lands here. An HTTP error status does not throw,
            // so its body is saved and reported as success.
            myConnectionResult = Constants.ConnectionStatus.CONNECTION_FAILURE.index();
        }
        return myConnectionResult;
    }

    /**
     * Private Helper of Async Class Which Helps in Calling the Service Function in
     * Different Thread Using the built-inAsynctask mechanism.
     */
    private class startAccountServiceAsyncTask extends AsyncTask<SellerType, Void, Integer> {

        protected Integer doInBackground(SellerType... sellerType) {
            // Only the first argument is used; startAccountService always passes exactly one.
            SellerType t = sellerType[0];
            return postData(t);
        }

        /**
         * This runs on the main thread. The listener is read now, not at start, so clearing it
         * before the request ends drops the result.
         */
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (serviceAccountFetchCityOperationsListener != null) {
                serviceAccountFetchCityOperationsListener.onAccountCallbackCity(result);
            }
        }

    }

    /**
     * An interface for communication while Sending and receiving
     * Responses from server.Useful when used with Callbacks
     */
    public interface ServiceAccountFetchCityOperationsListener {
        /**
         * result is one of the Constants.ConnectionStatus indices: success, timeout or failure.
         */
        public void onAccountCallbackCity(int result);
    }
}
