/*
 * Covers the delivery address screen, the profile tab and the edit profile screen. The helpers
 * fill EditTexts directly with type, select spinner entries with pickBusiness, read started
 * activities with opened, and click update then read the latest toast with tap. After each action
 * the tests check both what the UI does (toasts, finishing, started activities) and the stored
 * state, through the session or through api() calls such as savedAddress. The first-address test
 * signs in with false, and the prefilled and profile tests sign in with true.
 */
package com.solmelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.solmelin.activity.ActivityAddAddress;
import com.solmelin.activity.ActivityChangePassword;
import com.solmelin.activity.ActivityEditProfile;
import com.solmelin.activity.MainActivity;
import com.solmelin.webservices.pojo.output.GteAddressPojo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 5, 18 and 19: the delivery address, the profile tab and editing the profile. */
public class ProfileTest extends ShopHarness {

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Returns the class started by the click. The started intent is taken off the queue, so calls
     * made one after another each see only their own click.
     */
    private static String opened(Activity from, int button) {
        from.findViewById(button).performClick();
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    private GteAddressPojo.Address savedAddress() throws Exception {
        // Reads the address the server stored for the session's user, independent of what the
        // screen shows.
        return api().getAddressdetails(session.getUserId()).execute().body().getAddress();
    }

    @Test
    public void firstAddressPicksAStateSavesAndOpensTheMainScreen() throws Exception {
        signIn(false);
        ActivityAddAddress screen = start(ActivityAddAddress.class);
        RecyclerView states = screen.findViewById(R.id.Rv_area);
        screen.findViewById(R.id.et_state).performClick();
        // Clicking the state field loads the state list; the test waits until row 1's holder is
        // bound before clicking it.
        waitFor(() -> states.findViewHolderForAdapterPosition(1) != null);
        assertEquals(4, states.getAdapter().getItemCount());
        states.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cat_name).performClick();
        assertEquals("Karnataka", text(screen, R.id.et_state));
        // After a state is picked, the area section stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.area_Layout).getVisibility());
        type(screen, R.id.et_name, "Asha Rao");
        type(screen, R.id.et_city, "Pune");
        type(screen, R.id.it_locality, "Baner");
        type(screen, R.id.et_flat, "12 Lake View");
        type(screen, R.id.et_pincode, "411045");
        screen.findViewById(R.id.btnSave).performClick();
        // A first save opens the main screen and sets the app run status to "in".
        assertEquals(MainActivity.class.getName(), waitForStarted(screen).getComponent().getClassName());
        assertEquals("in", session.getAppRunStatus());
        // The saved zone id follows the picked state.
        assertEquals("1489", savedAddress().getZoneId());
    }

    @Test
    public void savedAddressIsPrefilledAndSavingAgainFinishes() throws Exception {
        signIn(true);
        ActivityAddAddress screen = start(ActivityAddAddress.class);
        waitFor(() -> text(screen, R.id.et_city).equals("Pune"));
        assertEquals("Asha Rao", text(screen, R.id.et_name));
        assertEquals("411045", text(screen, R.id.et_pincode));
        // The state is filled after the other fields, so it has its own wait.
        waitFor(() -> text(screen, R.id.et_state).equals("Maharashtra"));
        type(screen, R.id.et_city, "Mumbai");
        screen.findViewById(R.id.btnSave).performClick();
        waitForToast("Address saved");
        assertTrue(screen.isFinishing());
        assertEquals("Mumbai", savedAddress().getCity());
        assertEquals("1493", savedAddress().getZoneId());
    }

    @Test
    public void profileTabShowsTheSessionAndOpensItsScreens() throws Exception {
        signIn(true);
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.profile_btn).performClick();
        // The profile fragment is inflated after the click, so the test waits until its email view
        // exists.
        waitFor(() -> main.findViewById(R.id.Tv_email) != null);
        assertEquals("Asha Rao", text(main, R.id.Tv_userName));
        assertEquals("asha@mail.example", text(main, R.id.Tv_email));
        assertEquals("9000000001", text(main, R.id.Tv_mobile));
        assertEquals(BUSINESS, text(main, R.id.Tv_businessType));
        assertEquals("GST123", text(main, R.id.Tv_gst));
        assertEquals("560001", text(main, R.id.Tv_pin));
        assertEquals(ActivityEditProfile.class.getName(), opened(main, R.id.edit));
        assertEquals(ActivityChangePassword.class.getName(), opened(main, R.id.btnChangePassword));
        assertEquals(ActivityAddAddress.class.getName(), opened(main, R.id.btnNewAddress));
    }

    @Test
    public void aUserWithoutAPictureOpensTheMainScreenAndTheProfileTab() throws Exception {
        signIn(true);
        // Clears the stored picture before the main screen starts; the screen and the profile tab
        // must still load.
        session.setImage("");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.profile_btn).performClick();
        waitFor(() -> main.findViewById(R.id.Tv_email) != null);
        assertEquals("asha@mail.example", text(main, R.id.Tv_email));
    }

    @Test
    public void profileAndAddressScreensShowAnErrorStatus() throws Exception {
        signIn(true);
        // Refuses the four calls both screens use, so each must show the error toast and stay
        // open.
        server.refuse("updateProfile", "changeAddress", "getDefaultAddress", "getCountryState");
        ActivityEditProfile edit = start(ActivityEditProfile.class);
        pickBusiness(edit, BUSINESS);
        type(edit, R.id.pan, "PAN999");
        edit.findViewById(R.id.btnUpdate).performClick();
        waitForToast("Something went wrong");
        assertFalse(edit.isFinishing());
        // Clears earlier toasts, so the second wait cannot match the first screen's message.
        ShadowToast.reset();
        ActivityAddAddress screen = start(ActivityAddAddress.class);
        // With the default-address call refused, the city field stays empty.
        assertEquals("", text(screen, R.id.et_city));
        screen.findViewById(R.id.btnSave).performClick();
        waitForToast("Something went wrong");
        assertFalse(screen.isFinishing());
    }

    private static void pickBusiness(Activity a, String entry) {
        Spinner spinner = a.findViewById(R.id.businessType);
        // Checks every position. If the entry appears more than once the last match wins, and if
        // it is missing the selection is left unchanged.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(entry)) {
                spinner.setSelection(i);
            }
        }
    }

    @Test
    public void editProfileIsPrefilledAndRewritesTheSessionWithTheNewBusinessType() throws Exception {
        signIn(true);
        ActivityEditProfile edit = start(ActivityEditProfile.class);
        assertEquals("Asha", text(edit, R.id.storeName));
        assertEquals("9000000001", text(edit, R.id.mobileNumber));
        assertEquals("560001", text(edit, R.id.pin));
        assertEquals("GST123", text(edit, R.id.gst));
        pickBusiness(edit, "Wholesaler");
        type(edit, R.id.mobileNumber, "9000000002");
        type(edit, R.id.pan, "PAN999");
        edit.findViewById(R.id.btnUpdate).performClick();
        waitForToast("Profile Updated successfully");
        assertTrue(edit.isFinishing());
        assertEquals("9000000002", session.getMobile());
        assertEquals("PAN999", session.getPanNo());
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.profile_btn).performClick();
        waitFor(() -> main.findViewById(R.id.Tv_businessType) != null);
        assertEquals("Wholesaler", text(main, R.id.Tv_businessType));
        // Logs in with the new business type and reads the telephone, which proves the server
        // stored the new mobile number.
        assertEquals("9000000002", api().login("asha@mail.example", PASSWORD, "Wholesaler").execute().body().getTelephone());
    }

    private static void tap(Activity edit, String message) {
        edit.findViewById(R.id.btnUpdate).performClick();
        // Reads only the latest toast, straight after the click, so the check must show its toast
        // during the click itself.
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editProfileChecksRunInOrder() throws Exception {
        signIn(true);
        ActivityEditProfile edit = start(ActivityEditProfile.class);
        // All four fields are blanked. Each tap then fixes one field, showing the checks run in
        // the order mobile, pin, business type, GST, PAN, and that the first failing check is
        // reported.
        for (int id : new int[] {R.id.mobileNumber, R.id.pin, R.id.gst, R.id.pan}) {
            type(edit, id, "");
        }
        tap(edit, "Please Enter mobile number");
        type(edit, R.id.mobileNumber, "9000000002");
        tap(edit, "Please Enter pin number");
        type(edit, R.id.pin, "560002");
        tap(edit, "Please Select Business Type");
        pickBusiness(edit, BUSINESS);
        tap(edit, "Please Enter GST number");
        type(edit, R.id.gst, "GST9");
        tap(edit, "Please Enter PAN number");
        assertFalse(edit.isFinishing());
        // Nothing was saved, so the session still holds the old mobile number.
        assertEquals("9000000001", session.getMobile());
    }
}
