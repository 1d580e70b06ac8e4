/*
 * Holds report data in both directions as plain getters and setters with no logic. The request
 * fields are seller email, report type and month number, and one returned row holds invoice, date,
 * price, payment status and the CGST and SGST totals.
 */
package com.zenvitra.Types;

/**
 * A report request (seller, report kind, month; 0 for none) and one order row of its answer.
 */
public class ReportType {
    private String sellerEmail;
    private int reportType;
    /**
     * monthNum and reportType are plain ints with no range check here; an unset value reads as 0.
     */
    private int monthNum;
    private int invoice;
    private String date;
    /**
     * price, tCgst and tSgst are doubles, unlike the float amounts in ProductType, so these totals
     * can show more decimal places.
     */
    private double price;
    private String payStatus;
    private double tCgst;
    private double tSgst;

    public String getSellerEmail() {
        return sellerEmail;
    }

    public void setSellerEmail(String sellerEmail) {
        this.sellerEmail = sellerEmail;
    }

    public int getReportType() {
        return reportType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public int getMonthNum() {
        return monthNum;
    }

    public void setMonthNum(int monthNum) {
        this.monthNum = monthNum;
    }

    public int getInvoice() {
        return invoice;
    }

    public void setInvoice(int invoice) {
        this.invoice = invoice;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    /**
     * The accessors keep the field's lower-case t after get and set, as in gettCgst and settSgst;
     * search for that spelling when renaming.
     */
    public double gettCgst() {
        return tCgst;
    }

    public void settCgst(double tCgst) {
        this.tCgst = tCgst;
    }

    public double gettSgst() {
        return tSgst;
    }

    public void settSgst(double tSgst) {
        this.tSgst = tSgst;
    }
}
