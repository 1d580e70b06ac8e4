/*
 * Builds a list of OrderType from the "order" array of a saved JSON response, one entry per object
 * element, with order number, total, date and invoice-view id. Missing fields fall back to
 * org.json defaults. Any exception is printed, and whatever was parsed is left in the returned
 * list.
 */
package com.zenvitra.Dataparse;

import android.content.Context;

import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Types.OrderType;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;

public class DataParsePOSOrdersAccountOperations {

    //Modifiyng the below all variables only we are modifiy the fields in the json response
    private static final String FIELD_STATUS = "status";
    private static final String FIELD_MESSAGE = "message";

    /**
     * Key of the array whose object elements become orders.
     */
    private static final String FIELD_PRODUCT_OBJ = "order";

    private static final String FIELD_ORDER_NUMBER = "invidd";
    private static final String FIELD_TOTAL = "total";
    private static final String FIELD_DATE = "order_date";
    private static final String FIELD_VIEW_INVOICE = "view_invoice_id";


    public ArrayList<OrderType> parseAccountPOSOrdersResponse(final Context context, File file) {

        String jsonData;
        org.json.JSONObject jsonObject,jsonObject1;
        ArrayList<OrderType> orderTypeArrayList =  new ArrayList<>();

        try {
            jsonData = AppManager.getInstance().getJsonStringFromFile(file);
            try {

                jsonObject = new org.json.JSONObject(jsonData);
                JSONArray jsonArray = jsonObject.optJSONArray(FIELD_PRODUCT_OBJ);

                if(jsonArray != null && jsonArray.length() > 0) {

                    for (int i = 0; i < jsonArray.length(); i++) {

                        jsonObject1 = jsonArray.optJSONObject(i);

                        if(jsonObject1 != null) {

                            OrderType orderType = new OrderType();

                            // optInt gives 0 when invidd is missing, and a value such as 1042.0 is
                            // truncated to 1042.
                            orderType.setOrderNumber(jsonObject1.optInt(FIELD_ORDER_NUMBER));
                            orderType.setTotal((float) jsonObject1.optDouble(FIELD_TOTAL));
                            // The date is kept as the raw string from the response, with no
                            // parsing or format check here; a missing date becomes an empty
                            // string.
                            orderType.setOrderDate(jsonObject1.optString(FIELD_DATE));
                            orderType.setViewOrderID(jsonObject1.optInt(FIELD_VIEW_INVOICE));

                            orderTypeArrayList.add(orderType);
                        }
                    }
                }
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return orderTypeArrayList;
    }
}
