package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;

/**
 * House number field of one address slot (0 pickup, 1 to 3 destinations). Typed text drops the
 * slot's chosen address and searches the houses of the slot's chosen street; the reply carries the
 * slot number as its tag. A point of interest (count 2) has no houses. Text set from code is
 * ignored while updating is true.
 */
final class BuildingAddressWatcher implements TextWatcher {
    int index;
    String tag;
    boolean updating;
    AutoCompleteTextView textView;
    ProgressBar loadingBar;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A pick from the dropdown first puts the item's toString into the field; the item click
        // listener then sets the real text.
        if (updating || textView.isPerformingCompletion()) return;
        AddressStore addressData = OrderState.getInstance().addressData;
        DataRecord street;
        if (index == 0) {
            street = addressData.selectedItem;
            addressData.selectAddress(-1);
        } else {
            street = addressData.getSelectedItem(index - 1);
            addressData.setSelectedAddress(index - 1, -1);
        }
        String text = s.toString().trim();
        WampApiClient client = WampApiClient.getInstance();
        if (street == null || street.count == 2 || text.length() == 0 || !client.ensureConnected(null)) return;
        loadingBar.setVisibility(View.VISIBLE);
        client.connection.call("http://api/client#building_by_street", Object.class,
                new BuildingByStreetHandler(client, tag), street.code, text);
    }
}
