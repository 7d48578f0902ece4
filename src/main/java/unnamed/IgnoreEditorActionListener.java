/*
 * Editor-action listener that returns false, so no action is consumed and the text view's default
 * handling applies.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

final class IgnoreEditorActionListener implements TextView.OnEditorActionListener {
    final OrderFragment fragment;

    IgnoreEditorActionListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        return false;
    }
}
