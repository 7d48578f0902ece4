/*
 * Reacts to the WAMP connection opening and closing for WampApiClient and reports both through
 * connection status broadcasts. On close it marks the client not ready and passes the close code
 * and reason as an error. On open it sends the hello call with a client key and the app version,
 * which WampCallHandler answers. If the client's connection was already cleared, it reports error
 * code 0 instead.
 */
package unnamed;

import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.provider.NetworkAction;

import de.tavendo.autobahn.Wamp.ConnectionHandler;

final class WampConnectionHandler implements ConnectionHandler {
    final WampApiClient client;

    WampConnectionHandler(WampApiClient wampApiClient) {
        client = wampApiClient;
    }

    @Override
    public void onClose(int code, String reason) {
        client.ready = false;
        IntentUtils.broadcastWithExtras(NetworkAction.NA_CONNECTION_STATUS_UPDATED.name(),
                IntentUtils.errorBundle(code, reason));
    }

    @Override
    public void onOpen() {
        if (client.connection == null) {
            client.ready = false;
            IntentUtils.broadcastWithExtras(NetworkAction.NA_CONNECTION_STATUS_UPDATED.name(),
                    IntentUtils.errorBundle(0, ""));
        } else {
            client.connection.call("http://api/hello#hello", Object.class, new WampCallHandler(this),
                    "YOUR_API_CLIENT_KEY", CabApp.getVersionName());
        }
    }
}
