package unnamed;

import android.view.View;
import android.widget.AutoCompleteTextView;

/**
 * Closes the suggestion dropdown of the pickup field when it loses focus.
 */
final class PickupFocusListener implements View.OnFocusChangeListener {
    final OrderFragment fragment;
    final AutoCompleteTextView textView;

    PickupFocusListener(final OrderFragment order2Fragment, final AutoCompleteTextView view) {
        this.fragment = order2Fragment;
        this.textView = view;
    }

    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        if (!hasFocus) {
            textView.dismissDropDown();
        }
    }
}
