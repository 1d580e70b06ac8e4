/*
 * Carries one order record as plain getters and setters with no logic or checks. It mixes
 * order-level data (invoice, order number, date, status, tracking id, company name, total) with
 * line-level data (product id and name, price, quantity, sizes, colour, image path), so any one
 * use fills only some fields. Unfilled ints read 0 and unfilled strings read null.
 */
package com.zenvitra.Types;

/**
 * An online order, a line of one, or a POS order, as the order services send and the parsers fill it.
 */
public class OrderType {
    private String email;
    private int invoiceNumber;
    private int orderNumber;
    /**
     * viewOrderID is kept apart from orderNumber, and nothing here links the two values.
     */
    private int viewOrderID;
    private String name;
    /**
     * price is an int while total is a float, so a total can carry a fraction that a price can't.
     */
    private int price;
    private int qty;
    private float total;
    private String orderDate;
    private String orderStatus;
    private String trackID;
    private String compName;
    private int productID;
    private String productName;
    /**
     * size is an int while pSize holds a size as text; both exist side by side and are never
     * reconciled here.
     */
    private int size;
    private String imagePath;
    private String pSize;
    private String pColor;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(int invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    public int getViewOrderID() {
        return viewOrderID;
    }

    public void setViewOrderID(int viewOrderID) {
        this.viewOrderID = viewOrderID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public float getTotal() {
        return total;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getTrackID() {
        return trackID;
    }

    public void setTrackID(String trackID) {
        this.trackID = trackID;
    }

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public int getProductID() {
        return productID;
    }

    public void setProductID(int productID) {
        this.productID = productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * The accessor keeps the field's lower-case p, so the name is getpSize; search for that
     * spelling when renaming. The same holds for pColor.
     */
    public String getpSize() {
        return pSize;
    }

    public void setpSize(String pSize) {
        this.pSize = pSize;
    }

    public String getpColor() {
        return pColor;
    }

    public void setpColor(String pColor) {
        this.pColor = pColor;
    }
}
