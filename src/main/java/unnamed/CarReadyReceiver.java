package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.GenericActivity;

/**
 * Handles notification about a car was found.
 */
public final class CarReadyReceiver extends BroadcastReceiver
{
	final GenericActivity activity;

	/**
	 * Constructs an instance.
	 *
	 * @param activity an activity that owns an instance.
	 */
	public CarReadyReceiver(final GenericActivity activity)
	{
		super();

		this.activity = activity;
	} /* CarReadyReceiver */

	@Override
	public final void onReceive(final Context context, final Intent intent)
	{
		final String action = intent.getAction();

		// Intents with any other action are ignored.
		if(!action.equals("CAR_READY_ACTION"))
			return;

		// The dialog is shown even when the order id is missing (-1). The notification is
		// confirmed only for a real order id.
		this.activity.showCarReady(this.activity.getString(R.string.attention), intent.getStringExtra("EXTRAS_CAR_DESCRIPTIONS"), intent.getIntExtra("EXTRAS_ORDER_ID", -1));

		final int orderId = intent.getIntExtra("EXTRAS_ORDER_ID", -1);

		if(orderId != -1)
			WampApiClient.getInstance().confirmNotification(orderId);
	} /* onReceive */
} /* class CarReadyReceiver */
