package unnamed;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Called when the dialog's positive button is pressed.
 */
public interface ConfirmCallback {
    void onPositive(MaterialDialog dialog);
}
