package unnamed;

import android.view.View;

import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.AccountActivity;
import com.braranix.android.cab4crowd.provider.CarTag;

import java.util.ArrayList;

public final class TagFilterClickListener implements View.OnClickListener {
    final AccountActivity activity;


    public TagFilterClickListener(final AccountActivity activity) {
        this.activity = activity;
    }


    //Define action when car tag filter is tapped
    @Override
    public final void onClick(View view) {
        if (AccountActivity.getCarTags(activity) != null && AccountActivity.getCarTags(activity).size() != 0) {
            //Create a list of car tag names
            ArrayList<String> serviceNames = new ArrayList<>();
            //Note the selected ones
            ArrayList<Integer> selected = new ArrayList<>();

            //Find currently selected positions
            int position = 0;
            for (CarTag carTag : AccountActivity.getCarTags(activity)) {
                //Check the carTagId that is saved in preferences and record the position
                if (AccountActivity.getCarTagIds(activity) != null) {
                    for (Integer id : AccountActivity.getCarTagIds(activity)) {
                        if (carTag.id == id) {
                            selected.add(position);
                            break;
                        }
                    }
                }
                serviceNames.add(carTag.name);
                position++;
            }

            //Convert to arrays
            String[] serviceNamesArray = new String[serviceNames.size()];
            serviceNamesArray = serviceNames.toArray(serviceNamesArray);
            Integer[] selectedArray = new Integer[selected.size()];
            selectedArray = selected.toArray(selectedArray);

            //Show the car tag filter picker
            activity.dialog = new DialogBuilder(activity)
                    .title(R.string.filter_default)
                    .items(serviceNamesArray)
                    .itemsCallbackMultiChoice(selectedArray, new TagFilterSelectListener(this))
                    .positiveText(activity.getString(R.string.select))
                    .build();
            activity.dialog.show();
        }
    }
}
