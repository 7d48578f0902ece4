/*
 * Reports failures of the validation-token call as broadcasts. A transport error sends its URI
 * with code 0. A false success flag sends the server's code and message. A reply that cannot be
 * read sends code 0 with an empty message. A successful reply broadcasts nothing from this
 * handler.
 */
package unnamed;

import com.braranix.android.cab4crowd.provider.NetworkAction;

import de.tavendo.autobahn.Wamp.CallHandler;

import java.util.HashMap;

public final class ValidationTokenCallHandler implements CallHandler {
    final WampApiClient owner;

    public ValidationTokenCallHandler(WampApiClient wampApiClient) {
        this.owner = wampApiClient;
    }

    @Override
    public final void onError(String uri, String error) {
        IntentUtils.broadcastWithExtras(NetworkAction.NA_GET_VALIDATION_TOKEN_COMPLETED.name(), IntentUtils.errorBundle(0, uri));
    }

    @Override
    public final void onResult(Object result) {
        try {
            HashMap main = (HashMap)result;
            if (!((Boolean) main.get("success")).booleanValue()) {
                IntentUtils.broadcastWithExtras(NetworkAction.NA_GET_VALIDATION_TOKEN_COMPLETED.name(), IntentUtils.errorBundle(((Integer) main.get("code")).intValue(), (String) main.get("message")));
                return;
            }
        } catch (Throwable ex) {
            IntentUtils.broadcastWithExtras(NetworkAction.NA_GET_VALIDATION_TOKEN_COMPLETED.name(), IntentUtils.errorBundle(0, ""));
        }
    }
}
