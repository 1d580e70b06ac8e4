/*
 * Reads a saved JSON response and returns a ProductType for each object in its "product" array.
 * Each entry carries id, name, price, stock quantity, image path, GST, barcode and the
 * GST-included flag. Values come from the org.json opt getters, so absent keys become 0 or an
 * empty string rather than errors. Exceptions are printed, and the list, partly filled or empty,
 * is still returned.
 */
package com.zenvitra.Dataparse;

import android.content.Context;

import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Types.ProductType;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;

public class DataParseProductsAccountOperations {

    //Modifiyng the below all variables only we are modifiy the fields in the json response
    private static final String FIELD_STATUS = "status";
    private static final String FIELD_MESSAGE = "message";
    private static final String FIELD_PRODUCT_OBJ = "product";

        private static final String FIELD_ID = "id";
        private static final String FIELD_NAME = "name";
        private static final String FIELD_PRICE = "price";
        private static final String FIELD_QTY = "qty";
        private static final String FIELD_IMAGE = "img";
        private static final String FIELD_GST = "product_gst";
        private static final String FIELD_BARCODE = "barcode_id";
        /**
         * Read as text and compared with "1" and "0", so both the number 1 and the string "1"
         * match.
         */
        private static final String FIELD_GST_INCLUDED = "gst_type";

    public ArrayList<ProductType> parseAccountProductsResponse(final Context context, File file) {

        String jsonData;
        org.json.JSONObject jsonObject, jsonObject1;
        ArrayList<ProductType> list = new ArrayList<>();

        try {

            jsonData = AppManager.getInstance().getJsonStringFromFile(file);
            try {

                jsonObject = new org.json.JSONObject(jsonData);

                JSONArray jsonArray = jsonObject.optJSONArray(FIELD_PRODUCT_OBJ);

                if (jsonArray != null && jsonArray.length() > 0) {

                    for (int i = 0; i < jsonArray.length(); i++) {

                        jsonObject1 = jsonArray.optJSONObject(i);

                        if (jsonObject1 != null) {

                            ProductType productType = new ProductType();
                            productType.setProductID(jsonObject1.optInt(FIELD_ID));
                            productType.setName(jsonObject1.optString(FIELD_NAME));
                            productType.setPrice(jsonObject1.optInt(FIELD_PRICE));
                            productType.setQty(jsonObject1.optInt(FIELD_QTY));
                            productType.setImagePath(jsonObject1.optString(FIELD_IMAGE));
                            productType.setGst(jsonObject1.optInt(FIELD_GST));
                            // A long is needed because a 13-digit barcode such as 1234567890123
                            // exceeds the int limit; optLong yields 0 when the value is missing or
                            // not numeric.
                            productType.setBarcode(jsonObject1.optLong(FIELD_BARCODE));

                            String gstIncluded = jsonObject1.optString(FIELD_GST_INCLUDED);

                            // Any other value, including the empty string given for a missing key,
                            // calls neither setter, so the flag keeps whatever ProductType starts
                            // with.
                            if (gstIncluded.equalsIgnoreCase("1"))
                                productType.setGSTIncluded(true);
                            else if (gstIncluded.equalsIgnoreCase("0"))
                                productType.setGSTIncluded(false);

                            list.add(productType);
                        }
                    }
                }
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }
}
