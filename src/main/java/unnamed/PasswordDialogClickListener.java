/*
 * Opens the change-password dialog and keeps it in activity.dialog, where PasswordDialogCallback
 * later finds its fields. With no stored password the old-password label and field are hidden,
 * since the callback then skips that check.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.AccountActivity;

public final class PasswordDialogClickListener implements View.OnClickListener {
    final AccountActivity activity;


    public PasswordDialogClickListener(final AccountActivity activity) {
        this.activity = activity;
    }


    /**
     * Open Dialog on click to change password
     *
     * @param view The field that has been clicked
     */
    @Override
    public final void onClick(View view) {

        // Built before the lookups below, because the fields are only reachable through the
        // dialog's custom view.
        activity.dialog = new DialogBuilder(activity)
                .customView(R.layout.password_dialog)
                .title(R.string.password_text)
                .positiveText(R.string.password_set)
                .negativeText(R.string.password_cancel)
                .callback(new PasswordDialogCallback(this))
                .build();

        //Check if old password should be visible
        TextView oldTitle = (TextView) ((MaterialDialog) activity.dialog).getCustomView().findViewById(R.id.oldTitle);
        EditText oldPwd = (EditText) ((MaterialDialog) activity.dialog).getCustomView().findViewById(R.id.oldPwd);
        String readOldPwd = MiscDataStore.readMiscData(CabApp.getContext());
        if (readOldPwd == null || readOldPwd.equals("")) {
            oldTitle.setVisibility(View.GONE);
            oldPwd.setVisibility(View.GONE);
        }

        // Shown last, so the hidden fields are already gone when it first appears.
        activity.dialog.show();

    }
}
