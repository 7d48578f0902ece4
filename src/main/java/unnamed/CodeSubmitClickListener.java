/*
 * Submits the SMS code typed on the login screen, picking the server call from the step the
 * activity is waiting on. If the pending action is the password-reset-token step, a non-empty code
 * goes to resetPassword with the stored phone number. If it is the validation-token step, the code
 * goes to checkValidationToken. Any other pending action does nothing, and an empty field only
 * shows a toast.
 */
package unnamed;

import android.view.View;

import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.LoginActivity;
import com.braranix.android.cab4crowd.provider.NetworkAction;

public final class CodeSubmitClickListener implements View.OnClickListener {
  final LoginActivity activity;

  public CodeSubmitClickListener (LoginActivity activity) {
    this.activity = activity;
  }

  @Override public final void onClick (View view) {
    if (!LoginActivity.getSmsCodeField(activity).getText().toString().isEmpty()) {
      final String smsCode = LoginActivity.getSmsCodeField(activity).getText().toString();

      if (LoginActivity.getPendingAction(activity) == NetworkAction.NA_GET_PASSWORD_RESET_TOKEN_COMPLETED) {
        WampApiClient api = WampApiClient.getInstance();
        OrderState.getInstance();
        String phoneNumber = PrefsHelper.getString("PREF_KEY_PHONE_NUMBER", "");
        OrderState.getInstance();
        api.resetPassword(phoneNumber, smsCode, "<password>");
      } else if (LoginActivity.getPendingAction(activity) == NetworkAction.NA_GET_VALIDATION_TOKEN_COMPLETED) {
        WampApiClient.getInstance().checkValidationToken(smsCode);
      }
    } else {
      UiHelper.showToast(activity, activity.getString(R.string.cant_be_empty));
    }
  }
}
