/*
 * Uploads one slider image value or requests the slider listing for a seller over HTTP POST on a
 * background thread, saving the reply to Response/StatusFile.txt in the app's external files
 * directory. startAccountService stores an operation index and an image slot number in fields.
 * postData reads both to choose the endpoint and build the form, and onPostExecute reads the index
 * again to choose between the upload and view callbacks. Both operations write the same file, so a
 * later request replaces an earlier reply.
 */
package com.zenvitra.Services;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.zenvitra.Singleton.Constants;
import com.zenvitra.Types.SliderImageType;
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
 * The type Service account slider image operations.
 */
public class ServiceAccountSliderImageOperations {

    /**
     * App-specific external files directory, resolved once in the constructor; it throws if
     * Android returns null because shared storage is unavailable.
     */
    private String privateDirectoryPath;

    /**
     * The Service account slider image operations listener.
     */
    private ServiceAccountSliderImageOperationsListener serviceAccountSliderImageOperationsListener;

    /**
     * The M context.
     */
    Context mContext;

    /**
     * The M index.
     */
    private int mIndex;

    /**
     * The M image number.
     */
    private int mImageNumber;

    /**
     * Form keys: the FILED_ constants name the six image slots, and only one of them is sent per
     * upload.
     */
    private static final String FIELD_USERNAME = "email";
    private static final String FILED_IMAGE1 = "img";
    private static final String FILED_IMAGE2 = "img2";
    private static final String FILED_IMAGE3 = "img3";
    private static final String FILED_IMAGE4 = "img4";
    private static final String FILED_IMAGE5 = "img5";
    private static final String FILED_IMAGE6 = "img6";

    /**
     * Sent with loginAction as the first pair of every request.
     */
    private static final String FIELD_ACTION = "key";
    int action;

    /**
     * Sets service account slider image operations listener.
     *
     * @param serviceAccountSliderImageOperationsListener the slider image
     *                                                    operations listener
     */
    public void setServiceAccountSliderImageOperationsListener(ServiceAccountSliderImageOperationsListener serviceAccountSliderImageOperationsListener) {
        this.serviceAccountSliderImageOperationsListener = serviceAccountSliderImageOperationsListener;
    }

    /**
     * Gets service account slider image operations listener.
     *
     * @return the slider image operations listener
     */
    public ServiceAccountSliderImageOperationsListener getServiceAccountSliderImageOperationsListener(){
        return this.serviceAccountSliderImageOperationsListener;
    }

    /**
     * Instantiates a new Service account slider image operations.
     *
     * @param mContext the m context
     */
    public ServiceAccountSliderImageOperations(Context mContext){
        this.mContext = mContext;
        privateDirectoryPath = mContext.getExternalFilesDir("").getAbsolutePath();
    }

    /**
     * The interface Service account slider image operations listener.
     */
    public interface ServiceAccountSliderImageOperationsListener {
        /**
         * On account callback.
         *
         * @param statusId the status id
         */
        void onAccountCallback(int statusId);

        /**
         * On account callback view.
         *
         * @param statusId the status id
         */
        void onAccountCallbackView(int statusId);
    }
    private String loginAction = "start";

    /**
     * Start account service.
     *
     * @param sliderImageType the slider image type
     * @param index           the index
     * @param imageNumber     the image number
     */
    public void startAccountService(SliderImageType sliderImageType, int index, int imageNumber){
        // Both values are stored for postData to read when the background step runs, and mIndex is
        // read again in onPostExecute, so a new call before the task ends changes what the earlier
        // task sends and reports.
        this.mIndex = index;
        this.mImageNumber = imageNumber;
        // The shared thread pool lets requests from several instances run in parallel.
        new startAccountServiceAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,sliderImageType);
    }

    private class startAccountServiceAsyncTask extends AsyncTask<SliderImageType, Void, Integer> {

        @Override
        protected Integer doInBackground(SliderImageType... params) {

            SliderImageType sliderImageType = params[0];
            return postData(sliderImageType);
        }

        @Override
        protected void onPostExecute(Integer statusId) {
            super.onPostExecute(statusId);
            // UPLOAD goes to onAccountCallback and VIEW to onAccountCallbackView; any other index
            // delivers nothing, even though a request was still made. With no listener set, the
            // status is dropped.
            if (serviceAccountSliderImageOperationsListener != null){
                if (mIndex== Constants.SliderImage.UPLOAD.getSliderImageIndex()) {
                    serviceAccountSliderImageOperationsListener.onAccountCallback(statusId);
                }
                else if (mIndex==Constants.SliderImage.VIEW.getSliderImageIndex()){
                    serviceAccountSliderImageOperationsListener.onAccountCallbackView(statusId);
                }
            }
        }
    }



    /**
     * Returns one of three ConnectionStatus indices: success once the whole body is written,
     * timeout when the connect step times out, and failure for any other exception, including a
     * read stall past CONNECTION_DATA_TIMEOUT.
     */
    int postData(SliderImageType sliderImageType) {

        int status = Constants.ConnectionStatus.CONNECTION_SUCCESS.index();

        BasicHttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, Constants.CONNECTION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpParams, Constants.CONNECTION_DATA_TIMEOUT);
        HttpClient httpclient = new DefaultHttpClient(httpParams);
        HttpPost httppost;
        try {

            String fileName = null;
            // If mIndex is neither VIEW nor UPLOAD, this URL is posted with an empty form, and
            // fileName is still null when it reaches FileUtility.
            httppost = new HttpPost("https://shop-backend.example/seller_ws/seller_add_slider_image.php");

            // Add your data
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            // The view request sends only the key and the seller email.
            if (mIndex == Constants.SliderImage.VIEW.getSliderImageIndex()){
                String email = sliderImageType.getEmail();
                httppost = new HttpPost("https://shop-backend.example/seller_ws/seller_view_slider.php");
                fileName = "StatusFile"+".txt";
                nameValuePairs.add(new BasicNameValuePair(FIELD_ACTION,loginAction));
                nameValuePairs.add(new BasicNameValuePair(FIELD_USERNAME, email));
            }
            else if (mIndex == Constants.SliderImage.UPLOAD.getSliderImageIndex()) {
                httppost = new HttpPost("https://shop-backend.example/seller_ws/seller_add_slider_image.php");
                Log.i("full url : ","https://shop-backend.example/seller_ws/seller_add_slider_image.php");
                fileName = "StatusFile" + ".txt";
                // All six paths are read, but only the one for the selected slot is sent.
                String email = sliderImageType.getEmail();
                String imgPath1 = sliderImageType.getImagePath1();
                String imgPath2 = sliderImageType.getImagePath2();
                String imgPath3 = sliderImageType.getImagePath3();
                String imgPath4 = sliderImageType.getImagePath4();
                String imgPath5 = sliderImageType.getImagePath5();
                String imgPath6 = sliderImageType.getImagePath6();

                nameValuePairs.add(new BasicNameValuePair(FIELD_ACTION,loginAction));
                nameValuePairs.add(new BasicNameValuePair(FIELD_USERNAME, email));
                // One slot per request. For example, a slot number equal to IMAGE3's index gives
                // key=start, email=<email>, img3=<path3>, type3=type3. A number that matches no
                // slot sends only key and email.
                if (mImageNumber==Constants.uploadImageNumber.IMAGE1.getUploadImageNumberIndex()){
                    nameValuePairs.add(new BasicNameValuePair(FILED_IMAGE1, imgPath1));
                    // Each slot adds a marker pair whose name and value are both typeN, alongside
                    // its image field.
                    nameValuePairs.add(new BasicNameValuePair("type1", "type1"));
                }
                else if (mImageNumber==Constants.uploadImageNumber.IMAGE2.getUploadImageNumberIndex()){
                    nameValuePairs.add(new BasicNameValuePair(FILED_IMAGE2, imgPath2));
                    nameValuePairs.add(new BasicNameValuePair("type2", "type2"));
                }
                else if (mImageNumber==Constants.uploadImageNumber.IMAGE3.getUploadImageNumberIndex()){
                    nameValuePairs.add(new BasicNameValuePair(FILED_IMAGE3, imgPath3));
                    nameValuePairs.add(new BasicNameValuePair("type3", "type3"));
                }
                else if (mImageNumber==Constants.uploadImageNumber.IMAGE4.getUploadImageNumberIndex()){
                    nameValuePairs.add(new BasicNameValuePair(FILED_IMAGE4, imgPath4));
                    nameValuePairs.add(new BasicNameValuePair("type4", "type4"));
                }
                else if (mImageNumber==Constants.uploadImageNumber.IMAGE5.getUploadImageNumberIndex()){
                    nameValuePairs.add(new BasicNameValuePair(FILED_IMAGE5, imgPath5));
                    nameValuePairs.add(new BasicNameValuePair("type5", "type5"));
                }
                else if (mImageNumber==Constants.uploadImageNumber.IMAGE6.getUploadImageNumberIndex()){
                    nameValuePairs.add(new BasicNameValuePair(FILED_IMAGE6, imgPath6));
                    nameValuePairs.add(new BasicNameValuePair("type6", "type6"));
                }


            }

            // Values, including image paths, go as URL-encoded text rather than file bytes, so the
            // server receives whatever string getImagePathN returns.
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                // Execute HTTP Post Request
                HttpResponse response = httpclient.execute(httppost);
                Log.e("log_tag", "--:  " + response);

                // The body is saved whatever the HTTP status code, so an error reply still counts
                // as success.
                InputStream is = response.getEntity().getContent();
                FileUtility fileUtility = new FileUtility();
                String path = privateDirectoryPath + "/Response/";
                File file = fileUtility.referenceFile(path, fileName);

//			 write the inputStream to a FileOutputStream
                OutputStream output = null;
                // Opening without append truncates StatusFile.txt, so a view reply and an upload
                // reply overwrite each other.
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
                // Reached only when the connection cannot be opened in time; this catch sits ahead
                // of the general handler so the timeout keeps its own status.
                Log.e("Connection", "Connection Time Out");
                status = Constants.ConnectionStatus.CONNECTION_TIMEOUT.index();
            } catch (Exception e) {
                Log.e("log_tag", "Error:  " + e.toString());
                status = Constants.ConnectionStatus.CONNECTION_FAILURE.index();

            }

        return status;

    }

}
