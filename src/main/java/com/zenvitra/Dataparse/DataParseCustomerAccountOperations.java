/*
 * Reads a saved JSON response from a file and builds one CustomerType per object in its "list"
 * array, copying contact, address, payment and delivery fields. The top-level status and message
 * are copied into every entry, so callers read them from any element. Errors are printed rather
 * than thrown, leaving an empty or partial list.
 */
package com.zenvitra.Dataparse;

import android.content.Context;

import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Types.CustomerType;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataParseCustomerAccountOperations {
	private static final String FIELD_CUSTOMERS = "list";
	private static final String FIELD_STATUS = "status";
	private static final String FIELD_MESSAGE = "message";

	private static final String FIELD_ID = "id";
	private static final String FIELD_EMAIL = "customer_email";
	private static final String FIELD_NAME = "customer_name";
	private static final String FIELD_CONTACT = "customer_mobile";
	private static final String FIELD_ADDRESS = "customer_address";
	private static final String FIELD_PAYMENT_MODE = "payment_mode";
	private static final String FIELD_TOTAL_PRICE = "order_total_price";
	private static final String FIELD_DDATE = "edate";
	private static final String FIELD_DTIME = "etime";
	private static final String FIELD_CITY = "customer_city";

	public DataParseCustomerAccountOperations() {
	}

	public ArrayList<CustomerType> parseAccountCustomerResponse(Context mContext, File itemFile) {
		CustomerType customer = new CustomerType();
		ArrayList<CustomerType> customers = new ArrayList<CustomerType>();

		try {
			String itemDetails = AppManager.getInstance().getJsonStringFromFile(itemFile);
			try {
				JSONObject jResponse = new JSONObject(itemDetails);

				// These values land on an object that is never added to the list; only the objects
				// created inside the loop are returned.
				customer.setStatus(jResponse.optInt(FIELD_STATUS));
				customer.setErrorMessage(jResponse.optString(FIELD_MESSAGE));

				JSONArray jArray = jResponse.optJSONArray(FIELD_CUSTOMERS);
				if (jArray != null && jArray.length() > 0) {
					for (int i = 0; i < jArray.length(); i++) {

						JSONObject jObj = jArray.optJSONObject(i);
						if (jObj != null) {
							// each list entry gets its own object
							customer = new CustomerType();
							// Status and message come from the top-level response, not from the
							// list entry.
							customer.setStatus(jResponse.optInt(FIELD_STATUS));
							customer.setErrorMessage(jResponse.optString(FIELD_MESSAGE));
							customer.setEmail(jObj.optString(FIELD_EMAIL));
							customer.setName(jObj.optString(FIELD_NAME));
							// optLong returns 0 when customer_mobile is missing or not numeric;
							// the same holds for order_total_price below.
							customer.setContact(jObj.optLong(FIELD_CONTACT));
							customer.setAddress(jObj.optString(FIELD_ADDRESS));
							customer.setCity(jObj.optString(FIELD_CITY));
							customer.setPaymentMode(jObj.optString(FIELD_PAYMENT_MODE));
							customer.setTotalPrice(jObj.optLong(FIELD_TOTAL_PRICE));
							customer.setDdate(jObj.optString(FIELD_DDATE));
							customer.setDtime(jObj.optString(FIELD_DTIME));
							customers.add(customer);
						}
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return customers;
	}
}
