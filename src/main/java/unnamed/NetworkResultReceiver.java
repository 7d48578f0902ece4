/*
 * Drives the login screen's sign-up steps from broadcasts whose action is a NetworkAction name and
 * whose extras carry either an error or a DATA_RESULT value. Registration leads to password login.
 * Login then opens the main screen, requests an SMS validation token, or loads the company list
 * after a password reset. A checked token also loads companies, and the company list fills the
 * radio buttons and advances the view flipper. Progress is kept in the PREF_KEY_VALIDATION_TOKEN
 * preference, which holds a server token or one of the markers not_validated, was_password_reset
 * and password_reset. It is also kept in the activity's pending action, which
 * CodeSubmitClickListener reads.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.LoginActivity;
import com.braranix.android.cab4crowd.provider.Company;
import com.braranix.android.cab4crowd.provider.NetworkAction;
import com.braranix.android.cab4crowd.provider.SmsListener;

import java.util.ArrayList;
import java.util.HashMap;

public final class NetworkResultReceiver extends BroadcastReceiver {
  final LoginActivity activity;

  public NetworkResultReceiver(LoginActivity activity) {
    this.activity = activity;
  }

  @Override public final void onReceive (Context context, final Intent intent) {
    // Each branch compares the action with an enum's name(), so the sender must set exactly that
    // string; actions matching no branch are ignored.
    final String action = intent.getAction();

    if (action.equals(NetworkAction.NA_REGISTRATION_COMPLETED.name())) {
      if (IntentUtils.hasError(intent.getExtras())) {
        // check if sms code should be requested (212)
        if (intent.getExtras().getInt("com.braranix.android.cab4crowd.provider.DATA_ERROR_CODE", -1) == 212) {
          OrderState.getInstance();
          // Setting the pending action here makes a code the user types by hand go to
          // resetPassword in CodeSubmitClickListener.
          LoginActivity.setPendingAction(activity, NetworkAction.NA_GET_PASSWORD_RESET_TOKEN_COMPLETED);

          WampApiClient api = WampApiClient.getInstance();
          OrderState.getInstance();
          String clientLogin = PrefsHelper.getString("PREF_KEY_PHONE_NUMBER", "");
          if (api.ensureConnected(NetworkAction.NA_GET_PASSWORD_RESET_TOKEN_COMPLETED)) {
            // SmsListener gets the same pending action, but only once ensureConnected has returned
            // true and just before the call is made.
            SmsListener.setPendingNetworkAction(NetworkAction.NA_GET_PASSWORD_RESET_TOKEN_COMPLETED);
            api.connection.call(
                "http://api/public#get_password_reset_token",
                Object.class, new PasswordResetTokenCallHandler(api),
                clientLogin
            );
          }
        } else if (intent.getExtras().getInt("com.braranix.android.cab4crowd.provider.DATA_ERROR_CODE", -1) == 215) {
          // Validation token was not confirmed
          OrderState.getInstance();
          // Marks the token as unconfirmed, so that when this login completes and hasValidToken is
          // false, the login branch requests a fresh validation token.
          PrefsHelper.putString("PREF_KEY_VALIDATION_TOKEN", "not_validated");
          WampApiClient api = WampApiClient.getInstance();
          OrderState.getInstance();
          String phoneNumber = PrefsHelper.getString("PREF_KEY_PHONE_NUMBER", "");
          OrderState.getInstance();
          api.login(phoneNumber, "<password>");
        } else {
          // something goes wrong during registration
          LoginActivity.showError(activity, IntentUtils.getErrorMessage(intent.getExtras()));
        }
      } else if (intent.getSerializableExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT") != null) {
        // The map's client_login value replaces the stored phone number, and login then reads it
        // back from preferences.
        HashMap result = (HashMap) intent.getSerializableExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT");
        OrderState.getInstance();
        PrefsHelper.putString("PREF_KEY_PHONE_NUMBER", (String) result.get("client_login"));

        // proceed with password sign in
        WampApiClient api = WampApiClient.getInstance();
        OrderState.getInstance();
        String phoneNumber = PrefsHelper.getString("PREF_KEY_PHONE_NUMBER", "");
        OrderState.getInstance();
        api.login(phoneNumber, "<password>");
      } else {
        LoginActivity.showError(activity, activity.getResources().getString(R.string.some_error));
      }
    } else if (action.equals(NetworkAction.NA_LOGIN_COMPLETED.name())) {
      // An error whose message ends with already-authenticated counts as success and continues
      // into the token checks.
      if (IntentUtils.hasError(intent.getExtras()) && !IntentUtils.getErrorMessage(intent.getExtras()).endsWith("already-authenticated")) {
        LoginActivity.showError(activity, IntentUtils.getErrorMessage(intent.getExtras()));
      } else {
        if (OrderState.getInstance().hasValidToken()) {
          // we have validation token. Proceed
          LoginActivity.openMainScreen(activity);
        } else {
          OrderState.getInstance();
          String token = PrefsHelper.getString("PREF_KEY_VALIDATION_TOKEN", "");

          // A missing token and the not_validated marker both lead to requesting a new validation
          // token.
          if (!ListUtils.isNotEmpty(token) || token.equals("not_validated")) {
            // no token or token was set but not confirmed
            LoginActivity.setPendingAction(activity, NetworkAction.NA_GET_VALIDATION_TOKEN_COMPLETED);

            WampApiClient api = WampApiClient.getInstance();
            if (api.ensureConnected(NetworkAction.NA_GET_VALIDATION_TOKEN_COMPLETED)) {
              SmsListener.setPendingNetworkAction(NetworkAction.NA_GET_VALIDATION_TOKEN_COMPLETED);
              api.connection.call(
                  "http://api/client#get_validation_token",
                  Object.class, new ValidationTokenCallHandler(api)
              );
            }
          } else {
            // now check if user properly performed complete password reset process
            OrderState.getInstance();
            // Only the was_password_reset marker continues. Rewriting it to password_reset means a
            // later login with the same stored value stops here instead of loading companies
            // again. Any other stored value ends the flow at this point.
            if (PrefsHelper.getString("PREF_KEY_VALIDATION_TOKEN", "").equals("was_password_reset")) {
              OrderState.getInstance();
              PrefsHelper.putString("PREF_KEY_VALIDATION_TOKEN", "password_reset");
              WampApiClient.getInstance().getCompanyList();
            }
          }
        }
      }
    } else if (action.equals(NetworkAction.NA_GET_VALIDATION_TOKEN_COMPLETED.name())) {
      if (IntentUtils.hasError(intent.getExtras())) {
        LoginActivity.showError(activity, IntentUtils.getErrorMessage(intent.getExtras()));
      } else if (intent.getSerializableExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT") != null) {
        // The result extra is the code itself; it is shown in the field and submitted at once
        // without the user typing it.
        String validationCode = (String) intent.getSerializableExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT");

        // fill the field with the token and submit it for validation
        LoginActivity.getSmsCodeField(activity).setText(validationCode);
        WampApiClient.getInstance().checkValidationToken(validationCode);
      }
    } else if (action.equals(NetworkAction.NA_GET_PASSWORD_RESET_TOKEN_COMPLETED.name())) {
      // requested after registration returned error code 212
      if (IntentUtils.hasError(intent.getExtras())) {
        LoginActivity.showError(activity, IntentUtils.getErrorMessage(intent.getExtras()));
      } else if (intent.getSerializableExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT") != null) {
        // The received code is shown in the field and used directly for resetPassword with the
        // stored phone number.
        String validationCode = (String) intent.getSerializableExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT");

        LoginActivity.getSmsCodeField(activity).setText(validationCode);
        WampApiClient api = WampApiClient.getInstance();
        OrderState.getInstance();
        String phoneNumber = PrefsHelper.getString("PREF_KEY_PHONE_NUMBER", "");
        OrderState.getInstance();
        api.resetPassword(phoneNumber, validationCode, "<password>");
      }
    } else if (action.equals(NetworkAction.NA_RESET_PASSWORD_COMPLETED.name())) {
      // called after reset password; If reset password call is successful then call again auth
      if (IntentUtils.hasError(intent.getExtras())) {
        LoginActivity.showError(activity, IntentUtils.getErrorMessage(intent.getExtras()));
      } else {
        // if ok then reenter login steps and set flag that came from password reset
        OrderState.getInstance();
        // This marker is what the login branch looks for after the login below completes.
        PrefsHelper.putString("PREF_KEY_VALIDATION_TOKEN", "was_password_reset");
        WampApiClient api = WampApiClient.getInstance();
        OrderState.getInstance();
        String phoneNumber = PrefsHelper.getString("PREF_KEY_PHONE_NUMBER", "");
        OrderState.getInstance();
        api.login(phoneNumber, "<password>");
      }
    } else if (action.equals(NetworkAction.NA_CHECK_VALIDATION_TOKEN_COMPLETED.name())) {
      if (IntentUtils.hasError(intent.getExtras())) {
        LoginActivity.showError(activity, IntentUtils.getErrorMessage(intent.getExtras()));
      } else if (intent.getSerializableExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT") != null) {
        OrderState.getInstance();
        // The server's result replaces any marker as the stored validation token.
        PrefsHelper.putString("PREF_KEY_VALIDATION_TOKEN", (String) intent.getSerializableExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT"));
        WampApiClient.getInstance().getCompanyList();
      } else {
        LoginActivity.showError(activity, activity.getResources().getString(R.string.some_error));
      }
    } else if (action.equals(NetworkAction.NA_GET_COMPANY_LIST_COMPLETED.name())) {
      // after numbers validation has been confirmed
      if (IntentUtils.hasError(intent.getExtras())) {
        LoginActivity.showError(activity, IntentUtils.getErrorMessage(intent.getExtras()));
      } else if (intent.getSerializableExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT") != null) {
        // Label the radio buttons with the companies the user can choose and hide the rest;
        // the first company is preselected
        ArrayList<Company> list = (ArrayList<Company>) intent.getSerializableExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT");
        LoginActivity.setCompanies(activity, list);
        // The loop runs over the buttons, not the list. For example, with three buttons and two
        // companies, buttons 0 and 1 get names and button 2 is made invisible.
        for (int i = 0; i < LoginActivity.getRadioButtons(activity).length; i++) {
          if (i < LoginActivity.getCompanies(activity).size()) {
            LoginActivity.getRadioButtons(activity)[i].setText(LoginActivity.getCompanies(activity).get(i).name);
          } else {
            LoginActivity.getRadioButtons(activity)[i].setVisibility(View.INVISIBLE);
          }
          // The first company is sent to the server and its name stored at once, so a user who
          // never touches the radio group already has a company set.
          if (i == 0 && LoginActivity.getCompanies(activity).size() > 0) {
            WampApiClient.getInstance().setCompany(LoginActivity.getCompanies(activity).get(i).id);
            PrefsHelper.putString("PREF_KEY_COMPANY_NAME", LoginActivity.getCompanies(activity).get(i).name);
            LoginActivity.getRadioButtons(activity)[i].setChecked(true);
          }
        }
        LoginActivity.setProgressVisibility(activity, View.INVISIBLE); // hide progress
        // The flipper advances only after every button has been labelled or hidden.
        LoginActivity.getFlipper(activity).showNext(); // show the next swipe view
      } else {
        LoginActivity.showError(activity, activity.getResources().getString(R.string.some_error));
      }
    } else if (action.equals(NetworkAction.NA_SET_COMPANY_COMPLETED.name())) {
      if (IntentUtils.hasError(intent.getExtras())) {
        LoginActivity.showError(activity, IntentUtils.getErrorMessage(intent.getExtras()));
      } else {
        // after company selected
        if (PrefsHelper.getInt("PREF_KEY_COMPANY_ID", -1) != -1) {
          // we have company. Proceed
          LoginActivity.openMainScreen(activity);
        }
        // The check above reads an id stored by an earlier set-company result. The id in this
        // result is stored only afterwards, and a missing id shows the generic error.
        Integer companyId = (Integer) intent.getSerializableExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT");
        if (companyId != null) {
          PrefsHelper.putInt("PREF_KEY_COMPANY_ID", companyId);
        } else {
          LoginActivity.showError(activity, activity.getResources().getString(R.string.some_error));
        }
      }
    }
  }
}
