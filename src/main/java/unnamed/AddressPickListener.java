/*
 * Handles taps on the location-picker list. A tap on an address row toggles its selection, and a
 * tap that selects a row writes that address into the shared OrderState and closes the activity.
 * The adapter, list view, selected index and address index all come from static accessors on
 * MyLocationActivity. The address index picks the target: 0 replaces the top-level addresses and
 * items, and any higher value N fills child slot N - 1.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.MyLocationActivity;
import com.braranix.android.cab4crowd.provider.AddressBase;
import com.braranix.android.cab4crowd.provider.RegularAddress;

import java.util.ArrayList;

public final class AddressPickListener implements
        AdapterView.OnItemClickListener {
    final MyLocationActivity activity;

    public AddressPickListener(MyLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps before an adapter exists, and taps on rows without an address such as headers, do
        // nothing.
        if (MyLocationActivity.getAddressAdapter(activity) != null && MyLocationActivity.getAddressAdapter(activity).getAddress(position) != null) {

            // Tapping a new row checks it. Tapping the selected row again unchecks it and sets the
            // index to -1, which skips the save below.
            if (MyLocationActivity.getSelectedIndex(activity) != position) {
                MyLocationActivity.getListView(activity).setItemChecked(position, true);
                MyLocationActivity.setSelectedIndex(activity, position);
            } else {
                MyLocationActivity.setSelectedIndex(activity, -1);
                MyLocationActivity.getListView(activity).setItemChecked(position, false);
            }

            if (MyLocationActivity.getSelectedIndex(activity) != -1) {
                ArrayList<AddressBase> addresses = new ArrayList<>(1);
                // The cast requires every address row in the adapter to hold a RegularAddress.
                RegularAddress pickedAddress = (RegularAddress) MyLocationActivity.getAddressAdapter(activity).getAddress(MyLocationActivity.getSelectedIndex(activity));
                DataRecord selectedEntry = new DataRecord();
                // A building-type address is recorded by its street id with count 1, and any other
                // type by its building id with count 2; both keep the street label. building_type
                // must be non-null or equals throws.
                if (pickedAddress.building_type.equals("building")) {
                    selectedEntry.code = pickedAddress.street_id;
                    selectedEntry.label = pickedAddress.street_label;
                    selectedEntry.count = 1;
                } else {
                    selectedEntry.code = pickedAddress.building_id;
                    selectedEntry.label = pickedAddress.street_label;
                    selectedEntry.count = 2;
                }
                ArrayList<DataRecord> entries = new ArrayList<DataRecord>(1);
                entries.add(selectedEntry);
                addresses.add(pickedAddress);
                // Index 0 replaces the main selection. For example, index 2 writes to child slot 1
                // and selects the first address and the first item there.
                if (MyLocationActivity.getAddressIndex(activity) == 0) {
                    OrderState.getInstance().addressData.addresses = addresses;
                    OrderState.getInstance().addressData.selectAddress(0);
                    OrderState.getInstance().addressData.items = entries;
                    OrderState.getInstance().addressData.selectItem(0);
                } else {
                    OrderState.getInstance().addressData.setChildAddresses(addresses, MyLocationActivity.getAddressIndex(activity) - 1);
                    OrderState.getInstance().addressData.setGroupItems(entries, MyLocationActivity.getAddressIndex(activity) - 1);
                    OrderState.getInstance().addressData.setSelectedItem(MyLocationActivity.getAddressIndex(activity) - 1, 0);
                    OrderState.getInstance().addressData.setSelectedAddress(MyLocationActivity.getAddressIndex(activity) - 1, 0);
                }
                // The event is tracked and the activity is closed only after OrderState holds the
                // new address.
                CabApp.trackEvent(activity.getString(R.string.category_set_address), activity.getString(R.string.label_set_address_1));
                activity.finish();
            }

        }
    }
}
