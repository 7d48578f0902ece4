/*
 * Handles a click on the hints check box: it saves the box's current checked state under the hints
 * preference and then flips the box to the opposite state.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.braranix.android.cab4crowd.activities.GenericActivity;

public final class HintsToggleClickListener implements
        View.OnClickListener {

    final GenericActivity activity;
    final CheckBox checkBox;

    public HintsToggleClickListener(GenericActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View v) {
        final boolean checked = checkBox.isChecked();
        PrefsHelper.putBoolean("PREF_KEY_SHOW_HINTS", checked);
        checkBox.setChecked(!checked);
    }
}
