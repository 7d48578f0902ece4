package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.braranix.android.cab4crowd.activities.SettingsActivity;

public final class HintsToggleClickListener implements
        View.OnClickListener {

    final SettingsActivity activity;
    final CheckBox checkBox;

    public HintsToggleClickListener(SettingsActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View v) {
        // Stores the negation of the new checked state, matching the inverted meaning used for
        // PREF_KEY_SHOW_HINTS.
        final boolean checked = checkBox.isChecked();
        PrefsHelper.putBoolean2("PREF_KEY_SHOW_HINTS", !checked);
        checkBox.setChecked(!checked);
    }
}
