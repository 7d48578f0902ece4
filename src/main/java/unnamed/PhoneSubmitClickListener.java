/*
 * Sends the phone number typed on the login screen to the public register call. It first requires
 * a live connection and a non-empty number that fully matches Android's Patterns.PHONE. It then
 * disables the button, shows progress, strips a leading prefix, and stores the number with 38 put
 * in front. Finally it calls register with RegistrationCallHandler and advances the view flipper.
 */
package unnamed;

import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.LoginActivity;
import com.braranix.android.cab4crowd.provider.NetworkAction;

import java.util.HashMap;

public final class PhoneSubmitClickListener implements View.OnClickListener {
  final LoginActivity activity;
  final EditText phoneField;
  final Button submitButton;

  public PhoneSubmitClickListener (LoginActivity activity, EditText phoneField, Button submitButton) {
    this.activity = activity;
    this.phoneField = phoneField;
    this.submitButton = submitButton;
  }

  @Override public final void onClick (View view) {                      //send phone number
    String e164PhoneNumber = phoneField.getText().toString();
    if (!WampApiClient.getInstance().isConnected()) {
      LoginActivity.showError(activity, activity.getString(R.string.not_connected));
    } else if (ListUtils.isNotEmpty(e164PhoneNumber) && Patterns.PHONE.matcher(e164PhoneNumber).matches()) {
      submitButton.setEnabled(false);
      LoginActivity.setProgressVisibility(activity, View.VISIBLE);

      //transform phone number to mobile_number
      String mobileNumber = e164PhoneNumber;
      // Tries the prefixes +38, 38 and 8 in turn against the original text, and a later match
      // overwrites an earlier one. For example, +38050 matches only +38 and gives 050, while 38050
      // matches only 38 and also gives 050.
      for (int i = 0; i < "+38".length(); i++) {
        String code = "+38".substring(i, "+38".length());
        if (e164PhoneNumber.startsWith(code))
          mobileNumber = e164PhoneNumber.substring(code.length());
      }

      UiHelper.hideKeyboard(activity);
      OrderState.getInstance();
      // The stored login always carries the 38 prefix while register receives the number without
      // it; for example, 050 is stored as 38050.
      PrefsHelper.putString("PREF_KEY_PHONE_NUMBER", "38" + mobileNumber);

      WampApiClient api = WampApiClient.getInstance();
      OrderState.getInstance();
      if (api.ensureConnected(NetworkAction.NA_REGISTRATION_COMPLETED)) {
        api.connection.call(
            "http://api/public#register",
            HashMap.class, new RegistrationCallHandler(api),
            mobileNumber, "<password>"
        );
      }
      // The flipper advances even when ensureConnected returns false and no call is made.
      LoginActivity.getFlipper(activity).showNext();
    } else {
      LoginActivity.showError(activity, activity.getString(R.string.enter_valid_phone_number));
    }
  }
}
