package unnamed;

import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

/**
 * Receives the hour and minute picked for the order time.
 */
interface OrderTimeCallback extends TimePickerDialog.OnTimeSetListener {
    void setOrderTime(int hourOfDay, int minute);

    @Override
    default void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
        setOrderTime(hourOfDay, minute);
    }
}
