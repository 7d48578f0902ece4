package unnamed;

import android.view.View;

import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.GenericActivity;
import com.braranix.android.cab4crowd.provider.CarRating;

/**
 * Opens a single-choice dialog of the car classes in fragment.carClasses, read as CarRating
 * entries. Does nothing when the list is null or empty.
 */
final class OrderCarClassPickerClickListener implements View.OnClickListener {
    final OrderFragment fragment;

    OrderCarClassPickerClickListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.carClasses != null && fragment.carClasses.size() != 0) {
            String[] strArr = new String[fragment.carClasses.size()];
            // -1 means no entry matched carClassId. If several match, the last one wins.
            int i = -1;
            for (int i2 = 0; i2 < fragment.carClasses.size(); i2++) {
                strArr[i2] = ((CarRating) fragment.carClasses.get(i2)).name;
                if (((CarRating) fragment.carClasses.get(i2)).id == fragment.carClassId) {
                    i = i2;
                }
            }
            // Preselect the current car class, or the first one if it is not in the list
            if (i == -1) {
                i = 0;
            }
            ((GenericActivity) fragment.getActivity()).passwordDialog = new DialogBuilder(fragment.getActivity()).title(R.string.car_class).items(strArr).itemsCallbackSingleChoice(i, new OrderCarClassSelectListener(this, i)).positiveText(fragment.getString(R.string.select)).build();
            ((GenericActivity) fragment.getActivity()).passwordDialog.show();
        }
    }
}
