/*
 * Sends one bulk SMS request to the seller web service on a background thread and saves the
 * server's reply to StatusFile.txt under the app's external files directory. startAccountService
 * stores the seller email and message text in fields and passes the list of recipients to an
 * AsyncTask, whose doInBackground calls postData. postData builds a single form with the action,
 * seller email, message, one mobile[] value per list entry and a count, posts it, and stores the
 * reply. The task then passes the connection status index to the listener on the main thread.
 */
package com.zenvitra.Services;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.zenvitra.Singleton.Constants;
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

public class ServiceAccountPhoneSMSOperations {


    /**
     * Form field names for the action and the seller email; the message, mobile[] and count names
     * appear inline in postData.
     */
    private static final String FIELD_ACTION = "key";
    private static final String FIELD_USERNAME = "email";

    Context mContext;
    private String privateDirectoryPath;
    private String loginAction = "start";
    /**
     * Receives only the connection status; the server's reply is on disk.
     */
    private ServiceAccountPhoneSMSOperationsListener serviceAccountPhoneSMSOperationsListener;

    int action;
    private int mIndex;
    /**
     * Set by startAccountService before the task starts and read by postData on the worker thread.
     */
    private String mSellerEmail,mSMS;

    public interface ServiceAccountPhoneSMSOperationsListener {
        public void onAccountCallback(int index);

    }


    public void setServiceAccountPhoneSMSOperationsListener(ServiceAccountPhoneSMSOperationsListener serviceAccountPhoneSMSOperationsListener) {
        this.serviceAccountPhoneSMSOperationsListener = serviceAccountPhoneSMSOperationsListener;
    }

    public ServiceAccountPhoneSMSOperationsListener getServiceAccountPhoneSMSOperationsListener() {
        // Returns the listener stored by setServiceAccountPhoneSMSOperationsListener.
        return serviceAccountPhoneSMSOperationsListener;
    }



    public ServiceAccountPhoneSMSOperations(Context context) {

        mContext = context;
        // Base directory for the Response subfolder written by postData.
        privateDirectoryPath = mContext.getExternalFilesDir("").getAbsolutePath();

    }


    private class startAccountServiceAsyncTask extends AsyncTask<ArrayList<String>, Void, Integer> {

        @Override
        protected Integer doInBackground(ArrayList<String>... arrayLists) {

            // Only the first list is used; startAccountService passes exactly one.
            ArrayList<String> accountArrayList = arrayLists[0];
            return postData(accountArrayList);
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (serviceAccountPhoneSMSOperationsListener != null) {
                // Called on the main thread with the status index returned by postData.
                serviceAccountPhoneSMSOperationsListener.onAccountCallback(result);
            }
        }
    }

    public void startAccountService(ArrayList<String> arrayList,String sellerEmail,String mSMS) {

        this.mSellerEmail = sellerEmail;
        // These fields are overwritten by each call, so a task that has not yet built its form
        // uses the latest values.
        this.mSMS = mSMS;
        // Start asynchronous thread
        new startAccountServiceAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, arrayList);
    }


    /**
     * Each list entry becomes one mobile[] value; the header fields are added on the first pass of
     * the loop.
     */
    int postData(ArrayList<String> loginDataArrayList) {
        int state;
        state = Constants.ConnectionStatus.CONNECTION_SUCCESS.index();

        // Create a new HttpClient and Post Header
        HttpParams httpParameters = new BasicHttpParams();
        int timeoutConnection = Constants.CONNECTION_TIMEOUT;
        HttpConnectionParams.setConnectionTimeout(httpParameters,timeoutConnection);
        int timeoutSocket = Constants.CONNECTION_DATA_TIMEOUT;
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
        HttpClient httpclient = new DefaultHttpClient(httpParameters);
        try
        {
            // The size is only an initial capacity; the list grows as the header fields and count
            // are added.
            List<NameValuePair> postParameters = new ArrayList<NameValuePair>(loginDataArrayList.size());

            String fileName;
            HttpPost httppost = new HttpPost("https://seller-portal.example/seller_ws/seller_bulk_sms.php");

            for (int i = 0; i < loginDataArrayList.size(); i++) {
                String accountData = loginDataArrayList.get(i);
                String email = loginDataArrayList.get(i);

                // Adding the action, seller email and message only when i is 0 puts them once,
                // ahead of the numbers; with an empty list the loop never runs and only count=0 is
                // posted.
                if(i==0){
                    postParameters.add(new BasicNameValuePair(FIELD_ACTION, loginAction));
                    postParameters.add(new BasicNameValuePair(FIELD_USERNAME, mSellerEmail));
                    postParameters.add(new BasicNameValuePair("sms", mSMS));

                }

                // The repeated mobile[] name sends every entry under the same key, e.g. a list of
                // two entries yields mobile[]=first&mobile[]=second.
                postParameters.add(new BasicNameValuePair("mobile[]", email+""));


            }

            // Count equals the number of mobile[] values, e.g. 2 for a two-entry list.
            postParameters.add(new BasicNameValuePair("count", loginDataArrayList.size()+""));

            // The full form for two entries reads
            // key=start&email=...&sms=...&mobile[]=...&mobile[]=...&count=2.
            httppost.setEntity(new UrlEncodedFormEntity(postParameters));
            //execute http post
            HttpResponse response = httpclient.execute(httppost);

            Log.e("log_tag", "--:  " + response);

            InputStream is = response.getEntity().getContent();
            //write to file

            File outputFile = null;
            FileUtility fileUtility = new FileUtility();
            String path = privateDirectoryPath+"/Response/";
            // Every request writes to the same status file, replacing the previous reply.
            fileName ="StatusFile.txt";
            outputFile = fileUtility.referenceFile(path, fileName);

            FileOutputStream fos = new FileOutputStream(outputFile);
            byte[] responseData = new byte[1024];
            int len;
            // Copies up to 1024 bytes per read until read returns -1.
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
            // Must precede the general catch because ConnectTimeoutException is an Exception.
            state = Constants.ConnectionStatus.CONNECTION_TIMEOUT.index();

        }
        catch(Exception e)
        {
            Log.e("log_tag", "Error:  "+e.toString());
            // Any other error reports failure; a reply that arrives with an error HTTP status is
            // still saved and reported as success.
            state = Constants.ConnectionStatus.CONNECTION_FAILURE.index();

        }


        return state;
    }



}
