/*
 * Covers the order history behind the local password, rating a finished order from that history,
 * and the handling of push messages. It reuses the sign-in, order, reply and list helpers of
 * CurrentOrdersTest and cancels unfinished orders after each test. push delivers a push message as
 * a broadcast, takes the service that the receiver started and runs GcmIntentService by hand. The
 * push tests check the app in two states: resumed, where it shows a dialog, and paused, where it
 * posts a notification.
 */
package com.braranix.android.cab4crowd;

import static com.braranix.android.cab4crowd.CurrentOrdersTest.dispatch;
import static com.braranix.android.cab4crowd.CurrentOrdersTest.notified;
import static com.braranix.android.cab4crowd.CurrentOrdersTest.openMain;
import static com.braranix.android.cab4crowd.CurrentOrdersTest.openSection;
import static com.braranix.android.cab4crowd.CurrentOrdersTest.placeOrder;
import static com.braranix.android.cab4crowd.CurrentOrdersTest.reply;
import static com.braranix.android.cab4crowd.CurrentOrdersTest.row;
import static com.braranix.android.cab4crowd.CurrentOrdersTest.shownList;
import static com.braranix.android.cab4crowd.CurrentOrdersTest.signInSeedUser;
import static com.braranix.android.cab4crowd.CurrentOrdersTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.braranix.android.cab4crowd.activities.MainActivity;
import com.braranix.android.cab4crowd.gcm.GcmIntentService;
import com.braranix.android.cab4crowd.provider.NetworkAction;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import unnamed.FileStorage;
import unnamed.MiscDataStore;

/** Order history behind the local password, rating a finished order, GCM pushes. */
public class HistoryAndPushTest extends BackendTest {

    @After
    public void releaseOrders() {
        CurrentOrdersTest.cancelRunning();
    }

    @Test
    public void historyOpensBehindTheLocalPassword() throws Exception {
        signInSeedUser();
        int id = placeOrder(102, 302);
        dispatch(id, "done");
        // Stores "2580" as the local password; the gate below rejects "1111" and accepts "2580".
        MiscDataStore.saveMiscData(RuntimeEnvironment.getApplication(), "2580");
        MainActivity activity = openMain().get();
        // Section 2 is the order history, which opens the password gate first.
        openSection(activity, 2);

        MaterialDialog gate = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.enter_pass), shadowOf(gate).getTitle().toString());
        ((EditText) gate.getCustomView().findViewById(R.id.pwd)).setText("1111");
        gate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(activity.getString(R.string.enter_pass_fail), ShadowToast.getTextOfLatestToast());
        // After a wrong code the history list stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.container).findViewById(R.id.list).getVisibility());

        // Opening the section again shows a new gate, so a failed try must be repeated from the
        // drawer.
        openSection(activity, 2);
        gate = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) gate.getCustomView().findViewById(R.id.pwd)).setText("2580");
        gate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        View row = row(shownList(activity), id);
        assertEquals("Done", text(row, R.id.status));
        assertEquals("Sumska St, 12a", text(row, R.id.from));
        assertEquals("Nauky Ave, 8", text(row, R.id.to));
        assertTrue(text(row, R.id.sum).matches("\\d+\\.\\d\\d\u0433\u0440\u043d\\."));
    }

    @Test
    public void ratingAFinishedOrderSendsTheFeedback() throws Exception {
        signInSeedUser();
        int id = placeOrder(103, 401);
        dispatch(id, "done");
        final MainActivity activity = openMain().get();
        openSection(activity, 2);
        ListView list = shownList(activity);
        // Tapping a finished order in the history opens the rating dialog.
        row(list, id).performClick();

        MaterialDialog rate = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Sumska St, 14/2 - Klochkivska St, 22", text(rate.getCustomView(), R.id.address));
        // Submitting without a rating only raises rate_waring and sends nothing.
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(activity.getString(R.string.rate_waring), ShadowToast.getTextOfLatestToast());
        rate.getCustomView().findViewById(R.id.rate4).performClick();
        ((EditText) rate.getCustomView().findViewById(R.id.comment)).setText("Quick and clean");
        // With a rating and a comment, the positive button sends the feedback.
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Success swaps the rating dialog for a message dialog with rate_ok.
        waitFor("rate_ok", () -> ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView().findViewById(R.id.text) != null
                && text(((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView(), R.id.text).equals(activity.getString(R.string.rate_ok)));
        assertFalse(rate.isShowing());
        // Reads the server's private orders map to see what feedback it actually received.
        Object order = ((Map<?, ?>) ReflectionHelpers.getField(server, "orders")).get(id);
        assertEquals(Integer.valueOf(1), ReflectionHelpers.getField(order, "feedbackScore"));
        assertEquals("Quick and clean", ReflectionHelpers.getField(order, "feedbackMessage"));
    }

    @Test
    public void carReadyPushShowsTheDialogOrANotificationAndIsConfirmed() throws Exception {
        signInSeedUser();
        final int id = placeOrder(101, 203);
        ActivityController<MainActivity> main = openMain();
        // Extras given as key and value pairs, as push expects them.
        String[] car = {"car_brend", "Skoda", "car_model", "Octavia", "car_color", "grey", "car_number", "AX 5678 BB", "order_id", String.valueOf(id)};
        String text = main.get().getString(R.string.car_wait_push, "Skoda", "Octavia", "grey", "AX 5678 BB");

        push(car);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.get().getString(R.string.attention), shadowOf(dialog).getTitle().toString());
        // In the foreground the car details appear in an attention dialog.
        assertEquals(text, text(dialog.getCustomView(), R.id.message));
        // The app confirms the notification to the server, and the answer carries the order id
        // back.
        assertEquals(id, reply(NetworkAction.NA_ORDER_CONFIRM_NOTIFICATION_COMPLETED).getSerializableExtra(
                "com.braranix.android.cab4crowd.provider.DATA_RESULT"));
        waitFor("the car_ready statistics GET", () -> server.statistics.contains("order/change-state?motor_id=" + id + "&slug=car_ready"));

        // Once paused, the same push becomes a notification and is still confirmed.
        main.pause();
        push(car);
        assertTrue(notified(text));
        reply(NetworkAction.NA_ORDER_CONFIRM_NOTIFICATION_COMPLETED);
    }

    @Test
    public void statusPushesShowTheirTextInTheForegroundOrNotifyInTheBackground() throws Exception {
        signInSeedUser();
        final int id = placeOrder(101, 203);
        ActivityController<MainActivity> main = openMain();
        // slugs and texts are parallel arrays; each status push must show its matching text.
        String[] slugs = {"serving", "over_wait", "done"};
        int[] texts = {R.string.status_serv, R.string.status_wait, R.string.status_done};
        for (int i = 0; i < slugs.length; i++) {
            push("status", "{\"slug\":\"" + slugs[i] + "\"}", "order_id", String.valueOf(id));
            assertEquals(main.get().getString(texts[i]), text(((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView(), R.id.message));
        }
        waitFor("the done statistics GET", () -> server.statistics.contains("order/change-state?motor_id=" + id + "&slug=done"));
        // The app stores the current order id in that file as Base64 text, and decoding it with
        // these flags gives the id back.
        assertEquals(String.valueOf(id), new String(Base64.decode(FileStorage.readFile(main.get(), "store_current.dat"), 3), "UTF-8"));

        main.pause();
        // The same three pushes while paused must each post a notification with the same text.
        for (int i = 0; i < slugs.length; i++) {
            push("status", "{\"slug\":\"" + slugs[i] + "\"}", "order_id", String.valueOf(id));
            assertTrue(slugs[i], notified(main.get().getString(texts[i])));
        }
    }

    /** Delivers a GCM data message as the device does and runs the service the receiver starts, as the host would. */
    private static void push(String... extras) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName());
        // Extras are read in key and value pairs, so an odd count would throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) {
            message.putExtra(extras[i], extras[i + 1]);
        }
        app.sendBroadcast(message);
        // Lets the broadcast reach its receiver, which starts the service.
        CurrentOrdersTest.idle(10);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        // Robolectric records started services without running them, so the service is built from
        // the recorded intent and its handleIntent is called directly.
        Robolectric.buildIntentService(GcmIntentService.class, started).create().handleIntent();
        // Runs the UI work the service posted, such as the dialog or the notification.
        CurrentOrdersTest.idle(10);
    }
}
