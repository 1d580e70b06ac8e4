/*
 * Holds the request parameter names as constants, so each key, such as access_code or enc_val, is
 * spelled once.
 */
package com.zenvitra.Utils;

public class AvenuesParams {

    public static final String ACCESS_CODE = "access_code";
    public static final String MERCHANT_ID = "merchant_id";
    public static final String ORDER_ID = "order_id";
    public static final String REDIRECT_URL = "redirect_url";
    public static final String CANCEL_URL = "cancel_url";
    public static final String BILLING_COUNTRY = "billing_country";
    public static final String COMMAND ="command";
    public static final String AMOUNT ="amount";
    public static final String CURRENCY ="currency";
    /**
     * This key name and ENC_VAL are plain strings, and nothing here ties them to RSAUtility.
     */
    public static final String RSA_KEY_URL = "rsa_key_url";
    public static final String ENC_VAL = "enc_val";

}
