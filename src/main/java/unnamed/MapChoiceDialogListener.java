/*
 * Handles a map pick: it tracks the change from old to new, saves the picked index as the map
 * preference and shows the chosen name in the settings label.
 */
package unnamed;

import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;

final class MapChoiceDialogListener implements ItemChoiceListener {

    final MapChoiceClickListener owner;

    MapChoiceDialogListener(MapChoiceClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(int which, CharSequence name) {
        // For example, moving from index 0 to 2 logs the two names joined by an arrow.
        CabApp.trackEvent(owner.activity.getString(R.string.category_set_map), owner.mapNames[owner.selectedIndex] + " -> " + owner.mapNames[which]);
        PrefsHelper.putInt("PREF_KEY_MAP_ID", which);
        owner.mapLabel.setText(name);
    }
}
