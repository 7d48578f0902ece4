/*
 * Handles sign-in: if `OrderState` already holds a valid token, it forwards straight to
 * `MainActivity`. Otherwise it checks Google Play services, connects the shared `WampApiClient`,
 * and registers a `NetworkResultReceiver` for eight login-related completion broadcasts. Phone
 * entry, company choice and SMS-code entry live in a `ViewFlipper`, and their click listeners
 * receive this activity. The `resumed` flag controls whether errors are shown. `launchingMain`
 * controls whether the connection is dropped on destroy, so it stays open while control passes to
 * the main screen.
 */
package com.braranix.android.cab4crowd.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.provider.Company;
import com.braranix.android.cab4crowd.provider.NetworkAction;
import com.braranix.android.cab4crowd.widget.TypeFaceButton;
import com.google.android.gms.common.GooglePlayServicesUtil;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;

import unnamed.CrashReporter;
import unnamed.LoginCancelListener;
import unnamed.PhoneSubmitClickListener;
import unnamed.CompanySelectClickListener;
import unnamed.CodeSubmitClickListener;
import unnamed.NetworkResultReceiver;
import unnamed.OrderState;
import unnamed.IntentUtils;
import unnamed.WampApiClient;
import unnamed.ListUtils;
import unnamed.DialogBuilder;

/**
 * Login activity.
 *
 */
public class LoginActivity extends GenericActivity {

    /**
     * Holds exactly three entries, filled from the layout in `onCreate`.
     */
    private RadioButton[] radioButtons;
    private ArrayList<Company> companies;
    private RadioGroup radioGroup;
    private ViewFlipper flipper;
    private NetworkResultReceiver receiver;
    private SmoothProgressBar loginProgressBar,companyProgressBar;
    private TextView loginWaitText,companyWaitText;
    private EditText smsCodeField;

    /**
     * Stored and read only through the static accessors; this class never reads it.
     */
    private NetworkAction pendingAction;

    private boolean resumed;
    private boolean launchingMain = false;
    /**
     * Progress bars and wait texts always change together. The fields are only assigned in the
     * `onCreate` branch where Play services are available, so calling this on the other paths
     * would hit null fields.
     */
    private void setLoadingVisibility(final int visibility) {

        companyProgressBar.setVisibility(visibility);
        loginProgressBar.setVisibility(visibility);
        companyWaitText.setVisibility(visibility);
        loginWaitText.setVisibility(visibility);
    }

    public static void setProgressVisibility(LoginActivity activity, final int visibility) {
        activity.setLoadingVisibility(visibility);
    }

    /**
     * Errors are dropped while the activity is finishing or between `onPause` and `onResume`. When
     * shown, the error reuses `passwordDialog`, so `onDestroy` dismisses it. The loading
     * indicators are hidden and both submit buttons are re-enabled so the user can retry.
     */
    public static void showError(LoginActivity activity, String error) {
        if (!activity.isFinishing() && activity.resumed) {
            activity.passwordDialog = new DialogBuilder(activity)
                    .content(error).negativeText(activity.getString(android.R.string.ok))
                    .build();
            activity.passwordDialog.show();
            activity.setLoadingVisibility(View.INVISIBLE);
            activity.findViewById(R.id.loginGetCode).setEnabled(true);
            activity.findViewById(R.id.ready).setEnabled(true);
        }
    }

    public static NetworkAction setPendingAction(LoginActivity activity, NetworkAction action) {
        activity.pendingAction = action;
        return action;
    }

    /**
     * `launchingMain` is set before `finish()`, so `onDestroy` keeps the client connection open
     * for the next screen.
     */
    private void launchMain() {
        launchingMain = true;
        Intent intent = new Intent(this, MainActivity.class);
        // The active-orders flag, car descriptions and order id are passed on only when this screen
        // was started with that flag.
        if (getIntent().hasExtra("com.braranix.android.cab4crowd.activities.MainActivity.EXTRA_SHOW_ACTIVE_ORDERS")) {
            intent.putExtra("com.braranix.android.cab4crowd.activities.MainActivity.EXTRA_SHOW_ACTIVE_ORDERS", true);
            intent.putExtra("EXTRAS_CAR_DESCRIPTIONS",
                    getIntent().getStringExtra("EXTRAS_CAR_DESCRIPTIONS"));
            // The order id defaults to `-1` when the launching intent lacks it.
            intent.putExtra("EXTRAS_ORDER_ID", getIntent().getIntExtra("EXTRAS_ORDER_ID", -1));
        }
        startActivity(intent);
        finish();
    }

    public static void openMainScreen(LoginActivity activity) {
        activity.launchMain();
    }

    @Override
    public final String getTimingCategory() {
        return getString(R.string.timing_category_login);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code `10` is handled, and it closes this screen; all other results are
        // ignored.
        if (requestCode == 10) {
            OrderState.getInstance();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving by back always drops the connection, whichever step the user was on.
        WampApiClient.getInstance().disconnect();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CrashReporter.init(getApplicationContext(),
                "http://crashes.example/android-remote-stacktrace/report.php",
                "<crash-report-user>", "<crash-report-password>");

        // When a valid token is present, the activity forwards immediately, never sets a layout
        // and never assigns `receiver`; that is why `onDestroy` null-checks it.
        launchingMain = false;
        OrderState.getInstance();
        if (OrderState.hasValidToken()) {
            launchMain();
        } else {
            setContentView(R.layout.login_activity);

            int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(CabApp.getContext());
            // Any non-success code shows the services error dialog if one is available. The
            // network setup and views below are then skipped.
            if (errorCode != 0) {
                Dialog dialog = GooglePlayServicesUtil.getErrorDialog(errorCode, this,
                        new LoginCancelListener(this));
                if (dialog != null) {
                    dialog.show();
                }
                OrderState.getInstance();
            } else {
                // The shared client is connected only if it is not already, so reopening this
                // screen does not start a second connection.
                if (!WampApiClient.getInstance().isConnected()) {
                    WampApiClient.getInstance().connect();
                }
                receiver = new NetworkResultReceiver(this);
                registerReceiver(receiver, IntentUtils.createActionFilter(
                        NetworkAction.NA_REGISTRATION_COMPLETED.name(),
                        NetworkAction.NA_LOGIN_COMPLETED.name(),
                        NetworkAction.NA_GET_PASSWORD_RESET_TOKEN_COMPLETED.name(),
                        NetworkAction.NA_RESET_PASSWORD_COMPLETED.name(),
                        NetworkAction.NA_GET_VALIDATION_TOKEN_COMPLETED.name(),
                        NetworkAction.NA_CHECK_VALIDATION_TOKEN_COMPLETED.name(),
                        NetworkAction.NA_GET_COMPANY_LIST_COMPLETED.name(),
                        NetworkAction.NA_SET_COMPANY_COMPLETED.name()
                ));

                radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
                radioButtons = new RadioButton[3];
                radioButtons[0] = (RadioButton) findViewById(R.id.radioButton1);
                radioButtons[1] = (RadioButton) findViewById(R.id.radioButton2);
                radioButtons[2] = (RadioButton) findViewById(R.id.radioButton3);

                EditText phoneField = (EditText) findViewById(R.id.loginPhoneNumber);
                TelephonyManager tMgr =
                        (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                String phoneNumber = tMgr.getLine1Number();
                // When the device reports no line number, the field is seeded with a fixed prefix,
                // and the cursor is placed at the end for typing.
                if (!ListUtils.isNotEmpty(phoneNumber)) phoneNumber = "+380";

                phoneField.setText(phoneNumber);
                phoneField.setSelection(phoneField.getText().length());

                flipper = (ViewFlipper) findViewById(R.id.loginFlipper);
                flipper.setInAnimation(this, R.anim.view_transition_in_left);
                flipper.setOutAnimation(this, R.anim.view_transition_out_left);
                loginProgressBar = (SmoothProgressBar) findViewById(R.id.loginProgressBar);
                loginWaitText = (TextView) findViewById(R.id.loginWait);
                companyProgressBar = (SmoothProgressBar)findViewById(R.id.companyProgressBar);
                companyWaitText = (TextView)findViewById(R.id.companyWait);
                smsCodeField = (EditText) findViewById(R.id.loginSMS);
                final TypeFaceButton continueButton = (TypeFaceButton) findViewById(R.id.loginContinue);
                // `INVISIBLE`, not `GONE`, keeps the indicators' space in the layout, so showing
                // them later does not shift the form.
                setLoadingVisibility(View.INVISIBLE);

                final Button phoneSubmitButton = (Button) findViewById(R.id.loginGetCode);
                phoneSubmitButton.setOnClickListener(new PhoneSubmitClickListener(this, phoneField, phoneSubmitButton));
                Button readyButton=(Button)findViewById(R.id.ready);
                readyButton.setOnClickListener(new CompanySelectClickListener(this,readyButton));
                continueButton.setOnClickListener(new CodeSubmitClickListener(this));
		        Drawable icon = getResources().getDrawable(R.drawable.ic_launcher);
                // The welcome dialog is stored in `passwordDialog` so `GenericActivity.onDestroy`
                // dismisses it if it is still showing.
                passwordDialog = new DialogBuilder(this)
                        .title(R.string.app_name)
                        .positiveText(R.string.lets_go)
                        .icon(icon)
                        .build();
                passwordDialog.show();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null)
            unregisterReceiver(receiver);

        // The connection is dropped on destroy unless `launchMain` handed off to the main screen.
        if (!launchingMain)
            WampApiClient.getInstance().disconnect();
    }

    @Override
    public void onPause() {
        super.onPause();
        // From here until the next `onResume`, `showError` suppresses its dialog.
        resumed = false;
    }

    public static EditText getSmsCodeField(LoginActivity activity) {
        return activity.smsCodeField;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    public static RadioButton[] getRadioButtons(LoginActivity activity) {
        return activity.radioButtons;
    }

    /**
     * Returns the list just stored, so a caller can assign and use it in one expression.
     */
    public static ArrayList<Company> setCompanies(LoginActivity activity, ArrayList<Company> companies) {
        activity.companies = companies;
        return activity.companies;
    }

    public static ArrayList<Company> getCompanies(LoginActivity activity) {
        return activity.companies;
    }

    public static ViewFlipper getFlipper(LoginActivity activity) {
        return activity.flipper;
    }

    public static RadioGroup getRadioGroup(LoginActivity activity) {
        return activity.radioGroup;
    }

    public static NetworkAction getPendingAction(LoginActivity activity) {
        return activity.pendingAction;
    }


}
