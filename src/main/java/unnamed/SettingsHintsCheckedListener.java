/*
 * Saves the inverse of the button's checked state as the hints preference, so checking it saves
 * false and unchecking it saves true.
 */
package unnamed;

import android.widget.CompoundButton;

import com.braranix.android.cab4crowd.activities.SettingsActivity;

public final class SettingsHintsCheckedListener implements
        CompoundButton.OnCheckedChangeListener {

    final SettingsActivity activity;

    public SettingsHintsCheckedListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefsHelper.putBoolean("PREF_KEY_SHOW_HINTS", !isChecked);
    }
}
