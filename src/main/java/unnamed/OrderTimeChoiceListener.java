package unnamed;

import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.GenericActivity;

import java.util.Calendar;

/**
 * Handles the order-time choice: 0 is now, 1 opens the date picker and 2 opens the time picker.
 */
final class OrderTimeChoiceListener implements ItemChoiceListener {
    final OrderFragment fragment;
    final Calendar calendar;
    final DatePickerDialogFragment datePicker;
    final TimePickerDialogFragment timePicker;

    OrderTimeChoiceListener(final OrderFragment order2Fragment, final Calendar calendar, final DatePickerDialogFragment datePicker, final TimePickerDialogFragment timePicker) {
        this.fragment = order2Fragment;
        this.calendar = calendar;
        this.datePicker = datePicker;
        this.timePicker = timePicker;
    }

    @Override
    public final void onChoiceSelected(final int timeChoice, final CharSequence charSequence) {
        // Stored before the switch, so any other value is recorded but does nothing else.
        fragment.timeChoice = timeChoice;
        switch (timeChoice) {
            case 0: {
                // A null schedule time goes with the "now" label.
                OrderState.getInstance().scheduleHolder.time = null;
                fragment.timeText.setText(R.string.now);
                CabApp.trackEvent(fragment.getString(R.string.category_set_order_time), fragment.getString(R.string.now));
                break;
            }
            case 1: {
                final int year = calendar.get(Calendar.YEAR);
                final DatePickerDialogFragment datePicker = this.datePicker;
                // Allows one year on either side of the current one, so year Y gives Y-1 to Y+1.
                final int yearStart = year - 1;
                final int yearEnd = year + 1;
                // The picker accepts only years between 1902 and 2037. A range outside that
                // throws.
                if (yearEnd < yearStart) {
                    throw new IllegalArgumentException("Year end must be larger than year start");
                }
                if (yearEnd > 2037) {
                    throw new IllegalArgumentException("max year end must < 2037");
                }
                if (yearStart < 1902) {
                    throw new IllegalArgumentException("min year end must > 1902");
                }
                datePicker.minYear = yearStart;
                datePicker.maxYear = yearEnd;
                // Only a day view that is already built needs refreshing.
                if (datePicker.dayPickerView != null) {
                    datePicker.dayPickerView.onChange();
                }
                // Both pickers open with vibration off.
                this.datePicker.vibrate = false;
                this.datePicker.show(((GenericActivity) fragment.getActivity()).getSupportFragmentManager(), "datepicker");
                break;
            }
            case 2: {
                this.timePicker.vibrate = false;
                this.timePicker.show(((GenericActivity) fragment.getActivity()).getSupportFragmentManager(), "timepicker");
                break;
            }
        }
    }
}
