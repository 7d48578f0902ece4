/*
 * Handles a tap on a street suggestion for one address picker. It writes the street label, clears
 * the number field, focuses the number field and stores the tapped index as the picker's selected
 * item in OrderState. When the record's count is 2, it is treated as a poi: a one-element poi
 * address is also stored and selected, so the place is set without picking a building. Index 0 is
 * the source; any other index maps to target group index - 1.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.braranix.android.cab4crowd.provider.RegularAddress;

import java.util.ArrayList;

final class StreetItemClickListener implements AdapterView.OnItemClickListener {
    final OrderFragmentReceiver receiver;
    final SuggestionAdapter adapter;
    final int addressIndex;
    final AutoCompleteTextView sourceView;
    final AutoCompleteTextView numberView;

    StreetItemClickListener(OrderFragmentReceiver owner, SuggestionAdapter listAdapter, int index,
            AutoCompleteTextView source, AutoCompleteTextView number) {
        this.receiver = owner;
        this.adapter = listAdapter;
        this.addressIndex = index;
        this.sourceView = source;
        this.numberView = number;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View v, int pos, long id) {
        // A pos beyond the adapter's count does nothing.
        if (pos < adapter.getCount()) {
            DataRecord record = (DataRecord) adapter.getItem(pos);
            // The street watcher's updating flag is true while this method sets both texts, and it
            // is cleared at the end.
            receiver.fragment.streetWatchers[addressIndex].updating = true;
            sourceView.setText(record.label);
            // The number field is emptied, so a building chosen for an earlier street is not left
            // showing.
            numberView.setText("");
            if (addressIndex == 0) {
                OrderFragment.focusNumberView(receiver.fragment, addressIndex);
                // pos is stored as the selected index into the street list that the receiver saved
                // for this picker and wrapped in this adapter.
                OrderState.getInstance().addressData.selectItem(pos);
            } else {
                OrderFragment.focusNumberView(receiver.fragment, addressIndex);
                OrderState.getInstance().addressData.setSelectedItem(addressIndex - 1, pos);
            }

            if (record.count == 2) {
                // a poi was selected, so set it as the building too
                RegularAddress regularAddress = new RegularAddress();
                regularAddress.building_id = record.code;
                regularAddress.street_label = record.label;
                regularAddress.building_type = "poi";
                ArrayList<RegularAddress> addresses = new ArrayList<RegularAddress>(1);
                addresses.add(regularAddress);
                // For the source, the address list is replaced and index 0 selected. For a target,
                // child group addressIndex - 1 is replaced and index 0 selected.
                if (addressIndex == 0) {
                    OrderState.getInstance().addressData.addresses = addresses;
                    OrderState.getInstance().addressData.selectAddress(0);
                } else {
                    OrderState.getInstance().addressData.setChildAddresses(addresses, addressIndex - 1);
                    OrderState.getInstance().addressData.setSelectedAddress(addressIndex - 1, 0);
                }
            }

            receiver.fragment.streetWatchers[addressIndex].updating = false;
        }
    }
}
