/*
 * Rebuilds the order history screen when the history result is broadcast. A successful reply
 * becomes the shared order list, is sorted and grouped under day headers, and fills the fragment's
 * list; a failure shows the empty view and a toast. The tag decides whether the reply belongs to
 * this screen, though error replies are handled whatever their tag.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.provider.ActiveOrderServerInfo;
import com.braranix.android.cab4crowd.provider.NetworkAction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

final class OrderHistoryFragmentReceiver extends BroadcastReceiver {

    final OrderHistoryFragment fragment;

    OrderHistoryFragmentReceiver(OrderHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(NetworkAction.NA_GET_ORDER_HISTORY_COMPLETED.name()))
        {
            String tag = (String) intent.getSerializableExtra("com.braranix.android.cab4crowd.provider.TAG");
            // A null or foreign tag returns early unless the reply carries an error, which this
            // fragment still shows.
            if (tag == null || !tag.equals("***OrderHistoryFragment"))
            {
                if ( !IntentUtils.hasError(intent.getExtras()) )
                    return;
            }

            // Both spinners stop whether the reply succeeded or failed.
            if (fragment.swipeRefresh != null) {
                fragment.swipeRefresh.setRefreshing(false);
            }

            if (fragment.progressBar != null)
                fragment.progressBar.setVisibility(View.GONE);

            // An error-free reply with a null result also takes the else branch, where the missing
            // error message falls back to some_error.
            if ( !IntentUtils.hasError(intent.getExtras())
                    && intent.getSerializableExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT")!= null)
            {
                // Success data is applied only when all five views exist; otherwise the reply is
                // dropped after the spinners stop and OrderState keeps its old list.
                if (fragment.listView != null &&
                        fragment.progressBar != null &&
                        fragment.emptyImage != null &&
                        fragment.emptyText != null)
                {
                    if (fragment.swipeRefresh != null)
                    {
                        ArrayList<ActiveOrderServerInfo> orders = (ArrayList<ActiveOrderServerInfo>) intent.getSerializableExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT");
                        // Stored before the emptiness check, so an empty reply also clears the
                        // shared list.
                        OrderState.getInstance().orders = orders;
                        if (orders != null && orders.size() > 0) {
                            fragment.adapter = new OrderHistoryAdapter(fragment.getActivity().getLayoutInflater(), fragment.getActivity());
                            OrderHistoryAdapter adapter = fragment.adapter;
                            adapter.allOrders = orders;
                            // Sorting must come first because a header is added only when an
                            // order's day differs from the previous row's.
                            Collections.sort(adapter.allOrders, new HistoryOrderTimeComparator(adapter));
                            adapter.items = new ArrayList<>(adapter.allOrders.size());
                            Calendar today = Calendar.getInstance();
                            Calendar yesterday = Calendar.getInstance();
                            yesterday.add(Calendar.DAY_OF_MONTH, -1);
                            Calendar dayBefore = Calendar.getInstance();
                            dayBefore.add(Calendar.DAY_OF_MONTH, -2);
                            // getDate never returns 0, so the first order always gets a header.
                            int lastMonth = 0;
                            int lastYear = 0;
                            int lastDay = 0;
                            // a header row is inserted whenever the schedule day changes
                            for (ActiveOrderServerInfo info : (ArrayList<ActiveOrderServerInfo>) adapter.allOrders) {
                                Date scheduleDate = info.scheduleDate;
                                // Date years count from 1900 and months start at 0, so Calendar
                                // years are compared minus 1900 while Calendar months, also
                                // zero-based, are compared directly.
                                int year = scheduleDate.getYear();
                                int month = scheduleDate.getMonth();
                                int day = scheduleDate.getDate();
                                if (lastDay != day || lastMonth != month || lastYear != year) {
                                    ActiveOrderEntry header;
                                    // Calendar.add rolls over month and year ends, so on the first
                                    // of a month yesterday is the last day of the previous month.
                                    if (day == today.get(Calendar.DAY_OF_MONTH) && month == today.get(Calendar.MONTH)
                                            && year == today.get(Calendar.YEAR) - 1900) {
                                        header = new ActiveOrderEntry(1, null, adapter.context.getString(R.string.today));
                                    } else if (day == yesterday.get(Calendar.DAY_OF_MONTH) && month == yesterday.get(Calendar.MONTH)
                                            && year == yesterday.get(Calendar.YEAR) - 1900) {
                                        header = new ActiveOrderEntry(1, null, adapter.context.getString(R.string.yesterday));
                                    } else if (day == dayBefore.get(Calendar.DAY_OF_MONTH) && month == dayBefore.get(Calendar.MONTH)
                                            && year == dayBefore.get(Calendar.YEAR) - 1900) {
                                        header = new ActiveOrderEntry(1, null, adapter.context.getString(R.string.before));
                                    } else {
                                        header = new ActiveOrderEntry(1, null, adapter.dateFormat.format(scheduleDate));
                                    }
                                    adapter.items.add(header);
                                }
                                // Order rows are type 0 with the order attached; headers are type
                                // 1 with only text.
                                ActiveOrderEntry row = new ActiveOrderEntry(0, info, "");
                                adapter.items.add(row);
                                lastDay = day;
                                lastMonth = month;
                                lastYear = year;
                            }
                            // A fresh adapter is built for every reply.
                            fragment.listView.setAdapter(fragment.adapter);
                            fragment.adapter.notifyDataSetChanged();

                            fragment.listView.setVisibility(View.VISIBLE);
                            fragment.emptyText.setVisibility(View.GONE);
                            fragment.emptyImage.setVisibility(View.GONE);
                        } else {
                            fragment.emptyText.setVisibility(View.VISIBLE);
                            fragment.emptyImage.setVisibility(View.VISIBLE);

                            fragment.listView.setVisibility(View.GONE);
                        }
                    }
                }
            }
            else
            {
                fragment.emptyText.setVisibility(View.VISIBLE);
                fragment.emptyImage.setVisibility(View.VISIBLE);

                fragment.listView.setVisibility(View.GONE);

                String errorMessage = IntentUtils.getErrorMessage(intent.getExtras());
                // Uses the server's message when there is one, otherwise the generic error text.
                String errorText = errorMessage != null ? errorMessage : fragment.getString(R.string.some_error);
                UiHelper.showToast(fragment.getActivity(), errorText);
            }
        }
    }
}
