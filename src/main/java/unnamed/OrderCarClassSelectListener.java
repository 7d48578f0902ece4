/*
 * Applies a choice from the car-class dialog to the order fragment. It stores the chosen class id,
 * shows the class name, and logs an analytics event for the change.
 */
package unnamed;

import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.provider.CarRating;

final class OrderCarClassSelectListener implements ItemChoiceListener {
    final OrderCarClassPickerClickListener pickerListener;
    final int initialIndex;

    OrderCarClassSelectListener(OrderCarClassPickerClickListener pickerListener, int initialIndex) {
        this.pickerListener = pickerListener;
        this.initialIndex = initialIndex;
    }

    @Override
    public final void onItemSelected(int which, CharSequence name) {
        pickerListener.fragment.carClassId = ((CarRating) pickerListener.fragment.carClasses.get(which)).id;
        pickerListener.fragment.classText.setText(name);
        pickerListener.fragment.carClassId = ((CarRating) pickerListener.fragment.carClasses.get(which)).id;
        // The label reads "old -> new". For example, a dialog opened on index 0 with index 2
        // picked logs the name of entry 0, then "->", then the name of entry 2. initialIndex is
        // fixed when the dialog is built.
        CabApp.trackEvent(pickerListener.fragment.getString(R.string.category_set_car_class_in_order), ((CarRating) pickerListener.fragment.carClasses.get(initialIndex)).name + " -> " + ((CarRating) pickerListener.fragment.carClasses.get(which)).name);
    }
}
