/*
 * Checks the product and stock screens against the portal stub: listing and searching, editing
 * details and replacing pictures, deleting from either list, adding a product and uploading its
 * pictures, filling barcodes from scans, sharing products, making store QR codes and restocking.
 * setUp gives each test a fresh signed-in seller with two products. Results are confirmed by
 * reading the product back from the portal with product(), not only from the screens.
 * Confirmations go through confirm(), and background requests are awaited with
 * PortalSupport.waitFor before anything is asserted.
 */
package com.zenvitra;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.zenvitra.SettingsJobsTest.text;
import static com.zenvitra.SettingsJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14-J23: products and stock. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {
    /**
     * Default preferences; the error test overwrites the signed-in email in them.
     */
    private SharedPreferences prefs;
    private String email;
    /**
     * Portal id of World Atlas, added first, so it is row 0 in the product and stock lists.
     */
    private int atlas;

    @Before
    public void setUp() throws Exception {
        PortalSupport.start();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        email = PortalSupport.newSeller("Map House");
        PortalSupport.signIn(RuntimeEnvironment.getApplication(), email);
        // Atlas: price 300, quantity 4, 5 % GST excluded; the restock test starts from this 4.
        atlas = PortalSupport.addProduct(email, "World Atlas", 300, 4, 5, false, 8901234567890L);
        // City Guide's barcode starts with 40063, the digits the search test types.
        PortalSupport.addProduct(email, "City Guide", 150, 9, 12, true, 4006381333931L);
    }

    /**
     * Fetches one product's stored record by id; name, qty, pcat, pcat1, img and img2 are read
     * from the first element of its product array.
     */
    private JSONObject product(int id) throws Exception {
        return new JSONObject(PortalSupport.post("https://seller-api.example/seller_ws/seller_single_product.php",
                "key=start&email=" + email + "&id=" + id)).getJSONArray("product").getJSONObject(0);
    }

    /**
     * Presses the positive button of the latest dialog, then runs the main looper so the work the
     * click posted happens before the caller waits.
     */
    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void productListAndSearchInAnyCase() throws Exception {
        ProductsListActivity activity = Robolectric.buildActivity(ProductsListActivity.class).setup().get();
        RecyclerView list = PortalSupport.loaded(activity, R.id.recyclerview1, 2);
        // onCreate and onResume each load the list; the search is typed into the last one's
        PortalSupport.waitForRequests();
        // Row 0 is the first product added; the name is trimmed before comparing.
        assertEquals("World Atlas", text(PortalSupport.row(list, 0), R.id.textViewName).trim());
        // On this screen the next button is visible and reads Add Product.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textViewNext).getVisibility());
        assertEquals("Add Product", text(activity.getWindow().getDecorView(), R.id.textViewNext));
        // Search ignores case: ATLAS matches World Atlas.
        type(activity.getWindow().getDecorView(), R.id.autoCompleteSearch, "ATLAS");
        PortalSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Digits are matched against the barcode: 40063 finds only City Guide.
        type(activity.getWindow().getDecorView(), R.id.autoCompleteSearch, "40063");
        PortalSupport.waitFor(() -> list.getAdapter().getItemCount() == 1
                && text(PortalSupport.row(list, 0), R.id.textViewName).contains("City Guide"));
    }

    @Test
    public void productDetailIsEditedAndAPictureReplaced() throws Exception {
        // The product id is passed as a string extra under selectedProductID.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("selectedProductID", "" + atlas);
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, open).setup().get();
        View root = detail.getWindow().getDecorView();
        PortalSupport.waitFor(() -> text(root, R.id.textViewPname).equals("World Atlas"));
        assertEquals("8901234567890", text(root, R.id.textViewBarcode));
        assertEquals("Books", text(root, R.id.textViewCategory1));
        assertEquals("Maps", text(root, R.id.textViewCategory2));

        // The first tap turns on editing, as the enabled name field shows; the next tap saves.
        detail.findViewById(R.id.linearLayoutAddProducts).performClick();
        assertTrue(root.findViewById(R.id.textViewPname).isEnabled());
        type(root, R.id.textViewPname, "World Atlas 2nd Edition");
        type(root, R.id.textViewQty, "7.5");
        detail.findViewById(R.id.linearLayoutAddProducts).performClick();
        // A fractional quantity is refused with a toast and nothing is sent.
        assertEquals("Enter whole numbers for quantity, GST, price, MRP and barcode", ShadowToast.getTextOfLatestToast());
        type(root, R.id.textViewQty, "7");
        detail.findViewById(R.id.linearLayoutAddProducts).performClick();
        // A successful save restarts the detail screen for the same product; the wait covers the
        // background request.
        PortalSupport.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals("" + atlas, shadowOf(detail).getNextStartedActivity().getStringExtra("selectedProductID"));
        assertEquals("World Atlas 2nd Edition", product(atlas).getString("name"));
        assertEquals(7, product(atlas).getInt("qty"));
        // Fields left alone, such as the first category, survive the edit.
        assertEquals("Books", product(atlas).getString("pcat"));

        ProductDetailActivity again = Robolectric.buildActivity(ProductDetailActivity.class, open).setup().get();
        View root2 = again.getWindow().getDecorView();
        PortalSupport.waitFor(() -> text(root2, R.id.textViewPname).equals("World Atlas 2nd Edition"));
        again.findViewById(R.id.linearLayoutAddProducts).performClick();
        // Request code 12 delivers the gallery picture that buttonUpload1 then sends.
        again.onActivityResult(12, Activity.RESULT_OK, new Intent().setData(PortalSupport.galleryPicture(again, "77")));
        again.findViewById(R.id.buttonUpload1).performClick();
        PortalSupport.waitFor(() -> "Image 1 Uploaded".equals(ShadowToast.getTextOfLatestToast()));
        // The portal keeps a path ending in .jpg, and that path serves a non-empty file.
        String path = product(atlas).getString("img");
        assertTrue(path.endsWith(".jpg"));
        assertTrue(PortalSupport.get("http://shop.example/" + path).length() > 0);
    }

    @Test
    public void productIsDeletedFromTheListAndFromStock() throws Exception {
        ProductsListActivity activity = Robolectric.buildActivity(ProductsListActivity.class).setup().get();
        // Deleting row 0 removes World Atlas once the dialog is confirmed.
        PortalSupport.row(PortalSupport.loaded(activity, R.id.recyclerview1, 2), 0).findViewById(R.id.imageViewDelete).performClick();
        confirm();
        PortalSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The list restarts itself, and a freshly built list loads only one row.
        assertEquals(ProductsListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        PortalSupport.loaded(Robolectric.buildActivity(ProductsListActivity.class).setup().get(), R.id.recyclerview1, 1);

        InventoryListActivity stock = Robolectric.buildActivity(InventoryListActivity.class).setup().get();
        // The same delete from the stock list removes City Guide, leaving the seller with no
        // products at all.
        PortalSupport.row(PortalSupport.loaded(stock, R.id.recyclerview1, 1), 0).findViewById(R.id.imageViewDelete).performClick();
        confirm();
        PortalSupport.waitFor(() -> shadowOf(stock).peekNextStartedActivity() != null);
        shadowOf(stock).getNextStartedActivity();
        assertEquals(0, new JSONObject(PortalSupport.post("http://seller-api.example/seller_ws/seller_product_list.php",
                "key=start&email=" + email)).getJSONArray("product").length());
    }

    @Test
    public void addProductThenUploadItsPictures() throws Exception {
        AddProducts add = Robolectric.buildActivity(AddProducts.class).setup().get();
        View root = add.getWindow().getDecorView();
        // Saving an empty form puts errors on the title and price fields.
        add.findViewById(R.id.linearLayoutAddProducts).performClick();
        assertEquals("Product Title is empty", ((TextView) root.findViewById(R.id.textViewPname)).getError().toString());
        assertEquals("Price is empty", ((TextView) root.findViewById(R.id.textViewPrice)).getError().toString());

        type(root, R.id.textViewPname, "Road Map");
        type(root, R.id.textViewPrice, "89.5");
        add.findViewById(R.id.linearLayoutAddProducts).performClick();
        // 89.5 fails the whole-number check, reported by toast.
        assertEquals("Enter whole numbers for price, MRP, quantity, GST and barcode", ShadowToast.getTextOfLatestToast());
        type(root, R.id.textViewPrice, "90");
        type(root, R.id.textViewMRP, "120");
        type(root, R.id.textViewQty, "30");
        type(root, R.id.textViewGST, "5");
        type(root, R.id.textViewWeight, "200");
        type(root, R.id.textViewCategory1, "Maps");
        type(root, R.id.textViewDescription, "Folded road map");
        add.onActivityResult(12, Activity.RESULT_OK, new Intent().setData(PortalSupport.galleryPicture(add, "81")));
        // A picture chosen with request code 12 and then removed with close1 is not saved with the
        // product, so img stays empty.
        add.findViewById(R.id.close1).performClick();
        add.findViewById(R.id.linearLayoutAddProducts).performClick();
        PortalSupport.waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        Intent next = shadowOf(add).getNextStartedActivity();
        assertEquals(ProdImageUploadActivity.class.getName(), next.getComponent().getClassName());
        // The new product's id comes back as the int extra lastID.
        int id = next.getIntExtra("lastID", 0);
        assertEquals("Road Map", product(id).getString("name"));
        assertEquals("", product(id).getString("img"));
        // The busy dialog is gone once the upload screen has been started.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        ProdImageUploadActivity upload = Robolectric.buildActivity(ProdImageUploadActivity.class, next).setup().get();
        // On the upload screen request code 1 delivers the picture; it lands in img2 while img
        // stays empty.
        upload.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(PortalSupport.galleryPicture(upload, "82")));
        upload.findViewById(R.id.buttonUpload).performClick();
        PortalSupport.waitFor(() -> shadowOf(upload).peekNextStartedActivity() != null);
        // After the upload the product list opens.
        assertEquals(ProductsListActivity.class.getName(), shadowOf(upload).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", product(id).getString("img"));
        assertTrue(product(id).getString("img2").endsWith(".jpg"));
    }

    @Test
    public void addProductErrorDoesNotLeaveTheBusyOverlay() throws Exception {
        // An email that belongs to no seller makes the portal reject the add.
        prefs.edit().putString("email", "nobody@test.example").commit();
        AddProducts add = Robolectric.buildActivity(AddProducts.class).setup().get();
        View root = add.getWindow().getDecorView();
        // Every field gets 5, a whole number, so validation passes and the request is sent.
        for (int id : new int[]{R.id.textViewPname, R.id.textViewPrice, R.id.textViewMRP, R.id.textViewQty, R.id.textViewGST, R.id.textViewWeight, R.id.textViewCategory1, R.id.textViewDescription}) {
            type(root, id, "5");
        }
        add.findViewById(R.id.linearLayoutAddProducts).performClick();
        // The busy dialog shows while the request runs and is dismissed after the No such seller
        // toast.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        PortalSupport.waitFor(() -> "No such seller".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void scannedBarcodeFillsTheForms() throws Exception {
        // One EAN-13 result is fed to three screens through onActivityResult with ZXing's request
        // code.
        Intent scan = new Intent().putExtra(Intents.Scan.RESULT, "5012345678900").putExtra(Intents.Scan.RESULT_FORMAT, "EAN_13");
        AddProducts add = Robolectric.buildActivity(AddProducts.class).setup().get();
        add.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, scan);
        assertEquals("5012345678900", text(add.getWindow().getDecorView(), R.id.textViewBarcode));
        // A cancelled scan with no data gives a failure toast.
        add.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_CANCELED, null);
        assertEquals("Failed to get Barcode", ShadowToast.getTextOfLatestToast());

        Intent open = new Intent().putExtra("selectedProductID", "" + atlas);
        // The stock and detail screens fill their barcode field from the same scan.
        InventoryDetailActivity stock = Robolectric.buildActivity(InventoryDetailActivity.class, open).setup().get();
        stock.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, scan);
        assertEquals("5012345678900", text(stock.getWindow().getDecorView(), R.id.textViewBarcode));
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, open).setup().get();
        detail.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, scan);
        assertEquals("5012345678900", text(detail.getWindow().getDecorView(), R.id.textViewBarcode));
    }

    @Test
    public void productsAreSharedByChannel() throws Exception {
        MainMarketingActivity hub = Robolectric.buildActivity(MainMarketingActivity.class).setup().get();
        // buttonOther opens the marketing list, where the row's imageViewDelete button shares the
        // product.
        hub.findViewById(R.id.buttonOther).performClick();
        Intent toList = shadowOf(hub).getNextStartedActivity();
        assertEquals(ProductsMarketingListActivity.class.getName(), toList.getComponent().getClassName());
        ProductsMarketingListActivity activity = Robolectric.buildActivity(ProductsMarketingListActivity.class, toList).setup().get();
        PortalSupport.row(PortalSupport.loaded(activity, R.id.recyclerview1, 2), 0).findViewById(R.id.imageViewDelete).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Sharing goes through a chooser wrapping an ACTION_SEND whose text ends with the store's
        // product link for the atlas id.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/store7/product.php?id=" + atlas));

        // From the buttonWAMarketing list the same row button starts an intent at once; only that
        // one was started is checked.
        hub.findViewById(R.id.buttonWAMarketing).performClick();
        ProductsMarketingListActivity whatsApp = Robolectric.buildActivity(ProductsMarketingListActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        PortalSupport.row(PortalSupport.loaded(whatsApp, R.id.recyclerview1, 2), 0).findViewById(R.id.imageViewDelete).performClick();
        Intent sent = shadowOf(whatsApp).getNextStartedActivity();
        assertNotNull(sent);
    }

    @Test
    public void storeQrCodesAreMadeAndSent() throws Exception {
        QRCodeActivity activity = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        ImageView store = activity.findViewById(R.id.imageView);
        // The store code is drawn 125 pixels wide, and a second code fills imageView1.
        assertEquals(125, ((BitmapDrawable) store.getDrawable()).getBitmap().getWidth());
        assertNotNull(((ImageView) activity.findViewById(R.id.imageView1)).getDrawable());
        // The code's upload runs in the background, so the stub's seller record is polled until
        // its qr path ends in .jpg; any error reading it fails as an AssertionError.
        PortalSupport.waitFor(() -> {
            try {
                return new JSONObject(PortalSupport.stub("seller?email=" + email)).getString("qr").endsWith(".jpg");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void stockIsRestocked() throws Exception {
        InventoryListActivity list = Robolectric.buildActivity(InventoryListActivity.class).setup().get();
        // Row 0 opens World Atlas, whose stored quantity is 4.
        PortalSupport.row(PortalSupport.loaded(list, R.id.recyclerview1, 2), 0).findViewById(R.id.linearLayoutProduct).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        InventoryDetailActivity detail = Robolectric.buildActivity(InventoryDetailActivity.class, open).setup().get();
        View root = detail.getWindow().getDecorView();
        PortalSupport.waitFor(() -> text(root, R.id.textViewQty).equals("4"));
        assertEquals("Books", text(root, R.id.textViewCategory1));
        // Two taps with no new quantity entered leave the quantity and both categories unchanged
        // on the portal.
        detail.findViewById(R.id.linearLayoutAddProducts).performClick();
        detail.findViewById(R.id.linearLayoutAddProducts).performClick();
        PortalSupport.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        shadowOf(detail).getNextStartedActivity();
        assertEquals(4, product(atlas).getInt("qty"));
        assertEquals("Books", product(atlas).getString("pcat"));
        assertEquals("Maps", product(atlas).getString("pcat1"));

        InventoryDetailActivity again = Robolectric.buildActivity(InventoryDetailActivity.class, open).setup().get();
        View root2 = again.getWindow().getDecorView();
        PortalSupport.waitFor(() -> text(root2, R.id.textViewQty).equals("4"));
        again.findViewById(R.id.linearLayoutAddProducts).performClick();
        // The 6 entered as new quantity is added to the 4 in stock, so the reopened screen shows
        // 10.
        type(root2, R.id.textViewNewQty, "6");
        again.findViewById(R.id.linearLayoutAddProducts).performClick();
        PortalSupport.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        InventoryDetailActivity shown = Robolectric.buildActivity(InventoryDetailActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        PortalSupport.waitFor(() -> text(shown.getWindow().getDecorView(), R.id.textViewQty).equals("10"));
    }
}
