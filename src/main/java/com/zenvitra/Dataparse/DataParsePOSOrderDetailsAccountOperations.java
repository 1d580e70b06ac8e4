/*
 * Turns a saved JSON response into a list of ProductType, one per object in the "product_list"
 * array, holding each line's identity, price, quantity, tax figures and payment type. Elements
 * that are not objects are skipped. Missing fields take the org.json opt defaults: 0 for ints, NaN
 * for doubles and an empty string for text. Parse and read exceptions are printed, and the list
 * built so far is returned, never null.
 */
package com.zenvitra.Dataparse;

import android.content.Context;

import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Types.ProductType;
import com.zenvitra.Types.StatusType;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;

public class DataParsePOSOrderDetailsAccountOperations {

    //Modifiyng the below all variables only we are modifiy the fields in the json response
    private static final String FIELD_STATUS = "status";
    private static final String FIELD_MESSAGE = "message";

    private static final String FIELD_PRODUCT_OBJ = "product_list";

    private static final String FIELD_P_NAME = "product_name";
    private static final String FIELD_P_ID = "product_id";
    private static final String FIELD_PRICE = "product_price";
    private static final String FIELD_QTY = "product_qty";
    /**
     * Keys and setters pair as cgst to setCgst and cgst_rate to setCgstPrice, with the sgst pair
     * matched the same way; check both sides when renaming either.
     */
    private static final String FIELD_CGST = "cgst";
    private static final String FIELD_SGST = "sgst";
    private static final String FIELD_CGST_RATE = "cgst_rate";
    private static final String FIELD_SGST_RATE = "sgst_rate";
    /**
     * s_gst feeds setTotal, so the total comes straight from the response and is not computed from
     * price and tax here.
     */
    private static final String FIELD_SUM_GST = "s_gst";
    private static final String FIELD_PAYMENT = "payment_type";


    public ArrayList<ProductType> parseAccountPOSOrdersResponse(final Context context, File file) {

        String jsonData;
        org.json.JSONObject jsonObject,jsonObject1;
        ArrayList<ProductType> productTypeArrayList =  new ArrayList<>();

        ArrayList<String> imageList = new ArrayList<>();

        StatusType statusType = new StatusType();

        try {
            jsonData = AppManager.getInstance().getJsonStringFromFile(file);
            try {

                jsonObject = new org.json.JSONObject(jsonData);
                statusType.setStatus(jsonObject.optInt(FIELD_STATUS));
                statusType.setMessage(jsonObject.optString(FIELD_MESSAGE));

                JSONArray jsonArray = jsonObject.optJSONArray(FIELD_PRODUCT_OBJ);

                if(jsonArray != null && jsonArray.length() > 0) {

                    for (int i = 0; i < jsonArray.length(); i++) {

                        jsonObject1 = jsonArray.optJSONObject(i);

                        if(jsonObject1 != null) {

                            ProductType productType = new ProductType();

                            productType.setProductID(jsonObject1.optInt(FIELD_P_ID));
                            productType.setName(jsonObject1.optString(FIELD_P_NAME));
                            // Price and quantity are read as int, so 149.99 becomes 149 and a
                            // missing value becomes 0.
                            productType.setPrice(jsonObject1.optInt(FIELD_PRICE));
                            productType.setQty(jsonObject1.optInt(FIELD_QTY));
                            // Tax values are narrowed from double to float; an absent key gives
                            // NaN, which survives the cast.
                            productType.setCgst((float)jsonObject1.optDouble(FIELD_CGST));
                            productType.setSgst((float)jsonObject1.optDouble(FIELD_SGST));
                            productType.setCgstPrice((float)jsonObject1.optDouble(FIELD_CGST_RATE));
                            productType.setSgstPrice((float)jsonObject1.optDouble(FIELD_SGST_RATE));
                            productType.setTotal((float)jsonObject1.optDouble(FIELD_SUM_GST));
                            productType.setPaymentType(jsonObject1.optString(FIELD_PAYMENT));

                            productTypeArrayList.add(productType);
                        }
                    }
                }
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return productTypeArrayList;
    }
}
