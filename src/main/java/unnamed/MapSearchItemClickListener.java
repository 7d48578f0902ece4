/*
 * Handles a tap on a row of the address suggestion list. It selects that row, shows its text in
 * both title views, stores it into the shared order address data for the current slot, tracks the
 * event and closes the screen. Taps are ignored until MapSearchReceiver has installed an adapter
 * with items.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.MapSearchActivity;

// поведение для клика на адрес в списке: выбирает адрес и закрывает окно
public final class MapSearchItemClickListener implements AdapterView.OnItemClickListener {
    final MapSearchActivity activity;

    public MapSearchItemClickListener(final MapSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

        if (MapSearchActivity.getListAdapter(activity) == null) {
            // адаптер еще не заряжен
            return;
        }
        // Both checks are needed: items can still be null on a fresh adapter, and an empty list
        // would make items.get(position) fail below.
        if (MapSearchActivity.getListAdapter(activity).items == null || MapSearchActivity.getListAdapter(activity).getCount() == 0) {
            // в адаптере нет данных
            return;
        }

        // position is the row index from the AdapterView and indexes items directly.
        MapSearchActivity.setSelectedIndex(activity, position);
        MapSearchActivity.getTitleView(activity).setText(MapSearchActivity.getListAdapter(activity).items.get(position).toString());
        MapSearchActivity.getTitleViewStat(activity).setText(MapSearchActivity.getListAdapter(activity).items.get(position).toString());
        new StringBuilder("Selected index ").append(MapSearchActivity.getSelectedIndex(activity)).append(" ")
                .append(MapSearchActivity.getAddressIndex(activity));
        // A clicked position is not -1, so this branch runs on each accepted tap. Slot 0 uses
        // selectAddress(position) and slot n uses setSelectedAddress(n - 1, position), e.g. slot 3
        // with row 2 gives (2, 2).
        if (MapSearchActivity.getSelectedIndex(activity) != -1) {
            if (MapSearchActivity.getAddressIndex(activity) == 0) {
                OrderState.getInstance().addressData.selectAddress(MapSearchActivity.getSelectedIndex(activity));
            } else {
                OrderState.getInstance().addressData.setSelectedAddress(MapSearchActivity.getAddressIndex(activity) - 1, MapSearchActivity.getSelectedIndex(activity));
            }
            CabApp.trackEvent(activity.getString(R.string.category_set_address), activity.getString(R.string.label_set_address_2));
            activity.finish();
        }
    }
}
