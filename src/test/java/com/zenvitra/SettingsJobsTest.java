package com.zenvitra;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J09-J13: seller settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    private SharedPreferences prefs;
    private String email;

    @Before
    public void setUp() throws Exception {
        PortalSupport.start();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        email = PortalSupport.newSeller("Settings Shop");
        PortalSupport.signIn(RuntimeEnvironment.getApplication(), email);
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private JSONObject sellerInfo() throws Exception {
        return new JSONObject(PortalSupport.post("http://shop-backend.example/seller_ws/seller_information.php",
                "key=start&email=" + email)).getJSONArray("seller").getJSONObject(0);
    }

    @Test
    public void profileIsShownEditedAndSaved() throws Exception {
        SellerDetailsActivity activity = Robolectric.buildActivity(SellerDetailsActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        PortalSupport.waitFor(() -> text(root, R.id.autoFullName).equals("Asha Rao"));
        assertEquals("Settings Shop", text(root, R.id.autoSecStore));
        assertEquals("411001", text(root, R.id.autoPincode));
        assertFalse(root.findViewById(R.id.autoFullName).isEnabled());

        ((TextView) activity.findViewById(R.id.includeNavigation).findViewById(R.id.textViewNext)).performClick();
        assertTrue(root.findViewById(R.id.autoFullName).isEnabled());
        assertFalse(root.findViewById(R.id.autoStoreName).isEnabled());
        type(root, R.id.autoSecStore, "");
        type(root, R.id.autoFullName, "");
        activity.findViewById(R.id.buttonSignupDetails).performClick();
        assertEquals("Store Name is Empty", ((TextView) root.findViewById(R.id.autoSecStore)).getError().toString());
        assertEquals("Full Name is Empty", ((TextView) root.findViewById(R.id.autoFullName)).getError().toString());

        type(root, R.id.autoSecStore, "Settings Store");
        type(root, R.id.autoFullName, "Asha R");
        type(root, R.id.autoStoreCity, "Mumbai");
        type(root, R.id.autoStoreContact, "+91 98765 43210");
        activity.findViewById(R.id.buttonSignupDetails).performClick();
        assertEquals("Invalid Contact Number", ((TextView) root.findViewById(R.id.autoStoreContact)).getError().toString());
        type(root, R.id.autoStoreContact, "9876543210");
        activity.findViewById(R.id.buttonSignupDetails).performClick();
        PortalSupport.waitFor(() -> {
            try {
                return sellerInfo().getString("name").equals("Asha R");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals("Mumbai", sellerInfo().getString("City"));
        assertEquals("Settings Store", sellerInfo().getString("secstore"));
        assertEquals("Books", sellerInfo().getString("category"));
        assertEquals("Point of Sale", sellerInfo().getString("reason"));
    }

    @Test
    public void bankDetailsAreSavedThenShownLocked() throws Exception {
        BankDetailActivity activity = Robolectric.buildActivity(BankDetailActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // the screen's own fetch ends first: it writes the same reply file as the save
        PortalSupport.waitForRequests();
        activity.findViewById(R.id.buttonSave).performClick();
        assertEquals("Beneficiary is Empty", ((TextView) root.findViewById(R.id.beneficiary)).getError().toString());
        type(root, R.id.beneficiary, "Asha Rao");
        type(root, R.id.bankName, "State Bank");
        type(root, R.id.accNo, "0012345678901");
        type(root, R.id.ifscCode, "SBIN0001234");
        activity.findViewById(R.id.buttonSave).performClick();
        PortalSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(SettingsDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Bank details saved", ShadowToast.getTextOfLatestToast());

        BankDetailActivity again = Robolectric.buildActivity(BankDetailActivity.class).setup().get();
        View root2 = again.getWindow().getDecorView();
        PortalSupport.waitFor(() -> text(root2, R.id.accNo).equals("0012345678901"));
        assertFalse(root2.findViewById(R.id.beneficiary).isEnabled());
        TextView edit = again.findViewById(R.id.includeNavigation).findViewById(R.id.textViewNext);
        assertEquals("EDIT", edit.getText().toString());
        edit.performClick();
        type(root2, R.id.bankName, "Union Bank");
        again.findViewById(R.id.buttonSave).performClick();
        PortalSupport.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        JSONObject bank = new JSONObject(PortalSupport.post("http://shop-backend.example/seller_ws/seller_show_bank_detail.php",
                "key=start&email=" + email)).getJSONArray("seller").getJSONObject(0);
        assertEquals("Union Bank", bank.getString("bank_name"));
    }

    @Test
    public void changePassword() throws Exception {
        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        assertTrue(root.findViewById(R.id.textViewOld) instanceof android.widget.EditText);
        type(root, R.id.textViewEmail, email);
        type(root, R.id.textViewOld, "nope");
        type(root, R.id.textViewNew, "better2");
        activity.findViewById(R.id.linearLayoutReset).performClick();
        PortalSupport.waitFor(() -> "Old password is wrong".equals(ShadowToast.getTextOfLatestToast()));

        type(root, R.id.textViewOld, "secret1");
        activity.findViewById(R.id.linearLayoutReset).performClick();
        PortalSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        String login = PortalSupport.post("https://seller-api.example/seller_ws/seller_login.php",
                "key=start&email=" + email + "&pass=better2&token=&signup_type=email");
        assertEquals(1, new JSONObject(login).getInt("status"));
    }

    @Test
    public void settingsRowsFollowThePlanAndTheAd() throws Exception {
        SettingsDetailActivity free = Robolectric.buildActivity(SettingsDetailActivity.class).setup().get();
        PortalSupport.waitForRequests();
        assertTrue(free.findViewById(R.id.relativeLayoutPOS).isEnabled());
        assertEquals(View.GONE, free.findViewById(R.id.relativeLayoutAd).getVisibility());
        free.findViewById(R.id.relativeLayoutProfile).performClick();
        assertEquals(SellerDetailsActivity.class.getName(), shadowOf(free).getNextStartedActivity().getComponent().getClassName());
        free.findViewById(R.id.relativeLayoutQRCode).performClick();
        assertEquals(QRCodeActivity.class.getName(), shadowOf(free).getNextStartedActivity().getComponent().getClassName());
        free.findViewById(R.id.imageViewShare).performClick();
        Intent share = shadowOf(free).getNextStartedActivity();
        assertTrue(share.getParcelableExtra(Intent.EXTRA_INTENT).toString().contains(Intent.ACTION_SEND));
        PortalSupport.addProduct(email, "Tea Tin", 240, 2, 12, true, 0);
        free.findViewById(R.id.linearLayoutWebsite).performClick();
        String site = PortalSupport.get(shadowOf((android.webkit.WebView) ((android.view.ViewGroup) free.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());
        assertTrue(site.contains("<h1>Settings Shop</h1>") && site.contains("Tea Tin - \u20b9 240"));

        PortalSupport.stub("plan?email=" + email + "&plan=2");
        PortalSupport.stub("ad?email=" + email + "&slot=1&img=" + android.util.Base64.encodeToString(new byte[]{1, 2, 3}, android.util.Base64.NO_WRAP));
        PortalSupport.signIn(RuntimeEnvironment.getApplication(), email);
        SettingsDetailActivity app = Robolectric.buildActivity(SettingsDetailActivity.class).setup().get();
        PortalSupport.waitFor(() -> app.findViewById(R.id.relativeLayoutAd).getVisibility() == View.VISIBLE);
        assertFalse(app.findViewById(R.id.relativeLayoutPOS).isEnabled());
        assertTrue(app.findViewById(R.id.relativeLayoutOrders).isEnabled());
    }

    @Test
    public void demoStoreShowsProductsPagesAndSlider() throws Exception {
        for (int i = 1; i <= 12; i++) {
            PortalSupport.post("https://seller-api.example/seller_ws/seller_add_product_demo.php",
                    "key=start&email=" + email + "&pcat=Books&name=Book+" + i + "&dprice=" + (100 + i) + "&mrp=200&qty=3&product_gst=5&gst_type=0");
        }
        PortalSupport.post("http://shop-backend.example/seller_ws/seller_add_slider_image.php", "key=start&email=" + email
                + "&img=" + java.net.URLEncoder.encode(android.util.Base64.encodeToString(new byte[]{9, 9}, android.util.Base64.DEFAULT), "UTF-8") + "&type1=type1");
        DemoAppActivity demo = Robolectric.buildActivity(DemoAppActivity.class).setup().get();
        GridView grid = demo.findViewById(R.id.expandable_listview);
        PortalSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 10);
        demo.findViewById(R.id.loadmore).performClick();
        PortalSupport.waitFor(() -> grid.getAdapter().getCount() == 12);
        ViewPager slider = demo.findViewById(R.id.viewPagerSlider);
        PortalSupport.waitFor(() -> slider.getAdapter() != null);
        assertEquals(1, slider.getAdapter().getCount());
        assertEquals("Settings Shop", text(demo.getWindow().getDecorView(), R.id.textViewStoreName));
    }
}
