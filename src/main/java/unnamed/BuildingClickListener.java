/*
 * Fills an address AutoCompleteTextView with a list of buildings from the shared OrderState
 * address data and opens its drop-down. The position given at construction picks the list, either
 * the whole history or one child group.
 */
package unnamed;

import android.view.View;
import android.widget.AutoCompleteTextView;

import java.util.ArrayList;

final class BuildingClickListener implements View.OnClickListener {
    final OrderFragment  fragment;
    final int position;
    final AutoCompleteTextView  addressTextView;

    BuildingClickListener(OrderFragment fragment, int position, AutoCompleteTextView addressTextView) {
        this.fragment = fragment;
        this.position = position;
        this.addressTextView = addressTextView;
    }

    @Override
    public final void onClick(View view) {
        ArrayList buildings;
        // Position 0 shows every building, later positions the buildings of one entry
        if (position == 0) {
            buildings = OrderState.getInstance().addressData.history;
        } else {
            // Positions shift by one because position 0 is taken by the history. For example,
            // position 3 reads child group 2.
            buildings = OrderState.getInstance().addressData.getChildGroup(position - 1);
        }
        BuildingAddressAdapter adapter = new BuildingAddressAdapter(fragment.getActivity(), buildings);
        addressTextView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // A null list or a single entry still gets the new adapter, but the drop-down is not
        // opened.
        if (buildings != null && buildings.size() > 1) {
            addressTextView.showDropDown();
        }
    }

}
