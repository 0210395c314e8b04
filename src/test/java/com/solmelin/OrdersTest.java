/*
 * Checks the order lists on the track tab and in order history, and an order's detail screen. The
 * order helper creates each order through api() the way checkout does: it puts products in the
 * cart, then posts a payment with a status. Order ids therefore count up from 1 within each test.
 * The rows helper waits for a list's adapter and forces a layout before rows are read, and colour
 * reads the status text's foreground span.
 */
package com.solmelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solmelin.activity.ActivityOrderHistory;
import com.solmelin.activity.ActivityOrderHistoryDetails;
import com.solmelin.activity.MainActivity;
import com.solmelin.webservices.pojo.login;

import org.junit.Test;

/** Jobs 21, 22 and 23: the track tab, the order history and an order's details. */
public class OrdersTest extends ShopHarness {
    /**
     * Set by each test's signIn before order runs, because order reads the user id from it.
     */
    private login user;

    /** Puts the products in the cart and records the payment, as the checkout does. */
    private void order(String status, String... products) throws Exception {
        for (String p : products) {
            api().addToCart(user.getUserId(), p, "location").execute();
        }
        // The status goes both into the payment id and into the status argument. A "failed"
        // payment shows up later as Pending.
        api().paymentSuccess(user.getUserId(), "0", "asha@mail.example", "pay_" + status, status).execute();
    }

    private static RecyclerView rows(Activity activity, int id) {
        // Waits for both the view and its adapter, because the list is only filled after a network
        // reply.
        waitFor(() -> activity.findViewById(id) != null
                && ((RecyclerView) activity.findViewById(id)).getAdapter() != null);
        RecyclerView rv = activity.findViewById(id);
        // Forces a measure and a 1000 by 2000 layout so the RecyclerView binds its rows;
        // getChildCount and getChildAt only see rows that have been laid out.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv;
    }

    private static int colour(View row) {
        Spanned status = (Spanned) ((TextView) row.findViewById(R.id.hisstatus)).getText();
        // Takes the first ForegroundColorSpan; a status text with no span throws
        // ArrayIndexOutOfBoundsException.
        return status.getSpans(0, status.length(), ForegroundColorSpan.class)[0].getForegroundColor();
    }

    @Test
    public void trackTabListsTheUsersOrders() throws Exception {
        user = signIn(true);
        order("success", "103");
        order("success", "101", "102");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.track_btn).performClick();
        RecyclerView rv = rows(main, R.id.rv_history);
        // Two orders are listed newest first, so order 2 (products 101 and 102) is at the top,
        // with its names joined by ", ".
        assertEquals(2, rv.getChildCount());
        assertEquals("Order Id - 2", text(rv.getChildAt(0), R.id.hisorderId));
        assertEquals("Basmati Rice 5 kg, Sona Masoori Rice 10 kg", text(rv.getChildAt(0), R.id.hisproductName));
        assertEquals("Order Id - 1", text(rv.getChildAt(1), R.id.hisorderId));
    }

    @Test
    public void orderHistoryFromTheDrawerOpensAnOrdersDetails() throws Exception {
        user = signIn(true);
        order("success", "103");
        MainActivity main = start(MainActivity.class);
        ListView side = main.findViewById(R.id.sideList);
        // Drawer row 5 is order history, the same position the drawer test expects.
        side.getAdapter().getView(5, null, side).performClick();
        // Starts the history screen with the intent the main screen sent, so it receives the same
        // extras.
        ActivityOrderHistory history = start(ActivityOrderHistory.class, waitForStarted(main));
        View row = rows(history, R.id.rv_history).getChildAt(0);
        assertEquals("Order Id - 1", text(row, R.id.hisorderId));
        assertEquals("Turmeric Powder 500 g", text(row, R.id.hisproductName));
        // The date varies from run to run, so only its yyyy-MM-dd HH:mm:ss shape is checked.
        assertTrue(text(row, R.id.hisdate).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("\u20B9 145.68", text(row, R.id.hisprice));
        assertEquals("Complete", text(row, R.id.hisstatus));
        row.performClick();
        Intent next = waitForStarted(history);
        assertEquals(ActivityOrderHistoryDetails.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("orderId"));
    }

    @Test
    public void pendingIsRedOthersGreenAndTotalsLoseTrailingZeros() throws Exception {
        user = signIn(true);
        order("success", "103");
        order("failed", "105", "107");
        // The failed order is created second, so it is listed first.
        RecyclerView rv = rows(start(ActivityOrderHistory.class), R.id.rv_history);
        assertEquals("Pending", text(rv.getChildAt(0), R.id.hisstatus));
        assertEquals(0xFFFF0000, colour(rv.getChildAt(0)));
        // The history total drops trailing zeros ("407.1", not "407.10").
        assertEquals("\u20B9 407.1", text(rv.getChildAt(0), R.id.hisprice));
        assertEquals(0xFF6CBB3C, colour(rv.getChildAt(1)));
    }

    @Test
    public void orderDetailsListTheOrdersProducts() throws Exception {
        user = signIn(true);
        // Product 101 is added twice, so it collapses to one row with Qty - 2.
        order("success", "101", "101", "103");
        Intent i = new Intent(context, ActivityOrderHistoryDetails.class).putExtra("orderId", "1");
        RecyclerView rv = rows(start(ActivityOrderHistoryDetails.class, i), R.id.rv_order_history_details);
        assertEquals(2, rv.getChildCount());
        View first = rv.getChildAt(0), second = rv.getChildAt(1);
        assertEquals("Basmati Rice 5 kg", text(first, R.id.detailsName));
        assertEquals("Qty - 2", text(first, R.id.detailsQuantity));
        // Unlike the history totals, the detail price keeps two decimals ("549.50").
        assertEquals("\u20B9 549.50", text(first, R.id.detailsPrice));
        assertEquals("Turmeric Powder 500 g | Qty - 1", text(second, R.id.detailsName) + " | " + text(second, R.id.detailsQuantity));
    }
}
