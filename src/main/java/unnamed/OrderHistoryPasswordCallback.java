/*
 * Gates the order history behind an optional stored password. On confirm it reads the typed entry
 * and compares it with the value from MiscDataStore. If no password is stored, or the entry
 * matches, it shows the fragment's progress bar, requests the history and closes the dialog;
 * otherwise a toast explains the refusal.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.GenericActivity;

final class OrderHistoryPasswordCallback implements DialogCallback {

    final OrderHistoryFragment fragment;
    final GenericActivity activity;

    OrderHistoryPasswordCallback(OrderHistoryFragment fragment, GenericActivity activity)
    {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void onNegative(MaterialDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public final void onPositive(MaterialDialog dialog) {
        // The entry is read from the activity's passwordDialog, not from the dialog passed in, so
        // that field must hold the dialog being confirmed.
        EditText editText = (EditText) ((MaterialDialog)activity.passwordDialog).getCustomView().findViewById(R.id.pwd);
        String editTextValue = editText.getText().toString();
        String password = MiscDataStore.readMiscData(CabApp.getContext());
        // A null or empty stored value means no password is set, so whatever was typed is ignored.
        if (password == null || password.equals("")) {
            fragment.progressBar.setVisibility(View.VISIBLE);
            WampApiClient.getInstance().getOrderHistory( "***OrderHistoryFragment" );
            dialog.dismiss();
        } else {
            if (editTextValue.length() == 0) {
                UiHelper.showToast(activity, R.string.fill_fields_2);
            } else {
                // An empty or wrong entry only shows a toast and leaves the dialog open for
                // another try.
                if (!editTextValue.equals(password)) {
                    UiHelper.showToast(activity, R.string.enter_pass_fail);
                } else {
                    // Only the password path enables swipe refresh, which the no-password path
                    // leaves as it was.
                    fragment.swipeRefresh.setEnabled(true);
                    fragment.progressBar.setVisibility(View.VISIBLE);
                    WampApiClient.getInstance().getOrderHistory( "***OrderHistoryFragment" );
                    dialog.dismiss();
                }
            }
        }
    }
}
