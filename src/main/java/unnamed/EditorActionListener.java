/*
 * Editor-action listener that handles nothing: returning false leaves every IME action to the text
 * view's default handling.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

final class EditorActionListener implements TextView.OnEditorActionListener {
    final OrderFragment fragment;

    EditorActionListener(final OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {
        return false;
    }
}
