/*
 * Drives the plan, coupon, SMS-pack and add-on purchases as far as the payment gateway, then plays
 * the gateway's return by hand. A purchase counts as paid only when a test calls the portal's
 * mark_paid stub before the return page is fetched. Each flow is therefore checked twice: unpaid,
 * where nothing may change, and paid, where both the local per-seller prefs and the portal's
 * seller record must move. seller() reads that record back, and pay() builds the gateway screen
 * and then the status screen it leads to.
 */
package com.zenvitra;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvitra.CCAvenue.StatusActivity;
import com.zenvitra.CCAvenue.WebViewActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.zenvitra.SettingsJobsTest.text;
import static com.zenvitra.SettingsJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** J41-J45: plans and payments, up to the gate and past it only after a test's own call. */
@RunWith(RobolectricTestRunner.class)
public class PlanJobsTest {
    /**
     * Default prefs, where plan state is kept per seller under keys that start with the e-mail,
     * such as email + "_subscriptionplan".
     */
    private SharedPreferences prefs;
    private String email;

    @Before
    public void setUp() throws Exception {
        PortalSupport.start();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // A new seller for each test starts on plan "1", which the unpaid checks rely on.
        email = PortalSupport.newSeller("Plan Shop");
        PortalSupport.signIn(RuntimeEnvironment.getApplication(), email);
    }

    private JSONObject seller() throws Exception {
        // The portal's current record for this seller as JSON. Tests use it to check that a
        // payment or coupon changed the server side, not only local prefs.
        return new JSONObject(PortalSupport.stub("seller?email=" + email));
    }

    /**
     * Pays on the gateway as WebViewActivity sends the seller there. A web view shows nothing under
     * Robolectric, so the test plays its part: it fetches the page the gateway returns to and hands
     * it to the app's HTMLOUT bridge. "paid" is a test's own call marking the payment paid.
     */
    private StatusActivity pay(Intent toGateway, boolean paid) throws Exception {
        // Each call builds a new gateway screen from the same intent, so a test can pay once
        // unpaid and then again paid.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, toGateway).setup().get();
        android.webkit.WebView view = web.findViewById(R.id.webview);
        // The bridge may be added after setup, so the test waits for it rather than getting null
        // below.
        PortalSupport.waitFor(() -> shadowOf(view).getJavascriptInterface("HTMLOUT") != null);
        if (paid) {
            // This must run before the return page is fetched, because that page's content decides
            // between paid and failed.
            PortalSupport.stub("mark_paid");
        }
        String page = PortalSupport.get("http://www.store.example/merchant/ccavResponseHandler.php");
        Object bridge = shadowOf(view).getJavascriptInterface("HTMLOUT");
        // Reflection with setAccessible reaches processHTML even when the bridge's class is not
        // public. The page is then handed over as if the web view's script had called the method.
        java.lang.reflect.Method processHTML = bridge.getClass().getMethod("processHTML", String.class);
        processHTML.setAccessible(true);
        processHTML.invoke(bridge, page);
        // The status screen is built from whatever intent the gateway screen started after reading
        // the page.
        return Robolectric.buildActivity(StatusActivity.class, shadowOf(web).getNextStartedActivity()).setup().get();
    }

    @Test
    public void subscriptionShowsThePlanAndLeadsOn() throws Exception {
        // The stub changes the plan only on the portal side. Signing in again copies it into the
        // local _subscriptionplan pref that the screen reads.
        PortalSupport.stub("plan?email=" + email + "&plan=2");
        PortalSupport.signIn(RuntimeEnvironment.getApplication(), email);
        SubscriptionActivity activity = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        assertEquals("Subscription: ADVANCED PLAN", text(activity.getWindow().getDecorView(), R.id.textViewPlan));
        Button app = activity.findViewById(R.id.buttonA);
        // The current plan's button reads Activated and is disabled, so that plan cannot be bought
        // again.
        assertEquals("Activated", app.getText().toString());
        assertFalse(app.isEnabled());
        activity.findViewById(R.id.buttonAP).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentChooserActivity.class.getName(), chooser.getComponent().getClassName());
        // The upgrade button passes plan 4 to the chooser, a different number from the 2 shown as
        // current.
        assertEquals(4, chooser.getIntExtra("plan", 0));
        activity.findViewById(R.id.buttonMonth).performClick();
        assertEquals("https://pay.example/subscribe", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void couponIsCheckedByThePortal() throws Exception {
        Intent open = new Intent().putExtra("plan", 3);
        PaymentChooserActivity activity = Robolectric.buildActivity(PaymentChooserActivity.class, open).setup().get();
        // An empty code is refused on the device with an error on the field, before any call to
        // the portal.
        activity.findViewById(R.id.buttonApply).performClick();
        assertEquals("Enter Coupon Code", ((TextView) activity.findViewById(R.id.textViewCode)).getError().toString());
        type(activity.getWindow().getDecorView(), R.id.textViewCode, "FREEPOS");
        activity.findViewById(R.id.buttonApply).performClick();
        PortalSupport.waitFor(() -> "Invalid coupon code".equals(ShadowToast.getTextOfLatestToast()));
        // An invalid coupon must leave the plan at "1" both in prefs and on the portal.
        assertEquals("1", prefs.getString(email + "_subscriptionplan", ""));
        assertEquals(1, seller().getInt("plan"));

        // This stub makes FREEPOS valid. The next Apply then grants the plan carried in the "plan"
        // extra, 3, in both places.
        PortalSupport.stub("coupon?coupon=FREEPOS");
        activity.findViewById(R.id.buttonApply).performClick();
        PortalSupport.waitFor(() -> "3".equals(prefs.getString(email + "_subscriptionplan", "")));
        assertEquals(3, seller().getInt("plan"));
        activity.findViewById(R.id.buttonPay).performClick();
    }

    @Test
    public void planIsStoredOnlyAfterAPaidPayment() throws Exception {
        PlansActivity plans = Robolectric.buildActivity(PlansActivity.class).setup().get();
        plans.findViewById(R.id.buttonAdvancedPayment).performClick();
        Intent toGateway = shadowOf(plans).getNextStartedActivity();
        // Plans go to the gateway as string extras: "2" for Advanced and "3" for Professional.
        assertEquals("2", toGateway.getStringExtra("plan"));
        plans.findViewById(R.id.buttonProfessionalPayment).performClick();
        assertEquals("3", shadowOf(plans).getNextStartedActivity().getStringExtra("plan"));

        // Unpaid: a "Transaction Failed" toast appears, and the plan stays "1" both locally and on
        // the portal.
        pay(toGateway, false);
        assertEquals("Transaction Failed", ShadowToast.getTextOfLatestToast());
        assertEquals("1", prefs.getString(email + "_subscriptionplan", ""));
        assertEquals(1, seller().getInt("plan"));

        StatusActivity status = pay(toGateway, true);
        // Paid: the plan becomes 2 in both places, no SMS plan pref is written, and the status
        // screen starts nothing further.
        PortalSupport.waitFor(() -> "2".equals(prefs.getString(email + "_subscriptionplan", "")));
        assertEquals(2, seller().getInt("plan"));
        assertEquals(null, prefs.getString(email + "_prefsmsplan", null));
        assertEquals(null, shadowOf(status).getNextStartedActivity());
    }

    @Test
    public void smsPlanCreditsTheQuota() throws Exception {
        BuySMSPlanActivity buy = Robolectric.buildActivity(BuySMSPlanActivity.class).setup().get();
        buy.findViewById(R.id.buttonBuy1).performClick();
        Intent toGateway = shadowOf(buy).getNextStartedActivity();
        // An unpaid SMS pack leaves the portal's quota at 0.
        pay(toGateway, false);
        assertEquals(0, seller().getInt("sms"));

        StatusActivity status = pay(toGateway, true);
        // The status screen moves on only after its own request returns, so the test waits for a
        // started activity before reading it.
        PortalSupport.waitFor(() -> shadowOf(status).peekNextStartedActivity() != null);
        Intent next = shadowOf(status).getNextStartedActivity();
        assertEquals(SMSMarketingActivity.class.getName(), next.getComponent().getClassName());
        // One pack credits 5000 messages on the portal, and SMSMarketingActivity must show that
        // same number as its remaining count.
        assertEquals(5000, seller().getInt("sms"));
        SMSMarketingActivity sms = Robolectric.buildActivity(SMSMarketingActivity.class, next).setup().get();
        PortalSupport.waitFor(() -> text(sms.getWindow().getDecorView(), R.id.textViewRemainSMS).equals("5000"));
    }

    @Test
    public void addonsAreShownChosenAndPaid() throws Exception {
        AddonActivity addons = Robolectric.buildActivity(AddonActivity.class).setup().get();
        LinearLayout list = addons.findViewById(R.id.linearLayoutAddons);
        // The add-on list is filled from a request, so every request must end before its check
        // boxes exist to be ticked.
        PortalSupport.waitForRequests();
        ((RadioGroup) addons.findViewById(R.id.radioGroupBase)).check(2);
        ((CheckBox) list.getChildAt(0)).setChecked(true);
        ((CheckBox) list.getChildAt(7)).setChecked(true);
        // Base choice 2 with boxes 0 and 7 ticked must come to "3000", tagged from = 14, and must
        // leave _prefaddon4 = 1 and _prefaddon2 = 2 in prefs before any payment.
        addons.findViewById(R.id.buttonPay).performClick();
        Intent toGateway = shadowOf(addons).getNextStartedActivity();
        assertEquals("3000", toGateway.getStringExtra("amount"));
        assertEquals(14, toGateway.getIntExtra("from", 0));
        assertEquals(1, prefs.getInt(email + "_prefaddon4", 0));
        assertEquals(2, prefs.getInt(email + "_prefaddon2", 0));

        pay(toGateway, false);
        // Unpaid keeps push_notification at 0 on the portal.
        assertEquals(0, seller().getJSONObject("addons").getInt("push_notification"));
        StatusActivity status = pay(toGateway, true);
        // The portal is read only after the status screen has started its next screen, which is
        // taken as the end of its handling.
        PortalSupport.waitFor(() -> shadowOf(status).peekNextStartedActivity() != null);
        JSONObject active = seller().getJSONObject("addons");
        assertEquals(1, active.getInt("push_notification"));
        assertEquals(1, active.getInt("sms_marketing"));
        assertEquals(2, active.getInt("base_plan"));

        // A new add-on screen must show a bought add-on disabled, with the expected label having
        // two spaces before "Activated".
        AddonActivity again = Robolectric.buildActivity(AddonActivity.class).setup().get();
        LinearLayout shown = again.findViewById(R.id.linearLayoutAddons);
        PortalSupport.waitFor(() -> !shown.getChildAt(0).isEnabled());
        assertEquals("Push Notification  Activated", ((CheckBox) shown.getChildAt(0)).getText().toString());
    }
}
