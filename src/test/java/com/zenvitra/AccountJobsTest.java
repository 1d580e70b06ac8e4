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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J01-J08: start and account. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        PortalSupport.start();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private Class<?> routeFromSplash() {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        return classOf(shadowOf(home).getNextStartedActivity());
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void launchRoutesByWhatIsStored() {
        assertEquals(PagerActivity.class, routeFromSplash());
        PagerActivity pager = Robolectric.buildActivity(PagerActivity.class).setup().get();
        assertTrue(prefs.getBoolean("prefuserfirsttime", false));
        pager.findViewById(R.id.buttonGetStarted).performClick();
        assertEquals(LoginActivity.class, classOf(shadowOf(pager).getNextStartedActivity()));

        assertEquals(LoginActivity.class, routeFromSplash());
        prefs.edit().putString("email", "a@b.com").apply();
        assertEquals(SignupDetailsActivity.class, routeFromSplash());
        prefs.edit().putString("storename", "shop").apply();
        assertEquals(MainHomeActivity.class, routeFromSplash());
    }
}
