package unnamed;

import com.braranix.android.cab4crowd.provider.ActiveOrderServerInfo;

import java.util.Comparator;

/**
 * Sorts by scheduleDate descending, newest first, because compareTo is negated. A null
 * scheduleDate throws.
 */
public final class HistoryOrderTimeComparator implements Comparator {
    final OrderHistoryAdapter adapter;

    public HistoryOrderTimeComparator(OrderHistoryAdapter orderhistoryadapter) {
        super();
        adapter = orderhistoryadapter;
    }

    public final int compare(Object obj, Object obj1) {
        ActiveOrderServerInfo activeorderserverinfo = (ActiveOrderServerInfo) obj;
        ActiveOrderServerInfo activeorderserverinfo1 = (ActiveOrderServerInfo) obj1;
        return -activeorderserverinfo.scheduleDate.compareTo(activeorderserverinfo1.scheduleDate);
    }
}
