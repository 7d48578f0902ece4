/*
 * Receives the result of the push-key call for a WampApiClient and ignores both success and error,
 * so neither outcome triggers a broadcast.
 */
package unnamed;

import de.tavendo.autobahn.Wamp.CallHandler;

final class SetPushKeyCallHandler implements CallHandler {
    final WampApiClient owner;

    SetPushKeyCallHandler(WampApiClient wampApiClient) {
        this.owner = wampApiClient;
    }

    @Override
    public final void onError(String uri, String error) {
    }

    @Override
    public final void onResult(Object result) {
    }
}
