package unnamed;

import android.view.View;

import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.AccountActivity;

public final class CarClassPickerClickListener implements View.OnClickListener {
    final AccountActivity activity;


    public CarClassPickerClickListener(final AccountActivity activity) {
        this.activity = activity;
    }

    //Define action when car class picker is tapped
    @Override
    public final void onClick(View view) {
        if (ListUtils.isNotEmpty(AccountActivity.getCarClasses(activity))) {
            //Create a list of car class names
            String[] serviceNames = new String[AccountActivity.getCarClasses(activity).size()];
            //Note the selected one
            int selected = 0;
            for (int i = 0; i < AccountActivity.getCarClasses(activity).size(); i++) {
                serviceNames[i] = AccountActivity.getCarClasses(activity).get(i).name;
                //Check the one that is saved in preferences and record the position
                if (AccountActivity.getCarClasses(activity).get(i).id == PrefsHelper.getInt("PREF_KEY_CAR_CLASS_ID", -1)) {
                    selected = i;
                }
            }

            //Show the car class picker
            activity.dialog = new DialogBuilder(activity)
                    .title(activity.getString(R.string.car_class_by_default))
                    .items(serviceNames)
                    .itemsCallbackSingleChoice(selected, new CarClassSelectListener(this, selected))
                    .positiveText(activity.getString(R.string.select))
                    .build();
            activity.dialog.show();
        }
    }
}
