/*
 * Confirms the company chosen in the login screen's radio group. With no button checked it shows
 * an error. Otherwise it disables the continue button, shows progress, and sends the id of the
 * company at the checked button's index, also storing that company's name. Nothing happens if the
 * radio group, the buttons or the company list is null.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.LoginActivity;

public final class CompanySelectClickListener implements View.OnClickListener {
  final LoginActivity activity;
  final Button continueButton;

  public CompanySelectClickListener (LoginActivity activity, Button continueButton) {
    this.activity = activity;
    this.continueButton = continueButton;
  }

  @Override public final void onClick (View view) {
    if (LoginActivity.getRadioGroup(activity) != null) {
      if (LoginActivity.getRadioGroup(activity).getCheckedRadioButtonId() == -1) {
        // no radio buttons are checked
        LoginActivity.showError(activity, activity.getString(R.string.select_company));
      } else if (LoginActivity.getRadioButtons(activity) != null && LoginActivity.getCompanies(activity) != null) {
        // one of the radio buttons is checked
        continueButton.setEnabled(false);
        LoginActivity.setProgressVisibility(activity, View.VISIBLE);
        // Button i and company i are the same entry because the company-list branch of
        // NetworkResultReceiver labels the buttons in list order; break stops at the first checked
        // button.
        for (int i = 0; i < LoginActivity.getRadioButtons(activity).length; i++) { // check who's been checked
          if (LoginActivity.getRadioButtons(activity)[i].isChecked()) {
            WampApiClient.getInstance().setCompany(LoginActivity.getCompanies(activity).get(i).id);
            PrefsHelper.putString("PREF_KEY_COMPANY_NAME", LoginActivity.getCompanies(activity).get(i).name);
            break;
          }
        }
      }
    }
  }
}
