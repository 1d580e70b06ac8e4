/*
 * Robolectric tests of the marketing screens and image uploads: the marketing hub's routing, bulk
 * SMS from a picked spreadsheet, and slider, ad and category images. setUp brings up the stubs and
 * signs in a fresh seller for every test. The tests shape server state through PortalSupport.stub
 * calls and read it back afterwards to see what the screens sent. File and picture picks reach the
 * screens through onActivityResult, with content URIs registered on the shadow content resolver so
 * the screens read them as they would from a real picker.
 */
package com.zenvitra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.Collections;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import static com.zenvitra.SettingsJobsTest.text;
import static com.zenvitra.SettingsJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J46-J50: marketing and images. */
@RunWith(RobolectricTestRunner.class)
public class MarketingJobsTest {
    private Context app;
    /**
     * The fresh seller's email from setUp. Stub queries and portal posts are keyed by it.
     */
    private String email;

    @Before
    public void setUp() throws Exception {
        PortalSupport.start();
        app = RuntimeEnvironment.getApplication();
        email = PortalSupport.newSeller("Promo Shop");
        PortalSupport.signIn(app, email);
    }

    /**
     * The stub's stored record of this seller as JSON, used to read the SMS balance and the
     * messages sent.
     */
    private JSONObject seller() throws Exception {
        return new JSONObject(PortalSupport.stub("seller?email=" + email));
    }

    /**
     * Class name of the next started activity. It removes that intent from the queue and throws
     * when nothing was started.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void marketingHubOpensEachChannel() {
        // Parallel arrays: button i must open screen i. Only SMS has its own screen; the other
        // three channels share the product list.
        int[] buttons = {R.id.buttonSMSMarketing, R.id.buttonWAMarketing, R.id.buttonFBMarketing, R.id.buttonOther};
        String[] screens = {SMSMarketingActivity.class.getName(), ProductsMarketingListActivity.class.getName(),
                ProductsMarketingListActivity.class.getName(), ProductsMarketingListActivity.class.getName()};
        for (int i = 0; i < buttons.length; i++) {
            // A fresh hub per button keeps each check reading from an empty start queue.
            MainMarketingActivity hub = Robolectric.buildActivity(MainMarketingActivity.class).setup().get();
            hub.findViewById(buttons[i]).performClick();
            assertEquals(screens[i], next(hub));
        }
        SMSMarketingActivity sms = Robolectric.buildActivity(SMSMarketingActivity.class).setup().get();
        // The back button sits inside the included navigation bar, so it is looked up there; it
        // reopens the hub.
        sms.findViewById(R.id.includeNavigation).findViewById(R.id.buttonBack).performClick();
        assertEquals(MainMarketingActivity.class.getName(), next(sms));
    }

    /** A spreadsheet of numbers in Download, picked in the file picker: its content URI. */
    private Uri pickSheet(String name, String... cells) throws Exception {
        // Writes a real .xls file with the given cells down column A, one per row. It is then
        // exposed under a content URI whose cursor answers the display name, so the screen can
        // show the file name and read the rows from the resolver.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        file.getParentFile().mkdirs();
        WritableWorkbook book = Workbook.createWorkbook(file);
        WritableSheet sheet = book.createSheet("numbers", 0);
        for (int i = 0; i < cells.length; i++) {
            sheet.addCell(new Label(0, i, cells[i]));
        }
        book.write();
        book.close();
        Uri uri = Uri.parse("content://files.test/document/" + name);
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Collections.singletonList(OpenableColumns.DISPLAY_NAME));
        cursor.setResults(new Object[][]{{name}});
        shadowOf(app.getContentResolver()).setCursor(uri, cursor);
        shadowOf(app.getContentResolver()).registerInputStream(uri, new FileInputStream(file));
        return uri;
    }

    @Test
    public void bulkSmsFromASpreadsheet() throws Exception {
        // A new seller starts with zero SMS.
        SMSMarketingActivity none = Robolectric.buildActivity(SMSMarketingActivity.class).setup().get();
        PortalSupport.waitFor(() -> text(none.getWindow().getDecorView(), R.id.textViewRemainSMS).equals("0"));
        // Request code 100 delivers the spreadsheet. Its name is shown even though nothing can be
        // sent.
        none.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(pickSheet("few.xls", "9000000011")));
        assertEquals("few.xls", text(none.getWindow().getDecorView(), R.id.textViewFileName));
        type(none.getWindow().getDecorView(), R.id.textViewSmsText, "Sale today");
        none.findViewById(R.id.buttonSend).performClick();
        // With a known count of 0 the send is refused with the buy-package toast, and the button
        // stays enabled.
        assertEquals("You have 0 SMS. Please Buy SMS Package", ShadowToast.getTextOfLatestToast());
        assertTrue(none.findViewById(R.id.buttonSend).isEnabled());

        // A count that could not be read (no host answers for this store) is asked for again, not taken as 0.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putString("storename", "closedshop").commit();
        SMSMarketingActivity failed = Robolectric.buildActivity(SMSMarketingActivity.class).setup().get();
        PortalSupport.waitFor(() -> "Problem Occurred.Try again".equals(ShadowToast.getTextOfLatestToast()));
        // With the count unknown, picking a file and pressing send both repeat the failure toast
        // instead of using a count, and the buy-pack view stays hidden.
        failed.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(pickSheet("unread.xls", "9000000011")));
        assertEquals("Problem Occurred.Try again", ShadowToast.getTextOfLatestToast());
        type(failed.getWindow().getDecorView(), R.id.textViewSmsText, "Sale today");
        failed.findViewById(R.id.buttonSend).performClick();
        assertEquals("Problem Occurred.Try again", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, failed.findViewById(R.id.buyPack).getVisibility());
        // Restores the seller's real store name for the rest of the test.
        PortalSupport.signIn(app, email);

        // Gives the seller a balance of 2 SMS.
        PortalSupport.stub("sms?email=" + email + "&qty=2");
        SMSMarketingActivity sms = Robolectric.buildActivity(SMSMarketingActivity.class).setup().get();
        View root = sms.getWindow().getDecorView();
        PortalSupport.waitFor(() -> text(root, R.id.textViewRemainSMS).equals("2"));
        // Five cells are given. The two text cells are skipped, leaving three numbers, but only
        // the first two fit the balance. So the screen warns, and the second recorded message goes
        // to the second number.
        sms.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(pickSheet("list.xls", "Phone", "9000000001", "Name", "9000000002", "9000000003")));
        assertTrue(ShadowToast.showedToast("You have 2 SMS left.\nSMS will be sent to first 2 contacts only."));
        sms.findViewById(R.id.buttonSend).performClick();
        // An empty message is stopped with a field error before anything is sent.
        assertEquals("Message should not be blank", ((TextView) root.findViewById(R.id.textViewSmsText)).getError().toString());
        type(root, R.id.textViewSmsText, "Festive sale: 20% off");
        sms.findViewById(R.id.buttonSend).performClick();
        // After sending, the screen starts another activity. The balance drops from 2 to 0, and
        // the stub records each message as "number: text".
        PortalSupport.waitFor(() -> shadowOf(sms).peekNextStartedActivity() != null);
        assertEquals("SMS sent to 2 numbers", ShadowToast.getTextOfLatestToast());
        JSONObject after = seller();
        assertEquals(0, after.getInt("sms"));
        assertEquals("9000000002: Festive sale: 20% off", after.getJSONArray("sent").getString(1));
    }

    @Test
    public void sliderImagesAreUploadedAndShownAgain() throws Exception {
        UploadSliderImageActivity slider = Robolectric.buildActivity(UploadSliderImageActivity.class).setup().get();
        // the existing images' request ends first: it writes the same reply file as the upload
        PortalSupport.waitFor(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // Request code 22 fills slider slot 2 only, so slot 1 stays empty on the server.
        slider.onActivityResult(22, Activity.RESULT_OK, new Intent().setData(PortalSupport.galleryPicture(slider, "slide2")));
        slider.findViewById(R.id.buttonUpload2).performClick();
        PortalSupport.waitFor(() -> "Slider image uploaded".equals(ShadowToast.getTextOfLatestToast()));
        // The uploaded path is read back from the slider view service and fetched from the image
        // host to show that the picture's bytes were stored.
        JSONObject shown = new JSONObject(PortalSupport.post("http://shop-backend.example/seller_ws/seller_view_slider.php", "key=start&email=" + email));
        String path = shown.getString("android_slider_2");
        assertTrue(path.endsWith(".jpg"));
        assertEquals("", shown.getString("android_slider_1"));
        assertTrue(PortalSupport.get("http://images.example/" + path).length() > 0);

        // A second screen loads the stored image, and the wait ends when the placeholder drawable
        // is replaced.
        UploadSliderImageActivity again = Robolectric.buildActivity(UploadSliderImageActivity.class).setup().get();
        ImageView second = again.findViewById(R.id.image2);
        android.graphics.drawable.Drawable placeholder = second.getDrawable();
        PortalSupport.waitFor(() -> second.getDrawable() != placeholder);
    }

    @Test
    public void activeAdImagesAreShown() throws Exception {
        // A small JPEG is base64-encoded without line breaks and then URL-encoded, because it
        // travels as a query parameter of the stub call. It becomes the ad in slot 3.
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        picture.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
        String ad = android.util.Base64.encodeToString(jpeg.toByteArray(), android.util.Base64.NO_WRAP);
        PortalSupport.stub("ad?email=" + email + "&slot=3&img=" + java.net.URLEncoder.encode(ad, "UTF-8"));
        UploadAdImagesActivity ads = Robolectric.buildActivity(UploadAdImagesActivity.class).setup().get();
        ImageView third = ads.findViewById(R.id.ad3);
        android.graphics.drawable.Drawable before = third.getDrawable();
        // The ad3 view's drawable changes once the ad has been fetched and decoded.
        PortalSupport.waitFor(() -> third.getDrawable() != before);
    }

    @Test
    public void categoryImagesAreShownAndUploaded() throws Exception {
        // One product gives the store one category, and the test expects that category to be
        // Books.
        PortalSupport.addProduct(email, "Poster", 50, 5, 5, false, 0);
        UploadCatImagesActivity activity = Robolectric.buildActivity(UploadCatImagesActivity.class).setup().get();
        LinearLayout rows = activity.findViewById(R.id.linearLayoutCategories);
        PortalSupport.waitFor(() -> rows.getChildCount() == 1);
        assertEquals("Books", text(rows.getChildAt(0), R.id.textViewCategory));
        // Clicking the row selects the category. Request code 1 then delivers the picture, which
        // is uploaded at once.
        rows.getChildAt(0).performClick();
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(PortalSupport.galleryPicture(activity, "cat1")));
        PortalSupport.waitFor(() -> "Image Uploaded".equals(ShadowToast.getTextOfLatestToast()));
        // The category image list is read from a host named after the stored store name. Its first
        // entry must now end in .jpg.
        JSONObject list = new JSONObject(PortalSupport.post("http://" + android.preference.PreferenceManager.getDefaultSharedPreferences(app)
                .getString("storename", "") + ".shopsite.example/seller_ws/rajshakuntalam/seller_cat_image_view.php", "key=start"));
        assertTrue(list.getJSONArray("list").getJSONObject(0).getString("image").endsWith(".jpg"));
    }
}
