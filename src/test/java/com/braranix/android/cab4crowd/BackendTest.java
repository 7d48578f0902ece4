package com.braranix.android.cab4crowd;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.android.volley.RequestQueue;
import com.braranix.android.cab4crowd.provider.NetworkAction;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import server.StandInServer;
import unnamed.LocationHelper;
import unnamed.OrderState;
import unnamed.PrefsHelper;
import unnamed.RequestQueueManager;
import unnamed.WampApiClient;

/**
 * Runs the app in Robolectric against the backend stand-in, started once for the run on free loopback ports,
 * with the two server settings pointed at it. Each test begins with a fresh client, order state and location helper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

    protected static StandInServer server;

    @Before
    public void startBackend() throws Exception {
        if (server == null) {
            server = StandInServer.start(0, 0);
        }
        server.useForApp();
        ReflectionHelpers.setStaticField(WampApiClient.class, "instance", null);
        ReflectionHelpers.setStaticField(OrderState.class, "instance", null);
        // it holds the location service of the application it was made in, and each test has a new application
        ReflectionHelpers.setStaticField(LocationHelper.class, "instance", null);
    }

    /**
     * Closes the client's connection, waiting for its close to reach the main looper, and then cancels the statistics
     * requests still under way, so that neither lands in the next test's setup.
     */
    @After
    public void closeConnection() throws Exception {
        WampApiClient client = ReflectionHelpers.getStaticField(WampApiClient.class, "instance");
        if (client != null && client.isConnected()) {
            long before = statusUpdates();
            client.disconnect();
            waitFor("the close", () -> statusUpdates() > before);
        }
        RequestQueueManager requests = ReflectionHelpers.getStaticField(RequestQueueManager.class, "instance");
        if (requests != null) {
            ReflectionHelpers.<RequestQueue>getField(requests, "queue").cancelAll("NormalRequest");
        }
    }

    private static long statusUpdates() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> NetworkAction.NA_CONNECTION_STATUS_UPDATED.name().equals(i.getAction())).count();
    }

    /** Logs the seed user in through the client, with the settings that the login flow stores. */
    protected static void loginSeedUser() throws Exception {
        PrefsHelper.putString("PREF_KEY_PHONE_NUMBER", "380501112233");
        PrefsHelper.putString("PREF_KEY_VALIDATION_TOKEN", "password_reset");
        PrefsHelper.putInt("PREF_KEY_COMPANY_ID", 1);
        PrefsHelper.putString("PREF_KEY_COMPANY_NAME", "Motor Taxi");
        final WampApiClient client = WampApiClient.getInstance();
        client.connect();
        waitFor("the connection", client::isConnected);
        client.login("380501112233", "<password>");
        waitFor("the login", () -> client.ready);
    }

    /** Runs the steps while the stand-in lists no company, as a server with none to offer answers. */
    protected static void withoutCompanies(Callable<?> steps) throws Exception {
        Map<Integer, Object> companies = ReflectionHelpers.getField(server, "companies");
        Map<Integer, Object> saved = new LinkedHashMap<Integer, Object>(companies);
        companies.clear();
        try {
            steps.call();
        } finally {
            companies.putAll(saved);
        }
    }

    /** Runs the main looper and its clock, where the client's handlers land, until the condition holds. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + " (next main-looper task at "
                        + shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime() + ", clock at " + SystemClock.uptimeMillis() + ")");
            }
            Thread.sleep(20);
        }
    }
}
