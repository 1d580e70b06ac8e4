/*
 * Reads one StatusType from the top level of a saved JSON response. It holds status and message
 * plus account figures such as product and order counts, invoice number, paid and pending amounts,
 * tax totals, the last edit id and signup details. There is no array loop: every value is a direct
 * key of the root object. The object is returned even after a failure, keeping whatever was set
 * before the error.
 */
package com.zenvitra.Dataparse;

import android.content.Context;

import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Types.StatusType;

import java.io.File;

public class DataParseStatusAccountOperations {

    //Modifiyng the below all variables only we are modifiy the fields in the json response
    private static final String FIELD_STATUS = "status";
    private static final String FIELD_MESSAGE = "message";

    /**
     * Here "product" and "order" are counts read with optInt; if the response holds an array under
     * either key, the count reads as 0.
     */
    private static final String FIELD_NO_OF_PRODUCTS = "product";
    private static final String FIELD_NO_OF_ORDERS = "order";
    private static final String FIELD_INVOICE = "invoice";
    private static final String FIELD_PAID = "paid_value";
    private static final String FIELD_PENDING = "pending_value";
    private static final String FIELD_SGST = "sgst_price";
    private static final String FIELD_CGST = "cgst_price";
    private static final String FIELD_LAST_ID = "edit_id";

    private static final String FIELD_SIGNUP_TYPE = "signup_type";
    private static final String FIELD_SHIP_STATUS = "ship";
    private static final String FIELD_SIGNUP_DATE = "register_date";


    public StatusType parseAccountStatusResponse(final Context context, File file) {

        String jsonData;
        org.json.JSONObject jsonObject;
        StatusType statusType = new StatusType();

        try {

            jsonData = AppManager.getInstance().getJsonStringFromFile(file);
            try {

                jsonObject = new org.json.JSONObject(jsonData);
                statusType.setStatus(jsonObject.optInt(FIELD_STATUS));
                statusType.setMessage(jsonObject.optString(FIELD_MESSAGE));

                statusType.setNoOfProducts(jsonObject.optInt(FIELD_NO_OF_PRODUCTS));
                statusType.setNoOfOrders(jsonObject.optInt(FIELD_NO_OF_ORDERS));
                statusType.setInvoice(jsonObject.optInt(FIELD_INVOICE));
                // Paid and pending amounts are narrowed to float, while the tax totals below stay
                // double; an absent amount is NaN in both cases.
                statusType.setPaidAmt((float) jsonObject.optDouble(FIELD_PAID));
                statusType.setPendingAmt((float) jsonObject.optDouble(FIELD_PENDING));
                statusType.setCgst(jsonObject.optDouble(FIELD_CGST));
                statusType.setSgst(jsonObject.optDouble(FIELD_SGST));
                statusType.setLastID(jsonObject.optInt(FIELD_LAST_ID));
                statusType.setSigninSource(jsonObject.optString(FIELD_SIGNUP_TYPE));
                statusType.setShipStatus(jsonObject.optString(FIELD_SHIP_STATUS));
                statusType.setSignUpDate(jsonObject.optString(FIELD_SIGNUP_DATE));


            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusType;
    }
}
