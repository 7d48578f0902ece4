/*
 * Runs on the main handler after a confirmed cancel and passes the order id, three parents up the
 * callback chain, to the API client's cancelOrder.
 */
package unnamed;

final class CancelOrderRunnable implements Runnable {
    final CancelOrderDialogCallback parent;

    CancelOrderRunnable(CancelOrderDialogCallback parent) {
        super();
        this.parent = parent;
    }

    public final void run() {
        WampApiClient.getInstance().cancelOrder(parent.parent.parent.order.id);
    }
}
