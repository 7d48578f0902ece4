// Stand-in for the autobahn WAMP v1 client (de.tavendo.autobahn.Wamp), which isn't served by any registry.
// Only the members the app calls; WampCraConnection does the work over a real WebSocket.
package de.tavendo.autobahn;

public interface Wamp {

    interface ConnectionHandler {
        void onOpen();

        void onClose(int code, String reason);
    }

    interface CallHandler {
        void onResult(Object result);

        void onError(String errorUri, String errorDesc);
    }

    interface EventHandler {
        void onEvent(String topicUri, Object event);
    }

    void connect(String wsUri, ConnectionHandler wampHandler);

    void disconnect();

    boolean isConnected();

    void call(String procUri, Class<?> resultType, CallHandler resultHandler, Object... arguments);

    void subscribe(String topicUri, Class<?> eventType, EventHandler eventHandler);
}
