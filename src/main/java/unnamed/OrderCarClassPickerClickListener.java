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
            String[] classNames = new String[fragment.carClasses.size()];
            // -1 means no entry matched carClassId. If several match, the last one wins.
            int selectedIndex = -1;
            for (int index = 0; index < fragment.carClasses.size(); index++) {
                classNames[index] = ((CarRating) fragment.carClasses.get(index)).name;
                if (((CarRating) fragment.carClasses.get(index)).id == fragment.carClassId) {
                    selectedIndex = index;
                }
            }
            // Preselect the current car class, or the first one if it is not in the list
            if (selectedIndex == -1) {
                selectedIndex = 0;
            }
            ((GenericActivity) fragment.getActivity()).passwordDialog = new DialogBuilder(fragment.getActivity()).title(R.string.car_class).items(classNames).itemsCallbackSingleChoice(selectedIndex, new OrderCarClassSelectListener(this, selectedIndex)).positiveText(fragment.getString(R.string.select)).build();
            ((GenericActivity) fragment.getActivity()).passwordDialog.show();
        }
    }
}
