/*
 * Turns a saved JSON response, read from a file through AppManager, into a list of CustomerType,
 * one per object in the top-level "gst" array and in array order. The response-wide status and
 * message are copied onto every customer, while the other fields come from each array element.
 * Missing or mistyped fields fall back to the org.json opt defaults instead of throwing. Any
 * exception is printed and the list built so far is returned, so callers get an empty list rather
 * than null.
 */
package com.zenvitra.Dataparse;

import android.content.Context;

import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Types.CustomerType;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;

public class DataParsePOSCustomerAccountOperations {

    //Modifiyng the below all variables only we are modifiy the fields in the json response
    private static final String FIELD_STATUS = "status";
    private static final String FIELD_MESSAGE = "message";

    /**
     * Same text as FIELD_GST: this one names the top-level array, while FIELD_GST names the
     * numeric field inside each of its elements.
     */
    private static final String FIELD_GST_OBJ = "gst";

    private static final String FIELD_C_NAME = "customer_name";
    private static final String FIELD_C_EMAIL = "customer_email";
    private static final String FIELD_C_PHONE = "customer_ph";
    private static final String FIELD_GST = "gst";
    private static final String FIELD_PAYMENT = "payment_type";
    private static final String FIELD_TOTAL = "total";


    public ArrayList<CustomerType> parseAccountCustomerResponse(final Context context, File file) {

        String jsonData;
        org.json.JSONObject jsonObject,jsonObject1;
        CustomerType customerType;

        ArrayList<CustomerType> customerTypeArrayList =  new ArrayList<>();

        try {

            jsonData = AppManager.getInstance().getJsonStringFromFile(file);
            try {

                jsonObject = new org.json.JSONObject(jsonData);
                // optJSONArray returns null when the key is absent or holds something other than
                // an array, and the check below turns that into an empty result.
                JSONArray jsonArray = jsonObject.optJSONArray(FIELD_GST_OBJ);

                if(jsonArray != null && jsonArray.length() > 0) {

                    for (int i = 0; i < jsonArray.length(); i++) {

                        // Elements that are not JSON objects come back as null and are skipped, so
                        // the list can be shorter than the array.
                        jsonObject1 = jsonArray.optJSONObject(i);

                        if(jsonObject1 != null) {

                            customerType = new CustomerType();
                            // Read from the outer object, so every customer in one response
                            // carries the same status and message.
                            customerType.setStatus(jsonObject.optInt(FIELD_STATUS));
                            customerType.setErrorMessage(jsonObject.optString(FIELD_MESSAGE));
                            customerType.setName(jsonObject1.optString(FIELD_C_NAME));
                            customerType.setEmail(jsonObject1.optString(FIELD_C_EMAIL));
                            // optLong yields 0 when the phone is missing or not numeric; a long is
                            // used because a ten-digit number passes the int limit of 2147483647.
                            customerType.setContact(jsonObject1.optLong(FIELD_C_PHONE));
                            customerType.setGst(jsonObject1.optInt(FIELD_GST));
                            customerType.setPaymentMode(jsonObject1.optString(FIELD_PAYMENT));
                            // optDouble yields NaN for a missing total, and the float cast keeps
                            // NaN, so an absent total stays distinct from a total of 0.
                            customerType.setFinalTotal((float) jsonObject1.optDouble(FIELD_TOTAL));

                            customerTypeArrayList.add(customerType);
                        }
                    }
                }
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return customerTypeArrayList;
    }
}
