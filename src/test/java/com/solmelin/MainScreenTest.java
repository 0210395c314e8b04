/*
 * Runs the main screen under Robolectric, using ShopHarness for signing in, starting activities,
 * waiting, reading text, the api() client and the server. Each test first sets up cart or session
 * state, either through api() or by signing in, so the screen reads that state when it loads. It
 * then acts on real views with performClick. It checks what the user would see: the fragment in
 * the container, the one painted tab, the static cart badge, started intents and toasts. The
 * helpers shown and selectedTab turn the screen state into plain strings that the tests compare
 * with expected names.
 */
package com.solmelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solmelin.activity.AcitivityContactus;
import com.solmelin.activity.ActivityLogin;
import com.solmelin.activity.CartActivity;
import com.solmelin.activity.MainActivity;
import com.solmelin.activity.NotificationActivity;
import com.solmelin.fragment.CategoriesFragment;
import com.solmelin.fragment.DealsFragment;
import com.solmelin.fragment.HomeFragment;
import com.solmelin.fragment.ProfileFragment;
import com.solmelin.fragment.TrackFragment;
import com.solmelin.webservices.pojo.login;
import com.solmelin.webservices.pojo.output.CartListResult;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 6, 7, 24, 26 and 27: the main screen, its tabs, the side drawer, contact us and notifications. */
public class MainScreenTest extends ShopHarness {
    /**
     * The order matters: index 0 is home and index 4 is track, matching the fragments array and
     * the visit order in the tab test.
     */
    private static final int[] TABS = {R.id.home_btn, R.id.category_btn, R.id.deals_btn, R.id.profile_btn, R.id.track_btn};

    /**
     * Settles pending work first, so a fragment transaction started by a click is committed before
     * the container is read; otherwise the previous fragment's name could be returned. It throws
     * if the container holds no fragment.
     */
    private static String shown(MainActivity main) {
        settle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container).getClass().getSimpleName();
    }

    /** The tab painted selected; fails unless exactly one is. */
    private String selectedTab(MainActivity main) {
        // Stays null until a tab painted colorPrimary is found. A second such tab fails the null
        // check, and every other tab must be tabUnselect, so a third colour fails too. If no tab
        // is selected, null is returned and the caller's comparison fails.
        String selected = null;
        for (int tab : TABS) {
            // Assumes every tab background is a ColorDrawable; any other drawable throws
            // ClassCastException.
            int colour = ((ColorDrawable) main.findViewById(tab).getBackground()).getColor();
            if (colour == context.getColor(R.color.colorPrimary)) {
                assertEquals(null, selected);
                // Stores the resource entry name, for example "home_btn", so callers can compare
                // plain strings.
                selected = main.getResources().getResourceEntryName(tab);
            } else {
                assertEquals(context.getColor(R.color.tabUnselect), colour);
            }
        }
        return selected;
    }

    @Test
    public void mainScreenShowsTheUserAnEmptyBadgeAndHome() throws Exception {
        signIn(true);
        MainActivity main = start(MainActivity.class);
        assertEquals("Asha Rao", text(main, R.id.setUserName));
        // The badge is a static field on MainActivity, so it is read without the instance. The
        // cart count arrives asynchronously, so the test polls until an empty cart leaves the
        // badge INVISIBLE.
        waitFor(() -> MainActivity.badge.getVisibility() == View.INVISIBLE);
        assertEquals("HomeFragment", shown(main));
        assertEquals("home_btn", selectedTab(main));
        assertEquals(context.getColor(R.color.white), ((TextView) main.findViewById(R.id.home_tv)).getCurrentTextColor());
    }

    @Test
    public void badgeCountsCartLinesAndHidesAgainAtZero() throws Exception {
        login user = signIn(true);
        // Three adds, but product 103 is added twice. The badge must read "2", so it counts
        // distinct cart lines, not total quantity.
        api().addToCart(user.getUserId(), "101", "location").execute();
        api().addToCart(user.getUserId(), "103", "location").execute();
        api().addToCart(user.getUserId(), "103", "location").execute();
        // Built through a controller instead of start, so the same instance can be paused and
        // resumed later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> MainActivity.badge.getText().toString().equals("2"));
        assertEquals(View.VISIBLE, MainActivity.badge.getVisibility());
        // Removes every line by the cart id the server reports, leaving the cart empty.
        for (CartListResult.Product line : api().getCartList(user.getUserId()).execute().body().getProduct()) {
            api().removeCartItem(user.getUserId(), line.getCartId()).execute();
        }
        // Pausing and resuming reruns the resume path. The following wait shows that the badge is
        // refreshed there and hides once the count reaches zero.
        controller.pause().resume();
        waitFor(() -> MainActivity.badge.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void tabsSwapFragmentsAndRepaintTheBar() throws Exception {
        signIn(true);
        MainActivity main = start(MainActivity.class);
        int[] labels = {R.id.home_tv, R.id.category_tv, R.id.deal_tv, R.id.profile_tv, R.id.track_tv};
        int[] icons = {R.id.home_icon, R.id.category_icon, R.id.deals_icon, R.id.profile_icon, R.id.track_icon};
        Class<?>[] fragments = {HomeFragment.class, CategoriesFragment.class, DealsFragment.class, ProfileFragment.class,
                TrackFragment.class};
        // Visits every tab and ends on home, so home's selected look is checked after it has been
        // left once.
        for (int i : new int[] {1, 2, 3, 4, 0}) {
            main.findViewById(TABS[i]).performClick();
            assertEquals(fragments[i].getSimpleName(), shown(main));
            assertEquals(main.getResources().getResourceEntryName(TABS[i]), selectedTab(main));
            for (int j = 0; j < labels.length; j++) {
                assertEquals(context.getColor(i == j ? R.color.white : R.color.opaque_black),
                        ((TextView) main.findViewById(labels[j])).getCurrentTextColor());
                // The digit string maps each tab position j to its icon's number, and selected
                // icons add "a". For example, with i = 3 and j = 3 the expected name is
                // "icons_3a", and for j = 2 it is "icons_4".
                String icon = "icons_" + "12435".charAt(j) + (i == j ? "a" : "");
                // The shadow reports which resource the drawable was created from, so the icon is
                // identified by name rather than by pixels.
                assertEquals(icon, main.getResources().getResourceEntryName(
                        shadowOf(((ImageView) main.findViewById(icons[j])).getDrawable()).getCreatedFromResId()));
            }
        }
        assertTrue(main.findViewById(R.id.searchText).isShown());
        main.findViewById(R.id.cart).performClick();
        // getNextStartedActivity takes the intent off the queue, so the intent of each click is
        // read on its own.
        assertEquals(CartActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.notification).performClick();
        assertEquals(NotificationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingTabsBeforeTheirRepliesLandKeepsTheAppRunning() throws Exception {
        signIn(true);
        MainActivity main = start(MainActivity.class);
        LinearLayout best = main.findViewById(R.id.bestSeller);
        // Waits for the three best-seller rows, so the first row's add-to-cart button exists
        // before it is clicked.
        waitFor(() -> best.getChildCount() == 3);
        synchronized (server) { // the server answers nothing until the tabs have changed
            best.getChildAt(0).findViewById(R.id.btnAdd2cart).performClick();
            main.findViewById(R.id.deals_btn).performClick();
            main.findViewById(R.id.track_btn).performClick();
            main.findViewById(R.id.home_btn).performClick();
            // Idling the main looper while the monitor is still held lets pending UI work run
            // without any reply arriving. By the time replies can land, the fragments that asked
            // for them have already been replaced.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // Once the lock is released, settling delivers the late replies. The add-to-cart toast and
        // the track tab's empty-history toast must still appear without a crash.
        settle();
        assertTrue(ShadowToast.showedToast("Successfully added to cart"));
        assertTrue(ShadowToast.showedToast("No order history"));
    }

    @Test
    public void drawerRowsOpenWhatTheirCaseSays() throws Exception {
        signIn(true);
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.menu).performClick();
        waitFor(() -> {
            // Calling computeScroll on each poll moves the drawer's slide forward; without it the
            // drawer may never report itself open.
            MainActivity.drawer.computeScroll();
            return MainActivity.drawer.isDrawerOpen(GravityCompat.START);
        });
        ListView list = main.findViewById(R.id.sideList);
        ListAdapter rows = list.getAdapter();
        // There are 14 rows. The opens array covers rows 0 to 12, and row 13 is checked on its own
        // because it ends the session and finishes the activity.
        assertEquals(14, rows.getCount());
        String[] opens = {"MainActivity", "CategoriesFragment category_btn", "DealsFragment deals_btn", "ActivityWishlist",
                "TrackFragment track_btn", "ActivityOrderHistory",
                "http://api.whatsapp.com/send?phone=+91 70000 00000&text=Hello Storefront", "AcitivityContactus",
                "android.intent.action.SEND", "ActivityTermCondition termAndCon", "ActivityTermCondition privacyPolicy",
                "https://www.shop.example/ocmultivendor/sellers", "https://www.shop.example/ocmultivendor/sellerregister"};
        for (int i = 0; i < opens.length; i++) {
            // A null convertView makes the adapter inflate a fresh row, and clicking that row runs
            // its listener.
            rows.getView(i, null, list).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            String opened;
            // Four cases. No intent means the row switched fragments inside the main screen,
            // recorded as fragment plus selected tab. A chooser wraps a share intent, recorded by
            // its inner action. An intent with no component is a view of a URI, recorded by its
            // data. Anything else is recorded by class name.
            if (next == null) {
                opened = shown(main) + " " + selectedTab(main);
            } else if (Intent.ACTION_CHOOSER.equals(next.getAction())) {
                Intent share = next.getParcelableExtra(Intent.EXTRA_INTENT);
                assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details"));
                opened = share.getAction();
            } else if (next.getComponent() == null) {
                opened = next.getDataString();
            } else {
                String type = next.getStringExtra("type");
                // Strips everything up to the last dot and appends any "type" extra. For example,
                // com.solmelin.activity.ActivityTermCondition with type privacyPolicy becomes
                // "ActivityTermCondition privacyPolicy".
                opened = next.getComponent().getClassName().replaceAll(".*\\.", "") + (type == null ? "" : " " + type);
            }
            // The row's own label is the assertion message, so a failure names the drawer entry
            // that went wrong.
            assertEquals(text(rows.getView(i, null, list), R.id.text), opens[i], opened);
        }
        rows.getView(13, null, list).performClick();
        assertEquals(ActivityLogin.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Logging out starts the login screen, finishes the main screen and leaves the session's
        // user id empty.
        assertTrue(main.isFinishing());
        assertEquals("", session.getUserId());
    }

    @Test
    public void contactUsOpens() {
        // Started without signing in first.
        AcitivityContactus contact = start(AcitivityContactus.class);
        ArrayList<View> title = new ArrayList<>();
        contact.getWindow().getDecorView().findViewsWithText(title, "Contact Us", View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view carries the title, and it must be on screen.
        assertEquals(1, title.size());
        assertTrue(title.get(0).isShown());
    }

    @Test
    public void notificationsListIsEmptyAndBackCloses() {
        NotificationActivity notifications = start(NotificationActivity.class);
        // A fresh notification screen must list no items.
        assertEquals(0, ((RecyclerView) notifications.findViewById(R.id.rv_notification)).getAdapter().getItemCount());
        notifications.findViewById(R.id.back_btn).performClick();
        assertTrue(notifications.isFinishing());
    }
}
