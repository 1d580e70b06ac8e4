/*
 * Holds one seller's add-on plan flags as Gson binds them from JSON keys to numbered int fields,
 * with plain getters and setters over them.
 */
package com.zenvitra.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Field numbers start at the base plan: addon1 holds base_plan and addon12 holds c_code, so addonN
 * is not the Nth optional add-on.
 */
public class AddonPlanDetail {

    /**
     * A key missing from the response leaves its field at the int default 0, which reads the same
     * here as an explicit 0.
     */
    @SerializedName("base_plan")
    private int addon1;

    /**
     * When add-ons are bought, the request fills base_plan from SellerType.getBasePlan and
     * push_notification from getAddon1, so SellerType's addonN lines up with this class's
     * addon(N+1).
     */
    @SerializedName("push_notification")
    private int addon2;

    @SerializedName("search_option")
    private int addon3;

    @SerializedName("shipping_integration")
    private int addon4;

    @SerializedName("banner_in_app")
    private int addon5;

    @SerializedName("google_login")
    private int addon6;

    @SerializedName("pin_cart")
    private int addon7;

    @SerializedName("fix_dp")
    private int addon8;

    @SerializedName("sms_marketing")
    private int addon9;

    @SerializedName("wallet")
    private int addon10;

    @SerializedName("referandearn")
    private int addon11;

    /**
     * The JSON key read here is c_code, while the purchase request in
     * ServiceAccountCouponOperations sends its last add-on under coupon_code.
     */
    @SerializedName("c_code")
    private int addon12;

    public int getAddon1() {
        return addon1;
    }

    public void setAddon1(int addon1) {
        this.addon1 = addon1;
    }

    public int getAddon2() {
        return addon2;
    }

    public void setAddon2(int addon2) {
        this.addon2 = addon2;
    }

    public int getAddon3() {
        return addon3;
    }

    public void setAddon3(int addon3) {
        this.addon3 = addon3;
    }

    public int getAddon4() {
        return addon4;
    }

    public void setAddon4(int addon4) {
        this.addon4 = addon4;
    }

    public int getAddon5() {
        return addon5;
    }

    public void setAddon5(int addon5) {
        this.addon5 = addon5;
    }

    public int getAddon6() {
        return addon6;
    }

    public void setAddon6(int addon6) {
        this.addon6 = addon6;
    }

    public int getAddon7() {
        return addon7;
    }

    public void setAddon7(int addon7) {
        this.addon7 = addon7;
    }

    public int getAddon8() {
        return addon8;
    }

    public void setAddon8(int addon8) {
        this.addon8 = addon8;
    }

    public int getAddon9() {
        return addon9;
    }

    public void setAddon9(int addon9) {
        this.addon9 = addon9;
    }

    public int getAddon10() {
        return addon10;
    }

    public void setAddon10(int addon10) {
        this.addon10 = addon10;
    }

    public int getAddon11() {
        return addon11;
    }

    public void setAddon11(int addon11) {
        this.addon11 = addon11;
    }

    public int getAddon12() {
        return addon12;
    }

    public void setAddon12(int addon12) {
        this.addon12 = addon12;
    }
}
