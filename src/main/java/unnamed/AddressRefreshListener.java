/*
 * Reacts to a swipe-down by showing the refresh indicator and then, after a delay on the main
 * handler, running AddressRefreshRunnable, which requests the order history again.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.activities.AddressListActivity;

/**
 * Handles swipe down.
 */
public final class AddressRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
	final AddressListActivity activity;

	public AddressRefreshListener(final AddressListActivity activity)
	{
		this.activity = activity;
	} /* AddressRefreshListener */

	@Override
	public final void onRefresh()
	{
		AddressListActivity.getSwipeLayout(this.activity).setRefreshing(false);
		AddressListActivity.getSwipeLayout(this.activity).setRefreshing(true);

		// The delay is 1000 milliseconds; OrderHistoryReceiver turns the indicator off when the
		// history result arrives.
		CabApp.getMainHandler().postDelayed(new AddressRefreshRunnable(this), 1000);
	} /* onRefresh */
} /* class AddressRefreshListener */
