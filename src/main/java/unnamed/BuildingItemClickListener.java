/*
 * Handles a tap on a building suggestion for one address picker. It writes the building name into
 * that picker's number field, moves focus, and records the choice in the shared OrderState address
 * data. Position 0 is the source picker; any other position maps to target group position - 1.
 * OrderFragmentReceiver creates one listener for each building lookup reply and hands it the
 * adapter and field that reply filled.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.braranix.android.cab4crowd.provider.BuildingAddress;
import com.braranix.android.cab4crowd.provider.RegularAddress;

import java.util.ArrayList;

final class BuildingItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Receiver whose fragment supplies the numberWatchers array and is passed to focusNumberView.
     */
    final OrderFragmentReceiver receiver;
    /**
     * The same adapter the receiver attached to the field, so pos in onItemClick indexes this
     * lookup's building list.
     */
    final BuildingAddressAdapter adapter;
    /**
     * Picker index from the lookup's tag: 0 is the source, and 1 to 3 are target groups 0 to 2 in
     * the address data.
     */
    final int position;
    final AutoCompleteTextView view;

    BuildingItemClickListener(OrderFragmentReceiver owner, BuildingAddressAdapter listAdapter, int index, AutoCompleteTextView anchor) {
        this.receiver = owner;
        this.adapter = listAdapter;
        this.position = index;
        this.view = anchor;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View v, int pos, long id) {
        // A pos beyond the adapter's count does nothing: no text, focus or state change.
        if (pos < adapter.getCount()) {
            BuildingAddress address = (BuildingAddress) adapter.getItem(pos);
            // The watcher's updating flag is true while this method changes the field's text, and
            // it is cleared at the end. If anything in between throws, it stays true.
            receiver.fragment.numberWatchers[position].updating = true;
            view.setText(address.name);
            DataRecord street;
            if (position == 0) {
                OrderFragment.focusNumberView(receiver.fragment, position);
                street = OrderState.getInstance().addressData.selectedItem;
            } else {
                OrderFragment.focusNumberView(receiver.fragment, position);
                street = OrderState.getInstance().addressData.getSelectedItem(position - 1);
            }
            // If no street is selected for this picker, the building name is still shown but no
            // address is stored.
            if (street != null) {
                RegularAddress res = new RegularAddress();
                res.street_id = street.code;
                // Count 2 marks a poi street record, the same test StreetItemClickListener uses.
                // The poi's own code then serves as building_id, and no building label is set. Any
                // other count stores the tapped building's id and name.
                if (street.count == 2) {
                    res.building_type = "poi";
                    res.building_id = street.code;
                    res.street_label = street.label;
                } else {
                    res.building_type = "building";
                    res.building_id = address.building_id;
                    res.street_label = street.label;
                    res.building_label = address.name;
                }
                // The chosen address replaces the picker's address list as a one-element list, and
                // index 0 is selected. For position 2, this goes to child group 1.
                ArrayList<RegularAddress> results = new ArrayList<RegularAddress>(1);
                results.add(res);
                if (position == 0) {
                    OrderState.getInstance().addressData.addresses = results;
                    OrderState.getInstance().addressData.selectAddress(0);
                } else {
                    OrderState.getInstance().addressData.setChildAddresses(results, position - 1);
                    OrderState.getInstance().addressData.setSelectedAddress(position - 1, 0);
                }
            }
            receiver.fragment.numberWatchers[position].updating = false;
        }
    }
}
