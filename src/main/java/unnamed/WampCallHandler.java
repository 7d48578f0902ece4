/*
 * Handles the reply to the hello call sent when the connection opens. Success broadcasts a
 * connection status update with no extras, which hasError reads as no error. Failure broadcasts
 * the same action with code -1000 and the error URI as its message.
 */
package unnamed;

import com.braranix.android.cab4crowd.provider.NetworkAction;

import de.tavendo.autobahn.Wamp.CallHandler;

final class WampCallHandler implements CallHandler {
    final WampConnectionHandler connectionHandler;

    WampCallHandler(WampConnectionHandler connectionHandler) {
        this.connectionHandler = connectionHandler;
    }

    @Override
    public void onError(String errorUri, String errorDesc) {
        IntentUtils.broadcastWithExtras(NetworkAction.NA_CONNECTION_STATUS_UPDATED.name(),
                IntentUtils.errorBundle(-1000, errorUri));
    }

    @Override
    public void onResult(Object result) {
        IntentUtils.broadcast(NetworkAction.NA_CONNECTION_STATUS_UPDATED.name());
    }
}
