package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Closes the soft keyboard of the window that holds the view.
 */
final class HideKeyboardRunnable implements Runnable {
    final InputMethodManager inputMethodManager;
    final View view;

    HideKeyboardRunnable(InputMethodManager inputMethodManager, View view) {
        this.inputMethodManager = inputMethodManager;
        this.view = view;
    }

    @Override
    public void run() {
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
