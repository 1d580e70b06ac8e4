/*
 * Reads a saved JSON response from a file and turns each object in its "list" array into an
 * OrderType describing one product line: id, name, size, colour, price, quantity and image link.
 * Failures are printed and give an empty or partial list.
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

public class DataParseOrderListAccountOperations {

	private static final String FIELD_PRODUCT_OBJ = "list";
	private static final String FIELD_STATUS = "status";
	private static final String FIELD_MESSAGE = "message";

	private static final String FIELD_ID = "product_id";
	private static final String FIELD_NAME = "product_name";
	private static final String FIELD_SIZE = "product_size";
	private static final String FIELD_SIZE1 = "product_size";
	private static final String FIELD_COLOR = "product_color";
	private static final String FIELD_PRICE = "product_price";
	private static final String FIELD_QTY = "product_qty";
	private static final String FIELD_IMG = "product_img_link";

	public DataParseOrderListAccountOperations() {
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
							orders.setProductID(jObj.optInt(FIELD_ID));
							orders.setProductName(jObj.optString(FIELD_NAME));
							// product_size is read twice, as an int here and as a string below:
							// "42" gives 42 and "42", while "XL" gives 0 and "XL".
							orders.setSize(jObj.optInt(FIELD_SIZE));
							orders.setImagePath(jObj.optString(FIELD_IMG));
							// optInt truncates non-whole numbers, so a price of 499.5 is stored as
							// 499; missing or non-numeric values give 0.
							orders.setPrice(jObj.optInt(FIELD_PRICE));
							orders.setQty(jObj.optInt(FIELD_QTY));
							orders.setpSize(jObj.optString(FIELD_SIZE));
							orders.setpColor(jObj.optString(FIELD_COLOR));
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
