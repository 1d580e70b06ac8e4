/*
 * Turns a saved JSON response into a list of fully described ProductType entries, one per object
 * in the "product" array. Each entry covers prices, three images, four category levels,
 * description, weight, barcode, eight size slots, five colour slots and the GST-included flag.
 * Every field is copied with an org.json opt getter, so a missing key gives 0 or an empty string
 * and the entry is still added. Non-object elements are skipped, and any exception is printed
 * while the list built so far is returned.
 */
package com.zenvitra.Dataparse;

import android.content.Context;

import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Types.ProductType;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;

public class DataParseProductsDetailAccountOperations {

    //Modifiyng the below all variables only we are modifiy the fields in the json response
    private static final String FIELD_STATUS = "status";
    private static final String FIELD_MESSAGE = "message";
    private static final String FIELD_PRODUCT_OBJ = "product";

        private static final String FIELD_ID = "id";
        private static final String FIELD_NAME = "name";
        private static final String FIELD_PRICE = "price";
        private static final String FIELD_QTY = "qty";
        private static final String FIELD_IMAGE = "img";
        private static final String FIELD_IMAGE2 = "img2";
        private static final String FIELD_IMAGE3 = "img3";
        /**
         * Read as int, so a fractional mrp such as 499.50 is cut to 499.
         */
        private static final String FIELD_MRP = "mrp";
        private static final String FIELD_CATEGORY = "pcat";
        private static final String FIELD_CATEGORY1 = "pcat1";
        /**
         * Lookups are exact and case-sensitive, so this key must match the response text "pacat2"
         * as written.
         */
        private static final String FIELD_CATEGORY2 = "pacat2";
        private static final String FIELD_CATEGORY3 = "pcat3";
        private static final String FIELD_DESC = "des";
        private static final String FIELD_GST = "product_gst";
        /**
         * Weight is kept as text, so any units or decimals in the response pass through unchanged.
         */
        private static final String FIELD_WEIGHT = "we";
        private static final String FIELD_BARCODE = "barcode_id";
        private static final String FIELD_SIZE1 = "size1";
        private static final String FIELD_SIZE2 = "size2";
        private static final String FIELD_SIZE3 = "size3";
        private static final String FIELD_SIZE4 = "size4";
        private static final String FIELD_SIZE5 = "size5";
        private static final String FIELD_SIZE6 = "size6";
        private static final String FIELD_SIZE7 = "size7";
        private static final String FIELD_SIZE8 = "size8";
        /**
         * The colour slots are read from keys size11 to size55, not from colour-named keys, so
         * keep them apart from size1 to size8 when editing.
         */
        private static final String FIELD_COLOR1 = "size11";
        private static final String FIELD_COLOR2 = "size22";
        private static final String FIELD_COLOR3 = "size33";
        private static final String FIELD_COLOR4 = "size44";
        private static final String FIELD_COLOR5 = "size55";
        private static final String FIELD_GST_INCLUDED = "gst_type";

    public ArrayList<ProductType> parseAccountProductsDetailResponse(final Context context, File file) {

        String jsonData;
        org.json.JSONObject jsonObject,jsonObject1;
        ArrayList<ProductType> list =  new ArrayList<>();

        try {

            jsonData = AppManager.getInstance().getJsonStringFromFile(file);
            try {

                jsonObject = new org.json.JSONObject(jsonData);
                // A missing "product" key, or one holding a non-array, gives null here, and an
                // empty list is returned.
                JSONArray jsonArray = jsonObject.optJSONArray(FIELD_PRODUCT_OBJ);

                if(jsonArray != null && jsonArray.length() > 0) {

                    for (int i = 0; i < jsonArray.length(); i++) {

                        jsonObject1 = jsonArray.optJSONObject(i);

                        if(jsonObject1 != null) {

                            ProductType productType = new ProductType();
                            productType.setProductID(jsonObject1.optInt(FIELD_ID));
                            productType.setName(jsonObject1.optString(FIELD_NAME));
                            productType.setPrice(jsonObject1.optInt(FIELD_PRICE));
                            productType.setQty(jsonObject1.optInt(FIELD_QTY));
                            // Each image path is stored as given; a missing one becomes an empty
                            // string rather than null.
                            productType.setImagePath(jsonObject1.optString(FIELD_IMAGE));
                            productType.setImagePath2(jsonObject1.optString(FIELD_IMAGE2));
                            productType.setImagePath3(jsonObject1.optString(FIELD_IMAGE3));
                            productType.setMrp(jsonObject1.optInt(FIELD_MRP));
                            productType.setCategory(jsonObject1.optString(FIELD_CATEGORY));
                            productType.setCat1(jsonObject1.optString(FIELD_CATEGORY1));
                            productType.setCat2(jsonObject1.optString(FIELD_CATEGORY2));
                            productType.setCat3(jsonObject1.optString(FIELD_CATEGORY3));
                            productType.setDesc(jsonObject1.optString(FIELD_DESC));
                            productType.setGst(jsonObject1.optInt(FIELD_GST));
                            productType.setWeight(jsonObject1.optString(FIELD_WEIGHT));
                            // Read as long because barcodes can exceed the int limit of
                            // 2147483647; a missing value gives 0.
                            productType.setBarcode(jsonObject1.optLong(FIELD_BARCODE));
                            // All eight size slots are set on every entry, and sizes absent from
                            // the response become empty strings.
                            productType.setSize1(jsonObject1.optString(FIELD_SIZE1));
                            productType.setSize2(jsonObject1.optString(FIELD_SIZE2));
                            productType.setSize3(jsonObject1.optString(FIELD_SIZE3));
                            productType.setSize4(jsonObject1.optString(FIELD_SIZE4));
                            productType.setSize5(jsonObject1.optString(FIELD_SIZE5));
                            productType.setSize6(jsonObject1.optString(FIELD_SIZE6));
                            productType.setSize7(jsonObject1.optString(FIELD_SIZE7));
                            productType.setSize8(jsonObject1.optString(FIELD_SIZE8));
                            productType.setColor1(jsonObject1.optString(FIELD_COLOR1));
                            productType.setColor2(jsonObject1.optString(FIELD_COLOR2));
                            productType.setColor3(jsonObject1.optString(FIELD_COLOR3));
                            productType.setColor4(jsonObject1.optString(FIELD_COLOR4));
                            productType.setColor5(jsonObject1.optString(FIELD_COLOR5));

                            String gstIncluded = jsonObject1.optString(FIELD_GST_INCLUDED);

                            // Only "1" and "0" set the flag; any other text, including the empty
                            // string for a missing key, leaves ProductType's default in place.
                            if(gstIncluded.equalsIgnoreCase("1"))
                                productType.setGSTIncluded(true);
                            else if(gstIncluded.equalsIgnoreCase("0"))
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
