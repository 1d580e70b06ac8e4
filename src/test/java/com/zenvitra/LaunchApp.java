/*
 * Launches the app in-process the way a device launcher would. It asks the package manager for the
 * package's launch intent, resolves the activity class by name from that intent's component,
 * builds it, and prints its view tree. It then advances the looper past the splash, takes the
 * activity the splash started, if any, and builds and prints that one too. main runs the same test
 * through JUnitCore so it also works as a plain Java program, exiting with 0 on success and 1 on
 * failure.
 */
package com.zenvitra;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric is the app's host. Starts stubs/portal when nothing listens yet, launches the
 * manifest's launcher activity, lets its 1.5 s splash run, and prints the screen it reaches.
 * Run with: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(LaunchApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        PortalSupport.start();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launch intent itself is passed in, so the activity sees the same action and
        // categories a real launch would give it.
        Activity home = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        System.out.println("started " + home.getClass().getSimpleName());
        print(home);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent next = shadowOf(home).getNextStartedActivity();
        // When the splash started nothing, only the first screen is printed.
        if (next == null) {
            return;
        }
        Activity reached = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("routed to " + reached.getClass().getSimpleName());
        print(reached);
    }

    private static void print(Activity activity) {
        // Printing starts at the content frame, so the window's own decor views are left out.
        printView(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
    }

    private static void printView(View view, String indent) {
        // Resource entry names replace numeric ids, and a view without an id prints none.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String shown = view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " (gone)" : " (invisible)";
        // Each line shows the indent, class, id, quoted text for TextViews, the laid-out size in
        // pixels, and a marker only when the view is not visible. Children are indented two more
        // spaces.
        System.out.println(indent + view.getClass().getSimpleName() + id + text + " " + view.getWidth() + "x" + view.getHeight() + shown);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printView(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
