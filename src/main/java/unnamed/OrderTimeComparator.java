/*
 * Sorts current orders newest scheduleDate first for CurrentOrdersAdapter.setOrders by negating
 * Date.compareTo. Orders with equal dates keep their relative order, since Collections.sort is
 * stable.
 */
package unnamed;

import com.braranix.android.cab4crowd.provider.ActiveOrderServerInfo;

import java.util.Comparator;

final class OrderTimeComparator implements Comparator {
    final CurrentOrdersAdapter adapter;

    OrderTimeComparator(CurrentOrdersAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    public final int compare(Object first, Object second) {
        ActiveOrderServerInfo firstOrder = (ActiveOrderServerInfo) first;
        ActiveOrderServerInfo secondOrder = (ActiveOrderServerInfo) second;
        return -firstOrder.scheduleDate.compareTo(secondOrder.scheduleDate);
    }
}
