/*
 * Builds a list of ReportType from the "Order_list" array of a saved JSON response, one per object
 * element. Each entry holds invoice id, order date, total price, per-invoice status and the CGST
 * and SGST totals for that invoice. Money values stay as doubles, and absent ones read as NaN. Any
 * exception is printed, and the list parsed so far is returned.
 */
package com.zenvitra.Dataparse;

import android.content.Context;

import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Types.ReportType;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;

public class DataParseReportAccountOperations {

    //Modifiyng the below all variables only we are modifiy the fields in the json response
    private static final String FIELD_STATUS = "status";
    private static final String FIELD_MESSAGE = "message";
    /**
     * Case-sensitive: a response key of "order_list" would not match and would yield an empty
     * list.
     */
    private static final String FIELD_REPORT = "Order_list";

    private static final String FIELD_INVOICE = "invoice_id";
    private static final String FIELD_DATE = "orderdate";
    private static final String FIELD_PRICE = "total_price";
    /**
     * Same key text as FIELD_STATUS, but read from each array element, so it holds that invoice's
     * own status rather than the response-wide one.
     */
    private static final String FIELD_PAY_STATUS = "status";
    private static final String FIELD_CGST = "invidd_single_invoice_cgst_total";
    private static final String FIELD_SGST = "invidd_single_invoice_sgst_total";

    public ArrayList<ReportType> parseAccountReportResponse(final Context context, File file) {

        String jsonData;
        org.json.JSONObject jsonObject,jsonObject1;
        ArrayList<ReportType> reportTypeArrayList =  new ArrayList<>();

        try {

            jsonData = AppManager.getInstance().getJsonStringFromFile(file);
            try {

                jsonObject = new org.json.JSONObject(jsonData);
                JSONArray jsonArray = jsonObject.optJSONArray(FIELD_REPORT);

                if(jsonArray != null && jsonArray.length() > 0) {

                    for (int i = 0; i < jsonArray.length(); i++) {

                        jsonObject1 = jsonArray.optJSONObject(i);

                        if(jsonObject1 != null) {

                            ReportType reportType = new ReportType();

                            reportType.setInvoice(jsonObject1.optInt(FIELD_INVOICE));
                            reportType.setDate(jsonObject1.optString(FIELD_DATE));
                            // Kept as double with no float cast, unlike the other parsers; a
                            // missing price is NaN.
                            reportType.setPrice(jsonObject1.optDouble(FIELD_PRICE));
                            reportType.setPayStatus(jsonObject1.optString(FIELD_PAY_STATUS));
                            reportType.settCgst((jsonObject1.optDouble(FIELD_CGST)));
                            reportType.settSgst((jsonObject1.optDouble(FIELD_SGST)));

                            reportTypeArrayList.add(reportType);
                        }
                    }
                }
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return reportTypeArrayList;
    }
}
