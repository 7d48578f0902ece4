/*
 * Serves as a base activity. It picks a theme from the stored company id before the activity is
 * created and disables transition animations. It also owns several dialogs (message, hint,
 * car-ready, password and a general one) and dismisses any that are still showing on destroy.
 * Between `onResume` and `onPause` it listens for the car-ready broadcast, reports the activity as
 * in the foreground, and records how long it stayed resumed under the category from
 * `getTimingCategory`, which subclasses override. Its `startActivity` turns a missing handler into
 * an on-screen message instead of an exception.
 */
package com.braranix.android.cab4crowd.activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.CheckBox;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;

import unnamed.HintsCheckedListener;
import unnamed.HintsToggleClickListener;
import unnamed.CancelFinishListener;
import unnamed.RequestConfirmListener;
import unnamed.CarReadyReceiver;
import unnamed.PrefsHelper;
import unnamed.IntentUtils;
import unnamed.UiHelper;
import unnamed.DialogBuilder;

public class GenericActivity extends ActionBarActivity {

    protected AlertDialog messageDialog, hintDialog, carReadyDialog;
    public AlertDialog passwordDialog, dialog;

    /**
     * Time of the last `onResume` in milliseconds; it starts at `-1`, so a pause with no prior
     * resume reports no timing.
     */
    private long resumeTime = -1;

    private CarReadyReceiver carReadyReceiver;

    /**
     * Subclasses override this; the value labels both the view tracking in `onResume` and the
     * timing reported in `onPause`.
     */
    public String getTimingCategory() {
        return "GenericActivity";
    }

    /**
     * Any message already showing is closed first, so at most one message dialog is visible.
     * Cancelling it by back or an outside tap runs `CancelFinishListener`.
     */
    public final void showMessage(String message) {
        dismissMessage();
        messageDialog = new DialogBuilder(this)
                .customView(R.layout.dialog_layout)
                .build();
        TextView messageTextView = (TextView) ((MaterialDialog) messageDialog).getCustomView().findViewById(R.id.text);
        messageTextView.setText(message);
        messageDialog.setCancelable(true);
        messageDialog.setCanceledOnTouchOutside(true);
        messageDialog.setOnCancelListener(new CancelFinishListener(this));
        messageDialog.show();
    }

    /**
     * Does nothing unless the hints preference is true. Because the checkbox is set to the inverse
     * of that same preference, it always starts unchecked when the dialog appears. A hint that is
     * already showing is replaced.
     */
    public final void showHint(String title, String message) {
        if (PrefsHelper.getBoolean("PREF_KEY_SHOW_HINTS")) {
            if (hintDialog != null && hintDialog.isShowing())
                hintDialog.dismiss();
            hintDialog = new DialogBuilder(this)
                    .customView(R.layout.hint_dialog)
                    .title(title)
                    .content(message)
                    .positiveText(R.string.continue_text)
                    .build();
            TextView messageTextView = (TextView) ((MaterialDialog) hintDialog).getCustomView().findViewById(R.id.message);
            CheckBox checkBox = (CheckBox) ((MaterialDialog) hintDialog).getCustomView().findViewById(R.id.check);
            messageTextView.setText(message);
            checkBox.setChecked(!PrefsHelper.getBoolean("PREF_KEY_SHOW_HINTS"));
            checkBox.setOnCheckedChangeListener(new HintsCheckedListener(this));
            TextView titleHint = (TextView) ((MaterialDialog) hintDialog).getCustomView().findViewById(R.id.titleHint);
            titleHint.setOnClickListener(new HintsToggleClickListener(this, checkBox));
            hintDialog.show();
        }
    }

    /**
     * Always builds a new dialog, replacing any one already showing. An outside tap does not close
     * it, and its confirm callback receives `id`.
     */
    public final void showCarReady(String title, String message, final int id) {
        if (carReadyDialog != null && carReadyDialog.isShowing()) {
            carReadyDialog.dismiss();
        }

        carReadyDialog = new DialogBuilder(this)
                .customView(R.layout.car_ready_dialog)
                .title(title)
                .content(message)
                .positiveText(R.string.continue_text)
                .callback(new RequestConfirmListener(this, id))
                .build();
        carReadyDialog.setCanceledOnTouchOutside(false);
        TextView messageTextView = (TextView) ((MaterialDialog) carReadyDialog).getCustomView().findViewById(R.id.message);
        messageTextView.setText(message);

        carReadyDialog.show();
    }

    /**
     * Follows the same gating and checkbox logic as `showHint`, but uses a different layout with
     * no content text. It also accepts that layout lacking a `titleHint` view, in which case the
     * title gets no click listener.
     */
    public final void showOrderHint(String title) {
        if (PrefsHelper.getBoolean("PREF_KEY_SHOW_HINTS")) {
            if (hintDialog != null && hintDialog.isShowing())
                hintDialog.dismiss();
            hintDialog = new DialogBuilder(this)
                    .customView(R.layout.order_hint_dialog)
                    .title(title).positiveText(R.string.continue_text)
                    .build();
            CheckBox checkBox = (CheckBox) ((MaterialDialog) hintDialog).getCustomView().findViewById(R.id.check);
            checkBox.setChecked(!PrefsHelper.getBoolean("PREF_KEY_SHOW_HINTS"));
            checkBox.setOnCheckedChangeListener(new HintsCheckedListener(this));
            TextView titleHint = (TextView) ((MaterialDialog) hintDialog).getCustomView().findViewById(R.id.titleHint);
            if (titleHint != null) {
                titleHint.setOnClickListener(new HintsToggleClickListener(this, checkBox));
            }
            hintDialog.show();
        }
    }

    public final void dismissMessage() {
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // `setTheme` must run before `super.onCreate` and before any content view is inflated, or
        // the chosen style would not apply to this activity's views.
        overridePendingTransition(0, 0);
        // The theme depends on the selected company
        switch (PrefsHelper.getInt("PREF_KEY_COMPANY_ID", 0)) {
            case 1:
                setTheme(R.style.motorTheme);
                break;
            case 3:
                setTheme(R.style.secondTheme);
                break;
            case 36:
                setTheme(R.style.thirdTheme);
                break;
            case 37:
                setTheme(R.style.AppTheme);
                break;
            default:
                setTheme(R.style.AppTheme);
                break;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
        if (passwordDialog != null && passwordDialog.isShowing()) {
            passwordDialog.dismiss();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (hintDialog != null && hintDialog.isShowing()) {
            hintDialog.dismiss();
        }
        if (carReadyDialog != null && carReadyDialog.isShowing()) {
            carReadyDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        overridePendingTransition(0, 0);
        super.onPause();
        if (resumeTime > 0) {
            long resumeLength = System.currentTimeMillis() - resumeTime;
            CabApp.trackTiming(getTimingCategory(), resumeLength);
        }

        // The receiver is null only if `onResume` never ran. Each `onResume` registers a fresh
        // instance, which the next `onPause` unregisters.
        if (carReadyReceiver != null)
            unregisterReceiver(carReadyReceiver);
        CabApp.setForeground(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CabApp.trackView(getTimingCategory());
        carReadyReceiver = new CarReadyReceiver(this);
        registerReceiver(carReadyReceiver, IntentUtils.createActionFilter("CAR_READY_ACTION"));

        resumeTime = System.currentTimeMillis();
        CabApp.setForeground(true);
    }

    @Override
    public void startActivity(Intent intent) {
        String errorText = "";
        if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_VIEW)) {
            String uri = intent.getDataString();
            if (uri.startsWith("mailto:")) {
                errorText = getResources().getString(R.string.email_err);
            } else if (uri.startsWith("http://")) {
                errorText = getResources().getString(R.string.www_err);
            } else {
                errorText = getResources().getString(R.string.other_err);
            }
        }
        try {
            super.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            UiHelper.showMessage(this, errorText);
        }
    }
}
