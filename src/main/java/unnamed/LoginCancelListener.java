/*
 * Finishes the login activity when a dialog bound to this listener is cancelled.
 */
package unnamed;

import android.content.DialogInterface;

import com.braranix.android.cab4crowd.activities.LoginActivity;

public final class LoginCancelListener implements DialogInterface.OnCancelListener
{
	final LoginActivity activity;

	public LoginCancelListener(final LoginActivity activity)
	{
		this.activity = activity;
	} /* LoginCancelListener */

	@Override
	public final void onCancel(final DialogInterface dialog)
	{
		OrderState.getInstance();
		// Cancelling closes the whole activity instead of only dismissing the dialog.
		this.activity.finish();
	} /* onCancel */
} /* class LoginCancelListener */
