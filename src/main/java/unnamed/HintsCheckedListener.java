/*
 * Stores the hints preference and logs an analytics event each time a compound button changes
 * state.
 */
package unnamed;

import android.widget.CompoundButton;

import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.GenericActivity;

public final class HintsCheckedListener implements CompoundButton.OnCheckedChangeListener
{
	final GenericActivity activity;

	public HintsCheckedListener(final GenericActivity activity)
	{
		this.activity = activity;
	} /* HintsCheckedListener */

	@Override
	public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
	{
		// The preference holds the inverse of the button state, so a checked button means hints
		// are not shown.
		PrefsHelper.putBoolean("PREF_KEY_SHOW_HINTS", !isChecked);
		// The event label is item 1 of hints_actions when the button is checked and item 0 when it
		// is unchecked.
		CabApp.trackEvent(this.activity.getString(R.string.category_hints), this.activity.getResources().getStringArray(R.array.hints_actions)[isChecked? 1: 0]);
	} /* onCheckedChanged */
} /* class HintsCheckedListener */
