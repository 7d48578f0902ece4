/*
 * On swipe-to-refresh it keeps the spinner on and, after one second on the main handler, runs a
 * LocationRefreshTask to fetch new address suggestions.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.activities.MyLocationActivity;

public final class RefreshListener implements
        OnRefreshListener {

    final MyLocationActivity activity;

    public RefreshListener(MyLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        // Setting false and then true restarts the spinner; AddressResultReceiver turns it off
        // when the results arrive.
        MyLocationActivity.getSwipeRefresh(activity).setRefreshing(false);
        MyLocationActivity.getSwipeRefresh(activity).setRefreshing(true);
        CabApp.getMainHandler().postDelayed(new LocationRefreshTask(this), 1000L);
    }
}
