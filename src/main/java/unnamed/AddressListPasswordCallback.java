/*
 * Checks the password typed into the activity's password dialog before loading the order history.
 * When no password is stored, the history loads at once; otherwise the entry must equal the stored
 * one. The negative button only dismisses the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.AddressListActivity;

public final class AddressListPasswordCallback implements DialogCallback
{
	final AddressListActivity activity;

	public AddressListPasswordCallback(final AddressListActivity activity)
	{
		this.activity = activity;
	} /* AddressListPasswordCallback */

	@Override
	public final void onNegative(final MaterialDialog dialog)
	{
		dialog.dismiss();
	} /* onNegative */

	@Override
	public final void onPositive(final MaterialDialog dialog)
	{
		// Reads from the activity's passwordDialog, whose custom view must contain the R.id.pwd
		// field.
		final String pwd = ((EditText)((MaterialDialog)this.activity.passwordDialog).getCustomView().findViewById(R.id.pwd)).getText().toString();
		final String currentpass = MiscDataStore.readMiscData(CabApp.getContext());

		if(currentpass == null || "".equals(currentpass))
		{
			AddressListActivity.getProgressBar(this.activity).setVisibility(View.VISIBLE);

			// This tag is the one OrderHistoryReceiver accepts for this screen.
			WampApiClient.getInstance().getOrderHistory("***AddressListActivity");

			dialog.dismiss();
		} /* if */
		else
		{
			// An empty or wrong entry shows a message and leaves the dialog open for another try.
			if(pwd.length() == 0)
			{
				UiHelper.showMessage(this.activity, R.string.fill_fields_2);
			} /* if */
			else
			if(pwd.equals(currentpass))
			{
				AddressListActivity.getProgressBar(this.activity).setVisibility(View.VISIBLE);

				WampApiClient.getInstance().getOrderHistory("***AddressListActivity");

				dialog.dismiss();
			} /* if */
			else
			{
				UiHelper.showMessage(this.activity, R.string.enter_pass_fail);
			} /* else */
		} /* else */
	} /* onPositive */
} /* class AddressListPasswordCallback */
