/*
 * Reads a single SliderImageType from the top level of a saved JSON response: status, message and
 * six slider image paths stored under fixed keys. The object is created before parsing, so it is
 * returned even when reading or parsing fails, holding whatever was set before the error.
 */
package com.zenvitra.Dataparse;

import android.content.Context;

import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Types.SliderImageType;

import java.io.File;

import org.json.JSONException;

public class DataParseSliderImageAccountOperations {

    private static final String FIELD_STATUS = "status";
    private static final String FIELD_MESSAGE = "message";

    private static final String FILED_IMAGE1 = "android_slider_1";
    private static final String FILED_IMAGE2 = "android_slider_2";
    private static final String FILED_IMAGE3 = "android_slider_3";
    private static final String FILED_IMAGE4 = "android_slider_4";
    private static final String FILED_IMAGE5 = "android_slider_5";
    private static final String FILED_IMAGE6 = "android_slider_6";

    public SliderImageType parseAccountImageResponse(final Context context, File file) {

        String jsonData;
        org.json.JSONObject jsonObject,jsonObject1;
        SliderImageType sliderImageType = new SliderImageType();

        try {
            jsonData = AppManager.getInstance().getJsonStringFromFile(file);
            try {

                jsonObject = new org.json.JSONObject(jsonData);
                // Status is read as text here, so a numeric 1 in the response arrives as "1".
                sliderImageType.setStatus(jsonObject.optString(FIELD_STATUS));
                sliderImageType.setMessage(jsonObject.optString(FIELD_MESSAGE));

                // A slider key that is absent gives an empty string, so all six slots are still
                // set and keep their fixed positions.
                sliderImageType.setImagePath1(jsonObject.optString(FILED_IMAGE1));
                sliderImageType.setImagePath2(jsonObject.optString(FILED_IMAGE2));
                sliderImageType.setImagePath3(jsonObject.optString(FILED_IMAGE3));
                sliderImageType.setImagePath4(jsonObject.optString(FILED_IMAGE4));
                sliderImageType.setImagePath5(jsonObject.optString(FILED_IMAGE5));
                sliderImageType.setImagePath6(jsonObject.optString(FILED_IMAGE6));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sliderImageType;
    }
}
