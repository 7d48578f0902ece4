/*
 * Sorts active-order records so the latest schedule date comes first, by negating the natural date
 * comparison; both arguments must be ActiveOrderServerInfo or the casts throw.
 */
package unnamed;

import com.braranix.android.cab4crowd.provider.ActiveOrderServerInfo;

import java.util.Comparator;

public final class ActiveOrderDateComparator implements Comparator<Object> {
    final AddressListAdapter adapter;

    public ActiveOrderDateComparator(AddressListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        return -((ActiveOrderServerInfo) o1).scheduleDate.compareTo(((ActiveOrderServerInfo) o2).scheduleDate);
    }
}
