/*
 * Holds one customer record as plain getters and setters with no logic, so it round-trips through
 * Gson by field name: renaming a field changes the JSON keys that are stored and sent. Besides the
 * person's name, contact, address and city, it carries the sale's invoice number, payment mode,
 * totals and GST, plus a status and an error message.
 */
package com.zenvitra.Types;

/**
 * The customer of an order or of a POS sale. The POS customer is kept in prefs as Gson JSON.
 */
public class CustomerType {
    private String email;
    private int invoiceNumber;
    private int status;
    private String errorMessage;
    private String name;
    /**
     * Contact is a long, so leading zeros and characters such as '+' or spaces can't be kept, and
     * an unset contact reads as 0.
     */
    private long contact;
    private String address;
    private String city;
    private String paymentMode;
    /**
     * totalPrice is a double while finalTotal is a float, so the same amount can show different
     * trailing digits in each.
     */
    private double totalPrice;
    /**
     * gst is a whole number here, unlike the float cgst and sgst rates of ProductType.
     */
    private int gst;
    private float finalTotal;
    /**
     * ddate and dtime are kept as text, and this class does no date parsing or checking.
     */
    private String ddate;
    private String dtime;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getContact() {
        return contact;
    }

    public void setContact(long contact) {
        this.contact = contact;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getGst() {
        return gst;
    }

    public void setGst(int gst) {
        this.gst = gst;
    }

    public float getFinalTotal() {
        return finalTotal;
    }

    public void setFinalTotal(float finalTotal) {
        this.finalTotal = finalTotal;
    }

    public String getDdate() {
        return ddate;
    }

    public void setDdate(String ddate) {
        this.ddate = ddate;
    }

    public String getDtime() {
        return dtime;
    }

    public void setDtime(String dtime) {
        this.dtime = dtime;
    }
}
