/*
 * Tests the cart, checkout and payment screens under Robolectric. Each test signs in, adds product
 * ids through the API, opens a screen and checks rows, totals, toasts and the server's cart or
 * order state. Payments are steered with Checkout.payNextWith, and server.refuse makes named
 * endpoints answer with an error status.
 */
package com.solmelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;
import com.razorpay.Checkout;
import com.solmelin.activity.ActivityOrderHistory;
import com.solmelin.activity.ActivityProceedToCheckout;
import com.solmelin.activity.CartActivity;
import com.solmelin.activity.MainActivity;
import com.solmelin.payumoneypayment.PaymentGatewayPayou;
import com.solmelin.webservices.pojo.login;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 15, 16 and 17: the cart, checkout and payment. */
public class CartTest extends ShopHarness {
    /**
     * Set by fill; cartCount reads its user id, so it needs fill to have run.
     */
    private login user;

    /**
     * Sends one request per id, so repeating "101" gives that product a quantity of 2.
     */
    private void fill(String... products) throws Exception {
        user = signIn(true);
        for (String p : products) {
            api().addToCart(user.getUserId(), p, "location").execute();
        }
    }

    /** Opens the cart over the main screen (whose badge it updates) and lays out its rows. */
    private CartActivity openCart(String... products) throws Exception {
        fill(products);
        start(MainActivity.class);
        CartActivity cart = start(CartActivity.class);
        waitFor(() -> text(cart, R.id.grandTotal).length() > 0);
        rows(cart);
        return cart;
    }

    private static RecyclerView rows(CartActivity cart) {
        RecyclerView rv = cart.findViewById(R.id.RV_cartList);
        // A RecyclerView makes no child rows until it is measured and laid out, and nothing lays
        // it out here, so this is done by hand; 2000 pixels of height fits every row these tests
        // use.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv;
    }

    private static void click(CartActivity cart, int row, int id) {
        // row counts laid-out children, which equals the adapter position while all rows fit.
        rows(cart).getChildAt(row).findViewById(id).performClick();
    }

    private static void totals(CartActivity cart, String subtotal, String gst, String total) {
        // Joining the three figures into one string makes a failure show all of them together.
        assertEquals(subtotal + " " + gst + " " + total, text(cart, R.id.subtotal) + " " + text(cart, R.id.gst)
                + " " + text(cart, R.id.grandTotal));
    }

    private ActivityProceedToCheckout openCheckout(String... products) throws Exception {
        fill(products);
        ActivityProceedToCheckout checkout = start(ActivityProceedToCheckout.class);
        waitFor(() -> text(checkout, R.id.total_amount).length() > 0);
        return checkout;
    }

    private int cartCount() throws Exception {
        return api().getCartItemTotal(user.getUserId()).execute().body().getTotalItem();
    }

    @Test
    public void cartShowsRowsAndServerTotalsAndProceeds() throws Exception {
        // Two distinct ids give two rows; the total is the subtotal plus 18% gst, 1222.46 + 220.04
        // = 1442.50.
        CartActivity cart = openCart("101", "101", "103");
        RecyclerView rv = rows(cart);
        assertEquals(2, rv.getChildCount());
        assertEquals("Basmati Rice 5 kg", text(rv.getChildAt(0), R.id.productName));
        assertEquals("2", text(rv.getChildAt(0), R.id.quantity));
        assertEquals("1", text(rv.getChildAt(1), R.id.quantity));
        totals(cart, "1222.46", "220.04", "1442.50");
        cart.findViewById(R.id.btnProceed).performClick();
        assertEquals(ActivityProceedToCheckout.class.getName(), waitForStarted(cart).getComponent().getClassName());
    }

    @Test
    public void plusThenRemovingAnotherRowKeepsTheServersQuantityAndTotals() throws Exception {
        CartActivity cart = openCart("101", "101", "103");
        // Plus on row 1 takes it to quantity 2 and adds 123.45 to the subtotal, from 1222.46 to
        // 1345.91.
        click(cart, 1, R.id.btnAdd);
        waitForToast("Successfully added to cart");
        assertEquals("2", text(rows(cart).getChildAt(1), R.id.quantity));
        totals(cart, "1345.91", "242.26", "1588.17");
        // Removing row 0 must leave the other row at the server's quantity of 2; 246.91 is 2 ×
        // 123.456, rounded.
        click(cart, 0, R.id.btn_remove_cart);
        waitForToast("Basmati Rice 5 kg removed from cart");
        assertEquals(1, rows(cart).getChildCount());
        assertEquals("Turmeric Powder 500 g", text(rows(cart).getChildAt(0), R.id.productName));
        assertEquals("2", text(rows(cart).getChildAt(0), R.id.quantity));
        assertEquals("2", api().getCartList(user.getUserId()).execute().body().getProduct().get(0).getQuantity());
        totals(cart, "246.91", "44.44", "291.35");
        // The badge counts the one remaining row, not its 2 units.
        assertEquals("1", MainActivity.badge.getText().toString());
    }

    @Test
    public void minusShowsTheServersTotals() throws Exception {
        CartActivity cart = openCart("101", "101", "103");
        // Minus takes row 0 from 2 to 1, which leaves one unit of each product and a subtotal of
        // 672.96.
        click(cart, 0, R.id.btnMinus);
        waitForToast("Removed");
        assertEquals("1", text(rows(cart).getChildAt(0), R.id.quantity));
        totals(cart, "672.96", "121.13", "794.09");
        click(cart, 0, R.id.btnMinus);
        // No toast is awaited for a minus at quantity 1; after settling, the quantity is still 1
        // both on screen and on the server.
        settle();
        assertEquals("1", text(rows(cart).getChildAt(0), R.id.quantity));
        assertEquals("1", api().getCartList(user.getUserId()).execute().body().getProduct().get(0).getQuantity());
    }

    @Test
    public void removingARowWhileOfflineHidesTheProgressDialog() throws Exception {
        CartActivity cart = openCart("101");
        // Pointing shop.url at port 1 on the local host makes the remove request fail to connect,
        // so the test can check that the error path hides the progress dialog.
        System.setProperty("shop.url", "http://127.0.0.1:1/index.php/");
        click(cart, 0, R.id.btn_remove_cart);
        waitForToast("Error");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void checkoutShowsTheDeliveryAndAnUnpaidPaymentFails() throws Exception {
        ActivityProceedToCheckout checkout = openCheckout("103");
        assertEquals("Asha Rao", text(checkout, R.id.name));
        assertEquals("Pincode:411045", text(checkout, R.id.pincode));
        assertEquals("Address: 12 Lake View,Baner,Pune,India", text(checkout, R.id.address));
        // 145.68 is 123.456 plus 18% gst, which is 145.678, rounded.
        assertEquals("Total Amount: 145.68", text(checkout, R.id.total_amount));
        // With no payment queued, the click takes the failure path and the cart keeps its item.
        checkout.findViewById(R.id.btnPayUMoney).performClick();
        waitForToast("Payment failed, no order was placed");
        assertEquals(1, cartCount());
    }

    @Test
    public void aPaidPaymentTurnsTheCartIntoAnOrder() throws Exception {
        ActivityProceedToCheckout checkout = openCheckout("103");
        Checkout.payNextWith("pay_77");
        checkout.findViewById(R.id.btnPayUMoney).performClick();
        // 14568 is the 145.68 total times 100; the paid cart becomes order 1 and is then emptied.
        waitForToast("Payment pay_77 of 14568 received, order #1 placed");
        assertEquals(0, cartCount());
        ActivityOrderHistory history = start(ActivityOrderHistory.class);
        RecyclerView rv = history.findViewById(R.id.rv_history);
        waitFor(() -> rv.getAdapter() != null);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        assertEquals("Order Id - 1", text(rv.getChildAt(0), R.id.hisorderId));
        assertEquals("Turmeric Powder 500 g", text(rv.getChildAt(0), R.id.hisproductName));
    }

    @Test
    public void checkoutErrorStatusesShowAMessageAndPayNoEarlierTotal() throws Exception {
        ActivityProceedToCheckout first = openCheckout("103");
        // Both payment report endpoints refuse, so the unpaid click and then the paid one each end
        // in the generic message.
        server.refuse("successRazorPayment", "payumoneyPaymentFailed");
        first.findViewById(R.id.btnPayUMoney).performClick();
        waitForToast("Something went wrong");
        ShadowToast.reset();
        Checkout.payNextWith("pay_8");
        first.findViewById(R.id.btnPayUMoney).performClick();
        waitForToast("Something went wrong");
        first.finish();
        // Checkout itself is refused for the second screen, so that screen never gets a total to
        // pay.
        server.refuse("proceedToCheckout");
        ShadowToast.reset();
        ActivityProceedToCheckout second = start(ActivityProceedToCheckout.class);
        waitForToast("Something went wrong");
        Checkout.payNextWith("pay_9");
        // Paying without a loaded total toasts an error at once, which is read without waiting,
        // and no order is placed.
        second.findViewById(R.id.btnPayUMoney).performClick();
        Checkout.payNextWith(null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error in payment"));
        assertEquals(1, cartCount());
    }

    @Test
    public void payUmoneyScreenHandsItsParametersToThePaymentFlow() {
        // lastPaymentParam is static, so it is nulled first to keep a value from an earlier test
        // from passing the checks.
        PayUmoneyFlowManager.lastPaymentParam = null;
        start(PaymentGatewayPayou.class, new Intent(context, PaymentGatewayPayou.class).putExtra("hashKey", "f00dcafe"));
        String params = String.valueOf(PayUmoneyFlowManager.lastPaymentParam);
        // Each key=value pair must appear in the params' string form; passing params as the
        // message prints it in full when one is missing.
        for (String p : new String[] {"hash=f00dcafe", "amount=10.0", "txnid=0nf725", "key=YOUR_MERCHANT_KEY",
                "furl=https://shop.example/index.php?route=api/api/payumoneyPaymentFailed"}) {
            assertTrue(params, params.contains(p));
        }
        assertEquals(" Heppend", ShadowToast.getTextOfLatestToast());
    }
}
