/*
 * Click handler for the confirm control of the address search screen. It reads the selected row
 * and the address slot from MapSearchActivity and writes the choice into the shared OrderState
 * address data. It then logs an analytics event and closes the screen. Slot 0 goes through
 * selectAddress; any other slot goes through setSelectedAddress with the slot shifted down by one.
 */
package unnamed;

import android.view.View;

import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.MapSearchActivity;

// подтверждает выбранный адрес, если он есть, и закрывает окно
public final class AddressConfirmClickListener implements View.OnClickListener {
    final MapSearchActivity activity;

    public AddressConfirmClickListener(final MapSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // -1 is the no-selection marker that MapSearchReceiver sets for an empty result. In that
        // case nothing is stored or tracked, but the screen still closes.
        if (MapSearchActivity.getSelectedIndex(activity) != -1) {
            if (MapSearchActivity.getAddressIndex(activity) == 0) {
                OrderState.getInstance().addressData.selectAddress(MapSearchActivity.getSelectedIndex(activity));
            } else {
                // Example: slot 2 with row 4 calls setSelectedAddress(1, 4).
                OrderState.getInstance().addressData.setSelectedAddress(MapSearchActivity.getAddressIndex(activity) - 1, MapSearchActivity.getSelectedIndex(activity));
            }
            CabApp.trackEvent(activity.getString(R.string.category_set_address), activity.getString(R.string.label_set_address_2));
        }
        activity.finish();
    }
}
