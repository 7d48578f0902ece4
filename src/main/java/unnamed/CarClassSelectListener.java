package unnamed;

import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.AccountActivity;

final class CarClassSelectListener implements ItemChoiceListener {
    final CarClassPickerClickListener owner;
    final int position;


    /**
     * @param l   Click listener that opened the picker
     * @param pos Position selected before the change
     */
    CarClassSelectListener(CarClassPickerClickListener l, int pos) {
        owner = l;
        position = pos;
    }

    @Override
    public final void onItemSelected(int which, CharSequence text) {
        //Modify when the user selects
        CabApp.trackEvent(owner.activity.getString(R.string.category_set_car_class), AccountActivity.getCarClasses(owner.activity).get(position).name + " -> " + AccountActivity.getCarClasses(owner.activity).get(which).name);
        //Update preference
        PrefsHelper.putInt("PREF_KEY_CAR_CLASS_ID", AccountActivity.getCarClasses(owner.activity).get(which).id);
        PrefsHelper.putString("PREF_KEY_CAR_CLASS_NAME", AccountActivity.getCarClasses(owner.activity).get(which).name);
        //Update text
        AccountActivity.getCarClassView(owner.activity).setText(text);
        //Pass the new car class id to the activity
        AccountActivity.setCarClassId(owner.activity, AccountActivity.getCarClasses(owner.activity).get(which).id);
    }
}
