/*
 * Acts on the order-time menu choice. Choice 0 clears the scheduled date in OrderState and sets
 * the time text to the now string, 1 opens the date picker and 2 the time picker. Any other value
 * only changes the stored choice.
 */
package unnamed;

import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.GenericActivity;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.util.Calendar;

final class OrderTimeChoiceListener implements ItemChoiceListener {
    final OrderFragment fragment;
    final Calendar calendar;
    final DatePickerDialog datePicker;
    final TimePickerDialog timePicker;

    OrderTimeChoiceListener(final OrderFragment fragment, final Calendar calendar, final DatePickerDialog datePicker, final TimePickerDialog timePicker) {
        this.fragment = fragment;
        this.calendar = calendar;
        this.datePicker = datePicker;
        this.timePicker = timePicker;
    }

    @Override
    public final void onItemSelected(final int timeChoice, final CharSequence charSequence) {
        // The choice is stored before the switch, so it is recorded even while a picker is still
        // open.
        fragment.timeChoice = timeChoice;
        switch (timeChoice) {
            case 0: {
                OrderState.getInstance().scheduleHolder.date = null;
                fragment.timeText.setText(R.string.now);
                CabApp.trackEvent(fragment.getString(R.string.category_set_order_time), fragment.getString(R.string.now));
                break;
            }
            case 1: {
                final int year = calendar.get(Calendar.YEAR);
                // Only the years next to the calendar's current year are offered: a calendar in
                // year Y limits the picker to Y-1 through Y+1.
                this.datePicker.setYearRange(year - 1, year + 1);
                this.datePicker.setVibrate(false);
                // Both pickers are shown through the activity's support fragment manager under
                // fixed tags.
                this.datePicker.show(((GenericActivity) fragment.getActivity()).getSupportFragmentManager(), "datepicker");
                break;
            }
            case 2: {
                this.timePicker.setVibrate(false);
                this.timePicker.show(((GenericActivity) fragment.getActivity()).getSupportFragmentManager(), "timepicker");
                break;
            }
        }
    }
}
