/*
 * Wraps the list array of a shipping response into ShippingDetail entries.
 */
package com.zenvitra.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Shipping {

    @SerializedName("list")
    private ArrayList<ShippingDetail> shippingDetails;


    public ArrayList<ShippingDetail> getShippingDetails() {
        return shippingDetails;
    }

    /**
     * Despite its name, this setter replaces shippingDetails, the only field.
     */
    public void setProduct(ArrayList<ShippingDetail> shippingDetails) {
        this.shippingDetails = shippingDetails;
    }
}
