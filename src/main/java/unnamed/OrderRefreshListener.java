/*
 * Answers a pull-to-refresh by showing the spinner and posting a DelayedReloadTask to the main
 * handler one second later; the receiver turns the spinner off when the load finishes.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.braranix.android.cab4crowd.CabApp;

final class OrderRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CurrentOrderFragment fragment;

    OrderRefreshListener(final CurrentOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.refreshLayout.setRefreshing(false);
        fragment.refreshLayout.setRefreshing(true);
        CabApp.getMainHandler().postDelayed(new DelayedReloadTask(this), 1000L);
    }
}
