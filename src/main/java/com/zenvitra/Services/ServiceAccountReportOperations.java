/*
 * Sends a seller's report request to a backend over HTTP POST on a background thread and saves the
 * raw reply body to a file in the app's external files directory. startAccountService stores the
 * report kind in a field and starts an AsyncTask. The task's background step calls postData, which
 * reads that field to choose between the order report endpoint and the point-of-sale report
 * endpoint, builds a form from the ReportType, and streams the reply to Response/ReportsFile.txt.
 * Only a connection status code reaches the listener, on the main thread; the report body itself
 * is left in the file.
 */
package com.zenvitra.Services;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.zenvitra.Singleton.Constants;
import com.zenvitra.Types.ReportType;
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
 * The type Service account report operations.
 */
public class ServiceAccountReportOperations {

    /**
     * Absolute path of the app-specific external files directory, fixed once in the constructor;
     * every reply is written under its Response subfolder.
     */
    private String privateDirectoryPath;

    /**
     * The Service account report operations listener.
     */
    private ServiceAccountReportOperationsListener serviceAccountReportOperationsListener;

    /**
     * The M context.
     */
    Context mContext;

    /**
     * The M order report type.
     */
    private int mOrderReportType;

    /**
     * Form keys that postData writes into each request body; the quoted strings are the names
     * actually sent.
     */
    private static final String FIELD_USERNAME = "seller_email";
    private static final String FIELD_ACTION = "key";
    private static final String FIELD_REPORT_TYPE = "report_type";
    private static final String FIELD_MONTH_NUM = "month_type";
    private int mIndex;
    int action;

    /**
     * Sets service account report operations listener.
     *
     * @param serviceAccountReportOperationsListener the report operations
     *                                               listener
     */
    public void setServiceAccountReportOperationsListener(ServiceAccountReportOperationsListener serviceAccountReportOperationsListener) {
        this.serviceAccountReportOperationsListener = serviceAccountReportOperationsListener;
    }

    /**
     * Gets service account report operations listener.
     *
     * @return the report operations listener
     */
    public ServiceAccountReportOperationsListener getServiceAccountReportOperationsListener(){
        return this.serviceAccountReportOperationsListener;
    }

    /**
     * Instantiates a new Service account report operations.
     *
     * @param mContext the m context
     */
    public ServiceAccountReportOperations(Context mContext){
        this.mContext = mContext;
        // Android returns null here when shared storage is unavailable, so construction throws in
        // that case; the path is resolved once and never refreshed.
        privateDirectoryPath = mContext.getExternalFilesDir("").getAbsolutePath();
    }

    /**
     * The interface Service account report operations listener.
     */
    public interface ServiceAccountReportOperationsListener{
        /**
         * On account callback.
         *
         * @param statusId the status id
         */
        void onAccountCallback(int statusId);
    }
    private String loginAction = "start";

    /**
     * Start account service.
     *
     * @param reportType the report type
     * @param index      the index
     */
    public void startAccountService(ReportType reportType, int index){
        // Stored in a field rather than handed to the task, so postData reads it only when the
        // background step runs; a second call before then changes which endpoint the first request
        // uses.
        this.mOrderReportType = index;
        // Uses the shared thread pool, so requests from several instances can run in parallel
        // instead of queuing one after another.
        new startAccountServiceAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,reportType);
    }

    private class startAccountServiceAsyncTask extends AsyncTask<ReportType, Void, Integer> {

        @Override
        protected Integer doInBackground(ReportType... params) {

            ReportType reportType = params[0];
            return postData(reportType);
        }

        /**
         * Runs on the main thread after postData returns; with no listener set, the status is
         * dropped.
         */
        @Override
        protected void onPostExecute(Integer statusId) {
            super.onPostExecute(statusId);
            if (serviceAccountReportOperationsListener != null){
                serviceAccountReportOperationsListener.onAccountCallback(statusId);
            }
        }
    }



    /**
     * Returns one of three ConnectionStatus indices: success once the whole body is on disk,
     * timeout when the connection cannot be opened in time, and failure for any other exception.
     * It blocks on the network, so it must run off the main thread.
     */
    int postData(ReportType reportType) {

        int status = Constants.ConnectionStatus.CONNECTION_SUCCESS.index();

        BasicHttpParams httpParams = new BasicHttpParams();
        // A stall while reading past CONNECTION_DATA_TIMEOUT raises a socket timeout, not
        // ConnectTimeoutException, so it is reported as a failure rather than a timeout.
        HttpConnectionParams.setConnectionTimeout(httpParams, Constants.CONNECTION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpParams, Constants.CONNECTION_DATA_TIMEOUT);
        HttpClient httpclient = new DefaultHttpClient(httpParams);
        HttpPost httppost;
        try {

            httppost = new HttpPost("https://shop-backend.example/seller_ws/seller_login.php");
            // Add your data
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            String email =reportType.getSellerEmail();
            int type =reportType.getReportType();
            int reportID =0;

            // Zero means no month filter. For example, month 3 with report type 2 gives key=start,
            // seller_email=<email>, report_type=2, month_type=3, while month 0 leaves month_type
            // out entirely.
            if (reportType.getMonthNum()!=0){
                reportID = reportType.getMonthNum();
            }
            // Any index other than the ORDER one, not just a point-of-sale value, selects the
            // point-of-sale endpoint.
            if (mOrderReportType==Constants.OrderReport.ORDER.getOrderReportIndex()){
                httppost = new HttpPost("https://shop-backend.example/seller_ws/report/seller_report.php");
                Log.i("full url : ","https://shop-backend.example/seller_ws/report/seller_report.php");
            }
            else{
                httppost = new HttpPost("https://shop-backend.example/seller_ws/report/seller_pos_report.php");
                Log.i("full url : ","https://shop-backend.example/seller_ws/report/seller_pos_report.php");

            }


            nameValuePairs.add(new BasicNameValuePair(FIELD_ACTION,loginAction));
            nameValuePairs.add(new BasicNameValuePair(FIELD_USERNAME, email));
            nameValuePairs.add(new BasicNameValuePair(FIELD_REPORT_TYPE, type + ""));
            int monthNum =0;
            if (reportID!=0){
                monthNum=reportID;
                nameValuePairs.add(new BasicNameValuePair(FIELD_MONTH_NUM, ""+monthNum));
            }


            // Encodes the pairs in list order as an application/x-www-form-urlencoded body.
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            // Execute HTTP Post Request
            HttpResponse response = httpclient.execute(httppost);
            Log.e("log_tag","--:  "+response);

            // The body is copied whatever the HTTP status code, so an error reply from the server
            // is saved too and still counts as success.
            InputStream is = response.getEntity().getContent();
            FileUtility fileUtility = new FileUtility();
            String path = privateDirectoryPath+"/Response/";
            String fileName="ReportsFile"+".txt";
            File file ;
            file = fileUtility.referenceFile(path, fileName);

//			 write the inputStream to a FileOutputStream
            OutputStream output = null;
            // Opening without append truncates any earlier ReportsFile.txt, so each request
            // replaces the previous report.
            output = new FileOutputStream(file);
            byte[] buffer = new byte[1024];

            int bytesRead;
            // Copies in 1 KB chunks until read returns -1 at end of stream, writing only the bytes
            // read in each pass.
            while ((bytesRead = is.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
            }
            System.out.println("Data ["+ buffer.length +"]");
            output.flush();
            output.close();


            status = Constants.ConnectionStatus.CONNECTION_SUCCESS.index();

        } catch (ConnectTimeoutException e) {
            // Caught ahead of the general handler so that a failed connect gets its own status
            // code.
            Log.e("Connection", "Connection Time Out");
            status = Constants.ConnectionStatus.CONNECTION_TIMEOUT.index();
        } catch (Exception e) {
            Log.e("log_tag", "Error:  "+e.toString());
            status = Constants.ConnectionStatus.CONNECTION_FAILURE.index();

        }
        return status;
    }
}
