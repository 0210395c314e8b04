/*
 * Tests the login screen under Robolectric: the form's default state, the order of its input
 * checks, where a successful login leads, and the refusal cases. fill picks the business type,
 * types the email and password and clicks login, so each test only sets inputs and reads the
 * outcome from the next started intent, the toasts and the session.
 */
package com.solmelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.solmelin.activity.ActivityAddAddress;
import com.solmelin.activity.ActivityLogin;
import com.solmelin.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 and 2: the login screen and logging in. */
public class LoginTest extends ShopHarness {

    private ActivityLogin fill(String business, String email, String password) {
        ActivityLogin login = start(ActivityLogin.class);
        Spinner spinner = login.findViewById(R.id.spinnerBusinessType);
        // Selects the spinner row equal to business; an entry that is not in the list leaves the
        // prompt row selected.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(business)) {
                spinner.setSelection(i);
            }
        }
        ((EditText) login.findViewById(R.id.etEmail)).setText(email);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnlogin).performClick();
        return login;
    }

    @Test
    public void startShowsTheLoginForm() {
        ActivityLogin login = start(ActivityLogin.class);
        Spinner spinner = login.findViewById(R.id.spinnerBusinessType);
        // The prompt row is the default selection, and a count above one means at least one real
        // business type follows it.
        assertEquals("Please Select Business Type", spinner.getSelectedItem());
        assertTrue(spinner.getCount() > 1);
        assertTrue(login.findViewById(R.id.forgotPassword).isShown());
        assertTrue(login.findViewById(R.id.llSignup).isShown());
    }

    @Test
    public void firstLoginSavesTheSessionAndAsksForTheAddress() throws Exception {
        register("asha@mail.example");
        ActivityLogin login = fill(BUSINESS, "asha@mail.example", PASSWORD);
        // A first login goes to the address screen, and the login screen finishes.
        Intent next = waitForStarted(login);
        assertEquals(ActivityAddAddress.class.getName(), next.getComponent().getClassName());
        assertEquals("Asha Rao", session.getName());
        assertEquals("asha@mail.example", session.getEmail());
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginWithASavedAddressOpensTheMainScreen() throws Exception {
        signIn(true);
        // Clearing the run status first shows that login itself sets it to "in".
        session.setAppRunStatus("");
        ActivityLogin login = fill(BUSINESS, "asha@mail.example", PASSWORD);
        assertEquals(MainActivity.class.getName(), waitForStarted(login).getComponent().getClassName());
        assertEquals("in", session.getAppRunStatus());
    }

    @Test
    public void anErrorStatusForTheAddressAfterLoginShowsAMessage() throws Exception {
        register("asha@mail.example");
        // Login itself succeeds, but the address lookup that follows is refused, so a message
        // shows and the screen stays open.
        server.refuse("getDefaultAddress");
        ActivityLogin login = fill(BUSINESS, "asha@mail.example", PASSWORD);
        waitForToast("Something went wrong");
        assertFalse(login.isFinishing());
    }

    @Test
    public void checksRunInOrderBeforeAnyRequest() {
        // Each call makes one more field valid, and the toast, read with no wait, names the first
        // failing check: business type, then email, then password.
        fill("Please Select Business Type", "", "");
        assertEquals("Please Select Business Type", ShadowToast.getTextOfLatestToast());
        fill(BUSINESS, "", "");
        assertEquals("Please Enter Email", ShadowToast.getTextOfLatestToast());
        fill(BUSINESS, "asha@mail.example", "");
        assertEquals("Please Enter Password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordOrBusinessTypeIsInvalid() throws Exception {
        register("asha@mail.example");
        fill(BUSINESS, "asha@mail.example", "wrong");
        waitForToast("Invalid Details");
        ShadowToast.reset();
        // The right password with another business type is refused too, and no user id is stored.
        fill("Wholesaler", "asha@mail.example", PASSWORD);
        waitForToast("Invalid Details");
        assertEquals("", session.getUserId());
    }
}
