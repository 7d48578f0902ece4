/*
 * Closes the suggestion drop-down of the given AutoCompleteTextView when the watched view loses
 * focus; gaining focus leaves the drop-down as it is.
 */
package unnamed;

import android.view.View;
import android.widget.AutoCompleteTextView;

final class DestinationFocusListener implements View.OnFocusChangeListener {
    final OrderFragment fragment;
    final AutoCompleteTextView textView;

    DestinationFocusListener(final OrderFragment fragment, final AutoCompleteTextView textView) {
        this.fragment = fragment;
        this.textView = textView;
    }

    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        if (!hasFocus) {
            textView.dismissDropDown();
        }
    }
}
