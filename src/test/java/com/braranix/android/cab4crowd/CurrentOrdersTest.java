/*
 * Tests the current-orders section of MainActivity against the server from BackendTest, using the
 * seed user's orders. placeOrder creates orders directly through the client's connection, making
 * the same three calls the order form makes. The server then moves those orders on, and the tests
 * wait until the app shows the result, either as a broadcast, as a statistics entry on the server
 * or as list rows, by pumping the main looper. Every placed id goes into the shared placed list,
 * and after each test any order not yet done or canceled is canceled. The static helpers are
 * package-visible and HistoryAndPushTest reuses them.
 */
package com.braranix.android.cab4crowd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.braranix.android.cab4crowd.activities.MainActivity;
import com.braranix.android.cab4crowd.provider.ActiveOrderServerInfo;
import com.braranix.android.cab4crowd.provider.AddressBase;
import com.braranix.android.cab4crowd.provider.NetworkAction;
import com.braranix.android.cab4crowd.provider.OpenedOrderServerInfo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import unnamed.ActiveOrderEntry;
import unnamed.CurrentOrderItem;
import unnamed.IntentUtils;
import unnamed.OrderConfirmHandler;
import unnamed.OrderOpenHandler;
import unnamed.PrefsHelper;
import unnamed.WampApiClient;

/** The current-orders screen against the backend stand-in, with the seed user's orders. */
public class CurrentOrdersTest extends BackendTest {
    /**
     * The phone number that loginSeedUser stores for the seed user.
     */
    static final String PHONE = "380501112233";
    /**
     * Regex alternation; the brand text of an order with a car must match one of these exactly.
     */
    static final String CAR = "(Daewoo Lanos|Skoda Octavia|Toyota Camry|Chevrolet Aveo)";
    /** Orders the tests placed; the dispatcher cancels those still running afterwards, which frees their cars. */
    static final List<Integer> placed = new ArrayList<Integer>();

    /**
     * Runs after every test, whether it passed or failed, so no order stays running into the next
     * test.
     */
    @After
    public void releaseOrders() {
        cancelRunning();
    }

    /**
     * matches tests the whole status, so only the final states are skipped. The list is cleared
     * afterwards because it is static and shared with HistoryAndPushTest.
     */
    static void cancelRunning() {
        for (int id : placed) {
            if (!server.status(id).matches("done|canceled")) {
                server.setStatus(id, "canceled");
            }
        }
        placed.clear();
    }

    @Test
    public void listShowsOrdersWithCarsAndReloadsOnPull() throws Exception {
        signInSeedUser();
        // The row shows the creation time to the minute, so the times before and after the orders
        // are placed both count if a minute boundary is crossed in between.
        String before = new SimpleDateFormat("HH:mm").format(new Date());
        int waiting = placeOrder(101, 203), accepted = placeOrder(104, 301);
        String after = new SimpleDateFormat("HH:mm").format(new Date());
        // Only the accepted order gets a car, so the two rows cover both row layouts.
        dispatch(accepted, "accepted");
        MainActivity activity = openMain().get();
        // Section 1 is the current-orders list.
        openSection(activity, 1);
        final ListView list = shownList(activity);

        // Walks back from the order's row to the nearest item of type 1, which is the date header
        // above it.
        int header = position(list, accepted);
        while (((CurrentOrderItem) list.getAdapter().getItem(header)).type != 1) {
            header--;
        }
        assertEquals(activity.getString(R.string.today), ((CurrentOrderItem) list.getAdapter().getItem(header)).header);
        View row = row(list, accepted);
        assertTrue(Arrays.asList(before, after).contains(text(row, R.id.time)));
        assertEquals("Sumska St, 16", text(row, R.id.from));
        assertEquals("Nauky Ave, 4", text(row, R.id.to));
        // Expects digits, a dot, two decimals and a fixed currency suffix; the row text is the
        // failure message.
        assertTrue(text(row, R.id.sum), text(row, R.id.sum).matches("\\d+\\.\\d\\d\u0433\u0440\u043d\\."));
        assertEquals("Car is on its way", text(row, R.id.status));
        assertTrue(text(row, R.id.brend), text(row, R.id.brend).matches(CAR));
        assertTrue(text(row, R.id.number).matches("AX \\d{4} [A-Z]{2}"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.color).getVisibility());
        row = row(list, waiting);
        assertEquals("Searching for a car", text(row, R.id.status));
        // Without a car the row shows car_not_found as the brand and hides the plate number.
        assertEquals(activity.getString(R.string.car_not_found), text(row, R.id.brend));
        assertEquals(View.GONE, row.findViewById(R.id.number).getVisibility());

        final int later = placeOrder(105, 202);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.swipe);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // Lets the reload run on the main looper before the condition is polled.
        idle(1000);
        waitFor("the pulled list with the new order", () -> list.getVisibility() == View.VISIBLE && row(list, later) != null);
    }

    @Test
    public void cancelFromTheRowMenuRemovesTheRow() throws Exception {
        signInSeedUser();
        final int id = placeOrder(101, 203);
        MainActivity activity = openMain().get();
        openSection(activity, 1);
        final ListView list = shownList(activity);
        idle(100);
        // getChildAt counts only rows on screen, so the adapter position is shifted by the first
        // visible position.
        list.getChildAt(position(list, id) - list.getFirstVisiblePosition()).performClick();
        idle(100);
        // The row's menu is a popup in its own window, which is why the helper searches every
        // window.
        clickPopupItem(activity.getString(R.string.order_cancel));

        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirm text is order_cancel_1 followed by the order's pickup and destination joined
        // by " - ".
        assertEquals(activity.getString(R.string.order_cancel_1) + "\nSumska St, 10 - Pushkinska St, 5?",
                shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(600);
        // Waits for both the server-side cancel and the app's statistics request for it.
        waitFor("order_cancel and its statistics GET", () -> server.status(id).equals("canceled")
                && server.statistics.contains("order/cancel?motor_id=" + id));
        // Pumps the looper inside the condition as well, so the list refresh that follows the
        // answer gets to run.
        waitFor("the row to go", () -> {
            idle(50);
            return position(list, id) < 0;
        });

        // The answer to a cancel of an order that this list doesn't hold leaves the list as it is.
        int rows = list.getAdapter().getCount();
        // The cancel is sent for an order that was placed after the list loaded, so its completion
        // broadcast refers to an id the list does not hold.
        WampApiClient.getInstance().cancelOrder(placeOrder(104, 301));
        reply(NetworkAction.NA_ORDER_CANCEL_COMPLETED);
        idle(100);
        assertEquals(rows, list.getAdapter().getCount());
    }

    @Test
    public void statusEventsReloadTheListNotifyAndAskForARating() throws Exception {
        signInSeedUser();
        final int moving = placeOrder(101, 203), dropped = placeOrder(104, 301);
        final MainActivity activity = openMain().get();
        openSection(activity, 1);
        final ListView list = shownList(activity);

        // advance moves the order one step, which is expected to be accepted; the app reloads the
        // list on the status event.
        server.advance(moving);
        waitFor("the list reloaded with the accepted order", () -> row(list, moving) != null
                && text(row(list, moving), R.id.status).equals("Car is on its way"));
        assertTrue(server.statistics.contains("order/change-state?motor_id=" + moving + "&slug=accepted"));

        // A canceled status has no text of its own here, so the app falls back to status_push with
        // the status name.
        server.setStatus(dropped, "canceled");
        waitFor("a notification for the unknown slug", () -> notified(activity.getString(R.string.status_push, "Canceled")));
        waitFor("the cancelled order gone from the list", () -> list.getVisibility() == View.VISIBLE && row(list, dropped) == null);

        // Finishing an order makes the app ask for a rating; the rate1 view tells the rating
        // dialog apart from other dialogs.
        server.setStatus(moving, "done");
        waitFor("the rating dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView().findViewById(R.id.rate1) != null);
        assertTrue(server.statistics.contains("order/change-state?motor_id=" + moving + "&slug=done"));
    }

    /** Logs the seed user in through the client with the settings the login flow stores (hints turned off). */
    static void signInSeedUser() throws Exception {
        loginSeedUser();
        // Set after login, before any screen is built, so the screens in these tests show no
        // hints.
        PrefsHelper.putBoolean("PREF_KEY_SHOW_HINTS", false);
    }

    /** Places and confirms an order the way the order form's chain does: order_open, order_targets, order_confirm. */
    static int placeOrder(int from, int to) throws Exception {
        // Clears broadcasts first, so that each reply below can only match this call's answer.
        WampApiClient api = WampApiClient.getInstance();
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        // Calls order_open directly with the pickup building id; the DATA_RESULT extra of the
        // answer carries the new order id.
        api.connection.call("http://api/client#order_open", Object.class, new OrderOpenHandler(api), from);
        int id = ((OpenedOrderServerInfo) reply(NetworkAction.NA_ORDER_OPEN_COMPLETED).getSerializableExtra(
                "com.braranix.android.cab4crowd.provider.DATA_RESULT")).order_id;
        // A single target whose building id is the destination.
        AddressBase target = new AddressBase();
        target.building_id = to;
        api.setOrderTargets(id, new ArrayList<AddressBase>(Collections.singletonList(target)));
        reply(NetworkAction.NA_SET_ORDER_TARGETS_COMPLETED);
        api.connection.call("http://api/client#order_confirm", Object.class, new OrderConfirmHandler(api), id);
        reply(NetworkAction.NA_ORDER_CONFIRM_COMPLETED);
        // Recorded so that cancelRunning releases the order after the test.
        placed.add(id);
        return id;
    }

    /** Waits for the app's broadcast of a call's result, which must carry no error. */
    static Intent reply(final NetworkAction action) throws Exception {
        // A one-element array lets the lambda store the match, since captured locals must be
        // effectively final.
        final Intent[] found = new Intent[1];
        waitFor(action.name(), () -> {
            // Scans all broadcasts and keeps the last matching one, since the waitFor loop can see
            // several answers build up between polls.
            for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                if (intent.getAction().equals(action.name())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        // Clears the list so that the next reply cannot match this broadcast again.
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        // The action name is the failure message, so a failing step is easy to find.
        assertTrue(action.name(), !IntentUtils.hasError(found[0].getExtras()));
        return found[0];
    }

    /** The dispatcher moves the order on; returns once the app has handled the status event. */
    static void dispatch(final int id, final String slug) throws Exception {
        server.setStatus(id, slug);
        // The app sends this statistics request when it handles the status event, so its arrival
        // shows the app has caught up.
        waitFor("the status event", () -> server.statistics.contains("order/change-state?motor_id=" + id + "&slug=" + slug));
    }

    static ActivityController<MainActivity> openMain() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Lets the work the activity posts on start run before the test touches it.
        idle(100);
        return controller;
    }

    /** Taps the drawer row of that position, as the user does. */
    static void openSection(MainActivity activity, int position) {
        ((RecyclerView) activity.drawerFragment.getView()).findViewHolderForAdapterPosition(position + 1).itemView.performClick();
        // Gives the section's fragment time to be attached and start loading.
        idle(300);
    }

    static ListView shownList(MainActivity activity) throws Exception {
        // The list is searched inside the container, so it belongs to the section now shown.
        final ListView list = (ListView) activity.findViewById(R.id.container).findViewById(R.id.list);
        waitFor("the list", () -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null);
        return list;
    }

    /** Position of the order's row in a current-orders or history list, or -1. */
    static int position(ListView list, int orderId) {
        // Items are CurrentOrderItem in the current list and ActiveOrderEntry in history. Header
        // items carry no order and are skipped by the null check. The result is -1 when the
        // adapter is null or the id is absent.
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            ActiveOrderServerInfo order = item instanceof CurrentOrderItem ? ((CurrentOrderItem) item).order
                    : ((ActiveOrderEntry) item).serverInfo;
            if (order != null && order.id == orderId) {
                return i;
            }
        }
        return -1;
    }

    static View row(ListView list, int orderId) {
        int i = position(list, orderId);
        // A null convertView makes the adapter build a new row, so rows scrolled off screen can be
        // checked too.
        return i < 0 ? null : list.getAdapter().getView(i, null, list);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Advances the main looper's clock by the given time and runs what falls due in it.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static boolean notified(String text) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            // String.valueOf turns a missing text into "null" instead of throwing, and that never
            // equals a real message.
            if (text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                return true;
            }
        }
        return false;
    }

    /** Clicks the item with that title in the popup menu on screen. */
    static void clickPopupItem(String title) {
        // Searches every window's view tree, because the popup is not part of the activity's own
        // views.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            ArrayList<View> found = new ArrayList<View>();
            windows.getRootView(name).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
            for (View item : found) {
                // Climbs from the matching text view to the row that sits directly in the menu's
                // ListView, then clicks it at its adapter position.
                while (item.getParent() instanceof View && !(item.getParent() instanceof ListView)) {
                    item = (View) item.getParent();
                }
                if (item.getParent() instanceof ListView) {
                    ListView menu = (ListView) item.getParent();
                    int i = menu.getPositionForView(item);
                    menu.performItemClick(item, i, menu.getItemIdAtPosition(i));
                    return;
                }
            }
        }
        // Reached only when no window holds a menu item with this title.
        throw new AssertionError("no popup item " + title);
    }
}
