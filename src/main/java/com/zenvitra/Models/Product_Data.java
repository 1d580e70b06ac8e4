/*
 * Maps the product array of a response onto a list of Product_detail items.
 */
package com.zenvitra.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Product_Data {

    /**
     * Null when the response has no product key.
     */
    @SerializedName("product")
    private ArrayList<Product_detail> product;

    public ArrayList<Product_detail> getProduct() {
        return product;
    }

    public void setProduct(ArrayList<Product_detail> product) {
        this.product = product;
    }
}
