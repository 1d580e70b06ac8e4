/*
 * Sends one product request to the seller web service on a background thread and saves the raw
 * reply to a file. startAccountService stores the operation index in mIndex and runs an AsyncTask
 * whose doInBackground calls postData. postData uses mIndex to choose the endpoint, the form
 * fields and the reply file name, then streams the response body to disk and returns a connection
 * status code. onPostExecute runs on the main thread and reads mIndex again to pick which listener
 * method receives that code. Because mIndex is shared between the two phases, a new call on the
 * same instance before the previous task ends changes how both that task's request and its
 * callback are routed.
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

public class ServiceAccountProductsDetailOperations {
    /**
     * Form field names the server receives; key and email are always the first two pairs of every
     * request body.
     */
    private final static String FIELD_ACTION = "key";
    private final static String FIELD_USERNAME = "email";
    private final static String FIELD_PROD_ID = "id";

    private final static String FIELD_CAT = "pcat";
    private final static String FIELD_CAT1 = "pcat1";
    private final static String FIELD_CAT2 = "pacat2";
    private final static String FIELD_CAT3 = "pcat3";
    private final static String FIELD_NAME = "name";
    private final static String FIELD_DPRICE = "dprice";
    private final static String FIELD_MRP = "mrp";
    private final static String FIELD_DESC = "des";
    private final static String FIELD_IMG1 = "img";
    private final static String FIELD_IMG2 = "img2";
    private final static String FIELD_IMG3 = "img3";
    private final static String FIELD_QTY = "qty";
    private final static String FIELD_WEIGHT = "we";
    private final static String FIELD_CITY = "city";
    private final static String FIELD_GST = "product_gst";
    private final static String FIELD_BARCODE = "barcode_id";
    private final static String FIELD_PAYMENT = "payment_type";
    private final static String FIELD_SIZE1 = "size1";
    private final static String FIELD_SIZE2 = "size2";
    private final static String FIELD_SIZE3 = "size3";
    private final static String FIELD_SIZE4 = "size4";
    private final static String FIELD_SIZE5 = "size5";
    private final static String FIELD_SIZE6 = "size6";
    private final static String FIELD_SIZE7 = "size7";
    private final static String FIELD_SIZE8 = "size8";
    /**
     * Colour values are posted under the keys size11 to size55; these strings, not the constant
     * names, are what the server receives.
     */
    private final static String FIELD_COLOR1 = "size11";
    private final static String FIELD_COLOR2 = "size22";
    private final static String FIELD_COLOR3 = "size33";
    private final static String FIELD_COLOR4 = "size44";
    private final static String FIELD_COLOR5 = "size55";
    /**
     * Sent as 1 or 0 from ProductType.isGSTIncluded, and only in the add and edit requests.
     */
    private final static String FIELD_GST_INCLUDED = "gst_type";

    /**
     * Receives the status on the main thread. It may stay null, in which case the reply is still
     * written to file but no one is notified.
     */
    private ServiceAccountProductsDetailOperationsListener serviceAccountProductsDetailOperationsListener;

    /**
     * Value of the key field in every request; nothing in this class changes it.
     */
    private String loginAction = "start";
    Context mContext;

    /**
     * Absolute path of the app's external files directory, resolved once in the constructor;
     * replies are written under its Response subfolder.
     */
    private String privateDirectoryPath;

    /**
     * Operation selector compared against Constants.Products indices. It is set by
     * startAccountService and read both by postData on the worker thread and by onPostExecute on
     * the main thread.
     */
    private int mIndex;
    int action;

    public void setServiceAccountProductsDetailOperationsListener(ServiceAccountProductsDetailOperationsListener serviceAccountProductsDetailOperationsListener) {
        this.serviceAccountProductsDetailOperationsListener = serviceAccountProductsDetailOperationsListener;
    }

    public ServiceAccountProductsDetailOperationsListener getServiceAccountProductsDetailOperationsListener() {
        return serviceAccountProductsDetailOperationsListener;
    }

    /**
     * The Context is used only to resolve the external files directory here, so the reply location
     * is fixed for the lifetime of the object.
     */
    public ServiceAccountProductsDetailOperations(Context mContext) {
        this.mContext = mContext;
        this.privateDirectoryPath = mContext.getExternalFilesDir("").getAbsolutePath();
    }

    /**
     * Returns at once. The request runs on the shared AsyncTask thread pool, so several instances
     * can run in parallel instead of queueing on the serial executor, and the result arrives later
     * through the listener.
     */
    public void startAccountService(ProductType productType, int index) {
        mIndex = index;
        startAccountServiceAsyncTask accountServer = new startAccountServiceAsyncTask();
        accountServer.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, productType);
    }

    /**
     * Runs on the worker thread and blocks for the whole exchange. It returns CONNECTION_SUCCESS
     * once the body is copied, whatever the HTTP status code. It returns CONNECTION_TIMEOUT only
     * when the connection itself cannot be opened in time, and CONNECTION_FAILURE for anything
     * else, including a read that exceeds the socket timeout, which throws a different exception
     * type.
     */
    int postData(ProductType productType) {
        int connectionStatus = Constants.ConnectionStatus.CONNECTION_SUCCESS.index();
        String fileName = null;
        // Connect and read timeouts come from Constants; a fresh client is built on every call, so
        // no connection state carries over between requests.
        BasicHttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, Constants.CONNECTION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpParameters, Constants.CONNECTION_DATA_TIMEOUT);
        HttpClient httpClient = new DefaultHttpClient(httpParameters);

        try {
            // Raw list of BasicNameValuePair entries; the order in which they are added is the
            // order they appear in the encoded form body.
            ArrayList nameValuePairs = new ArrayList();
            String email = productType.getSellerEmail();
            // Read up front for every branch, although only view, edit and delete send it.
            int productID = productType.getProductID();


            // Default request. It stays in use only when mIndex matches none of the branches
            // below, and in that case an empty form is posted.
            HttpPost httppost = new HttpPost("https://seller-api.example/seller_ws/seller_single_product.php");

            // View: only key, email and id are sent, and the reply is saved as
            // ProductsDetailFile.txt.
            if (mIndex == Constants.Products.VIEW_PRODUCTS.getProductIndex()) {
                httppost = new HttpPost("https://seller-api.example/seller_ws/seller_single_product.php");
                Log.i("full url : ", "https://seller-api.example/seller_ws/seller_single_product.php");
                fileName = "ProductsDetailFile.txt";
                nameValuePairs.add(new BasicNameValuePair(FIELD_ACTION, loginAction));
                nameValuePairs.add(new BasicNameValuePair(FIELD_USERNAME, email));
                nameValuePairs.add(new BasicNameValuePair(FIELD_PROD_ID, "" + productID));
            } else if (mIndex == Constants.Products.ADD_PRODUCTS.getProductIndex()) {
                httppost = new HttpPost("https://seller-api.example/seller_ws/seller_add_product_demo.php");
                String category = productType.getCategory();
                String category1 = productType.getCat1();
                String category2 = productType.getCat2();
                String category3 = productType.getCat3();
                int price = productType.getPrice();
                int price_mrp = productType.getMrp();
                String description = productType.getDesc();
                int quantity = productType.getQty();
                String weight = productType.getWeight();
                int gst = productType.getGst();
                String productName = productType.getName();
                String productCity = productType.getCity();
                String imageData = productType.getImagePath();
                String imageData2 = productType.getImagePath2();
                String imageData3 = productType.getImagePath3();
                long barcodeId = productType.getBarcode();
                String productSize1 = productType.getSize1();
                String productSize2 = productType.getSize2();
                String productSize3 = productType.getSize3();
                String productSize4 = productType.getSize4();
                String productSize5 = productType.getSize5();
                String productSize6 = productType.getSize6();
                String productSize7 = productType.getSize7();
                String productSize8 = productType.getSize8();
                String productColor1 = productType.getColor1();
                String productColor2 = productType.getColor2();
                String productColor3 = productType.getColor3();
                String productColor4 = productType.getColor4();
                String productColor5 = productType.getColor5();
                boolean mGSTIncluded = productType.isGSTIncluded();

                fileName = "StatusFile.txt";
                nameValuePairs.add(new BasicNameValuePair(FIELD_ACTION, loginAction));
                nameValuePairs.add(new BasicNameValuePair(FIELD_USERNAME, email));
                // Category, name, description, image and city values are passed as they are, so a
                // null from ProductType stays a null pair value rather than text.
                nameValuePairs.add(new BasicNameValuePair(FIELD_CAT, category));
                nameValuePairs.add(new BasicNameValuePair(FIELD_CAT1, category1));
                nameValuePairs.add(new BasicNameValuePair(FIELD_CAT2, category2));
                nameValuePairs.add(new BasicNameValuePair(FIELD_CAT3, category3));
                nameValuePairs.add(new BasicNameValuePair(FIELD_NAME, productName));
                // Numbers become decimal text by concatenation; for example, a price of 499 is
                // sent as dprice=499 and a barcode of 8901234 as barcode_id=8901234.
                nameValuePairs.add(new BasicNameValuePair(FIELD_DPRICE, "" + price));
                nameValuePairs.add(new BasicNameValuePair(FIELD_MRP, "" + price_mrp));
                nameValuePairs.add(new BasicNameValuePair(FIELD_DESC, description));
                nameValuePairs.add(new BasicNameValuePair(FIELD_IMG1, imageData));
                nameValuePairs.add(new BasicNameValuePair(FIELD_IMG2, imageData2));
                nameValuePairs.add(new BasicNameValuePair(FIELD_IMG3, imageData3));
                nameValuePairs.add(new BasicNameValuePair(FIELD_QTY, "" + quantity));
                nameValuePairs.add(new BasicNameValuePair(FIELD_WEIGHT, "" + weight));
                nameValuePairs.add(new BasicNameValuePair(FIELD_CITY, productCity));
                nameValuePairs.add(new BasicNameValuePair(FIELD_GST, "" + gst));
                nameValuePairs.add(new BasicNameValuePair(FIELD_BARCODE, "" + barcodeId));
                // Prefixing with "" turns a null size or colour into the four-character text null,
                // so an unset size1 is sent as size1=null instead of an empty value.
                nameValuePairs.add(new BasicNameValuePair(FIELD_SIZE1, "" + productSize1));
                nameValuePairs.add(new BasicNameValuePair(FIELD_SIZE2, "" + productSize2));
                nameValuePairs.add(new BasicNameValuePair(FIELD_SIZE3, "" + productSize3));
                nameValuePairs.add(new BasicNameValuePair(FIELD_SIZE4, "" + productSize4));
                nameValuePairs.add(new BasicNameValuePair(FIELD_SIZE5, "" + productSize5));
                nameValuePairs.add(new BasicNameValuePair(FIELD_SIZE6, "" + productSize6));
                nameValuePairs.add(new BasicNameValuePair(FIELD_SIZE7, "" + productSize7));
                nameValuePairs.add(new BasicNameValuePair(FIELD_SIZE8, "" + productSize8));
                nameValuePairs.add(new BasicNameValuePair(FIELD_COLOR1, "" + productColor1));
                nameValuePairs.add(new BasicNameValuePair(FIELD_COLOR2, "" + productColor2));
                nameValuePairs.add(new BasicNameValuePair(FIELD_COLOR3, "" + productColor3));
                nameValuePairs.add(new BasicNameValuePair(FIELD_COLOR4, "" + productColor4));
                nameValuePairs.add(new BasicNameValuePair(FIELD_COLOR5, "" + productColor5));
                // Maps the boolean to the text the form expects: true gives gst_type=1 and false
                // gives gst_type=0.
                if (mGSTIncluded){
                    nameValuePairs.add(new BasicNameValuePair(FIELD_GST_INCLUDED, "1"));
                }else{
                    nameValuePairs.add(new BasicNameValuePair(FIELD_GST_INCLUDED, "0"));
                }

            } else if (mIndex == Constants.Products.EDIT_PRODUCTS.getProductIndex()) {
                // Edit: sends the same fields as add, plus the product id placed right after
                // email. The reply overwrites StatusFile.txt and is reported through
                // onAccountCallbackEdit.
                httppost = new HttpPost("https://seller-api.example/seller_ws/seller_edit_product_demo.php");
                String category = productType.getCategory();
                String category1 = productType.getCat1();
                String category2 = productType.getCat2();
                String category3 = productType.getCat3();
                int price = productType.getPrice();
                int price_mrp = productType.getMrp();
                String description = productType.getDesc();
                int quantity = productType.getQty();
                String weight = productType.getWeight();
                int gst = productType.getGst();
                String productName = productType.getName();
                String productCity = productType.getCity();
                String imageData = productType.getImagePath();
                String imageData2 = productType.getImagePath2();
                String imageData3 = productType.getImagePath3();
                long barcodeId = productType.getBarcode();
                String productSize1 = productType.getSize1();
                String productSize2 = productType.getSize2();
                String productSize3 = productType.getSize3();
                String productSize4 = productType.getSize4();
                String productSize5 = productType.getSize5();
                String productSize6 = productType.getSize6();
                String productSize7 = productType.getSize7();
                String productSize8 = productType.getSize8();
                String productColor1 = productType.getColor1();
                String productColor2 = productType.getColor2();
                String productColor3 = productType.getColor3();
                String productColor4 = productType.getColor4();
                String productColor5 = productType.getColor5();
                boolean mGSTIncluded = productType.isGSTIncluded();

                fileName = "StatusFile.txt";
                nameValuePairs.add(new BasicNameValuePair(FIELD_ACTION, loginAction));
                nameValuePairs.add(new BasicNameValuePair(FIELD_USERNAME, email));
                // The id pair is the only difference between the edit body and the add body.
                nameValuePairs.add(new BasicNameValuePair(FIELD_PROD_ID, "" + productID));
                nameValuePairs.add(new BasicNameValuePair(FIELD_CAT, category));
                nameValuePairs.add(new BasicNameValuePair(FIELD_CAT1, category1));
                nameValuePairs.add(new BasicNameValuePair(FIELD_CAT2, category2));
                nameValuePairs.add(new BasicNameValuePair(FIELD_CAT3, category3));
                nameValuePairs.add(new BasicNameValuePair(FIELD_NAME, productName));
                nameValuePairs.add(new BasicNameValuePair(FIELD_DPRICE, "" + price));
                nameValuePairs.add(new BasicNameValuePair(FIELD_MRP, "" + price_mrp));
                nameValuePairs.add(new BasicNameValuePair(FIELD_DESC, description));
                nameValuePairs.add(new BasicNameValuePair(FIELD_IMG1, imageData));
                nameValuePairs.add(new BasicNameValuePair(FIELD_IMG2, imageData2));
                nameValuePairs.add(new BasicNameValuePair(FIELD_IMG3, imageData3));
                nameValuePairs.add(new BasicNameValuePair(FIELD_QTY, "" + quantity));
                nameValuePairs.add(new BasicNameValuePair(FIELD_WEIGHT, "" + weight));
                nameValuePairs.add(new BasicNameValuePair(FIELD_CITY, productCity));
                nameValuePairs.add(new BasicNameValuePair(FIELD_GST, "" + gst));
                nameValuePairs.add(new BasicNameValuePair(FIELD_BARCODE, "" + barcodeId));
                nameValuePairs.add(new BasicNameValuePair(FIELD_SIZE1, "" + productSize1));
                nameValuePairs.add(new BasicNameValuePair(FIELD_SIZE2, "" + productSize2));
                nameValuePairs.add(new BasicNameValuePair(FIELD_SIZE3, "" + productSize3));
                nameValuePairs.add(new BasicNameValuePair(FIELD_SIZE4, "" + productSize4));
                nameValuePairs.add(new BasicNameValuePair(FIELD_SIZE5, "" + productSize5));
                nameValuePairs.add(new BasicNameValuePair(FIELD_SIZE6, "" + productSize6));
                nameValuePairs.add(new BasicNameValuePair(FIELD_SIZE7, "" + productSize7));
                nameValuePairs.add(new BasicNameValuePair(FIELD_SIZE8, "" + productSize8));
                nameValuePairs.add(new BasicNameValuePair(FIELD_COLOR1, "" + productColor1));
                nameValuePairs.add(new BasicNameValuePair(FIELD_COLOR2, "" + productColor2));
                nameValuePairs.add(new BasicNameValuePair(FIELD_COLOR3, "" + productColor3));
                nameValuePairs.add(new BasicNameValuePair(FIELD_COLOR4, "" + productColor4));
                nameValuePairs.add(new BasicNameValuePair(FIELD_COLOR5, "" + productColor5));
                if (mGSTIncluded){
                    nameValuePairs.add(new BasicNameValuePair(FIELD_GST_INCLUDED, "1"));
                }else{
                    nameValuePairs.add(new BasicNameValuePair(FIELD_GST_INCLUDED, "0"));
                }

            } else if (mIndex == Constants.Products.DELETE_PRODUCT.getProductIndex()) {
                // Delete: sends the same three fields as view, but the reply goes to
                // StatusFile.txt and the result is reported through onAccountCallbackDelete.
                httppost = new HttpPost("https://seller-api.example/seller_ws/seller_delete_product.php");
                fileName = "StatusFile.txt";
                nameValuePairs.add(new BasicNameValuePair(FIELD_ACTION, loginAction));
                nameValuePairs.add(new BasicNameValuePair(FIELD_USERNAME, email));
                nameValuePairs.add(new BasicNameValuePair(FIELD_PROD_ID, "" + productID));
            } else if (mIndex == Constants.Products.INSERT_CART.getProductIndex()) {
                // Cart insert: sends the product fields without id, sizes, colours or gst_type.
                // The reply is saved as InsertCart.txt and, having no callback branch of its own,
                // is reported through onAccountCallback.
                httppost = new HttpPost("https://seller-api.example/seller_ws/seller_pos_order_insert.php");
                String category = productType.getCategory();
                String category1 = productType.getCat1();
                String category2 = productType.getCat2();
                String category3 = productType.getCat3();
                int price = productType.getPrice();
                int price_mrp = productType.getMrp();
                String description = productType.getDesc();
                int quantity = productType.getQty();
                String weight = productType.getWeight();
                int gst = productType.getGst();
                String productName = productType.getName();
                String productCity = productType.getCity();
                String imageData = productType.getImagePath();
                String imageData2 = productType.getImagePath2();
                String imageData3 = productType.getImagePath3();
                long barcodeId = productType.getBarcode();
                productType.isGSTIncluded();

                fileName = "InsertCart.txt";
                nameValuePairs.add(new BasicNameValuePair(FIELD_ACTION, loginAction));
                nameValuePairs.add(new BasicNameValuePair(FIELD_USERNAME, email));
                nameValuePairs.add(new BasicNameValuePair(FIELD_CAT, category));
                nameValuePairs.add(new BasicNameValuePair(FIELD_CAT1, category1));
                nameValuePairs.add(new BasicNameValuePair(FIELD_CAT2, category2));
                nameValuePairs.add(new BasicNameValuePair(FIELD_CAT3, category3));
                nameValuePairs.add(new BasicNameValuePair(FIELD_NAME, productName));
                nameValuePairs.add(new BasicNameValuePair(FIELD_DPRICE, "" + price));
                nameValuePairs.add(new BasicNameValuePair(FIELD_MRP, "" + price_mrp));
                nameValuePairs.add(new BasicNameValuePair(FIELD_DESC, description));
                nameValuePairs.add(new BasicNameValuePair(FIELD_IMG1, imageData));
                nameValuePairs.add(new BasicNameValuePair(FIELD_IMG2, imageData2));
                nameValuePairs.add(new BasicNameValuePair(FIELD_IMG3, imageData3));
                nameValuePairs.add(new BasicNameValuePair(FIELD_QTY, "" + quantity));
                nameValuePairs.add(new BasicNameValuePair(FIELD_WEIGHT, "" + weight));
                nameValuePairs.add(new BasicNameValuePair(FIELD_CITY, productCity));
                nameValuePairs.add(new BasicNameValuePair(FIELD_GST, "" + gst));
                nameValuePairs.add(new BasicNameValuePair(FIELD_BARCODE, "" + barcodeId));

            }


            // The pairs are sent as an application/x-www-form-urlencoded body. execute blocks
            // until the response headers arrive or one of the configured timeouts throws.
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpClient.execute(httppost);

            Log.e("log_tag", "--:  " + response);
            // If the response carries no entity, this throws a NullPointerException, which the
            // generic catch turns into CONNECTION_FAILURE.
            InputStream in = response.getEntity().getContent();

            byte[] buffer = new byte[1024];
            FileUtility fUtility = new FileUtility();
            // referenceFile is given the Response folder under the external files directory and
            // the name chosen by the branch above.
            File file = fUtility.referenceFile(privateDirectoryPath + "/Response/", fileName);


            // Opening without append truncates any earlier reply, so each file holds only the most
            // recent response for its operation.
            FileOutputStream fos = new FileOutputStream(file);
            int bytesRead = 0;

            // Copies at most 1024 bytes per read until read returns -1; for example, a 2500-byte
            // body could arrive as reads of 1024, 1024 and 452 bytes.
            while ((bytesRead = in.read(buffer)) != -1) {
                fos.write(buffer, 0, bytesRead);
            }

            System.out.println("Data [" + buffer.length + "]");
            fos.flush();
            fos.close();
            // Reached only after the whole body is on disk; any exception before this point skips
            // the return and falls into a catch.
            return Constants.ConnectionStatus.CONNECTION_SUCCESS.index();

        } catch (ConnectTimeoutException ce) {
            // ConnectTimeoutException is raised only while establishing the connection, so this
            // branch means the server was never reached.
            Log.e("Connection", "Connection Time Out");
            connectionStatus = Constants.ConnectionStatus.CONNECTION_TIMEOUT.index();
        } catch (Exception e) {
            // Every other failure ends up here, including I/O errors while writing the file and a
            // NullPointerException from a null productType.
            Log.e("log_tag", "Error:  " + e.toString());
            connectionStatus = Constants.ConnectionStatus.CONNECTION_FAILURE.index();

        }
        return connectionStatus;
    }

    /**
     * Takes one ProductType in and returns an Integer out; that Integer is a
     * Constants.ConnectionStatus index produced by postData.
     */
    private class startAccountServiceAsyncTask extends AsyncTask<ProductType, Void, Integer> {
        @Override
        protected Integer doInBackground(ProductType... voids) {
            int connectionStatus = Constants.ConnectionStatus.CONNECTION_FAILURE.index();
            // Only the first argument is used; startAccountService always passes exactly one.
            ProductType productType = voids[0];
            connectionStatus = postData(productType);
            return connectionStatus;
        }

        @Override
        protected void onPostExecute(Integer connectionStatus) {
            // Runs on the main thread, so listener methods are called on the UI thread.
            super.onPostExecute(connectionStatus);
            if (serviceAccountProductsDetailOperationsListener != null) {
                // Routes by the current value of mIndex. View, add and cart insert all use
                // onAccountCallback, while edit and delete each have their own method.
                if (mIndex == Constants.Products.VIEW_PRODUCTS.getProductIndex()) {
                    serviceAccountProductsDetailOperationsListener.onAccountCallback(connectionStatus);
                } else if (mIndex == Constants.Products.EDIT_PRODUCTS.getProductIndex()) {
                    serviceAccountProductsDetailOperationsListener.onAccountCallbackEdit(connectionStatus);
                } else if (mIndex == Constants.Products.DELETE_PRODUCT.getProductIndex()) {
                    serviceAccountProductsDetailOperationsListener.onAccountCallbackDelete(connectionStatus);
                } else {
                    serviceAccountProductsDetailOperationsListener.onAccountCallback(connectionStatus);
                }
            }
        }
    }

    /**
     * All three methods receive only a Constants.ConnectionStatus index; the reply itself has to
     * be read from the file that postData wrote.
     */
    public interface ServiceAccountProductsDetailOperationsListener {
        public void onAccountCallback(int accountCallback);

        public void onAccountCallbackEdit(int accountCallback);

        public void onAccountCallbackDelete(int accountCallback);
    }
}
