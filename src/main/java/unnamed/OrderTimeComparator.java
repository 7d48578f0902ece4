package unnamed;

import com.braranix.android.cab4crowd.provider.ActiveOrderServerInfo;

import java.util.Comparator;

/**
 * Sorts by scheduleDate descending, newest first, because compareTo is negated. A null
 * scheduleDate throws.
 */
final class OrderTimeComparator implements Comparator {
    final CurrentOrdersAdapter adapter;

    OrderTimeComparator(CurrentOrdersAdapter currentOrdersactivecurrentadapter) {
        super();
        adapter = currentOrdersactivecurrentadapter;
    }

    public final int compare(Object obj, Object obj1) {
        ActiveOrderServerInfo activeorderserverinfo = (ActiveOrderServerInfo) obj;
        ActiveOrderServerInfo activeorderserverinfo1 = (ActiveOrderServerInfo) obj1;
        return -activeorderserverinfo.scheduleDate.compareTo(activeorderserverinfo1.scheduleDate);
    }
}
