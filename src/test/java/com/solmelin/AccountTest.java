/*
 * Drives the account screens under Robolectric, filling and submitting the sign-up,
 * forgot-password and change-password forms by view id, then checking toasts, whether the screen
 * finishes, and the saved session. Some checks bypass the screens and call login through api(), so
 * a password change is proven on the server itself. Tests start from an account the harness
 * registers or signs in, and server.refuse makes named endpoints answer with an error status.
 */
package com.solmelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.solmelin.activity.ActivityAddAddress;
import com.solmelin.activity.ActivityChangePassword;
import com.solmelin.activity.ActivityForgotPassword;
import com.solmelin.activity.ActivityLogin;
import com.solmelin.activity.ActivityRegister;
import com.solmelin.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3, 4, 20 and 28: sign up, forgot password, change password and log out. */
public class AccountTest extends ShopHarness {

    /**
     * Sets the text of the EditText with this id on the given screen; any other view type fails
     * the cast.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Selects the spinner row equal to entry; with no match the selection is left unchanged, and
     * with duplicates the last match wins.
     */
    private static void pick(Activity a, int id, String entry) {
        Spinner spinner = a.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(entry)) {
                spinner.setSelection(i);
            }
        }
    }

    /** Opens the sign-up screen from the login screen's link and sends the form. */
    private ActivityRegister signUp(String email) {
        ActivityLogin login = start(ActivityLogin.class);
        login.findViewById(R.id.llSignup).performClick();
        // Uses the intent the link click recorded, so the form opens the way the login screen
        // launched it.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ActivityRegister.class.getName(), next.getComponent().getClassName());
        ActivityRegister form = start(ActivityRegister.class, next);
        type(form, R.id.etFirstName, "Ravi");
        type(form, R.id.etLastName, "Kumar");
        type(form, R.id.etEmail, email);
        type(form, R.id.etTelephone, "9000000009");
        type(form, R.id.etPassword, PASSWORD);
        // Login compares the business type as well as the password, so the same type is picked
        // again in the login step of the test.
        pick(form, R.id.spinnerBusinessType, "Wholesaler");
        type(form, R.id.etPincode, "411001");
        type(form, R.id.etReferrerEmail, "asha@mail.example");
        type(form, R.id.etGstNo, "GST777");
        form.findViewById(R.id.btnRegister).performClick();
        return form;
    }

    @Test
    public void signUpPostsEveryFieldAndTheNewAccountLogsIn() {
        ActivityRegister form = signUp("ravi@mail.example");
        waitForToast("Registration successful, welcome Ravi");
        assertTrue(form.isFinishing());
        // Logging in with the new details and reading each field back from the session shows that
        // every form value reached the server.
        ActivityLogin login = start(ActivityLogin.class);
        pick(login, R.id.spinnerBusinessType, "Wholesaler");
        type(login, R.id.etEmail, "ravi@mail.example");
        type(login, R.id.etPassword, PASSWORD);
        login.findViewById(R.id.btnlogin).performClick();
        // A new account has no saved address, so login leads to the address screen.
        assertEquals(ActivityAddAddress.class.getName(), waitForStarted(login).getComponent().getClassName());
        assertEquals("Ravi Kumar", session.getName());
        assertEquals("9000000009", session.getMobile());
        assertEquals("411001", session.getPinCode());
        assertEquals("asha@mail.example", session.getRefferName());
        assertEquals("GST777", session.getGstNO());
        assertEquals("Wholesaler", session.getBusinessType());
    }

    @Test
    public void signUpWithATakenEmailShowsTheRefusal() throws Exception {
        // Registering the email first turns the form's submission into a duplicate, and the form
        // must stay open.
        register("ravi@mail.example");
        ActivityRegister form = signUp("ravi@mail.example");
        waitForToast("Email ravi@mail.example is already registered");
        assertFalse(form.isFinishing());
    }

    @Test
    public void forgotPasswordToastsTheServersAnswer() throws Exception {
        register("asha@mail.example");
        ActivityLogin login = start(ActivityLogin.class);
        login.findViewById(R.id.forgotPassword).performClick();
        ActivityForgotPassword forgot = start(ActivityForgotPassword.class, shadowOf(login).getNextStartedActivity());
        type(forgot, R.id.etEmail, "asha@mail.example");
        forgot.findViewById(R.id.btnSubmit).performClick();
        waitForToast("Password reset instructions were sent to asha@mail.example");
        // The same screen is reused for an unknown email, and the server's refusal text is what
        // gets toasted.
        type(forgot, R.id.etEmail, "nobody@mail.example");
        forgot.findViewById(R.id.btnSubmit).performClick();
        waitForToast("No account is registered with nobody@mail.example");
    }

    private ActivityChangePassword changePassword(String password, String confirm) {
        ActivityChangePassword screen = start(ActivityChangePassword.class);
        type(screen, R.id.newPassword, password);
        type(screen, R.id.cpassword, confirm);
        screen.findViewById(R.id.btnUpdate).performClick();
        return screen;
    }

    /**
     * Logs in straight through the API and returns the reply's error field, which these tests read
     * as "0" for accepted and "1" for refused.
     */
    private static String loginError(String password) throws Exception {
        return api().login("asha@mail.example", password, BUSINESS).execute().body().getError();
    }

    @Test
    public void changedPasswordLogsIn() throws Exception {
        signIn(true);
        ActivityChangePassword screen = changePassword("newpass9", "newpass9");
        waitForToast("Password changed successfully");
        assertTrue(screen.isFinishing());
        // The new password is accepted and the old one refused, so the change reached the server.
        assertEquals("0", loginError("newpass9"));
        assertEquals("1", loginError(PASSWORD));
    }

    @Test
    public void passwordScreensShowAnErrorStatus() throws Exception {
        signIn(true);
        server.refuse("forgottonPassword", "changePassword");
        ActivityForgotPassword forgot = start(ActivityForgotPassword.class);
        type(forgot, R.id.etEmail, "asha@mail.example");
        forgot.findViewById(R.id.btnSubmit).performClick();
        waitForToast("Something went wrong");
        // Clears the recorded toasts so the next wait needs a fresh copy of the same message, not
        // the one already shown.
        ShadowToast.reset();
        ActivityChangePassword screen = changePassword("newpass9", "newpass9");
        waitForToast("Something went wrong");
        assertFalse(screen.isFinishing());
    }

    @Test
    public void mismatchedPasswordsChangeNothing() throws Exception {
        signIn(true);
        ActivityChangePassword screen = changePassword("newpass9", "newpass8");
        waitForToast("Password not match");
        assertFalse(screen.isFinishing());
        // The original password still logs in, so the mismatch left it unchanged.
        assertEquals("0", loginError(PASSWORD));
    }

    @Test
    public void logoutRowClearsTheSessionAndOpensLogin() throws Exception {
        signIn(true);
        MainActivity main = start(MainActivity.class);
        ListView side = main.findViewById(R.id.sideList);
        // Row 13 is checked to be Logout before it is clicked, so a reordered menu fails here
        // instead of clicking another entry.
        assertEquals("Logout", text(side.getAdapter().getView(13, null, side), R.id.text));
        // The click lands on a newly built row view, so its click handler has to be attached in
        // getView.
        side.getAdapter().getView(13, null, side).performClick();
        assertEquals(ActivityLogin.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", session.getUserId());
        assertFalse(session.isUserLoggedIn());
        assertTrue(main.isFinishing());
    }
}
