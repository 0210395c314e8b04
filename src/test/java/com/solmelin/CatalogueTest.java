/*
 * Tests the home, category, deals, search and terms screens of a signed-in user under Robolectric.
 * Screens fill themselves from replies that arrive later, so each check first waits for a
 * condition, such as a child count or a bound view holder, before reading text through view ids.
 * Product clicks are checked by the intent they record, whose proId extra names the product.
 * Add-to-cart and wish-list clicks are checked by toast, by the static badges and, for the wish
 * list, by a direct API query. server.refuse turns the listed endpoints into error statuses so the
 * fallback messages can be checked.
 */
package com.solmelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.solmelin.activity.ActivityCatogoryItemList;
import com.solmelin.activity.ActivityProductSearchList;
import com.solmelin.activity.ActivitySignleProductView;
import com.solmelin.activity.ActivityTermCondition;
import com.solmelin.activity.CartActivity;
import com.solmelin.activity.MainActivity;
import com.solmelin.webservices.pojo.login;
import com.solmelin.webservices.pojo.output.CartListResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 8 to 12 and 25: home, categories, category products, deals, search, terms and policy. */
public class CatalogueTest extends ShopHarness {

    /** The main screen of a signed-in user, once its cart count has come back. */
    private MainActivity main() throws Exception {
        signIn(true);
        MainActivity main = start(MainActivity.class);
        // An empty cart leaves the badge hidden, so its turning INVISIBLE is taken as the count
        // having arrived.
        waitFor(() -> MainActivity.badge.getVisibility() == View.INVISIBLE);
        return main;
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null until that position is bound, so the row
        // is looked up again only after the wait succeeds.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Asserts that the intent opens the single-product screen before handing back its proId extra.
     */
    private static String proId(Intent intent) {
        assertEquals(ActivitySignleProductView.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("proId");
    }

    private static void addedToCart(View row, String count) {
        // Clears old toasts so an earlier add cannot satisfy the wait.
        ShadowToast.reset();
        row.findViewById(R.id.btnAdd2cart).performClick();
        waitForToast("Successfully added to cart");
        assertEquals(View.VISIBLE, MainActivity.badge.getVisibility());
        assertEquals(count, MainActivity.badge.getText().toString());
    }

    private static ActivityCatogoryItemList category(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCatogoryItemList.class);
        return start(ActivityCatogoryItemList.class, intent.putExtra("subCatId", id));
    }

    @Test
    public void homeShowsBannersBestSellersAndBrandStores() throws Exception {
        MainActivity main = main();
        ViewFlipper banners = main.findViewById(R.id.banners);
        LinearLayout best = main.findViewById(R.id.bestSeller);
        LinearLayout brands = main.findViewById(R.id.brandStore);
        // Waits until all three strips are filled: 3 banners, 3 best sellers and 2 brand stores in
        // this data.
        waitFor(() -> banners.getChildCount() == 3 && best.getChildCount() == 3 && brands.getChildCount() == 2);
        banners.showNext(); // what the flipper does after 15 s (Robolectric's window stays hidden, so it never runs)
        banners.performClick();
        // After one showNext the second banner is current, and clicking it opens product 105.
        assertEquals("105", proId(shadowOf(main).getNextStartedActivity()));
        View turmeric = best.getChildAt(1);
        assertEquals("Turmeric Powder 500 g", text(turmeric, R.id.name));
        // The price is shown as sent, with three decimals and no rounding.
        assertEquals("123.456", text(turmeric, R.id.price));
        turmeric.performClick();
        assertEquals("103", proId(shadowOf(main).getNextStartedActivity()));
        addedToCart(turmeric, "1");
        // The dislike icon adds the product to the wish list; the fav icon then shows, and the
        // server's list starts with product 103.
        turmeric.findViewById(R.id.dislike).performClick();
        waitForToast("Successfully added to whish list");
        assertTrue(turmeric.findViewById(R.id.fav).isShown());
        assertEquals("103", api().getWhishList(session.getUserId()).execute().body().getProducts().get(0).getProductId());
        assertEquals("Herbal Care", text(brands.getChildAt(0), R.id.name));
        assertEquals("Sparkle Home", text(brands.getChildAt(1), R.id.name));
    }

    @Test
    public void aSubcategoryOpensItsProductList() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.category_btn).performClick();
        // The categories view is added after the button click, so its id is awaited before the
        // lookup.
        waitFor(() -> main.findViewById(R.id.categoriesList) != null);
        ExpandableListView list = main.findViewById(R.id.categoriesList);
        waitFor(() -> list.getExpandableListAdapter() != null);
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        list.expandGroup(1);
        // A one-slot array lets the lambda record the match, because a lambda can only capture
        // effectively final locals.
        View[] hairCare = new View[1];
        waitFor(() -> {
            // Child rows here are plain TextViews, so the scan matches them by their text rather
            // than by a child id.
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                if (child instanceof TextView && "Hair Care".equals(((TextView) child).getText().toString())) {
                    hairCare[0] = child;
                }
            }
            return hairCare[0] != null;
        });
        // With only group 1 expanded, child 1 is that group's header, directly under the header of
        // group 0.
        assertEquals("Personal Care", text(list.getChildAt(1), R.id.lblListHeader));
        hairCare[0].performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityCatogoryItemList.class.getName(), next.getComponent().getClassName());
        assertEquals("22", next.getStringExtra("subCatId"));
    }

    @Test
    public void categoryProductsAddToBothBadgesAndOpenTheProduct() throws Exception {
        main();
        ActivityCatogoryItemList spices = category("12");
        RecyclerView list = spices.findViewById(R.id.rv_catogory_list);
        View turmeric = row(list, 0);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Turmeric Powder 500 g", text(turmeric, R.id.productName));
        assertEquals("Red Chilli Powder 250 g", text(row(list, 1), R.id.productName));
        // One click must raise both MainActivity.badge and this screen's badge1 to 1.
        addedToCart(turmeric, "1");
        assertEquals(View.VISIBLE, ActivityCatogoryItemList.badge1.getVisibility());
        assertEquals("1", ActivityCatogoryItemList.badge1.getText().toString());
        turmeric.findViewById(R.id.imagePro).performClick();
        assertEquals("103", proId(shadowOf(spices).getNextStartedActivity()));
        ShadowToast.reset();
        // Category 32 has no products, so the screen toasts and shows its no-data view.
        ActivityCatogoryItemList kitchenware = category("32");
        waitForToast("No product found");
        assertTrue(kitchenware.findViewById(R.id.llNoDataTxt).isShown());
    }

    @Test
    public void aCartEmptiedOnTheCartScreenLeavesNoCountOnTheCategoryBadge() throws Exception {
        login user = signIn(true);
        // The item is put in the cart straight through the API, so only the removal goes through
        // the cart screen.
        api().addToCart(user.getUserId(), "103", "location").execute();
        start(MainActivity.class);
        assertEquals("1", MainActivity.badge.getText().toString());
        CartActivity cart = start(CartActivity.class);
        row(cart.findViewById(R.id.RV_cartList), 0).findViewById(R.id.btn_remove_cart).performClick();
        waitForToast("Turmeric Powder 500 g removed from cart");
        // badge1 is read right after start; a cart emptied elsewhere must leave it hidden rather
        // than showing an old count.
        category("12");
        assertEquals(View.INVISIBLE, ActivityCatogoryItemList.badge1.getVisibility());
    }

    @Test
    public void dealsShowBannersAndBestDeals() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.deals_btn).performClick();
        // The deals view is swapped in after the click, so its list is awaited before the banners
        // beside it are read.
        waitFor(() -> main.findViewById(R.id.RV_dealList) != null);
        ViewFlipper banners = main.findViewById(R.id.bannersDeal);
        RecyclerView list = main.findViewById(R.id.RV_dealList);
        View rice = row(list, 0);
        waitFor(() -> banners.getChildCount() == 3);
        // Four best deals come back; the first is product 102, and its image opens that product's
        // page.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Sona Masoori Rice 10 kg", text(rice, R.id.productName));
        assertEquals("Light, aromatic rice for every day.", text(rice, R.id.description));
        addedToCart(rice, "1");
        rice.findViewById(R.id.imagePro).performClick();
        assertEquals("102", proId(shadowOf(main).getNextStartedActivity()));
    }

    @Test
    public void errorStatusesLeaveCatalogueScreensEmptyWithAMessage() throws Exception {
        // Seven catalogue endpoints answer with an error status; main() still returns because its
        // badge condition does not depend on them.
        server.refuse("showBannerData", "getBestsellerProduct", "getBannerLikeBrand", "bestDeals", "searchProduct",
                "showTermsCondition", "showPrivacyPolicy");
        MainActivity main = main();
        // With the best-seller reply refused, no cards are added.
        assertEquals(0, ((LinearLayout) main.findViewById(R.id.bestSeller)).getChildCount());
        main.findViewById(R.id.deals_btn).performClick();
        waitForToast("Something went wrong");
        // The category screen is only opened here; the toasts are cleared next, before the search
        // screen is checked.
        category("12");
        ShadowToast.reset();
        start(ActivityProductSearchList.class, new Intent(context, ActivityProductSearchList.class).putExtra("proName", "rice"));
        waitForToast("Something went wrong");
        // Each page type reads its own refused endpoint, so each one shows the message after its
        // own reset.
        for (String type : new String[] {"termAndCon", "privacyPolicy"}) {
            ShadowToast.reset();
            start(ActivityTermCondition.class, new Intent(context, ActivityTermCondition.class).putExtra("type", type));
            waitForToast("Something went wrong");
        }
    }

    @Test
    public void searchListsTheMatchingProducts() throws Exception {
        MainActivity main = main();
        ((EditText) main.findViewById(R.id.searchText)).setText("rice");
        // The typed query travels as the proName extra and later becomes the result screen's
        // title.
        main.findViewById(R.id.search_product).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("rice", next.getStringExtra("proName"));
        ActivityProductSearchList found = start(ActivityProductSearchList.class, next);
        RecyclerView list = found.findViewById(R.id.rv_wishlist);
        assertEquals("Basmati Rice 5 kg", text(row(list, 0), R.id.productName));
        assertEquals("Sona Masoori Rice 10 kg", text(row(list, 1), R.id.productName));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("rice", text(found, R.id.tv_toolText));
    }

    @Test
    public void emptyOrUnmatchedSearch() throws Exception {
        MainActivity main = main();
        // An empty search box toasts at once and starts nothing, so getNextStartedActivity returns
        // null.
        main.findViewById(R.id.search_product).performClick();
        assertEquals("Please enter any product to search", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        ActivityProductSearchList none = start(ActivityProductSearchList.class,
                new Intent(context, ActivityProductSearchList.class).putExtra("proName", "saffron"));
        waitForToast("No product found");
        // With no match, the list is given no adapter at all rather than an empty one.
        assertNull(((RecyclerView) none.findViewById(R.id.rv_wishlist)).getAdapter());
    }

    @Test
    public void termsAndPolicyShowTheChosenPage() {
        // Each row holds the type extra, the expected title and a sentence the details text must
        // contain.
        String[][] pages = {{"termAndCon", "Terms and Conditions", "Returns are accepted within 7 days."},
                {"privacyPolicy", "Privacy Policy", "We keep your name, email and address only to deliver your orders."}};
        for (String[] page : pages) {
            ActivityTermCondition screen = start(ActivityTermCondition.class,
                    new Intent(context, ActivityTermCondition.class).putExtra("type", page[0]));
            waitFor(() -> text(screen, R.id.title).length() > 0);
            assertEquals(page[1], text(screen, R.id.title));
            String details = text(screen, R.id.tv_details);
            // The check also requires that no "<" appears in the shown details, so no markup tags
            // may reach the view.
            assertTrue(details, details.contains(page[2]) && !details.contains("<"));
        }
    }
}
