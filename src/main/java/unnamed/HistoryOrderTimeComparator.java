/*
 * Sorts ActiveOrderServerInfo by scheduleDate, newest first. Negating Date.compareTo puts the
 * later date before the earlier one, and equal dates compare as 0.
 */
package unnamed;

import com.braranix.android.cab4crowd.provider.ActiveOrderServerInfo;

import java.util.Comparator;

public final class HistoryOrderTimeComparator implements Comparator {
    final OrderHistoryAdapter adapter;

    public HistoryOrderTimeComparator(OrderHistoryAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    public final int compare(Object first, Object second) {
        ActiveOrderServerInfo firstOrder = (ActiveOrderServerInfo) first;
        ActiveOrderServerInfo secondOrder = (ActiveOrderServerInfo) second;
        return -firstOrder.scheduleDate.compareTo(secondOrder.scheduleDate);
    }
}
