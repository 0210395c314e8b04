package com.solmelin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solmelin.helper.UserSessionManager;
import com.solmelin.stubs.ShopServer;
import com.solmelin.webservices.ApiClient;
import com.solmelin.webservices.ApiInterface;
import com.solmelin.webservices.pojo.login;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs each test against a fresh shop server replacement on a free loopback port, with ApiClient
 * pointed at it, and waits on the main looper the way a phone delivers replies.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopHarness {
    protected static final String PASSWORD = "secret1";
    protected static final String BUSINESS = "Retailer";
    protected ShopServer server;
    protected Context context;
    protected UserSessionManager session;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start(0);
        System.setProperty("shop.url", server.baseUrl());
        context = RuntimeEnvironment.getApplication();
        session = new UserSessionManager(context);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static ApiInterface api() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

    /** Registers the user with the shop. */
    protected void register(String email) throws Exception {
        api().Register("Asha", "Rao", email, "9000000001", PASSWORD, BUSINESS, "560001", "", "GST123", "").execute();
    }

    /** Registers a user, logs in and saves the session as the login screen does; with an address when asked. */
    protected login signIn(boolean withAddress) throws Exception {
        String email = "asha@mail.example";
        register(email);
        login user = api().login(email, PASSWORD, BUSINESS).execute().body();
        session.createUserLoginSession(true, user.getUserId(), email, user.getFirstname() + " " + user.getLastname(),
                user.getImage(), BUSINESS, user.getGstNo(), user.getTelephone(), user.getReferrerEmail(),
                user.getFirstname(), user.getPincode(), user.getPan_no());
        if (withAddress) {
            api().addAddress(user.getUserId(), "Pune", "Baner", "12 Lake View", "411045", "1493", "Near park",
                    "Asha Rao", "9000000001", "").execute();
            session.setAppRunStatus("in");
        }
        return user;
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Waits, as a user does, until every request in flight has answered and its reply has run. */
    protected static void settle() {
        OkHttpClient client = (OkHttpClient) ApiClient.getClient().callFactory();
        waitFor(() -> client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Lets the main looper run, and other threads answer, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time; latest toast: " + ShadowToast.getTextOfLatestToast());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next activity the given one started, once it has started one. */
    protected static Intent waitForStarted(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
