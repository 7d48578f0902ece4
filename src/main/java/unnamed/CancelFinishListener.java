/*
 * Decides what cancelling a dialog does: either the owning activity is finished or only the dialog
 * is dismissed.
 */
package unnamed;

import android.content.DialogInterface;

import com.braranix.android.cab4crowd.activities.GenericActivity;

public final class CancelFinishListener implements DialogInterface.OnCancelListener
{
	final boolean finishOnCancel;
	final GenericActivity activity;

	public CancelFinishListener(final GenericActivity activity)
	{
		this.activity = activity;
		// The only constructor sets this flag to false, so onCancel takes the dismiss branch.
		this.finishOnCancel = false;
	} /* CancelFinishListener */

	@Override
	public final void onCancel(final DialogInterface dialog)
	{
		if(this.finishOnCancel)
			this.activity.finish();
		else
			dialog.dismiss();
	} /* onCancel */
} /* class CancelFinishListener */
