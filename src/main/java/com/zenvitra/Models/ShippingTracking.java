/*
 * Reads a tracking number that a response may nest inside a list object of this same type.
 */
package com.zenvitra.Models;

import com.google.gson.annotations.SerializedName;

public class ShippingTracking {

    /**
     * The field has this class's own type, so a number nested under list is reached through
     * getList().getTrackNumber().
     */
    @SerializedName("list")
    private ShippingTracking list;

    @SerializedName("tracking_number")
    private String trackNumber;


    public ShippingTracking getList() {
        return list;
    }

    public void setList(ShippingTracking list) {
        this.list = list;
    }

    public String getTrackNumber() {
        return trackNumber;
    }

    public void setTrackNumber(String trackNumber) {
        this.trackNumber = trackNumber;
    }
}
