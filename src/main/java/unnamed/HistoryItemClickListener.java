/*
 * Opens the rate dialog for a tapped history order, passing its id as a decimal string. The
 * adapter's context must be a MainActivity, and header rows, which pass a null order, ignore the
 * tap.
 */
package unnamed;

import android.view.View;

import com.braranix.android.cab4crowd.activities.MainActivity;
import com.braranix.android.cab4crowd.provider.ActiveOrderServerInfo;

final class HistoryItemClickListener implements View.OnClickListener {
    final OrderHistoryAdapter adapter;
    final ActiveOrderServerInfo order;

    HistoryItemClickListener(OrderHistoryAdapter adapter, ActiveOrderServerInfo order) {
        super();
        this.adapter = adapter;
        this.order = order;
    }

    public final void onClick(View v) {
        if (order != null)
            ((MainActivity) adapter.context).showRateDialog(Integer.toString(order.id), true);
    }
}
