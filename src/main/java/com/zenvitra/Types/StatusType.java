/*
 * Holds a service reply as plain getters and setters with no logic: an int status and a message,
 * plus optional counts, paid and pending amounts, CGST and SGST, a last id, sign-in source, ship
 * status and sign-up date. A field the reply leaves out keeps its default, 0 for numbers and null
 * for strings, so a count of 0 can mean zero or not sent.
 */
package com.zenvitra.Types;

/**
 * The status reply that most portal calls answer with, and the counts, totals and ids that some carry.
 */
public class StatusType {
    /**
     * status is an int, unlike the String status of SliderImageType, so the two reply types are
     * checked differently.
     */
    private int status;
    private String message;
    private int noOfProducts;
    private int noOfOrders;
    private int invoice;
    /**
     * paidAmt and pendingAmt are floats while cgst and sgst are doubles, so a sum that mixes them
     * widens to double.
     */
    private float paidAmt;
    private float pendingAmt;
    private double cgst;
    private double sgst;
    private int lastID;
    private String signinSource;
    private String shipStatus;
    /**
     * signUpDate is kept as text, and this class does no parsing of it.
     */
    private String signUpDate;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getNoOfProducts() {
        return noOfProducts;
    }

    public void setNoOfProducts(int noOfProducts) {
        this.noOfProducts = noOfProducts;
    }

    public int getNoOfOrders() {
        return noOfOrders;
    }

    public void setNoOfOrders(int noOfOrders) {
        this.noOfOrders = noOfOrders;
    }

    public int getInvoice() {
        return invoice;
    }

    public void setInvoice(int invoice) {
        this.invoice = invoice;
    }

    public float getPaidAmt() {
        return paidAmt;
    }

    public void setPaidAmt(float paidAmt) {
        this.paidAmt = paidAmt;
    }

    public float getPendingAmt() {
        return pendingAmt;
    }

    public void setPendingAmt(float pendingAmt) {
        this.pendingAmt = pendingAmt;
    }

    public double getCgst() {
        return cgst;
    }

    public void setCgst(double cgst) {
        this.cgst = cgst;
    }

    public double getSgst() {
        return sgst;
    }

    public void setSgst(double sgst) {
        this.sgst = sgst;
    }

    public int getLastID() {
        return lastID;
    }

    public void setLastID(int lastID) {
        this.lastID = lastID;
    }

    public String getSigninSource() {
        return signinSource;
    }

    public void setSigninSource(String signinSource) {
        this.signinSource = signinSource;
    }

    public String getShipStatus() {
        return shipStatus;
    }

    public void setShipStatus(String shipStatus) {
        this.shipStatus = shipStatus;
    }

    public String getSignUpDate() {
        return signUpDate;
    }

    public void setSignUpDate(String signUpDate) {
        this.signUpDate = signUpDate;
    }
}
