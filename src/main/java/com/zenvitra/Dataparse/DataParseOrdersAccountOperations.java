/*
 * Reads a saved JSON response from a file and turns each object in its "list" array into an
 * OrderType summarising one order: invoice number, total price, quantity, date, courier, tracking
 * id and status. Failures are printed and give an empty or partial list.
 */
package com.zenvitra.Dataparse;

import android.content.Context;

import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Types.OrderType;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataParseOrdersAccountOperations {

	private static final String FIELD_PRODUCT_OBJ = "list";
	private static final String FIELD_STATUS = "status";
	private static final String FIELD_MESSAGE = "message";

	private static final String FIELD_ID = "invidd";
	private static final String FIELD_PRICE = "total_price";
	private static final String FIELD_QTY = "pro_qty";
	private static final String FIELD_DATE = "date";
	/**
	 * FIELD_O_STATUS shares its key with FIELD_STATUS but is read from each list entry, not from
	 * the top-level object.
	 */
	private static final String FIELD_O_STATUS = "status";
	private static final String FIELD_COMPANY_NAME = "company_name";
	private static final String FIELD_TRACK_ID = "tracking_id";

	public DataParseOrdersAccountOperations() {
	}

	public ArrayList<OrderType> parseAccountOrdersResponse(Context mContext, File itemFile) {
		ArrayList<OrderType> orderLists = new ArrayList<OrderType>();

		try {
			String itemDetails = AppManager.getInstance().getJsonStringFromFile(itemFile);
			try {
				JSONObject jResponse = new JSONObject(itemDetails);

				JSONArray jArray = jResponse.optJSONArray(FIELD_PRODUCT_OBJ);
				if (jArray != null && jArray.length() > 0) {
					for (int i = 0; i < jArray.length(); i++) {

						JSONObject jObj = jArray.optJSONObject(i);
						if (jObj != null) {
							OrderType orders = new OrderType();
							// optInt gives 0 for a missing or non-numeric invidd, so such orders
							// all share invoice number 0.
							orders.setInvoiceNumber(jObj.optInt(FIELD_ID));
							// A fractional total_price such as 1299.9 is truncated to 1299.
							orders.setPrice(jObj.optInt(FIELD_PRICE));
							orders.setQty(jObj.optInt(FIELD_QTY));
							orders.setOrderDate(jObj.optString(FIELD_DATE));
							orders.setTrackID(jObj.optString(FIELD_TRACK_ID));
							orders.setCompName(jObj.optString(FIELD_COMPANY_NAME));
							orders.setOrderStatus(jObj.optString(FIELD_O_STATUS));
							orderLists.add(orders);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return orderLists;
	}
}
