/*
 * Robolectric tests of the start and account flows: splash routing, log-in, sign-up with store
 * details, Google sign-in, forgotten password, the home screen and sign-out. Each test brings up
 * the stub services through PortalSupport and builds activities in-process. It drives them by
 * typing and clicking, then checks the next started activity, toasts, field errors and the default
 * shared preferences. Server-backed steps are awaited with PortalSupport.waitFor because the
 * replies are not ready when a click returns. Most tests create a fresh seller so their data never
 * collide. Preferences persist across the launches inside one test, and the routing checks rely on
 * that.
 */
package com.zenvitra;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.zenvitra.SettingsJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J01-J08: start and account. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The default shared preferences of the test application, where the screens keep the signed-in
     * email, store names and plan. Tests read them to check results and edit them to steer the
     * splash.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // Runs before every test so the services the screens call are reachable from the first
        // activity onward.
        PortalSupport.start();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds the splash activity and advances the main looper 1.6 s, just past the splash delay,
     * so its delayed routing fires. Returns the class it started, so the answer depends only on
     * what the preferences hold at that moment.
     */
    private Class<?> routeFromSplash() {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        return classOf(shadowOf(home).getNextStartedActivity());
    }

    /**
     * Turns an intent's target into a Class so assertions compare classes. A null intent, meaning
     * nothing was started, fails with a NullPointerException, and an unknown class name fails the
     * test.
     */
    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void launchRoutesByWhatIsStored() {
        // With empty preferences the splash opens the intro pager, and showing the pager records
        // the first run.
        assertEquals(PagerActivity.class, routeFromSplash());
        PagerActivity pager = Robolectric.buildActivity(PagerActivity.class).setup().get();
        assertTrue(prefs.getBoolean("prefuserfirsttime", false));
        // Get started on the pager leads to the login screen.
        pager.findViewById(R.id.buttonGetStarted).performClick();
        assertEquals(LoginActivity.class, classOf(shadowOf(pager).getNextStartedActivity()));

        // Now that the first run is recorded the pager is skipped. With no email stored, the
        // splash goes to login.
        assertEquals(LoginActivity.class, routeFromSplash());
        prefs.edit().putString("email", "a@b.com").apply();
        // An email with no store name routes to the store details form, and adding a store name
        // routes to the main home.
        assertEquals(SignupDetailsActivity.class, routeFromSplash());
        prefs.edit().putString("storename", "shop").apply();
        assertEquals(MainHomeActivity.class, routeFromSplash());

        // Continue or back before the splash ends: one screen opens, or none, and the splash's
        // routing opens nothing more, even before the screen is destroyed.
        org.robolectric.android.controller.ActivityController<HomeActivity> early = Robolectric.buildActivity(HomeActivity.class).setup();
        // Continue is clicked before the looper moves, so the splash timer has not fired yet when
        // the home screen is opened.
        early.get().findViewById(R.id.linearLayoutHomeContinue).performClick();
        assertEquals(MainHomeActivity.class, classOf(shadowOf(early.get()).getNextStartedActivity()));
        // A second splash is left with back, then the looper runs past the splash time for both
        // splashes.
        HomeActivity back = Robolectric.buildActivity(HomeActivity.class).setup().get();
        back.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        // getNextStartedActivity removes the intent it returns, so a null here means the expired
        // timers started nothing further on either splash.
        assertNull(shadowOf(early.get()).getNextStartedActivity());
        assertNull(shadowOf(back).getNextStartedActivity());
        // Torn down only after the checks, so they cover a live activity whose timer has already
        // run out.
        early.pause().stop().destroy();
    }

    /**
     * Idles the main looper so the login screen's fragment transactions are committed. Returns the
     * first attached fragment of the requested class and fails the test when none is attached.
     */
    private <T extends Fragment> T tab(LoginActivity activity, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static CharSequence error(View root, int id) {
        // Null when the validation never set an error on that field.
        return ((TextView) root.findViewById(id)).getError();
    }

    /** The result intent that Google's sign-in activity returns for an account. */
    private static Intent googleResult(String email) throws Exception {
        // Only the email varies; the other JSON fields are fixed, so each call yields a signed-in
        // account for the given address together with a success status.
        return new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zaa("{\"email\":\"" + email
                + "\",\"expirationTime\":\"99999999999\",\"obfuscatedIdentifier\":\"g1\",\"grantedScopes\":[]}"))
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
    }

    @Test
    public void logInWithEmailAndPassword() throws Exception {
        // newSeller registers a seller under this display name and returns its email. The
        // successful log-in below uses "secret1", so that is the password this seller can log in
        // with.
        String email = PortalSupport.newSeller("Book Nook");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View tab = tab(activity, LoginTab.class).getView();
        type(tab, R.id.edittextEmail, email);
        type(tab, R.id.edittextPassword, "wrong");
        tab.findViewById(R.id.loginbutton).performClick();
        // A wrong password ends in the invalid-credentials toast and stores nothing, so the email
        // preference is still empty.
        PortalSupport.waitFor(() -> "Invalid credentials".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", prefs.getString("email", ""));

        type(tab, R.id.edittextPassword, "secret1");
        tab.findViewById(R.id.loginbutton).performClick();
        // Success is detected by any started activity.
        PortalSupport.waitFor(() -> shadowOf(activity).getNextStartedActivity() != null);
        assertEquals(email, prefs.getString("email", ""));
        // The stored store name is the display name lower-cased without spaces ("Book Nook"
        // becomes "booknook"). The display name is kept as entered, and the plan "1" sits under a
        // key prefixed by the email.
        assertEquals("booknook", prefs.getString("storename", ""));
        assertEquals("Book Nook", prefs.getString("secstorename", ""));
        assertEquals("1", prefs.getString(email + "_subscriptionplan", ""));
        // The login screen finishes itself, so back does not return to it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logInFieldErrors() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View tab = tab(activity, LoginTab.class).getView();
        // One click validates both fields: the malformed email and the empty password each get
        // their own error, and no screen opens.
        type(tab, R.id.edittextEmail, "not-an-email");
        tab.findViewById(R.id.loginbutton).performClick();
        assertEquals("Invalid Email Address", error(tab, R.id.edittextEmail).toString());
        assertEquals("Password is Empty", error(tab, R.id.edittextPassword).toString());
        // The password field must mask its input: text class with the password variation.
        assertEquals(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD,
                ((TextView) tab.findViewById(R.id.edittextPassword)).getInputType());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With the network reported down, valid input gives only the connection toast.
        PortalSupport.online(activity, false);
        type(tab, R.id.edittextEmail, "a@b.com");
        type(tab, R.id.edittextPassword, "secret1");
        tab.findViewById(R.id.loginbutton).performClick();
        assertEquals("Check your internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signUpNewEmailThenStoreDetails() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View tab = tab(activity, SignUpTab.class).getView();
        // nanoTime makes the address new on every run, so the portal sees an unregistered seller.
        // The stored email is later compared with this exact string, mixed-case domain included.
        String email = "new" + System.nanoTime() + "@Mail.test.example";
        type(tab, R.id.edittextEmail, email);
        type(tab, R.id.edittextPassword, "pass12");
        tab.findViewById(R.id.signupbutton).performClick();
        // peek leaves the intent queued, so the next line can still read and remove it.
        PortalSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(SignupDetailsActivity.class, classOf(shadowOf(activity).getNextStartedActivity()));

        SignupDetailsActivity details = Robolectric.buildActivity(SignupDetailsActivity.class).setup().get();
        android.widget.AutoCompleteTextView city = details.findViewById(R.id.autoStoreCity);
        // The city suggestions come from the server, and the adapter appears only once they
        // arrive. More than five are expected.
        PortalSupport.waitFor(() -> city.getAdapter() != null);
        assertTrue(city.getAdapter().getCount() > 5);
        // Submitting the empty form sets required-field errors, at least on the store name and the
        // pin code.
        details.findViewById(R.id.buttonSignupDetails).performClick();
        assertEquals("Store Name is Empty", error(details.getWindow().getDecorView(), R.id.autoStoreName).toString());
        assertEquals("Pin Code is Empty", error(details.getWindow().getDecorView(), R.id.autoStorePincode).toString());
        View root = details.getWindow().getDecorView();
        type(root, R.id.autoStoreName, "Corner Shop");
        type(root, R.id.autoFullName, "Ravi Kumar");
        type(root, R.id.autoStoreCity, "Pune");
        type(root, R.id.autoStoreAddress, "4 Hill Road");
        // The contact field accepts digits only.
        assertEquals(android.text.InputType.TYPE_CLASS_NUMBER, ((TextView) root.findViewById(R.id.autoStoreContact)).getInputType());
        type(root, R.id.autoStoreContact, "9123456780");
        type(root, R.id.autoStorePincode, "411002");
        details.findViewById(R.id.buttonSignupDetails).performClick();
        // The looper is advanced in 0.5 s steps inside the wait so work the details screen posts
        // with a delay can run before each check.
        PortalSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(details).peekNextStartedActivity() != null;
        });
        Intent home = shadowOf(details).getNextStartedActivity();
        assertEquals(MainHomeActivity.class, classOf(home));
        // Sign-up lands on the main home with the free website plan selected. The store name
        // derives from "Corner Shop" as "cornershop", possibly with a suffix, and no password is
        // kept in preferences.
        assertEquals("Free Website", home.getStringExtra("selectedApp"));
        assertEquals(email, prefs.getString("email", ""));
        assertTrue(prefs.getString("storename", "").startsWith("cornershop"));
        assertEquals("", prefs.getString("sellerpassword", ""));

        // the same e-mail signs up again: it is logged in
        prefs.edit().clear().commit();
        // The preferences were cleared, so only the server's answer can route this repeat sign-up.
        // It goes straight to home and restores the store name.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View tab2 = tab(again, SignUpTab.class).getView();
        type(tab2, R.id.edittextEmail, email);
        type(tab2, R.id.edittextPassword, "pass12");
        tab2.findViewById(R.id.signupbutton).performClick();
        PortalSupport.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(MainHomeActivity.class, classOf(shadowOf(again).getNextStartedActivity()));
        assertTrue(prefs.getString("storename", "").startsWith("cornershop"));
    }

    @Test
    public void googleSignInAndSignUp() throws Exception {
        String email = PortalSupport.newSeller("Google Shop");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login tab's result handler is called directly with request code 7 and the built
        // account. A registered seller goes to the main home with its email stored.
        tab(activity, LoginTab.class).onActivityResult(7, Activity.RESULT_OK, googleResult(email));
        PortalSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainHomeActivity.class, classOf(shadowOf(activity).getNextStartedActivity()));
        assertEquals(email, prefs.getString("email", ""));

        String fresh = "g" + System.nanoTime() + "@test.example";
        LoginActivity other = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The same code on the sign-up tab with an unknown address stores that address and plan 1,
        // then asks for store details.
        tab(other, SignUpTab.class).onActivityResult(7, Activity.RESULT_OK, googleResult(fresh));
        PortalSupport.waitFor(() -> shadowOf(other).peekNextStartedActivity() != null);
        assertEquals(SignupDetailsActivity.class, classOf(shadowOf(other).getNextStartedActivity()));
        assertEquals(fresh, prefs.getString("email", ""));
        assertEquals("1", prefs.getString(fresh + "_subscriptionplan", ""));
    }

    @Test
    public void forgotPasswordShowsTheServersMessage() throws Exception {
        String email = PortalSupport.newSeller("Forgetful");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View tab = tab(activity, LoginTab.class).getView();
        tab.findViewById(R.id.textViewForgotPassword).performClick();
        // The forgot-password dialog is the latest dialog shown, and its email and phone fields
        // are filled directly.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.textViewEmail)).setText(email);
        ((EditText) dialog.findViewById(R.id.textViewPhone)).setText("9876543210");
        dialog.findViewById(R.id.buttonSend).performClick();
        // The expected toast text is the server's reply, so the wait ends only after that reply
        // has been shown.
        PortalSupport.waitFor(() -> "Your password has been sent to your registered mobile number".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void homeShowsCountsAndOpensSections() throws Exception {
        String email = PortalSupport.newSeller("Count Shop");
        // Puts this seller in place as signed in before the home screen is built, without going
        // through login.
        PortalSupport.signIn(RuntimeEnvironment.getApplication(), email);
        // One product is added straight through the seller API so the home screen's product count
        // has something to show.
        PortalSupport.post("https://seller-api.example/seller_ws/seller_add_product_demo.php",
                "key=start&email=" + email + "&pcat=Books&name=Atlas&dprice=300&mrp=350&qty=4&product_gst=5&gst_type=0");
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        TextView products = home.findViewById(R.id.textViewProducts);
        // The counts arrive from the server. Orders stay at zero, and the store name appears as
        // the display name.
        PortalSupport.waitFor(() -> products.getText().toString().equals("Products: 1"));
        assertEquals("Orders: 0", ((TextView) home.findViewById(R.id.textViewOrders)).getText().toString());
        assertEquals("Count Shop", ((TextView) home.findViewById(R.id.textViewStoreName)).getText().toString());
        // Opening the home screen also starts MyService.
        assertEquals(MyService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());

        // Inventory opens with from=1 and records 1 as the back-stack position in preferences.
        // Back from inventory returns to home.
        home.findViewById(R.id.buttonInventory).performClick();
        Intent section = shadowOf(home).getNextStartedActivity();
        assertEquals(InventoryListActivity.class, classOf(section));
        assertEquals(1, section.getIntExtra("from", 0));
        assertEquals(1, prefs.getInt("prefposbackstack", 0));
        InventoryListActivity inventory = Robolectric.buildActivity(InventoryListActivity.class, section).setup().get();
        inventory.onBackPressed();
        assertEquals(MainHomeActivity.class, classOf(shadowOf(inventory).getNextStartedActivity()));
    }

    @Test
    public void signOutThenLogInAgain() throws Exception {
        String email = PortalSupport.newSeller("Leaving Shop");
        PortalSupport.signIn(RuntimeEnvironment.getApplication(), email);
        SettingsDetailActivity settings = Robolectric.buildActivity(SettingsDetailActivity.class).setup().get();
        settings.findViewById(R.id.buttonSignOut).performClick();
        // Sign-out asks for confirmation first. The positive button confirms, and idling lets the
        // resulting work run.
        AlertDialog confirm = (AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class, classOf(shadowOf(settings).getNextStartedActivity()));
        // The default "x" would come back for a removed key, so "" shows the keys were overwritten
        // with empty strings.
        assertEquals("", prefs.getString("email", "x"));
        assertEquals("", prefs.getString("storename", "x"));

        // Logging in again restores the email and plan 1 from the server.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View tab = tab(login, LoginTab.class).getView();
        type(tab, R.id.edittextEmail, email);
        type(tab, R.id.edittextPassword, "secret1");
        tab.findViewById(R.id.loginbutton).performClick();
        PortalSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(email, prefs.getString("email", ""));
        assertEquals("1", prefs.getString(email + "_subscriptionplan", ""));
    }
}
