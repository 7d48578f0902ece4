/*
 * Drives MainActivity's order form under Robolectric against the test server that BackendTest
 * provides. Each test first calls openOrderForm, which sets a last-known GPS fix, logs the seed
 * user in, builds the activity into the activity field and waits for the suggestion, class and tag
 * broadcasts. The tests then fill address fields through the AutoCompleteTextView drop-downs and
 * the dialogs through their list views and buttons. Results are checked in three places: the
 * views, the OrderState singleton, and what the server recorded (order ids, status, schedule and
 * statistics).
 */
package com.braranix.android.cab4crowd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.braranix.android.cab4crowd.activities.MainActivity;
import com.braranix.android.cab4crowd.provider.NetworkAction;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import unnamed.CurrentOrderFragment;
import unnamed.OrderState;
import unnamed.PrefsHelper;
import unnamed.WampApiClient;

/** The order form as it shows after login, against the backend stand-in's seed city. */
public class OrderFormTest extends BackendTest {
    /** The app's fallback point: its nearest seed house is Sumska St 14/2. */
    private static final double[] HOME = {49.98081, 36.25272};
    /**
     * Set only by openOrderForm; every helper that reads it needs that call first.
     */
    private MainActivity activity;

    @Test
    public void pickupIsSuggestedFromTheDeviceLocation() throws Exception {
        // A fix a little west of HOME; the suggestion must land on a different house, and the
        // building id is read from OrderState so the selection is checked, not just the text.
        openOrderForm(49.98095, 36.25100);
        assertEquals("Pushkinska St", text(R.id.from));
        assertEquals("3", text(R.id.fromNumber));
        assertEquals(202, OrderState.getInstance().addressData.selectedAddress.building_id);
    }

    @Test
    public void streetAndHouseSearchFillPickupAndDestination() throws Exception {
        openOrderForm(HOME);
        // The typed house "1" only narrows the list; the picked row "12a" is what ends up in the
        // field.
        pickAddress(R.id.from, R.id.fromNumber, "sums", "Sumska St", "1", "12a");
        pickAddress(R.id.to, R.id.toNumber, "nauk", "Nauky Ave", "8", "8");
        assertEquals("Sumska St", text(R.id.from));
        assertEquals("12a", text(R.id.fromNumber));
        assertEquals("Nauky Ave", text(R.id.to));
        assertEquals("8", text(R.id.toNumber));
        // The pickup goes into selectedAddress, while the destination is the first entry of the
        // address list.
        assertEquals(102, OrderState.getInstance().addressData.selectedAddress.building_id);
        assertEquals(302, OrderState.getInstance().addressData.getAddress(0).building_id);
    }

    @Test
    public void classTagsAndTimePickersSetWhatTheOrderSends() throws Exception {
        // Saved so the finally block can restore it; otherwise later tests would run in the
        // changed default zone, even after a failed assertion.
        TimeZone zone = TimeZone.getDefault();
        // A device outside the zone that the time is sent in (EST): the server still gets the picked time.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Kiev"));
        try {
            pickClassTagsAndTime();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private void pickClassTagsAndTime() throws Exception {
        openOrderForm(HOME);
        // The class card opens passwordDialog, and row 1 is the class later shown as "Comfort".
        activity.findViewById(R.id.card_view_class).performClick();
        choose(activity.passwordDialog, 1);
        activity.findViewById(R.id.card_view_filter).performClick();
        // The tag dialog is multi-choice: the clicks only toggle rows 1 and 3, and the selection
        // is reported when the positive button is pressed.
        ListView tags = activity.passwordDialog.getListView();
        tags.performItemClick(null, 1, 1);
        tags.performItemClick(null, 3, 3);
        activity.passwordDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // One day ahead, so 10:30 on that day is in the future whatever the current hour;
        // Calendar.add rolls the month and year over as needed.
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_MONTH, 1);
        activity.findViewById(R.id.card_view_time).performClick();
        // Row 1 of the time dialog opens the date picker fragment; choose idles the main looper so
        // the fragment is attached before it is looked up by tag.
        choose(activity.dialog, 1);
        DatePickerDialog datePicker = (DatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("datepicker");
        datePicker.onDayOfMonthSelected(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        datePicker.getView().findViewById(com.fourmob.datetimepicker.R.id.done).performClick();
        activity.findViewById(R.id.card_view_time).performClick();
        // Row 2 opens the time picker the same way.
        choose(activity.dialog, 2);
        TimePickerDialog timePicker = (TimePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("timepicker");
        ((RadialPickerLayout) timePicker.getView().findViewById(com.fourmob.datetimepicker.R.id.time_picker)).setTime(10, 30);
        timePicker.getView().findViewById(com.fourmob.datetimepicker.R.id.done_button).performClick();

        when.set(Calendar.HOUR_OF_DAY, 10);
        when.set(Calendar.MINUTE, 30);
        // Formatted in the Kiev default zone, so the expected text is the device's wall-clock
        // time.
        String time = new SimpleDateFormat("d MMMM yyyy, H:mm").format(when.getTime());
        assertEquals("Comfort", text(R.id.classText));
        assertEquals("Child seat, Non-smoking", text(R.id.filterText));
        assertEquals(time, text(R.id.timeText));
        // Comfort 30.00 + child seat 15.00, less the seed user's 5 %: the server's price for a trip with no stop.
        assertEquals("Sumska St, 14/2\n" + time + "\nClass: comfort\nOptions: child seat, non-smoking\nPrice: 42.75грн.",
                message(order()));
        // The server's stored schedule string must match the same wall-clock time in its own
        // pattern, so no zone shift is applied on the way.
        assertEquals(new SimpleDateFormat("dd.MM.yyyy HH:mm").format(when.getTime()), server.schedule(server.lastOrderId()));
    }

    @Test
    public void orderButtonRunsTheChainAndConfirmSendsTheOrder() throws Exception {
        // After openOrderForm the pickup is the suggested house, Sumska St 14/2.
        openOrderForm(HOME);
        // The house is typed, not picked: the order takes the listed house that matches it.
        ((TextView) activity.findViewById(R.id.to)).setText("nauk");
        pick((AutoCompleteTextView) activity.findViewById(R.id.to), "Nauky Ave");
        ((TextView) activity.findViewById(R.id.toNumber)).setText("14/1");
        // Waits only until the house list holds "14/1" without tapping it, so the order must match
        // the typed text against the loaded list.
        waitFor("the houses", () -> rowOf((AutoCompleteTextView) activity.findViewById(R.id.toNumber), "14/1") >= 0);
        ((EditText) activity.findViewById(R.id.entry)).setText("2");
        ((EditText) activity.findViewById(R.id.commentText)).setText("at the gate");
        AlertDialog confirmation = order();
        // The order already exists on the server while the confirmation is still open.
        final int id = server.lastOrderId();
        // Economy 20.00 + 6.00 per km over the 2.78 km to Nauky Ave 14/1, less 5 %.
        assertEquals("Sumska St, 14/2 - Nauky Ave, 14/1\nNow\nClass: economy\nPrice: 34.83грн.", message(confirmation));
        // The statistics entry carries the new order's id and the same total as the dialog.
        waitFor("the order/open statistics", () -> server.statistics.contains("order/open?motor_id=" + id + "&total=34.83"));

        confirmation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The platform fragment manager is queried here, while the date and time pickers live in
        // the support one.
        waitFor("the confirmed order and the current orders", () -> server.status(id).equals("search_car")
                && activity.getFragmentManager().findFragmentById(R.id.container) instanceof CurrentOrderFragment);
        assertEquals(activity.getString(R.string.order) + " " + activity.getString(R.string.order_confirm), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancellingTheConfirmationWithdrawsTheOrder() throws Exception {
        openOrderForm(HOME);
        AlertDialog confirmation = order();
        final int id = server.lastOrderId();
        // The negative button runs the dialog callback's onNegative; the server must then mark the
        // order canceled and log order/cancel.
        confirmation.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor("the cancelled order", () -> server.status(id).equals("canceled")
                && server.statistics.contains("order/cancel?motor_id=" + id));
        // The dialog closes after the negative button.
        assertFalse(confirmation.isShowing());
    }

    @Test
    public void orderNeedsAPickupAndAFailedStepCancelsTheOpenedOrder() throws Exception {
        // A default tag saved earlier that the server no longer has; far from the seed city nothing is suggested.
        PrefsHelper.putString("PREF_KEY_CAR_TAG_ID", "[9]");
        // A fix far from the seed city, so the pickup stays empty.
        openOrderForm(50.45, 30.52);
        int before = server.lastOrderId();
        activity.findViewById(R.id.pink_icon).performClick();
        assertEquals(activity.getString(R.string.no_address), ShadowToast.getTextOfLatestToast());
        // Without a pickup no order is opened, so the server's last id is unchanged.
        assertEquals(before, server.lastOrderId());

        // The stale tag makes set_cartags fail after order_open.
        pickAddress(R.id.from, R.id.fromNumber, "pushk", "Pushkinska St", "5", "5");
        activity.findViewById(R.id.pink_icon).performClick();
        // Exactly one order, before + 1, is opened, and it ends up canceled.
        waitFor("the failed order", () -> server.lastOrderId() == before + 1 && server.status(before + 1).equals("canceled"));
        assertEquals(activity.getString(R.string.order_failed), ShadowToast.getTextOfLatestToast());
        // No confirmation dialog is left after the failure.
        assertNull(activity.dialog);
    }

    /** Logs the seed user in as the login flow does, with the prefs it stores, then opens the main screen at a device location. */
    private void openOrderForm(double... latLon) throws Exception {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        // Index 0 is the latitude and index 1 the longitude; varargs lets callers pass HOME or two
        // literals.
        location.setLatitude(latLon[0]);
        location.setLongitude(latLon[1]);
        location.setTime(System.currentTimeMillis());
        // The shadow LocationManager returns this fix as the GPS last known location, the only
        // location the test supplies.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        loginSeedUser();
        // setup() runs the activity through create, start, resume and visible.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // All three broadcasts are required, in whatever order they arrive.
        waitFor("the suggestion, classes and tags", () -> sent(NetworkAction.NA_SOURCE_SUGGEST_IAM_ADDRESSES_COMPLETED)
                && sent(NetworkAction.NA_GET_CAR_RATINGS_COMPLETED) && sent(NetworkAction.NA_GET_CAR_TAGS_COMPLETED));
    }

    /** Types a street, picks it from the server's list, then types a house and picks it from a list that stays open. */
    private void pickAddress(int streetId, int numberId, String typed, String street, String typedHouse, String house) throws Exception {
        ((TextView) activity.findViewById(streetId)).setText(typed);
        pick((AutoCompleteTextView) activity.findViewById(streetId), street);
        final AutoCompleteTextView houses = (AutoCompleteTextView) activity.findViewById(numberId);
        houses.setText(typedHouse);
        // The platform closes the house list on its adapter's change unless the typed text is enough to
        // filter (the host skips that step: it reports the window as gone).
        assertTrue(houses.enoughToFilter());
        // The street pick must come first, since the house list is for the picked street.
        pick(houses, house);
    }

    /** Taps the drop-down row showing this text. */
    private static void pick(final AutoCompleteTextView view, final String row) throws Exception {
        // Both conditions are needed: the popup can show before the filtered rows arrive.
        waitFor(row + " in the list", () -> view.isPopupShowing() && rowOf(view, row) >= 0);
        // The list view is reached through AutoCompleteTextView's private mPopup field.
        ListView list = ((ListPopupWindow) ReflectionHelpers.getField(view, "mPopup")).getListView();
        int i = rowOf(view, row);
        // Passes a real row view so the click handler gets one; position and id are both the row
        // index.
        list.performItemClick(view.getAdapter().getView(i, null, list), i, i);
    }

    private static int rowOf(AutoCompleteTextView view, String row) {
        ListAdapter adapter = view.getAdapter();
        // A null adapter, as before the first filtering, yields -1 like a missing row.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Each row is rendered into a throwaway FrameLayout parent and matched by the text of
            // its R.id.address label.
            TextView label = (TextView) adapter.getView(i, null, new FrameLayout(view.getContext())).findViewById(R.id.address);
            if (label.getText().toString().equals(row)) {
                return i;
            }
        }
        // Callers treat any negative result as "not listed".
        return -1;
    }

    /** Presses the order button and waits for the confirmation. */
    private AlertDialog order() throws Exception {
        activity.findViewById(R.id.pink_icon).performClick();
        // Waits for the targets step to finish as well as the dialog showing, so the server
        // already holds the order when this returns.
        waitFor("the confirmation", () -> sent(NetworkAction.NA_SET_ORDER_TARGETS_COMPLETED)
                && activity.dialog != null && activity.dialog.isShowing());
        assertEquals(activity.getString(R.string.your_order), shadowOf(activity.dialog).getTitle().toString());
        return activity.dialog;
    }

    private static void choose(AlertDialog dialog, int item) {
        dialog.getListView().performItemClick(null, item, item);
        // Runs work posted by the click, such as dismissing the dialog or opening a picker
        // fragment.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean sent(NetworkAction action) {
        // Broadcasts pile up over the test, so this returns true once the action has ever been
        // sent, matched on the enum's name.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.name().equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }
}
