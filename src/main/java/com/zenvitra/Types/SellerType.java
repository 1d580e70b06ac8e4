/*
 * Carries one seller's account, store, plan, coupon, bank and SMS details as plain private fields,
 * each read and written through its own getter and setter. No accessor checks, converts or copies
 * a value, and no field depends on another, so an object can be filled in any order. Until a
 * setter runs, numeric fields read as 0 and string fields as null.
 */
package com.zenvitra.Types;

public class SellerType {
    private String name;
    /**
     * An object never given an id reports 0, so 0 cannot be told apart from a real id of 0.
     */
    private int sellerID;
    private String email;
    /**
     * A status code kept as a bare int; the setter stores any value, negatives included.
     */
    private int status;
    private String sellerUser;
    private String store;
    private String secStore;
    /**
     * Kept as a long and 0 when unset; a leading zero in the number is not kept, unlike the text
     * fields such as pincode and accNo.
     */
    private long contact;
    private String city;
    /**
     * Kept as text, so leading zeros survive; nothing here checks its length or that it holds only
     * digits.
     */
    private String pincode;
    /**
     * Stored and returned exactly as given; this class does no hashing or masking of its own.
     */
    private String password;
    /**
     * Set and read like any other field; nothing in this class fills it in.
     */
    private String errorMessage;
    private String address;
    private String location;
    private String tokenID;
    /**
     * The coupon text and this coupon number are separate fields, and no code here keeps them in
     * step.
     */
    private String coupon;
    private int couponID;
    private String reference;
    /**
     * Not linked to basePlan in this class; setting one never changes the other.
     */
    private int currPlan;
    private String storeImage;
    private String homeImageFromWeb;
    private String category;
    private String signinSource;
    private String typeOfSeller;
    private int basePlan;
    /**
     * addon1 to addon10 are ten independent ints, each 0 until set; addon11 further down works the
     * same way.
     */
    private int addon1;
    private int addon2;
    private int addon3;
    private int addon4;
    private int addon5;
    private int addon6;
    private int addon7;
    private int addon8;
    private int addon9;
    private int addon10;
    /**
     * beneficiary, bankName and ifscCode are free text, and none of them is checked against accNo.
     */
    private String beneficiary;
    /**
     * Account number as typed, so leading zeros and any length are kept.
     */
    private String accNo;
    private String bankName;
    private String ifscCode;
    /**
     * smsPlan and smsAmount are ints, while smsQty is text, so a quantity such as "500" must be
     * parsed by whoever reads it.
     */
    private int smsPlan;
    private int smsAmount;
    private String smsQty;
    /**
     * Follows the same pattern as addon1 to addon10 but is declared after the SMS fields.
     */
    private int addon11;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public long getContact() {
        return contact;
    }

    /**
     * Takes the whole number: for example, 9876543210 is past the int limit of 2147483647 but fits
     * in a long.
     */
    public void setContact(long contact) {
        this.contact = contact;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getSecStore() {
        return secStore;
    }

    public void setSecStore(String secStore) {
        this.secStore = secStore;
    }

    public int getSellerID() {
        return sellerID;
    }

    /**
     * Accepts any int, including 0 or negatives, without a check.
     */
    public void setSellerID(int sellerID) {
        this.sellerID = sellerID;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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

    public String getSellerUser() {
        return sellerUser;
    }

    public void setSellerUser(String sellerUser) {
        this.sellerUser = sellerUser;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTokenID() {
        return tokenID;
    }

    public void setTokenID(String tokenID) {
        this.tokenID = tokenID;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public int getCouponID() {
        return couponID;
    }

    public void setCouponID(int couponID) {
        this.couponID = couponID;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public int getCurrPlan() {
        return currPlan;
    }

    public void setCurrPlan(int currPlan) {
        this.currPlan = currPlan;
    }

    public String getStoreImage() {
        return storeImage;
    }

    public void setStoreImage(String storeImage) {
        this.storeImage = storeImage;
    }

    public String getHomeImageFromWeb() {
        return homeImageFromWeb;
    }

    public void setHomeImageFromWeb(String homeImageFromWeb) {
        this.homeImageFromWeb = homeImageFromWeb;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSigninSource() {
        return signinSource;
    }

    public void setSigninSource(String signinSource) {
        this.signinSource = signinSource;
    }

    public String getTypeOfSeller() {
        return typeOfSeller;
    }

    public void setTypeOfSeller(String typeOfSeller) {
        this.typeOfSeller = typeOfSeller;
    }

    public int getBasePlan() {
        return basePlan;
    }

    public void setBasePlan(int basePlan) {
        this.basePlan = basePlan;
    }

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

    public String getBeneficiary() {
        return beneficiary;
    }

    public void setBeneficiary(String beneficiary) {
        this.beneficiary = beneficiary;
    }

    public String getAccNo() {
        return accNo;
    }

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public void setIfscCode(String ifscCode) {
        this.ifscCode = ifscCode;
    }

    public int getSmsPlan() {
        return smsPlan;
    }

    public void setSmsPlan(int smsPlan) {
        this.smsPlan = smsPlan;
    }

    public int getSmsAmount() {
        return smsAmount;
    }

    public void setSmsAmount(int smsAmount) {
        this.smsAmount = smsAmount;
    }

    public String getSmsQty() {
        return smsQty;
    }

    public void setSmsQty(String smsQty) {
        this.smsQty = smsQty;
    }

    public int getAddon11() {
        return addon11;
    }

    public void setAddon11(int addon11) {
        this.addon11 = addon11;
    }
}
