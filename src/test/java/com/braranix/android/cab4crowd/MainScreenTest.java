/*
 * Checks MainActivity against the test backend once the seed user is logged in: drawer navigation
 * and its active-order counter, order notifications and their confirmation, the call menu item,
 * first-run hints, and analytics hits. Orders are placed by calling the API client's connection
 * directly, with the order form's handlers. Arrival of each server reply is detected by counting
 * the application's recorded broadcasts whose action equals a NetworkAction name. The field main
 * holds the activity under test and must be set before row or activeOrdersShown is used.
 */
package com.braranix.android.cab4crowd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.braranix.android.cab4crowd.activities.AboutActivity;
import com.braranix.android.cab4crowd.activities.AccountActivity;
import com.braranix.android.cab4crowd.activities.LoginActivity;
import com.braranix.android.cab4crowd.activities.MainActivity;
import com.braranix.android.cab4crowd.activities.SettingsActivity;
import com.braranix.android.cab4crowd.provider.NetworkAction;
import com.braranix.android.cab4crowd.provider.OpenedOrderServerInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsTracker;
import unnamed.CurrentOrderFragment;
import unnamed.OrderConfirmHandler;
import unnamed.OrderFragment;
import unnamed.OrderHistoryFragment;
import unnamed.OrderOpenHandler;
import unnamed.PrefsHelper;
import unnamed.WampApiClient;

/** The main screen after the seed user's login: the drawer, order notifications, the call, hints and analytics. */
public class MainScreenTest extends BackendTest {
    private MainActivity main;

    @Test
    public void drawerSwitchesScreensAndCountsActiveOrders() throws Exception {
        loginSeedUser();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The header title joins the logged-in phone and the company name on two lines; row(-1) is
        // the header.
        assertEquals("380501112233\n" + main.getString(R.string.your_service) + ": Motor Taxi",
                ((TextView) row(-1).findViewById(R.id.drawerHeaderTitle)).getText().toString());
        assertNotNull(((ImageView) row(-1).findViewById(R.id.drawerHeaderImage)).getDrawable());
        int before = activeOrdersShown();
        String[] names = main.getResources().getStringArray(R.array.itemsName);
        Class<?>[] screens = {OrderFragment.class, CurrentOrderFragment.class, OrderHistoryFragment.class,
                AccountActivity.class, SettingsActivity.class, AboutActivity.class};
        // Row 1 comes first, so an order is placed while the current-orders screen is up. Then
        // come 2, back to 0, and the three rows that start activities.
        for (int i : new int[] {1, 2, 0, 3, 4, 5}) {
            row(i).performClick();
            // Moves the main looper 300 ms on, so whatever the click scheduled has run before the
            // checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            if (i == 1) {
                // Placed away from the order form, which takes every order reply as its own.
                placeOrder();
                assertEquals(before + 1, activeOrdersShown());
            }
            // Rows 0-2 put a fragment in the container and retitle the action bar; rows 3-5 start
            // an activity instead.
            if (i < 3) {
                assertTrue(screens[i].isInstance(main.getFragmentManager().findFragmentById(R.id.container)));
                assertEquals(names[i], main.getSupportActionBar().getTitle().toString());
            } else {
                assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }

    @Test
    public void orderNotificationsAreConfirmedWaitForTheLoginAndOpenTheOrder() throws Exception {
        loginSeedUser();
        int id = placeOrder();
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // While connected, the notification is shown and the order is confirmed to the server
        // once.
        CabApp.showOrderNotification(app, "Car is on its way", id);
        waitFor("the confirmation", () -> confirmations(id) == 1);
        assertEquals(1, shadowOf(manager).size());

        // Offline, two more notifications are posted. After 1.5 s and an idle, only one more is on
        // screen. The other is held until the next login, which shows it and confirms the order a
        // second time.
        WampApiClient.getInstance().disconnect();
        CabApp.showOrderNotification(app, "Status: Done", -1);
        CabApp.showOrderNotification(app, "Car is waiting", id);
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(manager).size());
        loginSeedUser();
        waitFor("the delayed notification and its confirmation", () -> shadowOf(manager).size() == 3 && confirmations(id) == 2);

        Notification first = null;
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if ("Car is on its way".equals(shadowOf(n).getContentText().toString())) first = n;
        }
        // The saved content intent of the first notification opens LoginActivity. That activity
        // forwards to MainActivity, which shows an attention dialog with the notification's text.
        Intent tap = shadowOf(first.contentIntent).getSavedIntent();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, tap).setup().get();
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        MaterialDialog carReady = dialogTitled(main.getString(R.string.attention));
        assertEquals("Car is on its way", ((TextView) carReady.getCustomView().findViewById(R.id.message)).getText().toString());
        // The dialog's callback is reached through its builder by reflection; its requestId must
        // be the notified order's id.
        Object builder = ReflectionHelpers.getField(carReady, "builder");
        assertEquals(id, (int) ReflectionHelpers.getField(ReflectionHelpers.getField(builder, "callback"), "requestId"));
    }

    @Test
    public void callButtonDialsTheCompany() throws Exception {
        loginSeedUser();
        // With company 3 in prefs, the call item dials that company's number.
        PrefsHelper.putInt("PREF_KEY_COMPANY_ID", 3);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_call);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0500000001", dial.getDataString());
    }

    @Test
    public void hintsShowUntilTheirBoxIsTicked() throws Exception {
        loginSeedUser();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A fresh start shows the order-form hint.
        assertTrue(dialogTitled(main.getString(R.string.order_hint_title)).isShowing());
        row(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        MaterialDialog hint = dialogTitled(main.getString(R.string.active_hint_title));
        assertEquals(main.getString(R.string.active_hint_text), ((TextView) hint.getCustomView().findViewById(R.id.message)).getText().toString());
        // Tapping the hint's title row ticks its check box.
        hint.getCustomView().findViewById(R.id.titleHint).performClick();
        assertTrue(((CheckBox) hint.getCustomView().findViewById(R.id.check)).isChecked());

        // Forgets earlier dialogs, so the absence checks below see only dialogs opened after the
        // tick.
        ShadowDialog.reset();
        row(2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(main.getFragmentManager().findFragmentById(R.id.container) instanceof OrderHistoryFragment);
        // Once the box is ticked, neither the history hint nor the order hint of a newly built
        // MainActivity appears. dialogTitled searches every shown dialog, not only main's.
        assertNull(dialogTitled(main.getString(R.string.history_hint_title_1)));
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(dialogTitled(main.getString(R.string.order_hint_title)));
    }

    @Test
    public void screensAndEventsReachTheTracker() throws Exception {
        List<String> hits = AnalyticsTracker.getTracker().hits;
        // The tracker's hit list outlives single tests, so only hits from this index on are
        // checked.
        int start = hits.size();
        loginSeedUser();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Ticking this box should send a hide-hints event, and the call item a phone-call event.
        MaterialDialog hint = dialogTitled(main.getString(R.string.order_hint_title));
        ((CheckBox) hint.getCustomView().findViewById(R.id.check)).performClick();
        shadowOf(main).clickMenuItem(R.id.action_call);
        // The pause comes before the timing hit is looked for.
        controller.pause();

        // Copied out of the live list, so hits added later can neither change nor invalidate what
        // is checked.
        List<String> sent = new ArrayList<>(hits.subList(start, hits.size()));
        String screen = main.getString(R.string.timing_category_main_activity), order = main.getString(R.string.timing_category_order);
        // Each hit is one pipe-separated string: view|name; event|category|text||0;
        // timing|category|digits|. The list's text is the failure message.
        assertTrue(sent.toString(), sent.contains("view|" + screen) && sent.contains("view|" + order));
        assertTrue(sent.contains("event|" + main.getString(R.string.category_hints) + "|hide hints||0"));
        assertTrue(sent.contains("event|" + main.getString(R.string.category_phone_call) + "|||0"));
        assertTrue(sent.stream().anyMatch(hit -> hit.matches("timing\\|" + screen + "\\|\\d+\\|")));
    }

    /** Logs the seed user in as the login flow leaves it: the prefs it stores (phone, token, company), then connect and login. */
    /** Opens, routes and confirms an order from Sumska St 12a through the client's calls, as the order form does; returns its id. */
    private static int placeOrder() throws Exception {
        WampApiClient client = WampApiClient.getInstance();
        // Counts earlier order-open replies, so the wait and the id read take the first reply
        // after this call.
        int opened = broadcasts(NetworkAction.NA_ORDER_OPEN_COMPLETED).size();
        // Goes straight through the connection with the handler the order form uses; 102 is the
        // call's argument.
        client.connection.call("http://api/client#order_open", Object.class, new OrderOpenHandler(client), 102);
        waitFor("the opened order", () -> broadcasts(NetworkAction.NA_ORDER_OPEN_COMPLETED).size() > opened);
        int id = ((OpenedOrderServerInfo) broadcasts(NetworkAction.NA_ORDER_OPEN_COMPLETED).get(opened)
                .getSerializableExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT")).order_id;
        client.setOrderTargets(id, new ArrayList());
        client.connection.call("http://api/client#order_confirm", Object.class, new OrderConfirmHandler(client), id);
        // The order counts as placed once the backend reports search_car for it.
        waitFor("the confirmed order", () -> server.status(id).equals("search_car"));
        return id;
    }

    /** Opens the drawer (which asks for the active orders), reads the number on the current-orders row, closes it. */
    private int activeOrdersShown() throws Exception {
        // Opening the drawer requests the active orders. The count taken first tells the wait when
        // this opening's reply has come.
        int asked = broadcasts(NetworkAction.NA_GET_ACTIVE_ORDERS_COMPLETED).size();
        // Without drawing the slide never settles here, so the drawer opens and closes at once.
        main.drawerFragment.drawerLayout.openDrawer(main.drawerFragment.fragmentContainerView, false);
        waitFor("the active orders", () -> broadcasts(NetworkAction.NA_GET_ACTIVE_ORDERS_COMPLETED).size() > asked);
        TextView counter = (TextView) row(1).findViewById(R.id.order_counter);
        main.drawerFragment.drawerLayout.closeDrawer(main.drawerFragment.fragmentContainerView, false);
        // A hidden counter reads as zero orders.
        return counter.getVisibility() == View.VISIBLE ? Integer.parseInt(counter.getText().toString()) : 0;
    }

    /** The drawer's row for item i (-1 = the header), scrolled into view. */
    private View row(int i) {
        RecyclerView list = (RecyclerView) main.drawerFragment.getView();
        // The adapter position is i + 1 because the header sits at 0. Scrolling and idling lay the
        // row out, since findViewHolderForAdapterPosition returns null for a position that is not
        // laid out.
        list.scrollToPosition(i + 1);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(i + 1).itemView;
    }

    /** The shown dialog with this title, or null. */
    private static MaterialDialog dialogTitled(String title) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // String.valueOf lets an untitled dialog be compared without a NullPointerException.
            if (d instanceof MaterialDialog && title.equals(String.valueOf(shadowOf((MaterialDialog) d).getTitle()))) {
                return (MaterialDialog) d;
            }
        }
        return null;
    }

    private static int confirmations(int id) {
        int n = 0;
        for (Intent i : broadcasts(NetworkAction.NA_ORDER_CONFIRM_NOTIFICATION_COMPLETED)) {
            // Comparing from Integer.valueOf(id) copes with a missing extra and counts only
            // replies for this order.
            if (Integer.valueOf(id).equals(i.getSerializableExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT"))) n++;
        }
        return n;
    }

    private static List<Intent> broadcasts(NetworkAction action) {
        List<Intent> sent = new ArrayList<>();
        // Every broadcast the application sent is kept, in sending order, so this is the whole
        // history for the action.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.name().equals(i.getAction())) sent.add(i);
        }
        return sent;
    }
}
