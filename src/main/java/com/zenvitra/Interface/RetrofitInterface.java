/*
 * Declares the seller app's Retrofit endpoints. Each method becomes an asynchronous form-encoded
 * POST that sends its parameters as the named form fields. The outcome goes to the trailing
 * Callback instead of being returned. Every call carries a key field, and most also identify the
 * seller by email. The Callback receives the raw Response, so any parsing of the body happens in
 * the caller.
 */
package com.zenvitra.Interface;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Retrofit builds the implementation from these annotations at runtime. Each relative path is
 * resolved against the adapter's endpoint, so editing a path here changes only the script called,
 * not the host.
 */
public interface RetrofitInterface {

    /**
     * Field names come from the annotations, not the Java parameter names: sellerEmail goes out
     * under the field email.
     */
    @FormUrlEncoded
    @POST("/seller_ws/seller_sms_detail.php")
    void getRemainingSMS(@Field("key") String key, @Field("email") String sellerEmail
            , Callback<Response> response);

    /**
     * Fetches the add-on plans activated for the seller
     * */
    @FormUrlEncoded
    @POST("/seller_ws/seller_addon_plan_detail.php")
    void activatedAddonPlans(@Field("key") String key, @Field("email") String email,
                             Callback<Response> callback);

    /**
     * The old and new passwords are sent as plain form fields in the request body, next to the key
     * and email.
     */
    @FormUrlEncoded
    @POST("/seller_ws/change_password.php")
    void resetPassword(@Field("key") String key, @Field("email") String email,
                       @Field("old_password") String oldPassword, @Field("new_password") String newPassword,
                       Callback<Response> callback);

    /**
     * Unlike most endpoints here, this one sits under /ws/ rather than /seller_ws/ and sends only
     * the key, with no seller email.
     */
    @FormUrlEncoded
    @POST("/ws/seller_slider_images.php")
    void LoadSlidingImages(@Field("key") String key,Callback<Response> callback);

    /**
     * Sends only the key; the path points into a subfolder of /seller_ws/ rather than the folder
     * itself.
     */
    @FormUrlEncoded
    @POST("/seller_ws/rajshakuntalam/seller_cat_image_view.php")
    void fetchCategoryImages(@Field("key") String key,Callback<Response> callback);

    /**
     * Takes the key and the seller email; checkSellerHasAd below posts the same two fields to a
     * different script.
     */
    @FormUrlEncoded
    @POST("/seller_ws/view_active_ad.php")
    void FetchAdImage (@Field("key") String key, @Field("email") String email,
                       Callback<Response> callback);


    /**
     * A Simple method
     * To check the Ad exist or not
     * */
    @FormUrlEncoded
    @POST("/seller_ws/check_one_ad.php")
    void checkSellerHasAd (@Field("key") String key, @Field("email") String email,
                           Callback<Response> callback);

    /**
     * The Java names differ from the wire names: code is sent as cat1, sub as cat2 and pname as
     * cat3, while category keeps its own name.
     */
    @FormUrlEncoded
    @POST("/ws/lovelyproduct.php")
    void Get_prolist1(@Field("category") String category, @Field("cat1") String code,
                      @Field("cat2") String sub, @Field("cat3") String pname,
                      @Field("key") String key,Callback<Response> callback);

    /**
     * Carries the same four category fields as Get_prolist1, plus pid sent under the field id, and
     * posts them to a separate script.
     */
    @FormUrlEncoded
    @POST("/ws/lovelyproduct1.php")
    void Get_prolist_load( @Field("category") String category, @Field("cat1") String code,
                           @Field("cat2") String sub, @Field("cat3") String pname,
                           @Field("id") String pid, @Field("key") String key,
                           Callback<Response> callback);

    /**
     * Checks the shipping price between
     * the pickup and delivery pincodes
     */
    @FormUrlEncoded
    @POST("/seller_ws/check_shipping_price.php")
    void CheckShippingPrice( @Field("key") String key,
                             @Field("pickup_pincode") String pickupPincode,
                             @Field("delivery_pincode") String deliveryPincode,
                             @Field("paymentcode") String paymentCode,
                             @Field("weight") String weight,
                             @Field("total_invoice_value") String totalInvoiceValue,
                             Callback<Response> callback);

    /**
     * Confirms the shipping of an order with the chosen partner
     */
    @FormUrlEncoded
    @POST("/seller_ws/confirm_shipping.php")
    void getTrackNumber(@Field("key") String key, @Field("order_id") String invoiceId,
                        @Field("seller_email") String sellerEmail, @Field("partner_id") String partnerId,
                        @Field("partner_name") String  partnerName, Callback<Response> callback);

    /**
     * Checks the shipping details of an order
     */
    @FormUrlEncoded
    @POST("/seller_ws/check_for_shipping.php")
    void checkShippingDetails(@Field("key") String key,
                              @Field("order_id") String orderId,
                              @Field("seller_email") String sellerEmail,
                              Callback<Response> callback);

    /**
     * Updates the shipping status of an order
     */
    @FormUrlEncoded
    @POST("/seller_ws/update_shipping_status.php")
    void updateOrderStatus(@Field("key") String key, @Field("invidd") String orderId,
                              @Field("email") String sellerEmail,
                              @Field("ship_status") String shipping_status,
                              Callback<Response> callback);

}
