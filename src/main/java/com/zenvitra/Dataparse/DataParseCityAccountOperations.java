/*
 * Reads a saved JSON response from a file and turns each object in its "city_list" array into a
 * SellerType carrying only the city name. Any read or parse failure is printed and an empty or
 * partial list is returned, never an exception.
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

public class DataParseCityAccountOperations {
	private static final String FIELD_OBJ_CITY = "city_list";
	private static final String FIELD_CITY = "city_name";
	private static final String FIELD_STATUS = "status";
	private static final String FIELD_MESSAGE = "message";

	public DataParseCityAccountOperations() {
	}

	public ArrayList<SellerType> parseAccountCityResponse(Context mContext, File itemFile) {
		ArrayList<SellerType> sellers = new ArrayList<SellerType>();

		try {
			String itemDetails = AppManager.getInstance().getJsonStringFromFile(itemFile);
			try {
				JSONObject jResponse = new JSONObject(itemDetails);

				// A missing array, or one that is not a JSON array, yields null and so an empty
				// result.
				JSONArray jArray = jResponse.optJSONArray(FIELD_OBJ_CITY);
				if (jArray != null && jArray.length() > 0) {
					for (int i = 0; i < jArray.length(); i++) {
						SellerType seller = new SellerType();
						JSONObject jObj = jArray.optJSONObject(i);
						// Entries that are not JSON objects are skipped; a missing city_name
						// becomes an empty string.
						if (jObj != null) {
							seller.setCity(jObj.optString(FIELD_CITY));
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
