/*
 * Opens a single-choice dialog of map names with the current one preselected.
 * MapChoiceDialogListener handles the pick and reads the activity, names, index and label from
 * this listener's fields.
 */
package unnamed;

import android.view.View;

import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.SettingsActivity;
import com.braranix.android.cab4crowd.widget.TypefaceTextView;

public final class MapChoiceClickListener implements View.OnClickListener {

    final SettingsActivity activity;
    final String[] mapNames;
    final int selectedIndex;
    final TypefaceTextView mapLabel;

    public MapChoiceClickListener(SettingsActivity activity, String[] mapNames, int selectedIndex, TypefaceTextView mapLabel) {
        this.activity = activity;
        this.mapNames = mapNames;
        this.selectedIndex = selectedIndex;
        this.mapLabel = mapLabel;
    }

    @Override
    public final void onClick(View v) {

        // A new dialog is built on each click and stored on the activity, replacing any earlier
        // reference to one.
        activity.mapDialog = new DialogBuilder(activity).title(activity.getString(R.string.maps_choice)).items(mapNames).itemsCallbackSingleChoice(selectedIndex, new MapChoiceDialogListener(this)).positiveText(activity.getString(R.string.select)).build();

        activity.mapDialog.show();
    }
}
