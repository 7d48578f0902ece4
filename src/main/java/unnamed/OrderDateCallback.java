package unnamed;

import com.fourmob.datetimepicker.date.DatePickerDialog;

/**
 * Receives the day picked for the order time; the month is zero-based, as the picker gives it.
 */
interface OrderDateCallback extends DatePickerDialog.OnDateSetListener {
    void setOrderDate(int year, int monthOfYear, int dayOfMonth);

    @Override
    default void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        setOrderDate(year, monthOfYear, dayOfMonth);
    }
}
