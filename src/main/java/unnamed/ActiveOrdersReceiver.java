/*
 * Receives the broadcast that ends an active-orders request and turns it into the order counter on
 * the navigation drawer. It stores the count in the shared OrderState, then updates the counter
 * view that DrawerAdapter last bound, so the badge changes without rebinding the list.
 * DrawerAdapter reads the same field when it binds a row, so both paths show the same value.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.braranix.android.cab4crowd.provider.NetworkAction;

import java.util.ArrayList;

final class ActiveOrdersReceiver extends BroadcastReceiver {
    final OrderState orderState;

    ActiveOrdersReceiver(OrderState orderState) {
        this.orderState = orderState;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only the active-orders completion action is handled here; any other action delivered to
        // this receiver is ignored.
        if (action.equals(NetworkAction.NA_GET_ACTIVE_ORDERS_COMPLETED.name())) {
            String tag = intent.getStringExtra("com.braranix.android.cab4crowd.provider.TAG");
            // errors are handled whatever the tag is
            if ((tag == null || !tag.equals("*** NavigationDrawerFragment"))
                    && !IntentUtils.hasError(intent.getExtras())) {
                return;
            }

            Bundle dataResult = intent.getExtras();
            if (!IntentUtils.hasError(dataResult)) {
                ArrayList result = (ArrayList) intent
                        .getSerializableExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT");
                // A successful result is the list of active orders, and only its size is kept, so
                // three orders give a badge of 3.
                orderState.activeOrderCount = result.size();
            } else {
                // On error the count drops to 0, which hides the badge below.
                orderState.activeOrderCount = 0;
            }

            if (orderState.drawerList != null) {
                DrawerAdapter adapter = (DrawerAdapter) orderState.drawerList.getAdapter();
                int count = orderState.activeOrderCount;
                if (adapter.counterView != null) {
                    if (count > 0) {
                        adapter.counterView.setVisibility(View.VISIBLE);
                        adapter.counterView.setText(String.valueOf(count));
                    } else {
                        adapter.counterView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
