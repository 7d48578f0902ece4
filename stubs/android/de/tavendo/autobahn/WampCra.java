// Stand-in for the autobahn WAMP v1 client (de.tavendo.autobahn.WampCra), which isn't served by any registry.
// WAMP-CRA login: the members the app calls.
package de.tavendo.autobahn;

public interface WampCra extends Wamp {

    interface AuthHandler {
        void onAuthSuccess(Object permissions);

        void onAuthError(String errorUri, String errorDesc);
    }

    void authenticate(AuthHandler authHandler, String authKey, String authSecret);
}
