/*
 * Tests the WampApiClient singleton's connection handling through the broadcasts that Robolectric
 * records. count splits each action's broadcasts by whether they carry the error-code extra, so
 * status broadcasts without it count as successful hellos and those with it as failures. One test
 * reconnects after the server drops the connection; the other calls the client with no connection.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.braranix.android.cab4crowd.BackendTest;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.MainActivity;
import com.braranix.android.cab4crowd.provider.NetworkAction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Connect and say hello, log in again after the server drops the connection, and refuse calls offline. */
public class ConnectionTest extends BackendTest {

    private static final String ERROR_CODE = "com.braranix.android.cab4crowd.provider.DATA_ERROR_CODE";

    private static long count(final String action, final boolean withError) {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> action.equals(i.getAction()) && i.hasExtra(ERROR_CODE) == withError).count();
    }

    @Test
    public void mainScreenLogsInAgainAfterTheServerDropsTheConnection() throws Exception {
        // A stored phone number and token give the activity's login step credentials.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("PREF_KEY_PHONE_NUMBER", "380501112233")
                .putString("PREF_KEY_VALIDATION_TOKEN", "validated").commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        final String status = NetworkAction.NA_CONNECTION_STATUS_UPDATED.name();
        final String login = NetworkAction.NA_LOGIN_COMPLETED.name();
        final WampApiClient client = WampApiClient.getInstance();
        // Connects only if the activity has not already done so.
        if (!client.isConnected()) {
            client.connect();
        }
        waitFor("hello and login", () -> count(status, false) >= 1 && client.ready);
        assertEquals(0, count(status, true));

        server.dropConnections();
        // The drop must first surface as an error status before a second successful hello and
        // login are counted.
        waitFor("the lost connection", () -> count(status, true) >= 1);
        waitFor("a second hello and login", () -> count(status, false) >= 2 && count(login, false) >= 2 && client.ready);
        assertTrue(client.isConnected());
    }

    @Test
    public void callsOfflineAnswerNotConnected() {
        // No connection is made in this test, so the call answers at once; get(0) expects that
        // answer to be the first broadcast, with error code 1 and the not_connected text.
        WampApiClient.getInstance().getCompanyList();
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(NetworkAction.NA_GET_COMPANY_LIST_COMPLETED.name(), sent.getAction());
        assertEquals(1, sent.getIntExtra(ERROR_CODE, -1));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.not_connected),
                sent.getStringExtra("com.braranix.android.cab4crowd.provider.DATA_ERROR_MESSAGE"));
    }
}
