/*
 * Posted one second after a pull; requests the order history again with the same tag the fragment
 * uses.
 */
package unnamed;

final class RefreshDelayRunnable implements Runnable {

    final OrderHistoryRefreshListener refreshListener;

    RefreshDelayRunnable(OrderHistoryRefreshListener refreshListener)
    {
        this.refreshListener = refreshListener;
    }

    @Override
    public final void run() {
        WampApiClient.getInstance().getOrderHistory( "***OrderHistoryFragment" );
    }
}
