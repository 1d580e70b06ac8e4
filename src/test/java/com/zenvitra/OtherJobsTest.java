/*
 * Runs five app jobs end to end under Robolectric against the stub portal. They cover a push
 * message from arrival to the notification list, the help shortcuts and the way back they leave
 * behind, the policy and support screens' web views and outgoing intents, the start-up
 * remote-config values, and the reply parsers fed from files. Each test starts from a newly made
 * and signed-in seller, so prefs and portal records from other tests do not carry over. Screens
 * are driven by clicks and key events, and results are read back through Robolectric shadows, the
 * main looper and the portal's own pages.
 */
package com.zenvitra;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zenvitra.FirebasePushNotification.MyFirebaseMessagingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.zenvitra.SettingsJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J51-J55: notifications, help, policy, support and the app's start-up. */
@RunWith(RobolectricTestRunner.class)
public class OtherJobsTest {
    /**
     * The Robolectric application; its default prefs hold the sign-in that setUp writes and that
     * every screen here reads.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        // start must come first, because newSeller and signIn both call the portal over HTTP and
        // would fail with nothing listening.
        PortalSupport.start();
        app = RuntimeEnvironment.getApplication();
        PortalSupport.signIn(app, PortalSupport.newSeller("Other Shop"));
    }

    @Test
    public void pushMessagesAreStoredShownAndCleared() {
        // The tray is read through its shadow, which records each notification posted and drops
        // those cancelled.
        NotificationManager tray = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Home is set up before the message arrives so that its on-screen message can be checked,
        // and so that its pause/resume can later clear the tray.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        MyFirebaseMessagingService push = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The new token is expected in two places at once: the default prefs key "firebase token"
        // and "regId" in the "ah_firebase" prefs file.
        push.onNewToken("token-123");
        assertEquals("token-123", PreferenceManager.getDefaultSharedPreferences(app).getString("firebase token", ""));
        assertEquals("token-123", app.getSharedPreferences("ah_firebase", Context.MODE_PRIVATE).getString("regId", ""));

        push.onMessageReceived(new RemoteMessage.Builder("seller").addData("title", "New order").addData("message", "Order 5001 was placed").build());
        // Work the service posts to the main looper runs only when the looper idles, so without
        // this the notification count below would still be zero.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(tray).getAllNotifications().size());
        assertTrue(PortalSupport.shows(home.get().getWindow().getDecorView(), "Order 5001 was placed"));

        // Pausing and resuming Home is expected to cancel the notification, while the stored
        // message must survive so that NotificationActivity lists it as row 0.
        home.pause().resume();
        assertEquals(0, shadowOf(tray).getAllNotifications().size());
        NotificationActivity list = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerViewNotification);
        View row = PortalSupport.row(rows, 0);
        assertEquals("New order", text(row, R.id.textViewTitle));
        assertEquals("Order 5001 was placed", text(row, R.id.textViewMessage));
    }

    @Test
    public void helpShortcutsOpenTheirScreens() {
        // The two arrays pair by index: the shortcut at i must open the screen at i. For example,
        // i = 2 clicks layoutGetOrders and expects OrdersListActivity.
        int[] shortcuts = {R.id.layoutAddProd, R.id.layoutShare, R.id.layoutGetOrders, R.id.layoutShipping, R.id.layoutPayment};
        Class<?>[] screens = {AddProducts.class, ProductsListActivity.class, OrdersListActivity.class, OrdersListShippingActivity.class, BankDetailActivity.class};
        for (int i = 0; i < shortcuts.length; i++) {
            // A new HelpActivity for each shortcut, so the started activity read below is the one
            // this click produced.
            HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
            help.findViewById(shortcuts[i]).performClick();
            Intent opened = shadowOf(help).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            // Every shortcut tags its intent with from = 15; a missing extra would show up as the
            // default 0.
            assertEquals(15, opened.getIntExtra("from", 0));
        }
        // The stored 15 outlives the intents. OrdersListActivity below is built without any extra,
        // and its Back is still expected to lead to Help.
        assertEquals(15, PreferenceManager.getDefaultSharedPreferences(app).getInt("prefposbackstack", 0));
        OrdersListActivity orders = Robolectric.buildActivity(OrdersListActivity.class).setup().get();
        orders.onBackPressed();
        assertEquals(HelpActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void policyOpensTheLoginPageAndBackGoesThroughIt() throws Exception {
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        policy.findViewById(R.id.buttonLogin).performClick();
        // The login button is expected to replace the screen's content with a WebView, so the view
        // is taken as the first child of the content root rather than by id.
        WebView web = (WebView) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://shopfront.example/login.php", shadowOf(web).getLastLoadedUrl());
        // The shadow web view only records the URL, so the portal's page is fetched here to check
        // that it really is a login form with a password field.
        assertTrue(PortalSupport.get(shadowOf(web).getLastLoadedUrl()).contains("<input name=\"pass\" type=\"password\">"));
        // the web view's part: the seller went on from the login page to another page
        shadowOf(web).pushEntryToHistory("https://shopfront.example/login.php");
        shadowOf(web).pushEntryToHistory("https://shopfront.example/dashboard.php");
        // With two history entries, the first Back should step back inside the web view and start
        // no activity. The second finds nothing left to go back to and leaves for
        // SettingsDetailActivity.
        policy.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(null, shadowOf(policy).getNextStartedActivity());
        policy.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(SettingsDetailActivity.class.getName(), shadowOf(policy).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void supportByEmailChatAndWhatsApp() throws Exception {
        SupportActivity support = Robolectric.buildActivity(SupportActivity.class).setup().get();
        support.findViewById(R.id.buttonEmail).performClick();
        // The email button starts a chooser, so the SENDTO intent it wraps is read from the
        // chooser's EXTRA_INTENT.
        Intent email = ((Intent) shadowOf(support).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT));
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertTrue(email.getDataString().startsWith("mailto:"));
        support.findViewById(R.id.buttonWhatsApp).performClick();
        // The messaging button opens a plain link to the public send API; only the prefix is
        // checked because the phone number follows it.
        assertTrue(shadowOf(support).getNextStartedActivity().getDataString().startsWith("https://api.whatsapp.com/send?phone="));
        support.findViewById(R.id.buttonChat).performClick();
        // As on the policy screen, chat is expected to swap the content for a WebView, here
        // showing the support page.
        WebView web = (WebView) ((ViewGroup) support.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://shop.example", shadowOf(web).getLastLoadedUrl());
        assertTrue(PortalSupport.get(shadowOf(web).getLastLoadedUrl()).contains("Seller support"));
    }

    @Test
    public void startUpSetsRemoteConfigDefaultsThatAFailedFetchKeeps() throws Exception {
        // waitFor checks its condition only after running the looper for 20 ms, so even a
        // condition that is already true lets start-up work posted to the looper run once.
        PortalSupport.waitFor(() -> true);
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        // These are expected to be the defaults set at start-up, still in place because no fetch
        // can succeed here.
        assertEquals("1.51", config.getString("force_update_current_version"));
        assertEquals("true", config.getString("force_update_required"));
        assertTrue(config.getString("force_update_store_url").endsWith("id=com.zenvitra"));
    }

    /** A reply saved as the services save it. */
    private java.io.File reply(String json) throws Exception {
        // Each reply gets its own temp file in the app's external files dir, because the parsers
        // read files rather than strings; the JSON is written as UTF-8 bytes.
        java.io.File file = java.io.File.createTempFile("reply", ".txt", app.getExternalFilesDir(""));
        java.nio.file.Files.write(file.toPath(), json.getBytes("UTF-8"));
        return file;
    }

    @Test
    public void repliesKeepEveryEntryAndEntriesWithoutOptionalKeys() throws Exception {
        // Each parser must keep every array entry. An entry that lacks optional keys must still be
        // parsed, not skipped, and must not stop the loop.
        java.util.ArrayList<com.zenvitra.Types.SellerType> logins = new com.zenvitra.Dataparse.DataParseLoginAccountOperations().parseAccountLoginResponse(app,
                reply("{\"status\":1,\"seller_user\":[{\"email\":\"a@x.example\"},{\"email\":\"b@x.example\"}]}"));
        assertEquals("a@x.example", logins.get(0).getEmail());
        // The second login entry has no status of its own, yet 1 is expected, so the reply-level
        // "status" must reach every entry.
        assertEquals(1, logins.get(1).getStatus());
        java.util.ArrayList<com.zenvitra.Types.SellerType> sellers = new com.zenvitra.Dataparse.DataParseSellerAccountOperations().parseAccountSellerResponse(app,
                reply("{\"status\":1,\"seller\":[{\"name\":\"A\",\"account_no\":\"00123\"},{\"name\":\"B\"}]}"));
        assertEquals("A", sellers.get(0).getName());
        // "00123" keeps its leading zeros, so the account number is expected back as a string, not
        // as a number.
        assertEquals("00123", sellers.get(0).getAccNo());
        java.util.ArrayList<com.zenvitra.Types.CustomerType> customers = new com.zenvitra.Dataparse.DataParsePOSCustomerAccountOperations().parseAccountCustomerResponse(app,
                reply("{\"status\":1,\"gst\":[{\"customer_name\":\"Ann\"},{\"customer_name\":\"Bo\"}]}"));
        assertEquals("Ann", customers.get(0).getName());

        // Orders and order lines are checked only by count: two entries in, two out.
        assertEquals(2, new com.zenvitra.Dataparse.DataParseOrdersAccountOperations().parseAccountOrdersResponse(app,
                reply("{\"list\":[{\"invidd\":1,\"date\":\"2026-12-01\",\"status\":\"Ordered\"},{\"invidd\":2,\"date\":\"2026-12-02\",\"status\":\"Ordered\"}]}")).size());
        assertEquals(2, new com.zenvitra.Dataparse.DataParseOrderListAccountOperations().parseAccountOrdersResponse(app,
                reply("{\"list\":[{\"product_id\":1,\"product_name\":\"Tea\"},{\"product_id\":2,\"product_name\":\"Jam\"}]}")).size());
    }
}
