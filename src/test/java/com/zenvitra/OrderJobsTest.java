/*
 * Robolectric tests of the order screens: the order list, order detail with status change and
 * deletion, shipping with a chosen courier, rate lookup, and the daily and monthly reports. Every
 * test runs on the same fixture: a fresh seller with a shirt and a cap, and two customer orders
 * placed through the stub. The first order is cash on delivery with two lines; the second is paid
 * online. Results are checked on screen, waiting for RecyclerView rows through
 * PortalSupport.loaded, and against the seller's order list read back from the portal.
 */
package com.zenvitra;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.zenvitra.SettingsJobsTest.text;
import static com.zenvitra.SettingsJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J24-J29 and J40: online orders, shipping and reports. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    private String email;
    /**
     * Invoice numbers of the two fixture orders, matched against list rows and the extras of
     * detail intents.
     */
    private int first, second;

    @Before
    public void setUp() throws Exception {
        PortalSupport.start();
        email = PortalSupport.newSeller("Order Shop");
        PortalSupport.signIn(RuntimeEnvironment.getApplication(), email);
        // The returned product ids go into the order lines below.
        int shirt = PortalSupport.addProduct(email, "Linen Shirt", 800, 10, 12, false, 0);
        int cap = PortalSupport.addProduct(email, "Cap", 200, 10, 5, true, 0);
        // The form repeats product_id[], qty[], size[] and color[] once per line, so they post as
        // parallel arrays. The cap's size and colour are sent empty.
        first = placeOrder("product_id[]=" + shirt + "&qty[]=2&size[]=M&color[]=Blue&product_id[]=" + cap + "&qty[]=1&size[]=&color[]=", "COD");
        // The second order is a single line of three caps with no size or colour fields.
        second = placeOrder("product_id[]=" + cap + "&qty[]=3", "Online");
    }

    /** A customer's order on the web store: a test's own call to the portal. */
    private int placeOrder(String lines, String payment) throws Exception {
        return new JSONObject(PortalSupport.stub("order?email=" + email + "&customer_name=Meera+Iyer&customer_email=meera@test.example"
                + "&customer_mobile=9000000001&customer_address=7+Lake+View&customer_city=Chennai&customer_pincode=600001"
                + "&payment_mode=" + payment + "&" + lines)).getInt("invidd");
    }

    /**
     * The portal's orders for this seller. The tests treat index 1 as the first fixture order,
     * matching the list screen's row order.
     */
    private JSONArray orders() throws Exception {
        return new JSONObject(PortalSupport.post("http://seller-portal.example/seller_ws/seller_order_list.php",
                "key=start&email=" + email)).getJSONArray("list");
    }

    /**
     * Opens the detail screen the way a list row does, with the invoice number passed as a string
     * extra.
     */
    private OrdersDetailActivity detail(int invoice) {
        Intent open = new Intent().putExtra("selectedInvoiceID", "" + invoice);
        return Robolectric.buildActivity(OrdersDetailActivity.class, open).setup().get();
    }

    @Test
    public void orderListNewestFirst() throws Exception {
        OrdersListActivity activity = Robolectric.buildActivity(OrdersListActivity.class).setup().get();
        // Newest first, so row 0 is the later order.
        RecyclerView list = PortalSupport.loaded(activity, R.id.recyclerviewOrderList, 2);
        assertEquals("" + second, text(PortalSupport.row(list, 0), R.id.textViewInvoiceValue));
        assertEquals("" + first, text(PortalSupport.row(list, 1), R.id.textViewInvoiceValue));
        PortalSupport.row(list, 1).findViewById(R.id.linearLayoutProduct).performClick();
        // Clicking a row passes its invoice on as selectedInvoiceID.
        assertEquals("" + first, shadowOf(activity).getNextStartedActivity().getStringExtra("selectedInvoiceID"));

        // A second seller with no orders gets the empty-state text instead of rows.
        String empty = PortalSupport.newSeller("Empty Shop");
        PortalSupport.signIn(RuntimeEnvironment.getApplication(), empty);
        OrdersListActivity none = Robolectric.buildActivity(OrdersListActivity.class).setup().get();
        PortalSupport.waitFor(() -> text(none.getWindow().getDecorView(), R.id.textViewWait).equals("You have no Orders yet"));
    }

    @Test
    public void orderDetailShowsCustomerAndLines() throws Exception {
        OrdersDetailActivity activity = detail(first);
        View root = activity.getWindow().getDecorView();
        RecyclerView lines = PortalSupport.loaded(activity, R.id.recyclerviewOrderDetail, 2);
        // The customer block fills separately from the lines, so it is waited for on its own.
        PortalSupport.waitFor(() -> text(root, R.id.textViewCustName).contains("Meera Iyer"));
        assertTrue(text(root, R.id.textViewCity).contains("Chennai"));
        assertTrue(text(root, R.id.textViewContact).contains("9000000001"));
        View shirt = PortalSupport.row(lines, 0);
        assertTrue(text(shirt, R.id.textViewName).contains("Linen Shirt"));
        // A line with a size shows it, while the cap's empty size hides the view.
        assertEquals("Size: M", text(shirt, R.id.textViewSize));
        assertEquals(View.GONE, PortalSupport.row(lines, 1).findViewById(R.id.textViewSize).getVisibility());
        // a row that showed a size is bound again to a line without one
        RecyclerView.ViewHolder holder = lines.getAdapter().createViewHolder(lines, 0);
        // Row 0 then row 1 are bound into the same holder, so the size view must be hidden again
        // rather than left visible from the first bind.
        lines.getAdapter().bindViewHolder(holder, 0);
        lines.getAdapter().bindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.textViewSize).getVisibility());
    }

    @Test
    public void orderStatusIsChanged() throws Exception {
        OrdersDetailActivity activity = detail(first);
        Spinner status = activity.findViewById(R.id.spinnerOStatus);
        // Position 2 of the status spinner is Shipped, as the list row shows afterwards.
        status.setSelection(2);
        activity.findViewById(R.id.buttonUpdate).performClick();
        // Update finishes the detail screen. The list's row 1, the first order, then carries the
        // new status.
        PortalSupport.waitFor(activity::isFinishing);
        OrdersListActivity list = Robolectric.buildActivity(OrdersListActivity.class).setup().get();
        assertEquals("Order Status - Shipped", text(PortalSupport.row(PortalSupport.loaded(list, R.id.recyclerviewOrderList, 2), 1), R.id.textViewOStatus));
    }

    @Test
    public void orderIsDeleted() throws Exception {
        OrdersDetailActivity activity = detail(second);
        PortalSupport.loaded(activity, R.id.recyclerviewOrderDetail, 1);
        // offline nothing is deleted and the order's lines come back
        PortalSupport.online(activity, false);
        activity.findViewById(R.id.buttonDelete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The view switcher is back on the lines list after the failed delete.
        assertEquals(R.id.recyclerviewOrderDetail, ((android.widget.ViewSwitcher) activity.findViewById(R.id.viewSwitcherOrderDetail)).getCurrentView().getId());
        PortalSupport.online(activity, true);
        activity.findViewById(R.id.buttonDelete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The delete is confirmed against the portal's list, which must drop to one order. Checked
        // exceptions are rethrown as assertion errors inside the lambda.
        PortalSupport.waitFor(() -> {
            try {
                return orders().length() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The list screen then shows a single row.
        PortalSupport.loaded(Robolectric.buildActivity(OrdersListActivity.class).setup().get(), R.id.recyclerviewOrderList, 1);
    }

    @Test
    public void orderIsShippedWithAChosenCourier() throws Exception {
        OrdersListShippingActivity list = Robolectric.buildActivity(OrdersListShippingActivity.class).setup().get();
        // Row 1 is the first order.
        PortalSupport.row(PortalSupport.loaded(list, R.id.recyclerviewOrderList, 2), 1).findViewById(R.id.linearLayoutProduct).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        OrdersShippingDetailActivity detail = Robolectric.buildActivity(OrdersShippingDetailActivity.class, open).setup().get();
        detail.findViewById(R.id.buttonCheckShipping).performClick();
        // The courier check offers three options. The second one is chosen and then confirmed in
        // the dialog.
        RecyclerView couriers = PortalSupport.loaded(detail, R.id.recyclerViewShip, 3);
        View courier = PortalSupport.row(couriers, 1);
        assertEquals("Delhivery", text(courier, R.id.textViewShipName).trim());
        courier.findViewById(R.id.buttonChoose).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        PortalSupport.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // Removes the intent the detail screen started after shipping.
        shadowOf(detail).getNextStartedActivity();
        // The portal now holds the chosen courier's name and a tracking id for the first order.
        // The shipping list shows that id, while the unshipped second order in row 0 hides its
        // tracking view.
        JSONObject shipped = orders().getJSONObject(1);
        assertEquals("Delhivery", shipped.getString("company_name"));
        OrdersListShippingActivity again = Robolectric.buildActivity(OrdersListShippingActivity.class).setup().get();
        View row = PortalSupport.row(PortalSupport.loaded(again, R.id.recyclerviewOrderList, 2), 1);
        assertEquals("Tracking ID: " + shipped.getString("tracking_id"), text(row, R.id.textViewTrackID));
        assertEquals(View.GONE, PortalSupport.row(PortalSupport.loaded(again, R.id.recyclerviewOrderList, 2), 0).findViewById(R.id.textViewTrackID).getVisibility());
    }

    @Test
    public void shippingRatesFromTheInputs() throws Exception {
        ShippingPriceActivity activity = Robolectric.buildActivity(ShippingPriceActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // Pickup and delivery pin codes, weight 1.2 and declared value 2500 are entered.
        type(root, R.id.textViewPpin, "411001");
        type(root, R.id.textViewDpin, "110001");
        type(root, R.id.textViewWeight, "1.2");
        type(root, R.id.textViewValue, "2500");
        ((RadioButton) activity.findViewById(R.id.radioCOD)).setChecked(true);
        activity.findViewById(R.id.buttonCheck).performClick();
        RecyclerView rates = PortalSupport.loaded(activity, R.id.recyclerViewShipPrice, 3);
        // The first rate's total under cash on delivery is kept. Switching to online payment and
        // checking again must change it.
        String cod = text(PortalSupport.row(rates, 0), R.id.textViewGTotal);
        ((RadioButton) activity.findViewById(R.id.radioOnline)).setChecked(true);
        activity.findViewById(R.id.buttonCheck).performClick();
        PortalSupport.waitFor(() -> !text(PortalSupport.row(rates, 0), R.id.textViewGTotal).equals(cod));
        // The progress dialog from the second check must be closed by the time the rows update.
        assertFalse(org.robolectric.shadows.ShadowProgressDialog.getLatestDialog().isShowing());
    }

    @Test
    public void reportsForTodayAndTheMonth() throws Exception {
        ReportOptionsActivity options = Robolectric.buildActivity(ReportOptionsActivity.class).setup().get();
        options.findViewById(R.id.buttonOrders).performClick();
        ReportsActivity reports = Robolectric.buildActivity(ReportsActivity.class, shadowOf(options).getNextStartedActivity()).setup().get();
        reports.findViewById(R.id.buttonToday).performClick();
        ReportListActivity today = Robolectric.buildActivity(ReportListActivity.class, shadowOf(reports).getNextStartedActivity()).setup().get();
        View root = today.getWindow().getDecorView();
        RecyclerView rows = PortalSupport.loaded(today, R.id.recyclerviewReport, 2);
        // order 2 was paid online (3 caps at 200, GST included); order 1 is cash on delivery
        assertTrue(text(root, R.id.textViewPaid).endsWith(" 600.00"));
        // The figures fit the shirt's 12% added on top of its price and the cap's 5% held inside
        // its price. Pending is 2×800×1.12 + 200 = 1992. CGST is half the tax: 96 for the shirts,
        // 4.76 for one cap and 14.29 for three caps, which gives 115.05.
        assertTrue(text(root, R.id.textViewPending).endsWith(" 1992.00"));
        assertEquals("CGST: 115.05", text(root, R.id.textViewCGST));
        // Clicking a report row opens that order's detail.
        PortalSupport.row(rows, 0).findViewById(R.id.linearLayoutProduct).performClick();
        assertEquals(OrdersDetailActivity.class.getName(), shadowOf(today).getNextStartedActivity().getComponent().getClassName());

        reports.findViewById(R.id.buttonMonthly).performClick();
        ReportMonthlyActivity months = Robolectric.buildActivity(ReportMonthlyActivity.class, shadowOf(reports).getNextStartedActivity()).setup().get();
        // The current month's button lists both orders. The next month's button, wrapping with
        // month % 12 + 1 so that December leads to January, has none and shows a toast instead.
        int month = java.time.LocalDate.now().getMonthValue();
        months.findViewById(months.getResources().getIdentifier("buttonMon" + month, "id", months.getPackageName())).performClick();
        ReportListActivity monthly = Robolectric.buildActivity(ReportListActivity.class, shadowOf(months).getNextStartedActivity()).setup().get();
        PortalSupport.loaded(monthly, R.id.recyclerviewReport, 2);
        months.findViewById(months.getResources().getIdentifier("buttonMon" + (month % 12 + 1), "id", months.getPackageName())).performClick();
        ReportListActivity other = Robolectric.buildActivity(ReportListActivity.class, shadowOf(months).getNextStartedActivity()).setup().get();
        PortalSupport.waitFor(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null
                && org.robolectric.shadows.ShadowToast.getTextOfLatestToast().equals("No orders in this period"));
    }
}
