/*
 * Click handler that commits the current search choice and closes the screen. The row index and
 * slot index both come from MapSearchActivity, and the choice lands in the OrderState singleton,
 * so anything reading addressData after finish sees it. The event is tracked only when a row was
 * chosen.
 */
package unnamed;

import android.view.View;

import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.MapSearchActivity;

// подтверждает выбранный адрес, если он есть, и закрывает окно; идентичен AddressConfirmClickListener
public final class AddressDoneClickListener implements View.OnClickListener {
    final MapSearchActivity activity;

    public AddressDoneClickListener(final MapSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (MapSearchActivity.getSelectedIndex(activity) != -1) {
            if (MapSearchActivity.getAddressIndex(activity) == 0) {
                OrderState.getInstance().addressData.selectAddress(MapSearchActivity.getSelectedIndex(activity));
            } else {
                // Slot numbers above 0 map to child entries counted from 0, e.g. slot 1 with row 0
                // gives setSelectedAddress(0, 0).
                OrderState.getInstance().addressData.setSelectedAddress(MapSearchActivity.getAddressIndex(activity) - 1, MapSearchActivity.getSelectedIndex(activity));
            }
            CabApp.trackEvent(activity.getString(R.string.category_set_address), activity.getString(R.string.label_set_address_2));
        }
        // Runs on every click, so the screen closes even with nothing chosen.
        activity.finish();
    }
}
