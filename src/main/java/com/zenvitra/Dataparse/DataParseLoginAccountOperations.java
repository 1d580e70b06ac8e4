/*
 * Reads a saved login JSON response from a file and turns each object in its "seller_user" array
 * into a SellerType holding the seller's id, contact details, stores, plan and home image link.
 * The response-wide status and message are stamped on every seller. Failures are printed and give
 * an empty or partial list.
 */
package com.zenvitra.Dataparse;

import android.content.Context;

import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Types.SellerType;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataParseLoginAccountOperations {
	private static final String FIELD_SELLER_USERS = "seller_user";
	private static final String FIELD_STATUS = "status";
	private static final String FIELD_MESSAGE = "message";

	private static final String FIELD_ID = "id";
	private static final String FIELD_EMAIL = "email";
	private static final String FIELD_SELLER_NAME = "seller_name";
	private static final String FIELD_CONTACT = "contact";
	private static final String FIELD_CITY = "city";
	private static final String FIELD_STORE = "store";
	private static final String FIELD_SECSTORE = "secstore";
	private static final String FIELD_PLAN = "seller_app_type";
	private static final String FIELD_IMAGE = "home_slider_app_img";

	public DataParseLoginAccountOperations() {
	}

	public ArrayList<SellerType> parseAccountLoginResponse(Context mContext, File itemFile) {
		SellerType seller;
		ArrayList<SellerType> sellers = new ArrayList<SellerType>();

		try {
			String itemDetails = AppManager.getInstance().getJsonStringFromFile(itemFile);
			try {
				JSONObject jResponse = new JSONObject(itemDetails);

				JSONArray jArray = jResponse.optJSONArray(FIELD_SELLER_USERS);
				if (jArray != null && jArray.length() > 0) {
					for (int i = 0; i < jArray.length(); i++) {

						JSONObject jObj = jArray.optJSONObject(i);
						if (jObj != null) {
							seller = new SellerType();
							// status and message are read from the top-level object, so every
							// seller carries the same values.
							seller.setStatus(jResponse.optInt(FIELD_STATUS));
							seller.setErrorMessage(jResponse.optString(FIELD_MESSAGE));
							// optInt yields 0 when id is missing or not numeric; seller_app_type
							// is read the same way for the plan.
							seller.setSellerID(jObj.optInt(FIELD_ID));
							seller.setEmail(jObj.optString(FIELD_EMAIL));
							seller.setName(jObj.optString(FIELD_SELLER_NAME));
							seller.setContact(jObj.optLong(FIELD_CONTACT));
							seller.setCity(jObj.optString(FIELD_CITY));
							seller.setStore(jObj.optString(FIELD_STORE));
							seller.setSecStore(jObj.optString(FIELD_SECSTORE));
							seller.setCurrPlan(jObj.optInt(FIELD_PLAN));
							seller.setCurrPlan(jObj.optInt(FIELD_PLAN));
							// optString gives an empty string when the image link is absent.
							seller.setHomeImageFromWeb(jObj.optString(FIELD_IMAGE));
							sellers.add(seller);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return sellers;
	}
}
