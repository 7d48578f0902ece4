/*
 * Performs the deferred pull-to-refresh reload. If no load is in progress it marks one, makes a
 * new timestamped tag and requests the active orders under that tag; otherwise it does nothing.
 */
package unnamed;

final class DelayedReloadTask implements Runnable {
    final OrderRefreshListener refreshListener;

    DelayedReloadTask(final OrderRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public final void run() {
        if (!refreshListener.fragment.loading) {
            refreshListener.fragment.loading = true;
            refreshListener.fragment.tag = "***CurrentOrderFragment" + System.currentTimeMillis();
            WampApiClient.getInstance().getActiveOrders(refreshListener.fragment.tag);
        }
    }
}
