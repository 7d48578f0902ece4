/*
 * Turns the server's reply to an order-confirm call into a confirm-notification-completed
 * broadcast. A true success flag sends the order id as the result. A false flag sends an error
 * bundle whose code is the order id. A transport error, or a reply that cannot be read, sends an
 * error with code 0.
 */
package unnamed;

import com.braranix.android.cab4crowd.provider.NetworkAction;

import de.tavendo.autobahn.Wamp.CallHandler;

import java.util.HashMap;

final class OrderConfirmCallHandler implements CallHandler {
    final WampApiClient owner;
    final int orderId;

    OrderConfirmCallHandler(WampApiClient wampApiClient, int orderId) {
        this.owner = wampApiClient;
        this.orderId = orderId;
    }

    @Override
    public final void onError(String uri, String error) {
        IntentUtils.broadcastWithExtras(NetworkAction.NA_ORDER_CONFIRM_NOTIFICATION_COMPLETED.name(), IntentUtils.errorBundle(0, null));
    }

    @Override
    public final void onResult(Object result) {
        try {
            if (((Boolean) ((HashMap) result).get("success")).booleanValue()) {
                IntentUtils.broadcastWithExtras(NetworkAction.NA_ORDER_CONFIRM_NOTIFICATION_COMPLETED.name(), IntentUtils.resultBundle(Integer.valueOf(this.orderId)));
            } else {
                IntentUtils.broadcastWithExtras(NetworkAction.NA_ORDER_CONFIRM_NOTIFICATION_COMPLETED.name(), IntentUtils.errorBundle(this.orderId, null));
            }
        } catch (Throwable ex) {
            IntentUtils.broadcastWithExtras(NetworkAction.NA_ORDER_CONFIRM_NOTIFICATION_COMPLETED.name(), IntentUtils.errorBundle(0, null));
        }
    }
}
