/*
 * Applies the car tag choices from the dialog built by TagFilterClickListener: the activity's tag
 * id and name lists are replaced with new empty ones, refilled from the chosen positions, saved to
 * preferences, and the names are shown comma-separated in the tag view.
 */
package unnamed;

import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.AccountActivity;
import com.braranix.android.cab4crowd.provider.CarTag;

import java.util.ArrayList;

final class TagFilterSelectListener implements MultiChoiceListener {
    final TagFilterClickListener owner;


    TagFilterSelectListener(TagFilterClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemsSelected(Integer[] selected) {
        //Modify when the user selects
        String tagsText = "";
        //Reset selected car tags
        AccountActivity.setCarTagIds(owner.activity, new ArrayList<Integer>());
        AccountActivity.setCarTagNames(owner.activity, new ArrayList<String>());

        //Check to see which ones are selected
        if (selected != null && selected.length > 0) {
            // i tracks each tag's position in getCarTags, which matches the order of names in the
            // dialog, so a chosen position maps back to its tag; selected [2, 0] over tags A, B, C
            // adds A then C.
            int i = 0;
            for (CarTag carTag : AccountActivity.getCarTags(owner.activity)) {
                for (Integer item : selected) {
                    if (i == item) {
                        AccountActivity.getCarTagIds(owner.activity).add(carTag.id);
                        AccountActivity.getCarTagNames(owner.activity).add(carTag.name);
                        tagsText += carTag.name + ", ";
                        break;
                    }
                }
                i++;
            }
        } else {
            AccountActivity.getCarTagIds(owner.activity).clear();
            AccountActivity.getCarTagNames(owner.activity).clear();
        }
        //Update preferences
        PrefsHelper.putIntList("PREF_KEY_CAR_TAG_ID", AccountActivity.getCarTagIds(owner.activity));
        PrefsHelper.putStringList("PREF_KEY_CAR_TAG_NAME", AccountActivity.getCarTagNames(owner.activity));
        //Remove extra , from string
        if (tagsText.length() > 2) {
            // Drops the trailing ", ", so "A, C, " becomes "A, C"; with nothing chosen the text
            // stays empty.
            tagsText = tagsText.substring(0, tagsText.length() - 2);
        }
        //Show text in filter text field
        AccountActivity.getCarTagsView(owner.activity).setText(tagsText);

        CabApp.trackEvent(owner.activity.getString(R.string.category_filter_default_changed), "");
    }
}
