/*
 * Keeps the show-hints preference in step with a switch and reports each change as an analytics
 * event.
 */
package unnamed;

import android.widget.CompoundButton;

import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.GenericActivity;

public final class HintsSwitchListener implements CompoundButton.OnCheckedChangeListener
{
	final GenericActivity activity;

	public HintsSwitchListener(final GenericActivity activity)
	{
		this.activity = activity;
	} /* HintsSwitchListener */

	@Override
	public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
	{
		// The stored value is the negation of isChecked: switching on turns hints off.
		PrefsHelper.putBoolean("PREF_KEY_SHOW_HINTS", !isChecked);
		// The label is taken from hints_actions, index 1 for checked and index 0 for unchecked.
		CabApp.trackEvent(this.activity.getString(R.string.category_hints), this.activity.getResources().getStringArray(R.array.hints_actions)[isChecked? 1: 0]);
	} /* onCheckedChanged */
} /* class HintsSwitchListener */
