package unnamed;

import android.view.View;
import android.widget.AutoCompleteTextView;

/**
 * Closes the suggestion dropdown of the destination field when it loses focus.
 */
final class DestinationFocusListener implements View.OnFocusChangeListener {
    final OrderFragment fragment;
    final AutoCompleteTextView textView;

    DestinationFocusListener(final OrderFragment order2Fragment, final AutoCompleteTextView view) {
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
