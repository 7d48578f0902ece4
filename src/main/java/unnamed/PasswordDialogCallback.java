/*
 * Handles the buttons of the change-password dialog built by PasswordDialogClickListener: negative
 * only closes it, positive reads the old, new and confirm fields and stores the new value through
 * MiscDataStore. The fields are looked up on owner.activity.dialog, so that field must still hold
 * this dialog when a button is pressed. Each failed check shows a toast and returns, leaving the
 * dialog open.
 */
package unnamed;

import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;

final class PasswordDialogCallback implements DialogCallback {

    final PasswordDialogClickListener owner;

    PasswordDialogCallback(PasswordDialogClickListener owner) {
        this.owner = owner;
    }

    /**
     * Dismiss Dialog on click to Cancel
     */
    @Override
    public final void onNegative(MaterialDialog dialog) {
        dialog.dismiss();
    }

    /**
     * Check password validation and save if everything is fine
     */
    @Override
    public final void onPositive(MaterialDialog dialog) {
        //Get values of 3 possible EditTexts (newPwd, confirmPwd, oldPwd)
        EditText oldPwd = (EditText) ((MaterialDialog) owner.activity.dialog).getCustomView().findViewById(R.id.oldPwd);
        EditText newPwd = (EditText) ((MaterialDialog) owner.activity.dialog).getCustomView().findViewById(R.id.newPwd);
        EditText confirmPwd = (EditText) ((MaterialDialog) owner.activity.dialog).getCustomView().findViewById(R.id.confirmPdw);
        String valueOldPwd = oldPwd.getText().toString();
        String valuePwd = newPwd.getText().toString();
        String valueConfirmPwd = confirmPwd.getText().toString();

        // A null or empty stored value means no password exists yet, so the old-password check is
        // skipped, just as the listener hides the old field then.
        String readOldPwd = MiscDataStore.readMiscData(CabApp.getContext());
        //Check validity of old password
        if (readOldPwd != null && !readOldPwd.equals("")) {
            if (valueOldPwd.length() == 0) {
                UiHelper.showToast(owner.activity, R.string.fill_fields);
                return;
            }
            if (!valueOldPwd.equals(readOldPwd)) {
                UiHelper.showToast(owner.activity, R.string.wrong_pass);
                return;
            }
        }

        // Checks stop at the first failure, in this order: both empty, new shorter than 8 (7
        // characters fails even when confirm matches), then mismatch.
        if (valuePwd.length() == 0 && valueConfirmPwd.length() == 0) {
            UiHelper.showToast(owner.activity, R.string.fill_fields);
        } else if (valuePwd.length() < 8) {
            //New password should be at least 8 characters
            UiHelper.showToast(owner.activity, R.string.pwd_small);
        } else if (!valuePwd.equals(valueConfirmPwd)) {
            //Check if passwords are same
            UiHelper.showToast(owner.activity, R.string.same);
        } else {
            //All is well, set password
            MiscDataStore.saveMiscData(owner.activity, valuePwd);
            // Closed here only after a successful save.
            dialog.dismiss();

            CabApp.trackEvent(owner.activity.getString(R.string.category_set_password), "");
        }

    }
}
