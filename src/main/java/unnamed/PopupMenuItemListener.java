/*
 * Handles the address-field popup menu for one address slot chosen by type: 0 is the from fields,
 * and 1 to 3 are the to, to2 and to3 fields. The map, location and history items open their
 * activity with that type. Clear wipes the slot's data in OrderState's addressData and empties its
 * two text fields.
 */
package unnamed;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.AddressListActivity;
import com.braranix.android.cab4crowd.activities.MapSearchActivity;
import com.braranix.android.cab4crowd.activities.MyLocationActivity;

final class PopupMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final OrderFragment fragment;
    /**
     * Address slot: 0 uses the top-level addressData fields, and 1 to 3 use its per-child entries
     * at index type - 1.
     */
    final int type;

    PopupMenuItemListener(final OrderFragment fragment, final int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public final boolean onMenuItemClick(final MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.map: {
                MapSearchActivity.launch(fragment.getActivity(), type);
                break;
            }
            case R.id.location: {
                MyLocationActivity.launch(fragment.getActivity(), type);
                break;
            }
            case R.id.history: {
                AddressListActivity.start(fragment.getActivity(), type);
                break;
            }
            case R.id.clear: {
                switch (type) {
                    // Slot 0 clears history, building, items and addresses and sets both
                    // selections to -1 directly on addressData.
                    case 0: {
                        OrderState.getInstance().addressData.history = null;
                        OrderState.getInstance().addressData.selectedBuilding = null;
                        OrderState.getInstance().addressData.items = null;
                        OrderState.getInstance().addressData.selectItem(-1);
                        OrderState.getInstance().addressData.addresses = null;
                        OrderState.getInstance().addressData.selectAddress(-1);
                        fragment.fromStreet.setText("");
                        fragment.fromNumber.setText("");
                        // Removing the adapters and click listeners leaves the emptied fields with
                        // no suggestions and no click handler.
                        fragment.fromStreet.setAdapter(null);
                        fragment.fromNumber.setAdapter(null);
                        fragment.fromStreet.setOnClickListener(null);
                        fragment.fromNumber.setOnClickListener(null);
                        break;
                    }
                    case 1: {
                        // For slots 1 to 3 the child index is type - 1, so type 1 clears child 0,
                        // type 2 child 1 and type 3 child 2. Each clears the group, selection,
                        // group items and addresses and sets both selected indices to -1.
                        OrderState.getInstance().addressData.setChildGroup(null, type - 1);
                        OrderState.getInstance().addressData.clearChildSelection(type - 1);
                        OrderState.getInstance().addressData.setGroupItems(null, type - 1);
                        OrderState.getInstance().addressData.setSelectedItem(type - 1, -1);
                        OrderState.getInstance().addressData.setChildAddresses(null, type - 1);
                        OrderState.getInstance().addressData.setSelectedAddress(type - 1, -1);
                        fragment.toStreet.setText("");
                        fragment.toNumber.setText("");
                        fragment.toStreet.setAdapter(null);
                        fragment.toNumber.setAdapter(null);
                        fragment.toStreet.setOnClickListener(null);
                        fragment.toNumber.setOnClickListener(null);
                        break;
                    }
                    // Same reset as slot 1, for child index 1, applied to the to2 fields.
                    case 2: {
                        OrderState.getInstance().addressData.setChildGroup(null, type - 1);
                        OrderState.getInstance().addressData.clearChildSelection(type - 1);
                        OrderState.getInstance().addressData.setGroupItems(null, type - 1);
                        OrderState.getInstance().addressData.setSelectedItem(type - 1, -1);
                        OrderState.getInstance().addressData.setChildAddresses(null, type - 1);
                        OrderState.getInstance().addressData.setSelectedAddress(type - 1, -1);
                        fragment.to2Street.setText("");
                        fragment.to2Number.setText("");
                        fragment.to2Street.setAdapter(null);
                        fragment.to2Number.setAdapter(null);
                        fragment.to2Street.setOnClickListener(null);
                        fragment.to2Number.setOnClickListener(null);
                        break;
                    }
                    // Same reset again, for child index 2, applied to the to3 fields.
                    case 3: {
                        OrderState.getInstance().addressData.setChildGroup(null, type - 1);
                        OrderState.getInstance().addressData.clearChildSelection(type - 1);
                        OrderState.getInstance().addressData.setGroupItems(null, type - 1);
                        OrderState.getInstance().addressData.setSelectedItem(type - 1, -1);
                        OrderState.getInstance().addressData.setChildAddresses(null, type - 1);
                        OrderState.getInstance().addressData.setSelectedAddress(type - 1, -1);
                        fragment.to3Street.setText("");
                        fragment.to3Number.setText("");
                        fragment.to3Street.setAdapter(null);
                        fragment.to3Number.setAdapter(null);
                        fragment.to3Street.setOnClickListener(null);
                        fragment.to3Number.setOnClickListener(null);
                        break;
                    }
                }
                // A type outside 0 to 3 matches no inner case, so clear then changes nothing.
                break;
            }
        }
        // true is returned for every item, unknown ids included, so each click counts as consumed.
        return true;
    }
}
