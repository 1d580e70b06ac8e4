/*
 * Reads a saved JSON response and returns one SellerType per object in its "seller" array, filling
 * identity, store names, contact, address, category, seller type and bank details. The
 * response-wide status and message are copied onto every seller, while the rest comes from the
 * element itself. Absent keys fall back to org.json defaults instead of failing. Any exception is
 * printed before whatever was collected is returned.
 */
package com.zenvitra.Dataparse;

import android.content.Context;

import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Types.SellerType;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;

public class DataParseSellerAccountOperations {

    //Modifiyng the below all variables only we are modifiy the fields in the json response
    private static final String FIELD_STATUS = "status";
    private static final String FIELD_MESSAGE = "message";

    private static final String FIELD_SELLERS = "seller";

    /**
     * Holds the "email" key, whose value goes to setEmail.
     */
    private static final String FIELD_USERNAME = "email";
    private static final String FIELD_STORE = "store";
    private static final String FIELD_SEC_STORE = "secstore";
    private static final String FIELD_NAME = "name";
    private static final String FIELD_CITY = "city";
    private static final String FIELD_MOBILE = "mobile";
    private static final String FIELD_ADDRESS = "address";
    /**
     * The value under "reason" is what fills setTypeOfSeller below.
     */
    private static final String FIELD_TYPE_OF_SELLER = "reason";
    private static final String FIELD_BENEFICIARY = "beneficiary_name";
    private static final String FIELD_ACC_NUMBER = "account_no";
    private static final String FIELD_BANK_NAME = "bank_name";
    private static final String FIELD_IFSC_CODE = "ifsc_code";
    private static final String FIELD_PIN_CODE = "pincode";
    private static final String FIELD_CATEGORY = "category";

    /**
     * City, phone and address are read through these keys; lookups are case-sensitive, so "City"
     * here does not match a lower-case "city".
     */
    private static final String FIELD_MOBILE1 = "contact";
    private static final String FIELD_ADDRESS1 = "loc";
    private static final String FIELD_PASSWORD = "pass";
    private static final String FIELD_CITY1 = "City";


    public ArrayList<SellerType> parseAccountSellerResponse(final Context context, File file) {

        String jsonData;
        org.json.JSONObject jsonObject,jsonObject1;
        SellerType sellerType;

        ArrayList<SellerType> sellerTypeArrayList =  new ArrayList<>();

        try {

            jsonData = AppManager.getInstance().getJsonStringFromFile(file);
            try {

                jsonObject = new org.json.JSONObject(jsonData);
                // A missing or non-array "seller" value gives null here, and so an empty list.
                JSONArray jsonArray = jsonObject.optJSONArray(FIELD_SELLERS);

                if(jsonArray != null && jsonArray.length() > 0) {

                    for (int i = 0; i < jsonArray.length(); i++) {

                        jsonObject1 = jsonArray.optJSONObject(i);

                        if(jsonObject1 != null) {

                            sellerType = new SellerType();
                            // Taken from the outer object, so all sellers in one response share
                            // the same status and message.
                            sellerType.setStatus(jsonObject.optInt(FIELD_STATUS));
                            sellerType.setErrorMessage(jsonObject.optString(FIELD_MESSAGE));
                            sellerType.setEmail(jsonObject1.optString(FIELD_USERNAME));
                            sellerType.setStore(jsonObject1.optString(FIELD_STORE));
                            sellerType.setSecStore(jsonObject1.optString(FIELD_SEC_STORE));
                            sellerType.setName(jsonObject1.optString(FIELD_NAME));
                            sellerType.setCity(jsonObject1.optString(FIELD_CITY1));
                            // optLong gives 0 when contact is missing or not numeric; a long is
                            // used because ten-digit numbers pass the int limit of 2147483647.
                            sellerType.setContact(jsonObject1.optLong(FIELD_MOBILE1));
                            sellerType.setAddress(jsonObject1.optString(FIELD_ADDRESS1));
                            // Category stays free text, and a missing key gives an empty string
                            // rather than null.
                            sellerType.setCategory(jsonObject1.optString(FIELD_CATEGORY));
                            sellerType.setTypeOfSeller(jsonObject1.optString(FIELD_TYPE_OF_SELLER));
                            sellerType.setBeneficiary(jsonObject1.optString(FIELD_BENEFICIARY));
                            // The account number stays text, so leading zeros and long numbers
                            // are kept.
                            sellerType.setAccNo(jsonObject1.optString(FIELD_ACC_NUMBER));
                            sellerType.setBankName(jsonObject1.optString(FIELD_BANK_NAME));
                            // Read as a string, so any letters in the code are kept; a missing one
                            // is an empty string.
                            sellerType.setIfscCode(jsonObject1.optString(FIELD_IFSC_CODE));
                            // Pincode stays a string, unlike contact, which is read as long.
                            sellerType.setPincode(jsonObject1.optString(FIELD_PIN_CODE));

                            sellerTypeArrayList.add(sellerType);
                        }
                    }
                }
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sellerTypeArrayList;
    }
}
