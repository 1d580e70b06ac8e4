/*
 * Wraps the plan_list array of a response into a list of AddonPlanDetail entries.
 */
package com.zenvitra.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AddonPlans {

    /**
     * Stays null when the JSON has no plan_list key, so callers should check it before iterating.
     */
    @SerializedName("plan_list")
    private ArrayList<AddonPlanDetail> addonPlanDetailArrayList;

    public ArrayList<AddonPlanDetail> getAddonPlanDetailArrayList() {
        return addonPlanDetailArrayList;
    }

    public void setAddonPlanDetailArrayList(ArrayList<AddonPlanDetail> addonPlanDetailArrayList) {
        this.addonPlanDetailArrayList = addonPlanDetailArrayList;
    }

}
