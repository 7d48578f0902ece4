/*
 * Turns the outcome of the reset-password call into a reset-password-completed broadcast. On
 * success the result is the reset key given at construction, not the server's reply. A false flag
 * sends the server's code and message. A transport error sends the error URI with code 0. A reply
 * that cannot be read sends code 0 with an empty message.
 */
package unnamed;

import com.braranix.android.cab4crowd.provider.NetworkAction;

import de.tavendo.autobahn.Wamp.CallHandler;

import java.util.HashMap;

final class ResetPasswordCallHandler implements CallHandler {
    final WampApiClient owner;
    final String resetKey;

    ResetPasswordCallHandler(WampApiClient wampApiClient, String resetKey) {
        this.owner = wampApiClient;
        this.resetKey = resetKey;
    }

    @Override
    public final void onError(String uri, String errorDesc) {
        IntentUtils.broadcastWithExtras(NetworkAction.NA_RESET_PASSWORD_COMPLETED.name(), IntentUtils.errorBundle(0, uri));
    }

    @Override
    public final void onResult(Object result) {
        try {
            HashMap main = (HashMap) result;
            if (((Boolean) main.get("success")).booleanValue()) {
                IntentUtils.broadcastWithExtras(NetworkAction.NA_RESET_PASSWORD_COMPLETED.name(), IntentUtils.resultBundle(this.resetKey));
            } else {
                IntentUtils.broadcastWithExtras(NetworkAction.NA_RESET_PASSWORD_COMPLETED.name(), IntentUtils.errorBundle(((Integer) main.get("code")).intValue(), (String) main.get("message")));
            }
        } catch (Throwable ex) {
            IntentUtils.broadcastWithExtras(NetworkAction.NA_RESET_PASSWORD_COMPLETED.name(), IntentUtils.errorBundle(0, ""));
        }
    }
}
