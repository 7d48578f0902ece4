/*
 * Receives the outcome of a WAMP-CRA login for a WampApiClient. An auth error clears the owner's
 * ready flag and broadcasts login-completed with the error URI. A non-null success result sets
 * ready, broadcasts login-completed, obtains the OrderState instance and subscribes to device
 * events for the stored phone number. A null result changes nothing.
 */
package unnamed;

import com.braranix.android.cab4crowd.provider.NetworkAction;

import de.tavendo.autobahn.WampCra.AuthHandler;

final class LoginAuthHandler implements AuthHandler {
    final WampApiClient owner;

    LoginAuthHandler(WampApiClient wampApiClient) {
        this.owner = wampApiClient;
    }

    @Override
    public final void onAuthError(String uri, String desc) {
        this.owner.ready = false;
        IntentUtils.broadcastWithExtras(NetworkAction.NA_LOGIN_COMPLETED.name(), IntentUtils.errorBundle(0, uri));
    }

    @Override
    public final void onAuthSuccess(Object result) {
        if (result != null) {
            this.owner.ready = true;
            IntentUtils.broadcast(NetworkAction.NA_LOGIN_COMPLETED.name());
            OrderState.getInstance();
            WampApiClient.subscribeToDeviceEvents(this.owner, PrefsHelper.getString("PREF_KEY_PHONE_NUMBER", ""));
        }
    }
}
