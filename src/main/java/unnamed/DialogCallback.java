package unnamed;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Called for the dialog's positive and negative buttons.
 */
public interface DialogCallback extends ConfirmCallback {
    void onNegative(MaterialDialog dialog);
}
