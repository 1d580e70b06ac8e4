/*
 * Shared helpers through which the job tests reach the stub portal and wait for the app. start()
 * launches the portal as a child JVM once per test JVM, unless something already listens on port
 * 443. The other calls then talk to the portal over HTTP: stub() for a test's own control paths,
 * post() and get() for the app's endpoints, and newSeller, signIn and addProduct for the setup the
 * tests share. waitFor runs Robolectric's main looper in 20 ms steps until a condition holds or 20
 * s pass, and waitForRequests builds on it to wait until the app's AsyncTask and Retrofit threads
 * are all idle.
 */
package com.zenvitra;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the job tests and the start share: stubs/portal started in its own JVM when nothing listens
 * yet (stopped with this JVM), a test's own calls to it, and waiting for the app's AsyncTasks and
 * Retrofit callbacks, which post their results to the main looper.
 */
public final class PortalSupport {
    /**
     * The child process this JVM started, or null. It also stops start() from launching a second
     * portal when the port check fails.
     */
    private static Process portal;

    private PortalSupport() {
    }

    /**
     * synchronized so that two callers cannot both find no listener and launch two portals.
     */
    public static synchronized void start() throws Exception {
        // A portal from another JVM on port 443 is reused as it is; this JVM then starts nothing
        // and destroys nothing.
        if (listening() || portal != null) {
            return;
        }
        // The portal runs on the same Java as the tests, so no java needs to be on the PATH.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // The portal's classes load from target/classes and the other arguments are passed through
        // as given. Its stderr goes to this JVM's, so its failures show in the test output.
        portal = new ProcessBuilder(java, "-cp", "target/classes", "portal.Portal", "target/portal-hosts",
                "stubs/portal/portal.p12", "portal-stub").redirectError(ProcessBuilder.Redirect.INHERIT).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(portal.getInputStream(), StandardCharsets.UTF_8));
        // readLine blocks until the portal prints its first line, so start() returns only once the
        // portal is ready. If the portal exits first, readLine returns null and this throws.
        if (!"portal ready".equals(out.readLine())) {
            throw new IllegalStateException("stubs/portal did not start");
        }
        // The hook destroys the child when the test JVM shuts down normally, so a portal started
        // here is stopped with the run.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> portal.destroy()));
    }

    private static boolean listening() {
        // Any successful connect to localhost:443 counts as listening; a refused or failed connect
        // returns false.
        try (Socket socket = new Socket("localhost", 443)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** A test's own call to the portal (its /__stub/ paths), e.g. "coupon?coupon=X"; the answer's body. */
    public static String stub(String call) throws Exception {
        // Control calls go over plain http to the /__stub/ prefix. A non-2xx answer makes
        // getInputStream throw, so a rejected call fails the test.
        HttpURLConnection c = (HttpURLConnection) new URL("http://seller-api.example/__stub/" + call).openConnection();
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static int sellers;

    /** Takes the device's wifi and mobile networks down or brings them back up. */
    public static void online(android.content.Context context, boolean up) {
        android.net.ConnectivityManager network = (android.net.ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Wifi and mobile are both set to the same state, so no network of either type stays
        // connected. Subtype 0 and isAvailable true stay the same whether up or down; only the two
        // states change.
        for (int type : new int[]{android.net.ConnectivityManager.TYPE_WIFI, android.net.ConnectivityManager.TYPE_MOBILE}) {
            org.robolectric.Shadows.shadowOf(network).setNetworkInfo(type, org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                    up ? android.net.NetworkInfo.DetailedState.CONNECTED : android.net.NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
                    up ? android.net.NetworkInfo.State.CONNECTED : android.net.NetworkInfo.State.DISCONNECTED));
        }
    }

    /** A new seller with a store, made through the portal's store-details call: its e-mail (password "secret1"). */
    public static String newSeller(String storeName) throws Exception {
        String email = "seller" + (++sellers) + "." + System.nanoTime() + "@test.example";
        // Only spaces are encoded, as '+', so store names should hold nothing else that forms
        // treat specially, such as & or =. The rest of the form is fixed.
        post("http://shop-backend.example/seller_ws/seller_sign_up_store_info.php", "key=start&email=" + email
                + "&pass=secret1&store=" + storeName.replace(' ', '+') + "&name=Asha+Rao&city=Pune&mobile=9876543210"
                + "&address=12+MG+Road&seller=&employee_code=&category=Books&signup_type=email&reason=Point+of+Sale&pincode=411001");
        return email;
    }

    /** Signs the seller in as LoginTab does: the login call, then the prefs that later screens read. */
    public static void signIn(android.content.Context context, String email) throws Exception {
        // Only the first entry of seller_user is read. Its store, seller, city, contact and plan
        // fields go into prefs under the keys the app's screens look up.
        org.json.JSONObject user = new org.json.JSONObject(post("https://seller-api.example/seller_ws/seller_login.php",
                "key=start&email=" + email + "&pass=secret1&token=&signup_type=email")).getJSONArray("seller_user").getJSONObject(0);
        // commit writes at once, so a screen built right after signIn already sees the seller. The
        // plan goes under the per-seller key email + "_subscriptionplan".
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit().putString("email", email)
                .putString("storename", user.getString("store")).putString("secstorename", user.getString("secstore"))
                .putString("sellername", user.getString("seller_name")).putString("sellercity", user.getString("city"))
                .putString("contact", user.getString("contact")).putString(email + "_subscriptionplan", user.getString("seller_app_type"))
                .putBoolean("prefuserfirsttime", true).commit();
    }

    /** A product added through the portal's add-product call; its id. */
    public static int addProduct(String email, String name, int price, int qty, int gst, boolean gstIncluded, long barcode) throws Exception {
        // The MRP is always price + 50, so 100 gives 150, and gst_type is 1 when GST is included
        // and 0 otherwise. The new product's id comes back as edit_id.
        return new org.json.JSONObject(post("https://seller-api.example/seller_ws/seller_add_product_demo.php", "key=start&email=" + email
                + "&pcat=Books&pcat1=Maps&pacat2=&name=" + name.replace(' ', '+') + "&dprice=" + price + "&mrp=" + (price + 50) + "&des=Fine&qty=" + qty
                + "&we=500&product_gst=" + gst + "&barcode_id=" + barcode + "&gst_type=" + (gstIncluded ? 1 : 0))).getInt("edit_id");
    }

    /** The view of one row of a RecyclerView's adapter, bound as the list would bind it. */
    @SuppressWarnings("unchecked")
    public static android.view.View row(android.support.v7.widget.RecyclerView list, int position) {
        android.support.v7.widget.RecyclerView.Adapter<android.support.v7.widget.RecyclerView.ViewHolder> adapter = list.getAdapter();
        // A new holder is made and bound outside the list, so the row can be read without layout
        // or scrolling. Each call makes a new view.
        android.support.v7.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The list of the screen once its adapter holds count rows. */
    public static android.support.v7.widget.RecyclerView loaded(android.app.Activity activity, int id, int count) throws InterruptedException {
        android.support.v7.widget.RecyclerView list = activity.findViewById(id);
        // Waits for an exact count, so a list that ends with more or fewer rows than count times
        // out after 20 s.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    /** Whether some view on screen (a Snackbar's too, once the looper has run) shows the text. */
    public static boolean shows(android.view.View view, String text) {
        // The looper runs first so that a Snackbar or text posted to it is on screen. The search
        // is depth-first and matches the whole text exactly.
        shadowOf(Looper.getMainLooper()).idle();
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().equals(text)) return true;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Hands a picked picture to the content resolver as the gallery would: its content URI. */
    public static android.net.Uri galleryPicture(android.content.Context context, String name) {
        android.net.Uri uri = android.net.Uri.parse("content://gallery.test/images/" + name);
        // A 40 by 30 red bitmap compressed to JPEG at quality 90 gives real image bytes to any
        // code that decodes the stream.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(android.graphics.Color.RED);
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
        org.robolectric.shadows.ShadowContentResolver resolver = shadowOf(context.getContentResolver());
        // The stream answers code that opens the URI, and the cursor below answers code that
        // queries its DATA column for a file path. Both ways of reading a picked picture therefore
        // get a reply.
        resolver.registerInputStream(uri, new java.io.ByteArrayInputStream(jpeg.toByteArray()));
        org.robolectric.fakes.RoboCursor cursor = new org.robolectric.fakes.RoboCursor();
        cursor.setColumnNames(java.util.Collections.singletonList(android.provider.MediaStore.Images.Media.DATA));
        cursor.setResults(new Object[][]{{"/sdcard/Pictures/" + name + ".jpg"}});
        resolver.setCursor(uri, cursor);
        return uri;
    }

    public static String post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // setDoOutput makes the request a POST; the caller must pass a form that is already
        // URL-encoded.
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // A non-2xx status throws here, so a failed portal call fails the test instead of
        // returning an error page.
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** GET of a portal page, as a web view or an image loader would fetch it. */
    public static String get(String url) throws Exception {
        // As with post, an error status throws here instead of returning a page.
        try (java.io.InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Runs the main looper until the requests that the app started (its AsyncTasks and Retrofit
     * calls) have ended and their replies are handled: no such thread is out of its pool's wait,
     * on two checks in a row, so that a request just handed to a waiting thread is seen too.
     */
    public static void waitForRequests() throws InterruptedException {
        // The counter lives in an array so the lambda can change it. It resets to 0 whenever a
        // request thread is busy, and waitFor ends on the second idle check in a row: busy, idle,
        // idle gives 0, 1, 2.
        int[] quiet = {0};
        waitFor(() -> (quiet[0] = requestRunning() ? 0 : quiet[0] + 1) == 2);
    }

    private static boolean requestRunning() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            String name = thread.getKey().getName();
            // Pool threads are found by name. One whose stack shows getTask is parked in its pool
            // waiting for work; any other is taken as running a request.
            if ((name.startsWith("AsyncTask #") || name.startsWith("Retrofit-"))
                    && java.util.Arrays.stream(thread.getValue()).noneMatch(frame -> frame.getMethodName().equals("getTask"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the main looper until done is true (the app's reply handled), for at most 20 s. Its clock
     * moves on with the real one, so delayed posts (Picasso batches its results) run too.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The 20 s deadline uses the real clock and is checked after each round, so a slow round
        // can run past it once before the error.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // idleFor runs everything due and moves the looper's clock 20 ms ahead, so delayed
            // posts fire without a real wait for them.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            // done is checked only after the looper has run, so even a condition that is already
            // true lets posted work run once.
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not get there in 20 s");
            }
            // The real sleep gives background threads time to finish and post their results before
            // the next round.
            Thread.sleep(20);
        }
    }
}
