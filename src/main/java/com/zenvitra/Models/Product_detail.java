/*
 * A plain data holder for one product in a list response. Gson fills the private fields by name,
 * so each field name must match its JSON key exactly, underscores included.
 */
package com.zenvitra.Models;

/**
 * A product of the store front's product list, as Gson reads it.
 */
public class Product_detail {
    private String product_id;
    private String product_name;
    private String category_name;
    /**
     * Price and mrp are kept as text, as received, so callers must parse them before doing
     * arithmetic.
     */
    private String price;
    private String mrp;
    private String seller_email;
    /**
     * Holds the first image's value exactly as the response gives it.
     */
    private String image1;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMrp() {
        return mrp;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    public String getSeller_email() {
        return seller_email;
    }

    public void setSeller_email(String seller_email) {
        this.seller_email = seller_email;
    }

    public String getImage1() {
        return image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }
}
