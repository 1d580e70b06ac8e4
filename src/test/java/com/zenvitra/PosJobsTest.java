/*
 * Drives the point-of-sale screens end to end under Robolectric against the portal stub that
 * PortalSupport starts. It covers picking or scanning products into a cart, reviewing the GST
 * bill, changing lines, taking a customer and a payment, and listing past sales with their PDF
 * bills. Each test starts from setUp's fresh signed-in seller with two products, so carts and
 * invoices never carry over between tests. The cart lives in shared preferences as an item count,
 * a total, a payment mode and a per-seller JSON bill, which the helpers read back, while finished
 * sales are read from the portal's endpoints. Screens are chained by taking the intent each one
 * started and building the next activity from it.
 */
package com.zenvitra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import static com.zenvitra.SettingsJobsTest.text;
import static com.zenvitra.SettingsJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J30-J39: point of sale. */
@RunWith(RobolectricTestRunner.class)
public class PosJobsTest {
    /**
     * Application context, used for both the default preferences and the per-seller bill
     * preferences file.
     */
    private Context app;
    private SharedPreferences prefs;
    /**
     * Seller created for this test; the per-seller preference keys and every portal request are
     * prefixed or keyed with it.
     */
    private String email;
    /**
     * Portal ids of the two products; the pen is added first, so it is row 0 in the lists and the
     * first line the bill screen shows.
     */
    private int pen, ink;

    @Before
    public void setUp() throws Exception {
        // The stub has to be running before a seller can be created, signed in or given products.
        PortalSupport.start();
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        email = PortalSupport.newSeller("Pen Store");
        PortalSupport.signIn(app, email);
        // the device's media player, for the beep of a picked product
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(200, 0));
        // Pen: price 250, quantity 20, 18 % GST charged on top (false), so two pens cost 500 + 90.
        pen = PortalSupport.addProduct(email, "Fountain Pen", 250, 20, 18, false, 1111111111116L);
        // Ink: price 100 with 12 % GST already inside the price (true), so its 12 of tax adds
        // nothing to the payable.
        ink = PortalSupport.addProduct(email, "Blue Ink", 100, 20, 12, true, 2222222222222L);
    }

    /**
     * Returns the raw JSON cart stored under email_billdata in a private preferences file of the
     * same name, or null when no cart was saved or it has been cleared.
     */
    private String bill() {
        return app.getSharedPreferences(email + "_billdata", Context.MODE_PRIVATE).getString(email + "_billdata", null);
    }

    /**
     * Reads the total text from the bottom bar that the POS, bill and payment screens include.
     */
    private static String footer(Activity activity) {
        return text(activity.findViewById(R.id.includeBottom), R.id.textViewTotal);
    }

    /** A pen (GST excluded) twice and an ink (GST included) once, picked on POSActivity. */
    private POSActivity sellByPicking() throws Exception {
        // Waits for both rows, then taps row 0 twice and row 1 once; the idle runs whatever the
        // taps posted to the main looper, so the preference totals are written before callers read
        // them. The cart then holds 3 items worth 600 before tax (2 × 250 + 100).
        POSActivity pos = Robolectric.buildActivity(POSActivity.class).setup().get();
        RecyclerView list = PortalSupport.loaded(pos, R.id.recyclerview1, 2);
        PortalSupport.row(list, 0).findViewById(R.id.linearLayoutProduct).performClick();
        PortalSupport.row(list, 0).findViewById(R.id.linearLayoutProduct).performClick();
        PortalSupport.row(list, 1).findViewById(R.id.linearLayoutProduct).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return pos;
    }

    /**
     * Lists the seller's POS sales from the portal; the tests take index 0 as the latest sale.
     */
    private JSONArray posOrders() throws Exception {
        return new JSONObject(PortalSupport.post("http://seller-portal.example/seller_ws/seller_pos_order_view.php",
                "key=start&email=" + email)).getJSONArray("order");
    }

    @Test
    public void posModeOpensPickingOrScanner() {
        // The options screen only routes: camera mode opens the picking screen, scanner mode the
        // scanner screen.
        POSOptionsActivity options = Robolectric.buildActivity(POSOptionsActivity.class).setup().get();
        options.findViewById(R.id.buttonByCamera).performClick();
        // getNextStartedActivity removes the intent it returns, so the second check sees only the
        // scanner start.
        assertEquals(POSActivity.class.getName(), shadowOf(options).getNextStartedActivity().getComponent().getClassName());
        options.findViewById(R.id.buttonByScanner).performClick();
        assertEquals(POSByScannerActivity.class.getName(), shadowOf(options).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sellByPickingFillsTheCart() throws Exception {
        // With nothing picked, tapping the bottom bar shows a message instead of opening the bill.
        POSActivity empty = Robolectric.buildActivity(POSActivity.class).setup().get();
        PortalSupport.loaded(empty, R.id.recyclerview1, 2);
        empty.findViewById(R.id.includeBottom).performClick();
        assertTrue(PortalSupport.shows(empty.getWindow().getDecorView(), "Add Product to the cart!"));

        POSActivity pos = sellByPicking();
        // Totals are stored as strings: 3 items and 600.0, the pre-tax sum 2 × 250 + 100, which
        // the footer shows too.
        assertEquals("3", prefs.getString(email + "_itemcount", ""));
        assertEquals("600.0", prefs.getString(email + "_totalprice", ""));
        assertTrue(footer(pos).contains("600"));

        RecyclerView list = pos.findViewById(R.id.recyclerview1);
        // Typing a name narrows the two rows to the ink; clearing the box brings both back.
        type(pos.getWindow().getDecorView(), R.id.autoCompleteSearch, "ink");
        PortalSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        type(pos.getWindow().getDecorView(), R.id.autoCompleteSearch, "");
        PortalSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // A scan result is fed straight into onActivityResult with the ZXing request code; the
        // pen's barcode filters the list to one row.
        pos.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, "1111111111116").putExtra(Intents.Scan.RESULT_FORMAT, "EAN_13"));
        PortalSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // With a non-empty cart the same bottom bar now opens the bill.
        pos.findViewById(R.id.includeBottom).performClick();
        assertEquals(BillActivity.class.getName(), shadowOf(pos).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sellByScannerKeepsTheGstFlag() throws Exception {
        POSByScannerActivity scanner = Robolectric.buildActivity(POSByScannerActivity.class).setup().get();
        AutoCompleteTextView code = scanner.findViewById(R.id.autoCompleteSearch);
        // Retried until the cart exists, because the typed barcode can only match once the scanner
        // screen has loaded its products in the background.
        PortalSupport.waitFor(() -> {
            code.setText("2222222222222");
            code.onEditorAction(EditorInfo.IME_ACTION_DONE);
            return bill() != null;
        });
        AutoCompleteTextView name = scanner.findViewById(R.id.textViewAutoFind);
        name.setText("Fountain Pen");
        // The item listener is called directly with null parent and view and position 0, so this
        // path must not depend on them.
        name.getOnItemClickListener().onItemClick(null, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The scanned ink is the first cart entry and keeps GSTIncluded true; the pen picked by
        // name follows.
        JSONArray cart = new JSONArray(bill());
        assertEquals(2, cart.length());
        assertTrue(cart.getJSONObject(0).getBoolean("GSTIncluded"));
        RecyclerView list = scanner.findViewById(R.id.recyclerview1);
        assertEquals(2, list.getAdapter().getItemCount());

        // A fresh bill screen reads the cart left behind by the scanner screen.
        BillActivity bill = Robolectric.buildActivity(BillActivity.class).setup().get();
        // 100 with GST included and 250 + 18 % GST: payable 395
        assertEquals("Payable: 395.0", text(bill.getWindow().getDecorView(), R.id.textViewFinalAmt));
    }

    @Test
    public void billShowsGstAndChangesLines() throws Exception {
        sellByPicking();
        BillActivity bill = Robolectric.buildActivity(BillActivity.class).setup().get();
        View root = bill.getWindow().getDecorView();
        // 2 pens at 250 + 18 % (90) and an ink at 100 with 12 % included (12)
        assertEquals("CGST: 51.0", text(root, R.id.textViewCGST));
        // Each half of the 102 of tax is 51; the payable 690 is 500 + 90 for the pens plus 100 for
        // the ink, whose included 12 adds nothing.
        assertEquals("SGST: 51.0", text(root, R.id.textViewSGST));
        assertEquals("Payable: 690.0", text(root, R.id.textViewFinalAmt));
        RecyclerView lines = bill.findViewById(R.id.recyclerview1);
        // Tapping the first bill line opens the quantity screen for the pen, its id passed as a
        // string extra.
        PortalSupport.row(lines, 0).findViewById(R.id.linearLayoutBill).performClick();
        Intent change = shadowOf(bill).getNextStartedActivity();
        assertEquals("" + pen, change.getStringExtra("ProdID"));

        UpdateQuantityActivity quantity = Robolectric.buildActivity(UpdateQuantityActivity.class, change).setup().get();
        ((TextView) quantity.findViewById(R.id.editTextQuantity)).setText("");
        quantity.findViewById(R.id.textView5).performClick();
        quantity.findViewById(R.id.imageViewDone).performClick();
        assertEquals(5, new JSONArray(bill()).getJSONObject(0).getInt("qty"));

        // The quantity screen is also built by hand with only a ProdID extra; its delete removes
        // the ink's line, leaving one.
        UpdateQuantityActivity remove = Robolectric.buildActivity(UpdateQuantityActivity.class,
                new Intent().putExtra("ProdID", "" + ink)).setup().get();
        remove.findViewById(R.id.imageViewDelete).performClick();
        assertEquals(1, new JSONArray(bill()).length());

        BillActivity again = Robolectric.buildActivity(BillActivity.class).setup().get();
        // Only the 5 pens remain: 1250 + 18 % (225) = 1475.
        assertEquals("Payable: 1475.0", text(again.getWindow().getDecorView(), R.id.textViewFinalAmt));
        // Trash may ask through a dialog; the check below accepts a cart that is either removed or
        // emptied.
        again.findViewById(R.id.includeBottom).findViewById(R.id.imageViewTrash).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        if (confirm != null && confirm.isShowing()) {
            confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(bill() == null || new JSONArray(bill()).length() == 0);
    }

    @Test
    public void checkoutWithCustomerStoresTheSale() throws Exception {
        // the pen at 255 with 5 % GST: 25.5 of tax on two
        PortalSupport.post("https://seller-api.example/seller_ws/seller_edit_product_demo.php",
                "key=start&email=" + email + "&id=" + pen + "&dprice=255&product_gst=5");
        // The price edit reaches the portal before POSActivity loads, so the picked pens cost 255
        // each.
        sellByPicking();
        // Setting up the bill screen between picking and payment follows the app's flow; the
        // payment checks below use the GST-inclusive payable of 635.5, not the picked total of
        // 610.
        Robolectric.buildActivity(BillActivity.class).setup();
        CustomerActivity customer = Robolectric.buildActivity(CustomerActivity.class).setup().get();
        View croot = customer.getWindow().getDecorView();
        // Create with an empty name puts an error on the name field and starts nothing.
        customer.findViewById(R.id.relativeLayoutCreate).performClick();
        assertEquals("Enter Customer's Name", ((TextView) croot.findViewById(R.id.textViewCname)).getError().toString());
        type(croot, R.id.textViewCname, "Kiran Shah");
        type(croot, R.id.textViewCEmail, "kiran@test.example");
        type(croot, R.id.textViewCContact, "9811111111");
        customer.findViewById(R.id.relativeLayoutCreate).performClick();
        // The customer's name goes to the payment screen as the CustomerName extra, and that same
        // intent builds the next activity.
        Intent toPayment = shadowOf(customer).getNextStartedActivity();
        assertEquals("Kiran Shah", toPayment.getStringExtra("CustomerName"));

        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, toPayment).setup().get();
        View root = payment.getWindow().getDecorView();
        // Debit is stored as payment mode "1", the value the portal later keeps as payment_type.
        payment.findViewById(R.id.linearLayoutDebit).performClick();
        assertEquals("1", prefs.getString(email + "_paymentmode", ""));
        type(root, R.id.editTextAmount, "500");
        // 500 − 635.5 = −135.5, shown with the Short prefix.
        assertEquals("Short ₹ -135.5", text(root, R.id.textViewChange));
        payment.findViewById(R.id.includeBottom).performClick();
        // Submitting a short amount shows a message and stays on the screen.
        assertTrue(PortalSupport.shows(root, "Received amount can not be lower than the amount sold."));
        // short by less than a rupee
        type(root, R.id.editTextAmount, "635.25");
        // 635.25 is only 0.25 below 635.5 and is still refused: no next activity is queued.
        payment.findViewById(R.id.includeBottom).performClick();
        assertEquals(null, shadowOf(payment).getNextStartedActivity());
        // a lone decimal point is no amount
        type(root, R.id.editTextAmount, ".");
        // A lone "." does not count as an amount, so the screen stays again.
        payment.findViewById(R.id.includeBottom).performClick();
        assertEquals(null, shadowOf(payment).getNextStartedActivity());
        type(root, R.id.editTextAmount, "700");
        // 700 − 635.5 = 64.5 of change.
        assertEquals("₹ 64.5", text(root, R.id.textViewChange));
        // offline the sale can't be sent, so the screen stays
        PortalSupport.online(payment, false);
        payment.findViewById(R.id.includeBottom).performClick();
        assertEquals(null, shadowOf(payment).getNextStartedActivity());
        assertEquals("Check your Internet Connection", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        PortalSupport.online(payment, true);
        // Back online the same tap opens PaymentDoneActivity; the order notification toast comes
        // later from the background request, hence the wait.
        payment.findViewById(R.id.includeBottom).performClick();
        Intent toDone = shadowOf(payment).getNextStartedActivity();
        assertEquals(PaymentDoneActivity.class.getName(), toDone.getComponent().getClassName());
        PortalSupport.waitFor(() -> "Order notification sent".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        JSONObject sale = posOrders().getJSONObject(0);
        // The portal's invoice number is kept under the shared invoice key, which is not prefixed
        // with the seller's email.
        assertEquals(sale.getInt("invidd"), prefs.getInt("invoice", 0));
        // 510 of pens + 25.5 GST, and 100 of ink with GST included: the payable shown
        assertEquals(635.5, sale.getDouble("total"), 0.001);
        PaymentDoneActivity done = Robolectric.buildActivity(PaymentDoneActivity.class, toDone).setup().get();
        // The receipt is built from the intent PaymentDoneActivity started, which carries the
        // customer, so name and contact are printed.
        done.findViewById(R.id.buttonReceipt).performClick();
        ReceiptActivity receipt = Robolectric.buildActivity(ReceiptActivity.class, shadowOf(done).getNextStartedActivity()).setup().get();
        assertTrue(text(receipt.getWindow().getDecorView(), R.id.textViewReceipt).contains("Customer: Kiran Shah, 9811111111"));
        // The stored sale's GST record keeps the customer name and payment type 1.
        JSONObject detail = new JSONObject(PortalSupport.post("http://seller-portal.example/seller_ws/seller_single_pos_order_detail.php",
                "key=start&email=" + email + "&invidd=" + sale.getInt("invidd"))).getJSONArray("gst").getJSONObject(0);
        assertEquals("Kiran Shah", detail.getString("customer_name"));
        assertEquals("1", detail.getString("payment_type"));
    }

    @Test
    public void saleDoneReceiptAndNewSale() throws Exception {
        // an earlier sale's customer
        CustomerActivity customer = Robolectric.buildActivity(CustomerActivity.class).setup().get();
        type(customer.getWindow().getDecorView(), R.id.textViewCname, "Kavya Raman");
        type(customer.getWindow().getDecorView(), R.id.textViewCEmail, "kavya@test.example");
        type(customer.getWindow().getDecorView(), R.id.textViewCContact, "9840011223");
        // Although a customer is created before this sale, the receipt opened from a
        // PaymentDoneActivity built with no intent shows no Customer line.
        customer.findViewById(R.id.relativeLayoutCreate).performClick();
        sellByPicking();
        // The invoice number is planted straight into preferences; the receipt prints it from this
        // key.
        prefs.edit().putInt("invoice", 4242).commit();
        PaymentDoneActivity done = Robolectric.buildActivity(PaymentDoneActivity.class).setup().get();
        // With no bill screen run here, the done screen shows the pre-tax picked total of 600.0.
        assertEquals("₹ 600.0", text(done.getWindow().getDecorView(), R.id.textViewToatalAmount));
        done.findViewById(R.id.buttonReceipt).performClick();
        ReceiptActivity receipt = Robolectric.buildActivity(ReceiptActivity.class, shadowOf(done).getNextStartedActivity()).setup().get();
        String shown = text(receipt.getWindow().getDecorView(), R.id.textViewReceipt);
        assertTrue(shown.contains("Invoice No: 4242"));
        // Each line prints the name, two spaces, then quantity × unit price.
        assertTrue(shown.contains("Fountain Pen  2 x ₹ 250"));
        assertTrue(shown.contains("Total: ₹ 600.0"));
        assertTrue(!shown.contains("Customer:"));
        // Done on the receipt returns to PaymentDoneActivity, whose bottom bar starts a new sale.
        receipt.findViewById(R.id.buttonDone).performClick();
        PaymentDoneActivity back = Robolectric.buildActivity(PaymentDoneActivity.class, shadowOf(receipt).getNextStartedActivity()).setup().get();
        back.findViewById(R.id.includeBottom).performClick();
        assertEquals(POSOptionsActivity.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
        // A new sale leaves the item count as "" (the "x" default shows the key is still present)
        // and removes the bill entirely.
        assertEquals("", prefs.getString(email + "_itemcount", "x"));
        assertEquals(null, bill());
    }

    /**
     * Posts a sale straight to the portal and returns the invoice number it assigns; the form is
     * appended raw after payment_type=, so it starts with the type and carries any further fields.
     */
    private int sell(String form) throws Exception {
        return new JSONObject(PortalSupport.post("https://seller-api.example/seller_ws/seller_pos_order_insert.php",
                "key=start&email=" + email + "&payment_type=" + form)).getInt("invoice");
    }

    @Test
    public void posOrdersNewestFirstAndTheirPdfs() throws Exception {
        // Sale of type 2 to a named customer: one pen, 250 + 45 GST = 295.
        int first = sell("2&fname=Anu&customeremail=anu@test.example&customerph=9822222222&total=295.0&id[]=" + pen + "&name[]=Fountain+Pen&qty[]=1");
        // Sale of type 0 of one ink, with the customer fields sent as the text null.
        int second = sell("0&fname=null&customeremail=null&customerph=null&total=100.0&id[]=" + ink + "&name[]=Blue+Ink&qty[]=1");
        // The latest invoice and payment mode are written to preferences, where the payment flow
        // would leave them.
        prefs.edit().putInt("invoice", second).putString(email + "_paymentmode", "0").commit();

        POSOrdersListActivity list = Robolectric.buildActivity(POSOrdersListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerviewOrderList);
        // The adapter is only set once the list arrives, so it is null-checked before counting.
        PortalSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // Newest first: the second sale is row 0, labelled Order, a newline and its number.
        assertEquals("Order\n" + second, text(PortalSupport.row(rows, 0), R.id.textViewOrderNumber));
        // Row 1 opens the first sale, passing its invoice as the selectedInvoiceID string.
        PortalSupport.row(rows, 1).findViewById(R.id.linearLayoutPOSOrder).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("" + first, open.getStringExtra("selectedInvoiceID"));

        POSOrderDetailActivity detail = Robolectric.buildActivity(POSOrderDetailActivity.class, open).setup().get();
        View root = detail.getWindow().getDecorView();
        PortalSupport.waitFor(() -> text(root, R.id.textViewCustName).equals("Name: Anu"));
        // 22.5 is half of the 45 of GST on one pen at 250.
        assertEquals("CGST: 22.5", text(root, R.id.textViewCGST));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.recyclerview1)).getAdapter().getItemCount());
        // the line's rates: half of the pen's 18 %
        assertEquals("CGST: 9.0%", text(PortalSupport.row(detail.findViewById(R.id.recyclerview1), 0), R.id.textViewCGST));
        // The PDF is written to external storage under a name carrying today's date as ddMMyyyy,
        // so the name here must be built on the same day.
        File pdf = new File(Environment.getExternalStorageDirectory(), "Bill_ZenviTra" + new SimpleDateFormat("ddMMyyyy").format(new Date()) + ".pdf");
        // Each pass taps share and then one of the dialog's two buttons; both rewrite the same
        // file and start ACTION_SEND with a stream attached.
        for (int button : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            detail.findViewById(R.id.imageViewShare).performClick();
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent share = shadowOf(detail).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertNotNull((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM));
            // Page 1 is read back with iText; both layouts contain credit card.
            String pdfText = PdfTextExtractor.getTextFromPage(new PdfReader(pdf.getAbsolutePath()), 1);
            assertTrue(pdfText.toLowerCase().contains("credit card"));
            // The positive choice prints the invoice number, the negative one the item count.
            if (button == AlertDialog.BUTTON_POSITIVE) {
                assertTrue(pdfText.contains("" + first));
            } else {
                assertTrue(pdfText.contains("1 Items"));
            }
        }
    }

    @Test
    public void removedTaskClearsTheCart() throws Exception {
        sellByPicking();
        // The service is only created, then its task-removed callback is called directly.
        org.robolectric.android.controller.ServiceController<MyService> service = Robolectric.buildService(MyService.class).create();
        service.get().onTaskRemoved(new Intent());
        // Removing the task clears the cart the same way a new sale does.
        assertEquals("", prefs.getString(email + "_itemcount", "x"));
        assertEquals(null, bill());
    }
}
