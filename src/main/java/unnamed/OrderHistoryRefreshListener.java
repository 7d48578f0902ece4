/*
 * On a pull, sets the spinner to refreshing and posts RefreshDelayRunnable to the main handler,
 * which requests the order history again after 1000 ms.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.braranix.android.cab4crowd.CabApp;

final class OrderHistoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final OrderHistoryFragment fragment;

    OrderHistoryRefreshListener(OrderHistoryFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.swipeRefresh.setRefreshing(false);
        fragment.swipeRefresh.setRefreshing(true);

        RefreshDelayRunnable task = new RefreshDelayRunnable( this );
        CabApp.getMainHandler().postDelayed(task, 1000l);
    }
}
