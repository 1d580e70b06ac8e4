/*
 * Holds the list of slider image entries that Gson reads from a JSON object.
 */
package com.zenvitra.Types;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SlidingImagesType {
    /**
     * Gson fills this field from the JSON key "list"; if that key is absent, the field stays null.
     */
    @SerializedName("list")
    private ArrayList<SlidingImageDetailType>  sliderImage;

    /**
     * Returns the stored list itself, so a caller's changes to it show up in this object.
     */
    public ArrayList<SlidingImageDetailType> getSliderImage() {
        return sliderImage;
    }

    public void setSliderImage(ArrayList<SlidingImageDetailType> sliderImage) {
        this.sliderImage = sliderImage;
    }
}
