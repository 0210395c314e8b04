/*
 * Tests the product page, which is opened by id, along with its wish-list toggle, its cart buttons
 * and the drawer's wish-list screen. open starts the page with a "proId" extra and waits until the
 * name is filled, so every check after it sees the loaded product. pixel tells images apart by
 * their top-left pixel, which needs real bitmap data, hence native graphics mode on that test.
 * Wish-list and cart state is also read back through api() to confirm that clicks reached the
 * server.
 */
package com.solmelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.solmelin.activity.ActivitySignleProductView;
import com.solmelin.activity.ActivityWishlist;
import com.solmelin.activity.CartActivity;
import com.solmelin.activity.MainActivity;
import com.solmelin.webservices.pojo.login;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 13 and 14: the product page and the wish list. */
public class ProductTest extends ShopHarness {

    private static ActivitySignleProductView open(String id) {
        // This method is static, so it takes the application from RuntimeEnvironment rather than
        // the harness's context field.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ActivitySignleProductView.class).putExtra("proId", id);
        ActivitySignleProductView page = start(ActivitySignleProductView.class, i);
        // A non-empty name marks that the product reply has landed; a product with an empty name
        // would never satisfy this wait.
        waitFor(() -> text(page, R.id.tv_item_name).length() > 0);
        return page;
    }

    private static int pixel(ImageView v) {
        waitFor(() -> v.getDrawable() != null);
        // Assumes a BitmapDrawable and compares only pixel (0, 0), so two images sharing that
        // corner colour would look alike.
        return ((BitmapDrawable) v.getDrawable()).getBitmap().getPixel(0, 0);
    }

    private static void visible(View shown, View hidden) {
        // Both conditions must hold together, so a half-switched state with both or neither button
        // visible is not accepted.
        waitFor(() -> shown.getVisibility() == View.VISIBLE && hidden.getVisibility() == View.GONE);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void productPageShowsTheProductAndTheFirstThumbnailEnlarged() throws Exception {
        signIn(false);
        ActivitySignleProductView page = open("101");
        assertEquals("Basmati Rice 5 kg", text(page, R.id.tv_item_name));
        assertEquals("\u20B9 549.5", text(page, R.id.tv_price));
        assertEquals("Available Quantity: 40", text(page, R.id.tv_qty));
        assertEquals("RICE-BAS-5", text(page, R.id.tv_productId));
        assertEquals("Indus Farms", text(page, R.id.tv_item_manufacturer));
        assertTrue(text(page, R.id.tv_description).startsWith("Long-grain basmati rice, aged for 12 months."));
        int first = pixel(page.findViewById(R.id.img1));
        // The two thumbnails must differ, and the dialog's enlarged image must match img1's corner
        // pixel.
        assertNotEquals(first, pixel(page.findViewById(R.id.img2)));
        page.findViewById(R.id.img1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(first, pixel(dialog.findViewById(R.id.imageview)));
    }

    @Test
    public void priceIsRoundedAndEmptyQuantityOrSkuIsHidden() throws Exception {
        signIn(false);
        ActivitySignleProductView turmeric = open("103");
        // The price is shown with at most two decimals, while the same page shows "549.5" for
        // product 101.
        assertEquals("\u20B9 123.46", text(turmeric, R.id.tv_price));
        assertEquals("Pure turmeric & nothing else.", text(turmeric, R.id.tv_description).trim());
        // Product 106 has no quantity to show, so its row is hidden. Product 104 keeps its
        // quantity but hides its empty SKU.
        assertEquals(View.GONE, open("106").findViewById(R.id.tv_qty).getVisibility());
        ActivitySignleProductView chilli = open("104");
        assertEquals(View.GONE, chilli.findViewById(R.id.tv_productId).getVisibility());
        assertEquals(View.VISIBLE, chilli.findViewById(R.id.tv_qty).getVisibility());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void priceIsShownOnAPhoneWithCommaDecimals() throws Exception {
        signIn(false);
        assertEquals("\u20B9 123.46", text(open("103"), R.id.tv_price));
    }

    @Test
    public void wishListToggleFollowsTheServer() throws Exception {
        login user = signIn(false);
        ActivitySignleProductView page = open("101");
        // Opening the page fetches the wish list first, and the toast shows while that list is
        // empty.
        waitForToast("No wish list available");
        page.findViewById(R.id.btnDislike).performClick();
        waitForToast("Successfully added to wish list");
        visible(page.findViewById(R.id.btnFav), page.findViewById(R.id.btnDislike));
        // Adds a different product so the list holds two entries. The reopened page must still
        // mark 101 as favoured, based on the server's list.
        api().addToWhishList(user.getUserId(), "103").execute();
        ActivitySignleProductView again = open("101");
        visible(again.findViewById(R.id.btnFav), again.findViewById(R.id.btnDislike));
        again.findViewById(R.id.btnFav).performClick();
        waitForToast("Removed product from whish list");
        visible(again.findViewById(R.id.btnDislike), again.findViewById(R.id.btnFav));
        // After 101 is removed, only the server-side 103 remains.
        assertEquals(1, api().getWhishList(user.getUserId()).execute().body().getProducts().size());
    }

    @Test
    public void addToCartFinishesAndBuyNowOpensTheCart() throws Exception {
        login user = signIn(true);
        start(MainActivity.class);
        // Starting the main screen creates the static badge and confirms it is empty before any
        // add.
        waitFor(() -> MainActivity.badge.getVisibility() == View.INVISIBLE);
        ActivitySignleProductView page = open("103");
        // Two pages are open at once. Add to cart finishes its page, while buy now opens the cart
        // and leaves its page running.
        ActivitySignleProductView other = open("101");
        page.findViewById(R.id.tv_add_to_cart).performClick();
        waitForToast("Successfully added to cart");
        // The badge updates straight after the toast, without the main screen being resumed.
        assertEquals("1", MainActivity.badge.getText().toString());
        assertTrue(page.isFinishing());
        assertEquals("103", api().getCartList(user.getUserId()).execute().body().getProduct().get(0).getProductId());
        other.findViewById(R.id.tv_buyNow).performClick();
        assertEquals(CartActivity.class.getName(), waitForStarted(other).getComponent().getClassName());
        assertEquals("2", MainActivity.badge.getText().toString());
        assertFalse(other.isFinishing());
    }

    @Test
    public void anErrorStatusForTheProductLeavesThePageEmptyAndItsThumbnailsSafe() throws Exception {
        signIn(false);
        // With the product detail call refused, the page stays empty. Clicking a thumbnail that
        // has no loaded image must still show the dialog.
        server.refuse("singleProductDetail");
        ActivitySignleProductView page = start(ActivitySignleProductView.class,
                new Intent(context, ActivitySignleProductView.class).putExtra("proId", "101"));
        assertEquals("", text(page, R.id.tv_item_name));
        page.findViewById(R.id.img1).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void wishListFromTheDrawerAddsARowToTheCartAndRemovesOne() throws Exception {
        login user = signIn(true);
        api().addToWhishList(user.getUserId(), "101").execute();
        api().addToWhishList(user.getUserId(), "103").execute();
        MainActivity main = start(MainActivity.class);
        ListView side = main.findViewById(R.id.sideList);
        // Drawer row 3 is the wish list.
        View row = side.getAdapter().getView(3, null, side);
        assertEquals("My Wishlist", text(row, R.id.text));
        row.performClick();
        ActivityWishlist wishlist = start(ActivityWishlist.class, waitForStarted(main));
        RecyclerView rv = wishlist.findViewById(R.id.rv_wishlist);
        waitFor(() -> rv.getAdapter() != null);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        assertEquals(2, rv.getChildCount());
        assertEquals("Basmati Rice 5 kg", text(rv.getChildAt(0), R.id.productName));
        // Adds the second row, turmeric, to the cart, so the badge goes from empty to "1".
        rv.getChildAt(1).findViewById(R.id.btnAdd2cart).performClick();
        waitForToast("Successfully added to cart");
        assertEquals("1", MainActivity.badge.getText().toString());
        rv.getChildAt(0).findViewById(R.id.btn_remove).performClick();
        waitForToast("Product removed from wish list");
        // The removal changes the adapter, so the list is laid out again before its rows are read.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Turmeric Powder 500 g", text(rv.getChildAt(0), R.id.productName));
        assertEquals("103", api().getWhishList(user.getUserId()).execute().body().getProducts().get(0).getProductId());
    }
}
