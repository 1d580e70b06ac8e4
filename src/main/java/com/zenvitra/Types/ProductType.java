/*
 * Holds one product record as plain fields with getters and setters and no logic. One object
 * serves several roles, so any one use fills only part of it. These cover catalogue data (ids,
 * seller, city, categories, prices, stock, weight, barcode, images, sizes, colours), tax data (GST
 * rate, inclusion flag, CGST and SGST rates and amounts, totals) and sale data (payment type,
 * customer). Because ReceiptActivity rebuilds the cart with Gson, renaming or retyping a field
 * means older stored carts lose that value or fail to parse.
 */
package com.zenvitra.Types;

/**
 * One product: as the seller enters it, as the portal lists it, and as a line of the POS cart. The cart
 * is kept in prefs as Gson JSON, so the field names are part of that stored form.
 */
public class ProductType {
    private int productID;
    private String sellerEmail;
    private String city;
    private String name;
    private String category;
    private String cat1;
    private String cat2;
    private String cat3;
    /**
     * price and mrp are whole-number ints; ReceiptActivity prints price as the unit price beside
     * qty.
     */
    private int price;
    private int mrp;
    private String desc;
    /**
     * ReceiptActivity prints qty as the number of units on a bill line.
     */
    private int qty;
    private String weight;
    /**
     * gst is a whole-number rate, while cgst and sgst below are floats, so a fractional rate fits
     * only in those.
     */
    private int gst;
    /**
     * barcode is a long, so a code with leading zeros loses them, and a value above Long.MAX_VALUE
     * (19 digits) can't be held.
     */
    private long barcode;
    /**
     * Three image-path slots; unused slots stay null.
     */
    private String imagePath;
    private String imagePath2;
    private String imagePath3;
    /**
     * Sizes and colours live in fixed numbered slots, eight and five of them. With no list, a
     * ninth size has nowhere to go unless a field is added, and every slot is a separate JSON key.
     */
    private String size1;
    private String size2;
    private String size3;
    private String size4;
    private String size5;
    private String size6;
    private String size7;
    private String size8;
    private String color1;
    private String color2;
    private String color3;
    private String color4;
    private String color5;
    /**
     * The field keeps a capital G, so Gson writes and reads the JSON key "GSTIncluded". The
     * boolean accessor is isGSTIncluded, and an absent key reads as false.
     */
    private boolean GSTIncluded;
    private int status;
    private float cgst;
    private float sgst;
    /**
     * cgstPrice and sgstPrice are floats, so amounts such as 0.1 are approximate, and summing many
     * lines can drift by small fractions.
     */
    private float cgstPrice;
    private float sgstPrice;
    /**
     * total and finalTotal are separate floats, and nothing here keeps them consistent; the code
     * that fills them decides what each includes.
     */
    private float total;
    private float finalTotal;
    /**
     * paymentType is text, while ReceiptActivity takes the payment mode from a separate pref
     * rather than from this field.
     */
    private String paymentType;
    /**
     * The customer is copied onto the product record itself; customerContact is text here but a
     * long in CustomerType.
     */
    private String customerName;
    private String customerEmail;
    private String customerContact;

    public int getProductID() {
        return productID;
    }

    public void setProductID(int productID) {
        this.productID = productID;
    }

    public String getSellerEmail() {
        return sellerEmail;
    }

    public void setSellerEmail(String sellerEmail) {
        this.sellerEmail = sellerEmail;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCat1() {
        return cat1;
    }

    public void setCat1(String cat1) {
        this.cat1 = cat1;
    }

    public String getCat2() {
        return cat2;
    }

    public void setCat2(String cat2) {
        this.cat2 = cat2;
    }

    public String getCat3() {
        return cat3;
    }

    public void setCat3(String cat3) {
        this.cat3 = cat3;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getMrp() {
        return mrp;
    }

    public void setMrp(int mrp) {
        this.mrp = mrp;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public int getGst() {
        return gst;
    }

    public void setGst(int gst) {
        this.gst = gst;
    }

    public long getBarcode() {
        return barcode;
    }

    public void setBarcode(long barcode) {
        this.barcode = barcode;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath2() {
        return imagePath2;
    }

    public void setImagePath2(String imagePath2) {
        this.imagePath2 = imagePath2;
    }

    public String getImagePath3() {
        return imagePath3;
    }

    public void setImagePath3(String imagePath3) {
        this.imagePath3 = imagePath3;
    }

    public String getSize1() {
        return size1;
    }

    public void setSize1(String size1) {
        this.size1 = size1;
    }

    public String getSize2() {
        return size2;
    }

    public void setSize2(String size2) {
        this.size2 = size2;
    }

    public String getSize3() {
        return size3;
    }

    public void setSize3(String size3) {
        this.size3 = size3;
    }

    public String getSize4() {
        return size4;
    }

    public void setSize4(String size4) {
        this.size4 = size4;
    }

    public String getSize5() {
        return size5;
    }

    public void setSize5(String size5) {
        this.size5 = size5;
    }

    public String getSize6() {
        return size6;
    }

    public void setSize6(String size6) {
        this.size6 = size6;
    }

    public String getSize7() {
        return size7;
    }

    public void setSize7(String size7) {
        this.size7 = size7;
    }

    public String getSize8() {
        return size8;
    }

    public void setSize8(String size8) {
        this.size8 = size8;
    }

    public String getColor1() {
        return color1;
    }

    public void setColor1(String color1) {
        this.color1 = color1;
    }

    public String getColor2() {
        return color2;
    }

    public void setColor2(String color2) {
        this.color2 = color2;
    }

    public String getColor3() {
        return color3;
    }

    public void setColor3(String color3) {
        this.color3 = color3;
    }

    public String getColor4() {
        return color4;
    }

    public void setColor4(String color4) {
        this.color4 = color4;
    }

    public String getColor5() {
        return color5;
    }

    public void setColor5(String color5) {
        this.color5 = color5;
    }

    public boolean isGSTIncluded() {
        return GSTIncluded;
    }

    public void setGSTIncluded(boolean GSTIncluded) {
        this.GSTIncluded = GSTIncluded;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public float getCgst() {
        return cgst;
    }

    public void setCgst(float cgst) {
        this.cgst = cgst;
    }

    public float getSgst() {
        return sgst;
    }

    public void setSgst(float sgst) {
        this.sgst = sgst;
    }

    public float getCgstPrice() {
        return cgstPrice;
    }

    public void setCgstPrice(float cgstPrice) {
        this.cgstPrice = cgstPrice;
    }

    public float getSgstPrice() {
        return sgstPrice;
    }

    public void setSgstPrice(float sgstPrice) {
        this.sgstPrice = sgstPrice;
    }

    public float getTotal() {
        return total;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public float getFinalTotal() {
        return finalTotal;
    }

    public void setFinalTotal(float finalTotal) {
        this.finalTotal = finalTotal;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public String getCustomerContact() {
        return customerContact;
    }

    public void setCustomerContact(String customerContact) {
        this.customerContact = customerContact;
    }
}
