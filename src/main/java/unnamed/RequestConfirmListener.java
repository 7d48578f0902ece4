/*
 * Binds a ConfirmCallback for a MaterialDialog to an owning activity and an integer request id,
 * both fixed at construction and kept in final fields.
 */
package unnamed;

import com.afollestad.materialdialogs.MaterialDialog;
import com.braranix.android.cab4crowd.activities.GenericActivity;

public final class RequestConfirmListener implements ConfirmCallback
{
	final GenericActivity activity;
	final int requestId;

	public RequestConfirmListener(final GenericActivity activity, final int requestId)
	{
		this.activity = activity;
		this.requestId = requestId;
	} /* RequestConfirmListener */

	@Override
	public final void onPositive(final MaterialDialog dialog)
	{
	} /* onPositive */
} /* class RequestConfirmListener */
