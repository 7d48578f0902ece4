/*
 * When the watched view loses focus, the wrapped AutoCompleteTextView's suggestion drop-down is
 * dismissed; a focus gain is ignored, so this listener only ever closes the list.
 */
package unnamed;

import android.view.View;
import android.widget.AutoCompleteTextView;

final class PickupFocusListener implements View.OnFocusChangeListener {
    final OrderFragment fragment;
    final AutoCompleteTextView textView;

    PickupFocusListener(final OrderFragment fragment, final AutoCompleteTextView textView) {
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
