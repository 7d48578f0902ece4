/*
 * Reacts to four broadcasts on behalf of CurrentOrderFragment, reading and writing its fields
 * directly. A list reply creates a fresh adapter and fires one car-info request per order. Each
 * car-info reply fills the next slot, and the adapter is attached and the list shown only when the
 * count reaches the expected total. A cancel reply removes the matching row. A new-event broadcast
 * restarts the whole load under a new tag unless a load is already running. Tags filter out
 * replies to superseded requests, but error replies pass the filter.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.GenericActivity;
import com.braranix.android.cab4crowd.provider.ActiveOrderServerInfo;
import com.braranix.android.cab4crowd.provider.NetworkAction;
import com.braranix.android.cab4crowd.provider.OrderCarInfo;

import java.util.ArrayList;
import java.util.Iterator;

final class CurrentOrderReceiver extends BroadcastReceiver {
    /**
     * The fragment whose views and counters are updated; its view fields stay null until
     * onCreateView runs, hence the null checks below.
     */
    final CurrentOrderFragment fragment;

    CurrentOrderReceiver(final CurrentOrderFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        if (action.equals(NetworkAction.NA_ORDER_CANCEL_COMPLETED.name())) {
            ((GenericActivity) fragment.getActivity()).dismissMessage();
            if (fragment.listView != null) {
                // Success needs no error flag and a non-null result holding the cancelled order's
                // id; otherwise the combined cancel-failure text is shown.
                if (!IntentUtils.hasError(intent.getExtras()) && intent.getSerializableExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT") != null) {
                    final int orderId = (Integer) intent.getSerializableExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT");
                    if (fragment.orderAdapter != null) {
                        int index = 0;
                        // Linear search for the row holding that id; rows whose type is 1 are
                        // never matched. When nothing matches, index ends equal to the item count.
                        for (final CurrentOrderItem item : (ArrayList<CurrentOrderItem>) fragment.orderAdapter.items) {
                            if (item.type != 1 && item.order.id == orderId) {
                                break;
                            }
                            ++index;
                        }
                        // An order no longer in the list, after a reload say, leaves no row to remove.
                        if (index == fragment.orderAdapter.items.size()) {
                            return;
                        }
                        // lastVisible is the adapter index of the last attached row: with first
                        // visible 5 and 4 child views it is 8.
                        final int firstVisible = fragment.listView.getFirstVisiblePosition();
                        final int lastVisible = fragment.listView.getChildCount() + firstVisible - 1;
                        // An off-screen row has no view to pass, so it is removed with a null view
                        // and the list is notified here; an on-screen row hands its view to
                        // removeItem and no notify call follows.
                        if (index < firstVisible || index > lastVisible) {
                            fragment.orderAdapter.removeItem(null, index);
                            fragment.orderAdapter.notifyDataSetChanged();
                            return;
                        }
                        // Subtracting firstVisible turns the adapter index into a child index:
                        // index 7 with first visible 5 is child 2.
                        fragment.orderAdapter.removeItem(fragment.listView.getChildAt(index - firstVisible), index);
                        return;
                    }
                } else {
                    UiHelper.showMessage(fragment.getActivity(), fragment.getString(R.string.order_cancel_order) + " " + fragment.getString(R.string.order_cancel_order2));
                }
            }
        } else if (action.equals(NetworkAction.NA_GET_CAR_INFO_ON_ORDER_COMPLETED.name())) {
            final String tag = intent.getStringExtra("com.braranix.android.cab4crowd.provider.TAG");
            // A matching tag or any error reply counts toward the total; replies for other tags
            // that carry no error are ignored.
            if ((tag != null && tag.equals(fragment.tag)) || IntentUtils.hasError(intent.getExtras())) {
                ++fragment.receivedCount;
                if (fragment.orderAdapter != null) {
                    if (!IntentUtils.hasError(intent.getExtras()) && intent.getSerializableExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT") != null) {
                        final OrderCarInfo carInfo = (OrderCarInfo) intent.getSerializableExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT");
                        // The slot is chosen by arrival count, not by order id: the third reply
                        // counted fills slot 2, whichever order it belongs to.
                        fragment.orderAdapter.updateCar(fragment.receivedCount - 1, carInfo);
                    } else {
                        // A failed or empty lookup still fills its slot with null, so the count
                        // stays in step with the slots.
                        fragment.orderAdapter.updateCar(fragment.receivedCount - 1, null);
                    }
                    // The list is attached and shown only after the last expected reply; loading
                    // stays true until then and blocks new fetches.
                    if (fragment.receivedCount >= fragment.expectedCount) {
                        if (fragment.refreshLayout != null) {
                            fragment.refreshLayout.setRefreshing(false);
                        }
                        if (fragment.progressBar != null) {
                            fragment.progressBar.setVisibility(View.GONE);
                        }
                        fragment.listView.setAdapter(fragment.orderAdapter);
                        fragment.orderAdapter.notifyDataSetChanged();
                        fragment.listView.setVisibility(View.VISIBLE);
                        fragment.noDataText.setVisibility(View.GONE);
                        fragment.noDataImage.setVisibility(View.GONE);
                        fragment.loading = false;
                    }
                }
            }
        } else if (action.equals(NetworkAction.NA_GET_ACTIVE_ORDERS_COMPLETED.name())) {
            final String tag = intent.getStringExtra("com.braranix.android.cab4crowd.provider.TAG");
            // Replies tagged for another fetch are dropped unless they carry an error.
            if ((tag == null || !tag.equals(fragment.tag)) && !IntentUtils.hasError(intent.getExtras())) {
                return;
            }
            if (!IntentUtils.hasError(intent.getExtras()) && intent.getSerializableExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT") != null) {
                // With no view yet there is nothing to update, so the reply is dropped.
                if (fragment.listView == null || fragment.progressBar == null || fragment.noDataImage == null || fragment.noDataText == null || fragment.refreshLayout == null) {
                    return;
                }
                final ArrayList<ActiveOrderServerInfo> list = (ArrayList<ActiveOrderServerInfo>) intent.getSerializableExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT");
                // An empty or missing list shows the no-data image and text and ends the load.
                if (list == null || list.size() <= 0) {
                    fragment.noDataText.setVisibility(View.VISIBLE);
                    fragment.noDataImage.setVisibility(View.VISIBLE);
                    fragment.listView.setVisibility(View.GONE);
                    fragment.progressBar.setVisibility(View.GONE);
                    if (fragment.refreshLayout != null) {
                        fragment.refreshLayout.setRefreshing(false);
                    }
                    if (fragment.progressBar != null) {
                        fragment.progressBar.setVisibility(View.GONE);
                    }
                    fragment.loading = false;
                    return;
                }
                // A new adapter per load discards rows from any earlier load. initCars gets one
                // slot per order, matching expectedCount, and receivedCount restarts at zero
                // before any request goes out.
                fragment.orderAdapter = new CurrentOrdersAdapter(fragment.getActivity().getLayoutInflater(), fragment.getActivity());
                fragment.orderAdapter.setOrders(list);
                fragment.orderAdapter.initCars(list.size());
                fragment.expectedCount = list.size();
                fragment.receivedCount = 0;
                final Iterator<ActiveOrderServerInfo> iterator = list.iterator();
                while (iterator.hasNext()) {
                    final int id = iterator.next().id;
                    // Each request carries the fragment's current tag, so its reply passes the
                    // filter above. For example, three orders give three requests, and the list
                    // appears when receivedCount reaches 3.
                    WampApiClient.getInstance().getCarInfo(id, fragment.tag);
                }
            } else {
                if (fragment.refreshLayout != null) {
                    fragment.refreshLayout.setRefreshing(false);
                }
                if (fragment.progressBar != null) {
                    fragment.progressBar.setVisibility(View.GONE);
                }
                fragment.noDataText.setVisibility(View.VISIBLE);
                fragment.noDataImage.setVisibility(View.VISIBLE);
                fragment.listView.setVisibility(View.GONE);
                final String errorMessage = IntentUtils.getErrorMessage(intent.getExtras());
                final Activity activity = fragment.getActivity();
                String message;
                // The server's error text is shown when present, otherwise the generic error
                // string.
                if (errorMessage == null) {
                    message = fragment.getString(R.string.some_error);
                } else {
                    message = errorMessage;
                }
                UiHelper.showMessage(activity, message);
                fragment.loading = false;
            }
        } else if (action.equals(NetworkAction.NA_NEW_EVENT_DETAILED.name()) && !fragment.loading) {
            fragment.loading = true;
            fragment.tag = "***CurrentOrderFragment" + System.currentTimeMillis();
            fragment.refreshLayout.setRefreshing(false);
            fragment.progressBar.setVisibility(View.VISIBLE);
            fragment.noDataText.setVisibility(View.GONE);
            fragment.noDataImage.setVisibility(View.GONE);
            fragment.listView.setVisibility(View.GONE);
            WampApiClient.getInstance().getActiveOrders(fragment.tag);
        }
    }
}
