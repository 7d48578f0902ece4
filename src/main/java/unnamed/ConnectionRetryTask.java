/*
 * Reconnect step that MainConnectionReceiver posts one second after a connection error. It calls
 * connect on the shared client only if that client is not already connected, so a late retry does
 * nothing.
 */
package unnamed;

// таск, дергающий реконнект из рецивера для главного активити
final class ConnectionRetryTask implements Runnable {
    final MainConnectionReceiver receiver;

    ConnectionRetryTask(final MainConnectionReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        if (!WampApiClient.getInstance().isConnected()) {
            WampApiClient.getInstance().connect();
        }
    }
}
