/*
 * Holds one entry of a shipping response, bound by Gson from JSON keys that mix capitalization
 * styles.
 */
package com.zenvitra.Models;

import com.google.gson.annotations.SerializedName;

public class ShippingDetail {

    /**
     * Gson matches keys case-sensitively: Partner_id and PartnerName must match the server's
     * capitalization exactly, or the fields keep their defaults.
     */
    @SerializedName("Partner_id")
    private int partnerID;

    @SerializedName("PartnerName")
    private String companyName;

    @SerializedName("tracking_number")
    private String trackNumber;

    /**
     * Stored as a float, so a total loses precision past about seven significant digits.
     */
    @SerializedName("GrandTotal")
    private float grandTotal;

    /**
     * Kept as the raw string from the server; no value is interpreted here.
     */
    @SerializedName("status")
    private String shippingAvailStatus;

    public int getPartnerID() {
        return partnerID;
    }

    public void setPartnerID(int partnerID) {
        this.partnerID = partnerID;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getTrackNumber() {
        return trackNumber;
    }

    public void setTrackNumber(String trackNumber) {
        this.trackNumber = trackNumber;
    }

    public float getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(float grandTotal) {
        this.grandTotal = grandTotal;
    }

    public String getShippingAvailStatus() {
        return shippingAvailStatus;
    }

    public void setShippingAvailStatus(final String shippingAvailStatus) {
        this.shippingAvailStatus = shippingAvailStatus;
    }
}
