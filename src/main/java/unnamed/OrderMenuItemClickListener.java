/*
 * Acts on the order menu choice. The map item records an event and opens the order on a map. The
 * cancel item builds a confirmation text from the order's addresses and shows a dialog whose
 * answers go to CancelOrderDialogCallback. The adapter's context must be a GenericActivity,
 * because the dialog is kept in its passwordDialog field.
 */
package unnamed;

import android.view.MenuItem;

import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.GenericActivity;
import com.braranix.android.cab4crowd.activities.MapOrderActivity;
import com.braranix.android.cab4crowd.provider.HistoryAddress;

final class OrderMenuItemClickListener implements android.support.v7.widget.PopupMenu.OnMenuItemClickListener {
    final OrderMenuClickListener parent;

    OrderMenuItemClickListener(OrderMenuClickListener parent) {
        super();
        this.parent = parent;
    }

    public final boolean onMenuItemClick(MenuItem menuitem) {
        switch (menuitem.getItemId()) {
            case R.id.map:
                CabApp.trackEvent(parent.adapter.context.getString(R.string.category_order_on_map), "");
                MapOrderActivity.launch(parent.adapter.context, parent.order);
                break;

            case R.id.cancel:
                // The message is the cancel prompt, a line break, the pickup address, then ' - '
                // and each non-null destination, ending in '?'. For example, pickup A with
                // destinations B, null, C gives 'A - B - C?' on the second line.
                String text = (new StringBuilder()).append(parent.adapter.context.getString(R.string.order_cancel_1)).append("\n").append(parent.order.addrFrom.toString()).toString();
                if (parent.order.addrTo != null && parent.order.addrTo.size() > 0) {
                    for (int k = 0; k < parent.order.addrTo.size(); k++) {
                        HistoryAddress destination = parent.order.addrTo.get(k);
                        if (destination != null)
                            text = (new StringBuilder()).append(text).append(" - ").append(destination.toString()).toString();
                    }

                }
                String message = (new StringBuilder()).append(text).append("?").toString();
                GenericActivity activity = (GenericActivity) parent.adapter.context;
                activity.passwordDialog = (new DialogBuilder(parent.adapter.context)).title(parent.adapter.context.getString(R.string.order_cancel)).content(message).positiveText(parent.adapter.context.getString(R.string.order_cancel_agree)).negativeText(parent.adapter.context.getString(R.string.order_cancel_disagree)).callback(new CancelOrderDialogCallback(this, activity)).build();
                activity.passwordDialog.show();
                break;
        }
        // Every item, including ids not handled above, counts as consumed.
        return true;
    }
}
