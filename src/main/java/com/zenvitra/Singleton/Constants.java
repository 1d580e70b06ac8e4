/*
 * Holds the fixed values the app shares: network timeouts, server roots and the endpoint paths
 * appended to them, and key strings for stored settings. It also holds local file names, font
 * asset names, numeric plan codes, and small enums that tag request kinds, screens and report
 * periods with an int index. Two places that must agree stay in step only by naming the same
 * constant.
 */
package com.zenvitra.Singleton;

public class Constants
{
    // connection timeout, InputStream reading timeout
    public static final int CONNECTION_TIMEOUT = 30000;
    public static final int CONNECTION_DATA_TIMEOUT = 30000;

    public static final String TRANS_URL = "https://secure.ccavenue.com/transaction/initTrans";

    /**
     * These are the pair and key-value separators of URL form encoding, so pairs a=1 and b=2 join
     * as a=1&b=2.
     */
    public static final String PARAMETER_SEP = "&";
    public static final String PARAMETER_EQUALS = "=";

    // server URL configuration
    public static final String SERVICE_MAIN_ROOT = "http://seller-portal.example/";

    /**
     * Every root here ends in a slash and the SERVER_URL_ names below begin without one. Plain
     * concatenation, as in SERVICE_URL_ROOT + SERVER_URL_FETCH_SERVICE, therefore ends in
     * seller_ws/seller_login.php with exactly one separator.
     */
    public static final String SERVICE_URL_ROOT = "http://seller-portal.example/seller_ws/";

    public static final String SERVICE_URL_ROOT_SELLER_CHECK = "http://seller-portal.example/seller_ws/seller_check/";

    public static final String SERVICE_URL_ROOT_FIREBASE = "http://seller-portal.example/firebase/";

    /**
     * url and BASE_URL are not final, so any code can reassign them at runtime and every later
     * reader sees the new value. url has no trailing slash while BASE_URL ends in one, so only
     * BASE_URL takes a file name by simple concatenation.
     */
    public static String url = "http://demo.seller-portal.example";

    public static String BASE_URL = "http://demo.seller-portal.example/upload/";

    // image upload URL
    public static final String UPLOAD_URL = "http://seller-portal.example/seller_ws/demo_image_web.php";

    public static final String QR_UPLOAD_URL = "http://seller-portal.example/seller_ws/add_barcode_in_db.php";

    /**
     * Each PREF_ value is the key a setting is written and read under, so the string value must
     * stay stable, not the constant's name. A changed value strands data stored under the old
     * string, and two constants with the same value would overwrite each other.
     */
    public static final String PREF_SIGN_IN_DATE = "prefsignindate";
    public static final String PREF_EMAIL = "email";
    public static final String PREF_SELLER_NAME = "sellername";
    public static final String PREF_SELLER_ADDRESS = "address";
    public static final String PREF_SELLER_CONTACT = "contact";
    public static final String PREF_SELLER_CITY = "sellercity";
    public static final String PREF_STORE_NAME = "storename";
    public static final String PREF_SEC_STORE = "secstorename";
    public static final String PREF_STORE_IMG = "prefstoreimage";
    public static final String PREF_SHIP_STATUS = "prefshipstatus";
    public static final String PREF_SUBSCRIPTION_PLAN = "subscriptionplan";
    public static final String PREF_USER_FIRST_TIME = "prefuserfirsttime";
    public static final String PREF_MINI_APP = "prefiniapp";
    /**
     * PREF_ADD_ON1 to PREF_ADD_ON14 all follow one pattern, so "prefaddon" + n gives the same
     * string as the constant for any n from 1 to 14.
     */
    public static final String PREF_ADD_ON1 = "prefaddon1";
    public static final String PREF_ADD_ON2 = "prefaddon2";
    public static final String PREF_ADD_ON3 = "prefaddon3";
    public static final String PREF_ADD_ON4 = "prefaddon4";
    public static final String PREF_ADD_ON5 = "prefaddon5";
    public static final String PREF_ADD_ON6 = "prefaddon6";
    public static final String PREF_ADD_ON7 = "prefaddon7";
    public static final String PREF_ADD_ON8 = "prefaddon8";
    public static final String PREF_ADD_ON9 = "prefaddon9";
    public static final String PREF_ADD_ON10 = "prefaddon10";
    public static final String PREF_ADD_ON11 = "prefaddon11";
    public static final String PREF_ADD_ON12 = "prefaddon12";
    public static final String PREF_ADD_ON13 = "prefaddon13";
    public static final String PREF_ADD_ON14 = "prefaddon14";
    public static final String PREF_SMS_PLAN = "prefsmsplan";
    public static final String PREF_MONTH_NUM = "prefmonthnum";
    public static final String PREF_FREE_APP_OVER_STATUS = "preffreeappstatus";
    public static final String PREF_PASSWORD = "sellerpassword";
    public static final String PREF_REPORT_TYPE = "prefreporttype";
    public static final String PREF_ORDER_REPORT_TYPE = "preforderreporttype";
    public static final String PREF_STORE_IMG_FROM_WEB = "prefstoreimagefromweb";
    public static final String PREF_POS_BACK_STACK = "prefposbackstack";
    public static final String PREF_GST = "gst";
    public static final String PREF_PAYMENT_MODE = "paymentmode";
    public static final String PREF_MARKETING = "prefmarketing";

    public static final String PREF_TRACK_NUMBER = "preftracknumber";


    public static final String PREF_CUSTOMER_DATA = "customerdata";
    public static final String PREF_BILL_DATA = "billdata";
    public static final String PREF_TOTAL_PRICE = "totalprice";
    public static final String PREF_ITEM_COUNT = "itemcount";

    // local file names
    public static final String TEMP_SELLER_FILE = "SellerFile.txt";
    /**
     * Like TEMP_SELLER_FILE above, these are bare file names with no directory part, so where a
     * file lands depends on the folder a caller joins it to.
     */
    public static final String TEMP_PRODUCTS_FILE = "ProductsFile.txt";
    public static final String TEMP_PRODUCTS_DETAIL_FILE = "ProductsDetailFile.txt";
    public static final String TEMP_LOGIN_FILE = "LoginFile.txt";
    public static final String TEMP_ORDERS_FILE = "OrdersFile.txt";
    public static final String TEMP_ORDER_LIST_FILE = "OrderListFile.txt";
    public static final String TEMP_INSERT_CART_FILE = "InsertCart.txt";
    public static final String TEMP_REPORT_FILE = "ReportsFile.txt";
    public static final String TEMP_STATUS_FILE = "StatusFile.txt";
    public static final String TEMP_CUSTOMERS_FILE = "CustomersFile.txt";
    public static final String TEMP_PAYMENT_CHOOSE = "PaymentChoose.txt";
    public static final String TEMP_CITY_FILE = "CityFile.txt";

    /**
     * Unlike the PREF_ keys, this key contains a space, so a lookup must use this constant or the
     * identical string.
     */
    public static final String FIREBASE_TOKEN = "firebase token";

    //users and seller details
    public static final String SERVER_URL_FETCH_SERVICE = "seller_login.php";

    /**
     * The endpoint names are relative .php paths with no host, so the same name works against any
     * root; which root a request uses is decided where the two are joined.
     */
    public static final String SERVER_URL_CHECK_EMAIL = "seller_sign_up.php";

    public static final String SERVER_URL_SEND_SELLER_DETAILS = "seller_sign_up_store_info.php";

    public static final String SERVER_URL_GET_SELLER_DETAILS = "seller_information.php";

    public static final String SERVER_URL_EDIT_SELLER_DETAILS = "seller_information_edit.php";

    public static final String SERVER_URL_GET_COUNT = "seller_no_of_product_order.php";

    public static final String SERVER_URL_SEND_SELLER_BANK_DETAILS = "seller_add_bank_detail.php";

    public static final String SERVER_URL_SHOW_SELLER_BANK_DETAILS = "seller_show_bank_detail.php";

    public static final String SERVER_FORGOT_PASSWORD = "forget_pass_sms_send.php";

    public static final String SERVER_URL_STORE_PHOTO = "seller_add_home_page_image.php";

    public static final String SERVER_URL_INSERT_COUPON_CODE = "seller_insert_ref_code.php";

    // products details

    public static final String SERVER_URL_FETCH_PRODUCTS = "seller_product_list.php";

    public static final String SERVER_URL_FETCH_PRODUCTS_DETAIL = "seller_single_product.php";

    public static final String  SERVER_URL_ADD_PRODUCTS = "seller_add_product_demo.php";

    public static final String  SERVER_URL_DELETE_PRODUCTS = "seller_delete_product.php";

    public static final String SERVER_URL_EDIT_PRODUCTS = "seller_edit_product_demo.php";

    public static final String SERVER_URL_ADD_PRODUCT_IMAGES = "add_product_images.php";

    public static final String SERVER_URL_INSERT_CART = "seller_pos_order_insert.php";

    public static final String SERVER_URL_INSERT_CART_NOTIFY = "order_notification.php";

    // orders details

    public static final String SERVER_URL_FETCH_ORDERS = "seller_order_list.php";

    public static final String SERVER_URL_FETCH_ORDERS_LIST = "seller_single_order.php";

    public static final String SERVER_URL_FETCH_CUSTOMERS = "seller_single_order_info.php";

    public static final String SERVER_URL_FETCH_POS_ORDERS = "seller_pos_order_view.php";

    public static final String SERVER_URL_FETCH_POS_ORDER_DETAILS = "seller_single_pos_order_detail.php";

    /**
     * The report paths carry a report/ subfolder, so joined to SERVICE_URL_ROOT they end in
     * seller_ws/report/seller_report.php, one level deeper.
     */
    public static final String SERVER_URL_FETCH_REPORT = "report/seller_report.php";

    public static final String SERVER_URL_FETCH_POS_REPORT = "report/seller_pos_report.php";

    public static final String SERVER_URL_DELETE_ORDERS = "delete_order.php";

    public static final String SERVER_URL_FETCH_CITY = "city_list.php";

    public static final String SERVER_URL_BUY_SMS_PLAN = "buy_sms_plan.php";

    public static final String SERVER_URL_BUY_ADD_ON = "buy_addon_plan.php";

    public static final String SERVER_URL_UPLOAD_SLIDER_IMAGES = "seller_add_slider_image.php";

    public static final String SERVER_URL_VIEW_SLIDER_IMAGES = "seller_view_slider.php";

    public static final String SERVER_URL_POST_PHONE_NUMBERS = "seller_bulk_sms.php";

    public static final String SERVER_URL_CC_PAYMENT_DATA = "seller_ccav_payment_data.php";

    public static final String SERVER_URL_ADD_CAT_IMAGES = "samplestore/seller_add_cat_image.php";

    //Font Type

    public static final String FONT_BOLD = "MavenPro-Bold.ttf";

    /**
     * The FONT_ values are asset paths of the kind AppManager's setCustomFont methods pass to
     * Typeface.createFromAsset, so each file must sit at exactly this path under the assets
     * folder.
     */
    public static final String FONT_TEXTVIEW = "MavenPro-Regular.ttf";

    public static final String FONT_BUTTON = "MavenPro-Medium.ttf";

    public static final String FONT_BLACK = "MavenPro-Black.ttf";

    /**
     * Plan codes run from 1 to 7, so a stored 0 matches none of them. None of these ints is final,
     * so any code can reassign them at runtime.
     */
    public static int PURCHASE_FREE = 1;

    public static int PURCHASE_APP = 2;

    public static int PURCHASE_POS = 3;

    public static int PURCHASE_APP_POS = 4;

    public static int PURCHASE_MONTHLY = 5;

    public static int PURCHASE_MINI_APP = 6;

    public static int PURCHASE_LISTING = 7;

    /**
     * Add-on codes reuse the plan codes' numbers, so PURCHASE_ADDON_1 and PURCHASE_FREE are both
     * 1; a bare int is meaningful only when the set it came from is known.
     */
    public static int PURCHASE_ADDON_1 = 1;

    public static int PURCHASE_ADDON_2 = 2;

    public static int PURCHASE_ADDON_3 = 3;

    public static int PURCHASE_ADDON_4 = 4;

    public static int PURCHASE_ADDON_5 = 5;

    public static int PURCHASE_ADDON_6 = 6;

    public static int PURCHASE_ADDON_7 = 7;

    public static int PURCHASE_ADDON_8 = 8;

    public static int PURCHASE_ADDON_9 = 9;

    public static int PURCHASE_ADDON_10 = 10;

    public static int PURCHASE_ADDON_11 = 11;

    public enum ConnectionStatus {

    CONNECTION_SUCCESS(0),
    /**
     * Inside this enum, the bare name CONNECTION_TIMEOUT means this constant with index 1 and
     * hides the int field of the same name; reaching 30000 there needs
     * Constants.CONNECTION_TIMEOUT.
     */
    CONNECTION_TIMEOUT(1), CONNECTION_FAILURE(2);

        private final int index;

        ConnectionStatus(int val) {
            index = val;
        } //constructor for enum

        public int index() {return index;} //index for enum

    }

    /**
     * Indices restart at 0 in each request enum, so ServiceLogin.LOGIN and Products.VIEW_PRODUCTS
     * both report 0; an index alone does not say which enum it came from.
     */
    public enum ServiceLogin {

        LOGIN(0),
        SIGNUP(1),GETCOUNT(2), FORGOT_PASSWORD(3),STORE_PHOTO(4);

        private final int index;

        ServiceLogin(int val) {
            index = val;
        } //constructor for enum

        public int getLoginIndex() {return index;} //index for enum

    }

    public enum ServiceSeller {

        POST_SELLER_DETAIL(0),
        FETCH_SELLER_DETAIL(1), EDIT_SELLER_DETAIL(2), BANK_DETAIL(3),FETCH_BANK_DETAIL(4);

        private final int index;

        ServiceSeller(int val) {
            index = val;
        }

        public int getSellerIndex() {return index;}

    }

    public enum Products
    {
        VIEW_PRODUCTS(0),
        ADD_PRODUCTS(1), EDIT_PRODUCTS(2), DELETE_PRODUCT(3),INSERT_CART(4),NOTIFY(5);

        private final int index;

        Products(int val) {
            index = val;
        }

        public int getProductIndex() {return index;}
    }

    /**
     * Explicit indices stay fixed if constants are reordered or inserted, while ordinal() shifts,
     * so code should go through getOrdersIndex.
     */
    public enum Orders
    {
        VIEW_ORDERS(0),VIEW_POS_ORDERS(1),VIEW_POS_ORDER_DETAILS(2),DELETE_ORDER(3),VIEW_ORDER_DETAIL(4);

        private final int index;

        Orders(int val) {
            index = val;
        }

        public int getOrdersIndex() {return index;}
    }

    /**
     * Screen indices are unique, run 0 to 16 and follow declaration order across all three lines,
     * so a stored number maps back to one screen: 9 is POS and 16 is FROM_MARKETING.
     */
    public enum ScreenIndex
    {
        HOME(0),
        MAIN_HOME(1), SETTINGS(2), ORDER_LIST(3), ORDER_DETAIL(4), PRODUCT_LIST(5), PRODUCT_DETAIL(6), LOGIN(7), SETTING_DETAIL(8), POS(9), POS_SCAN(10),ADD_PRODUCT(11),MONTHLY_REPORT(12),
        FROM_SMS_PLAN(13),FROM_ADD_ON_PLAN(14),FROM_HELP(15),FROM_MARKETING(16);

        private final int index;
        ScreenIndex(int val) {
            index = val;
        }
        public int getScreenIndex() {return index;}
    }

    public enum PurchasePlan
    {
        ACTIVATE_PLAN(0),
        SEND_NOTIFICATION(1), ACTIVE_ADD_ON(2), ACTIVE_SMS_PLAN(3);

        private final int index;

        PurchasePlan(int val) {
            index = val;
        }

        public int getPlanIndex() {return index;}
    }

    /**
     * The report periods start at 1, so TODAY.getReportIndex() is 1 while TODAY.ordinal() is 0;
     * converting a stored number back must use the index, not the ordinal.
     */
    public enum Report
    {
        TODAY(1), YESTERDAY(2), WEEKLY(3), MONTHLY(4);

        private final int index;

        Report(int val) {
            index = val;
        }

        public int getReportIndex() {return index;}
    }

    public enum OrderReport
    {
        ORDER(1), POS_ORDER(2);

        private final int index;

        OrderReport(int val) {
            index = val;
        }

        public int getOrderReportIndex() {return index;}
    }

    public enum SliderImage
    {
        VIEW(1), UPLOAD(2);

        private final int index;

        SliderImage(int val) {
            index = val;
        }

        public int getSliderImageIndex() {return index;}
    }

    /**
     * Each index equals the digit in the constant's name, so IMAGE3 gives 3, while its ordinal()
     * is 2.
     */
    public enum uploadImageNumber
    {
        IMAGE1(1), IMAGE2(2),IMAGE3(3), IMAGE4(4), IMAGE5(5), IMAGE6(6);

        private final int index;

        uploadImageNumber(int val) {
            index = val;
        }

        public int getUploadImageNumberIndex() {return index;}
    }
}
