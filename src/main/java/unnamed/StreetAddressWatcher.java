package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;

/**
 * Street field of one address slot (0 pickup, 1 to 3 destinations). Typed text drops the slot's
 * chosen address and starts the street search; the reply carries the slot number as its tag.
 * Text set from code is ignored while updating is true.
 */
final class StreetAddressWatcher implements TextWatcher {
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
        if (index == 0) {
            OrderState.getInstance().addressData.selectAddress(-1);
        } else {
            OrderState.getInstance().addressData.setSelectedAddress(index - 1, -1);
        }
        String text = s.toString().trim();
        WampApiClient client = WampApiClient.getInstance();
        if (text.length() == 0 || !client.ensureConnected(null)) return;
        loadingBar.setVisibility(View.VISIBLE);
        client.connection.call("http://api/client#street_by_string", Object.class,
                new StreetByStringHandler(client, tag), text);
    }
}
