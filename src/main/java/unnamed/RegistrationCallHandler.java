/*
 * Turns the outcome of the registration call into a registration-completed broadcast. Success
 * passes the whole reply map as the result. A false flag passes the server's code and message. A
 * transport error passes its URI with code 0. Any cast failure or missing key while reading passes
 * code 0 with an empty message.
 */
package unnamed;

import com.braranix.android.cab4crowd.provider.NetworkAction;

import de.tavendo.autobahn.Wamp.CallHandler;

import java.util.HashMap;

public final class RegistrationCallHandler implements CallHandler {
    final WampApiClient owner;

    public RegistrationCallHandler(WampApiClient wampApiClient) {
        this.owner = wampApiClient;
    }

    @Override
    public final void onError(String errorUri, String errorDesc) {
    	IntentUtils.broadcastWithExtras(NetworkAction.NA_REGISTRATION_COMPLETED.name(), IntentUtils.errorBundle(0, errorUri));
    }
    
    @Override
    public final void onResult(Object result) {
        try {
            HashMap main = (HashMap) result;
            if (((Boolean) main.get("success")).booleanValue()) {
                IntentUtils.broadcastWithExtras(NetworkAction.NA_REGISTRATION_COMPLETED.name(), IntentUtils.resultBundle(main));
            } else {
                IntentUtils.broadcastWithExtras(NetworkAction.NA_REGISTRATION_COMPLETED.name(), IntentUtils.errorBundle(((Integer) main.get("code")).intValue(), (String) main.get("message")));
            }
        } catch (Throwable ex) {
            IntentUtils.broadcastWithExtras(NetworkAction.NA_REGISTRATION_COMPLETED.name(), IntentUtils.errorBundle(0, ""));
        }
    }
}
