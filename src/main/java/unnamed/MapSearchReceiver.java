/*
 * Handles the reply to an address suggestion request for the search screen. After hiding the
 * progress bar, it either shows an error message or builds a fresh adapter on the returned list.
 * The adapter is built only when the screen was started with an address slot extra; the list is
 * then stored in the shared OrderState address data for that slot and the first row is
 * preselected. The selected index, confirm menu item and both titles set here are what the confirm
 * and row-click handlers read later.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.MapSearchActivity;
import com.braranix.android.cab4crowd.provider.NetworkAction;

import java.util.ArrayList;

// рецивер для окна адресов
// принимает предложенные адреса и заполняет ими список
public final class MapSearchReceiver extends BroadcastReceiver {
    /** данное для рецивера, окно к которому он привязан */
    final MapSearchActivity activity;

    public MapSearchReceiver(final MapSearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!intent.getAction().equals(NetworkAction.NA_SOURCE_SUGGEST_ADDRESSES_COMPLETED.name())) {
            return;
        }
        // Views may not be set up yet; the broadcast is then dropped and the progress bar is left
        // as it is.
        if (MapSearchActivity.getProgressBar(activity) == null || MapSearchActivity.getListView(activity) == null) {
            return;
        }
        MapSearchActivity.getProgressBar(activity).setVisibility(View.GONE);
        // A reply with no payload is handled like an error, and a missing translated message falls
        // back to a generic string.
        if (IntentUtils.hasError(intent.getExtras())
                || intent.getSerializableExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT") == null) {
            // показываем ошибку
            String translatedError = IntentUtils.getErrorMessage(intent.getExtras());
            if (translatedError == null) {
                translatedError = activity.getString(R.string.some_error);
            }
            UiHelper.showMessage(activity, translatedError);
        } else {
            // Without the slot extra the result is discarded once the progress bar is hidden. The
            // 0 default below is never used, because the extra is checked first.
            if (activity.getIntent().hasExtra("MapSearchActivity.addressIndex")) {
                final int addressIndex = activity.getIntent().getIntExtra("MapSearchActivity.addressIndex", 0);
                final ArrayList addresses = (ArrayList) intent.getSerializableExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT");

                // A new adapter is made each time, so a later reply replaces the shown list rather
                // than adding to it.
                MapSearchActivity.setListAdapter(activity, new CleanAddressAdapter(activity.getLayoutInflater()));
                if (addressIndex == 0) { // если это запрос самого первого выбора
                    // Slot 0 replaces the top level list, and the adapter then uses that same list
                    // object.
                    OrderState.getInstance().addressData.addresses = addresses;
                    MapSearchActivity.getListAdapter(activity).items = OrderState.getInstance().addressData.addresses;
                } else if (addressIndex > 0) {
                    // Slot n stores into child entry n - 1, e.g. slot 2 writes child entry 1 and
                    // the adapter shows that entry. A negative slot sets no items on the new
                    // adapter.
                    OrderState.getInstance().addressData.setChildAddresses(addresses, addressIndex - 1);
                    MapSearchActivity.getListAdapter(activity).items = (ArrayList) OrderState.getInstance().addressData.childAddresses.get(addressIndex - 1);
                }
                MapSearchActivity.getListView(activity).setAdapter(MapSearchActivity.getListAdapter(activity)); // присобачить адаптер после проверки ключа
                MapSearchActivity.getListAdapter(activity).notifyDataSetChanged();
                // показываем список, если панель развернута
                if (MapSearchActivity.isListExpanded(activity)) {
                    // Visibility follows the expanded flag that SearchShowListener and
                    // SearchHideListener keep.
                    MapSearchActivity.getListView(activity).setVisibility(View.VISIBLE);
                }
                // Row 0 is preselected, so confirming without a tap takes the first suggestion. An
                // empty list sets -1 instead, which makes the confirm handlers skip storing.
                if (MapSearchActivity.getListAdapter(activity).getCount() > 0) {
                    MapSearchActivity.setSelectedIndex(activity, 0);
                    MapSearchActivity.getConfirmItem(activity).setVisible(true);
                    MapSearchActivity.getTitleView(activity).setText(MapSearchActivity.getListAdapter(activity).items.get(0).toString());
                    MapSearchActivity.getTitleViewStat(activity).setText(MapSearchActivity.getListAdapter(activity).items.get(0).toString());
                } else {
                    MapSearchActivity.setSelectedIndex(activity, -1);
                    MapSearchActivity.getConfirmItem(activity).setVisible(false);
                    MapSearchActivity.getTitleView(activity).setText("");
                    MapSearchActivity.getTitleViewStat(activity).setText("");
                }
            }
        }
    }
}
