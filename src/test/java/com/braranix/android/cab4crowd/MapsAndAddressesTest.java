/*
 * Checks the order map and the order form's address pickers against the test backend, for each of
 * the three map choices stored under PREF_KEY_MAP_ID. Orders are opened, given targets and
 * confirmed through the API client's connection, with each step waiting for its NetworkAction
 * reply. They are then advanced on the server and cancelled after the test if still open. Map
 * screens are read by reflection: marks flattens either an osmdroid MapView's overlays or the
 * googleMap wrapper's recorded markers and polylines into title-plus-coordinate strings, so both
 * kinds of map meet the same expectations. Device location comes from the shadowed
 * LocationManager, and address lists are read row by row from their adapters.
 */
package com.braranix.android.cab4crowd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.braranix.android.cab4crowd.activities.AddressListActivity;
import com.braranix.android.cab4crowd.activities.MapOrderActivity;
import com.braranix.android.cab4crowd.activities.MapSearchActivity;
import com.braranix.android.cab4crowd.activities.MyLocationActivity;
import com.braranix.android.cab4crowd.provider.ActiveOrderServerInfo;
import com.braranix.android.cab4crowd.provider.AddressBase;
import com.braranix.android.cab4crowd.provider.NetworkAction;
import com.braranix.android.cab4crowd.provider.OpenedOrderServerInfo;

import org.junit.After;
import org.junit.Test;
import org.osmdroid.bonuspack.overlays.Marker;
import org.osmdroid.bonuspack.overlays.Polyline;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.AddressListEntry;
import unnamed.CameraPosition;
import unnamed.ChangeSourceAddressEntryHandler;
import unnamed.GoogleMapWrapper;
import unnamed.LatLng;
import unnamed.LocationHelper;
import unnamed.MarkerOptions;
import unnamed.MiscDataStore;
import unnamed.OrderConfirmHandler;
import unnamed.OrderOpenHandler;
import unnamed.OrderState;
import unnamed.PolylineOptions;
import unnamed.PrefsHelper;
import unnamed.WampApiClient;

/** The order on the map and the order form's address pickers, on the three map choices of the settings. */
@Config(shadows = ShadowZoomButtonsController.class)
public class MapsAndAddressesTest extends BackendTest {
    /**
     * Extra key under which replies carry their result.
     */
    static final String DATA = "com.braranix.android.cab4crowd.provider.DATA_RESULT";
    /**
     * Ids of the orders this test placed, for releaseOrders.
     */
    private final List<Integer> placed = new ArrayList<Integer>();

    @After
    public void releaseOrders() {
        for (int id : placed) {
            // Orders left open are cancelled, so they do not stay open on the shared backend for
            // later tests.
            if (!server.status(id).matches("done|canceled")) {
                server.setStatus(id, "canceled");
            }
        }
    }

    @Test
    public void orderMapShowsTheOrderItsRouteAndTheTaxiAsItMoves() throws Exception {
        CurrentOrdersTest.signInSeedUser();
        deviceAt(49.98000, 36.25400);
        // Pickup 101 with no entry, destinations 203 then 201; the server then moves the order one
        // status step on.
        int id = placeOrder(101, null, 203, 201);
        server.advance(id);
        // The screen gets the order in the form that active_orders returns.
        ActiveOrderServerInfo order = activeOrder(id);
        for (int map = 0; map < 3; map++) {
            PrefsHelper.putInt("PREF_KEY_MAP_ID", map);
            final ActivityController<MapOrderActivity> screen = Robolectric.buildActivity(MapOrderActivity.class,
                    new Intent(app(), MapOrderActivity.class).putExtra(MapOrderActivity.KEY_ID, order)).setup();
            // Six marks: the device (untitled, so its title prints as "null"), the pickup, the two
            // destinations, the taxi and the route.
            waitFor("user, pickup, destinations, taxi and route", () -> marks(screen.get()).size() == 6);
            final List<String> shown = marks(screen.get());
            assertEquals(Arrays.asList("null 49.98000,36.25400", "Sumska St, 10 49.97960,36.25300",
                    "Pushkinska St, 5 49.98090,36.25450", "Pushkinska St, 1 49.98100,36.24900"), shown.subList(0, 4));
            // The taxi's title starts with CurrentOrdersTest.CAR and includes a plate. Its
            // position changes between polls, so it is matched by pattern, not compared.
            assertTrue(shown.get(4), shown.get(4).matches(CurrentOrdersTest.CAR + ", \\w+, AX \\d{4} [A-Z]{2} .*"));
            // The route runs from the pickup through both destinations in order.
            assertEquals("route 49.97960,36.25300 49.98090,36.25450 49.98100,36.24900", shown.get(5));
            // A draw is done before time moves on, since osmdroid moves its camera while drawing.
            draw(screen.get());

            // Six seconds of main-looper time let the next taxi poll come due.
            CurrentOrdersTest.idle(6000);
            waitFor("the next poll's taxi", () -> !marks(screen.get()).get(4).equals(shown.get(4)));
            // Each poll finds the car (on its way to the pickup) a third closer to it.
            double[] before = point(shown.get(4)), after = point(marks(screen.get()).get(4));
            // Each axis gap to the pickup shrinks to two thirds. A taxi at latitude 49.97660 is
            // 0.00300 away; one poll later it should be 0.00200 away, at 49.97760. The 3e-5
            // tolerance absorbs the five-decimal rounding of the marks.
            assertEquals((49.97960 - before[0]) * 2 / 3, 49.97960 - after[0], 3e-5);
            assertEquals((36.25300 - before[1]) * 2 / 3, 36.25300 - after[1], 3e-5);
            // Torn down before the next map choice builds a new screen.
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void mapSearchListsTheAddressesWhereTheMapStopsAndPicksThePickup() throws Exception {
        CurrentOrdersTest.signInSeedUser();
        for (int map = 0; map < 3; map++) {
            PrefsHelper.putInt("PREF_KEY_MAP_ID", map);
            ActivityController<MapSearchActivity> screen = Robolectric.buildActivity(MapSearchActivity.class,
                    new Intent(app(), MapSearchActivity.class).putExtra("MapSearchActivity.addressIndex", 0)).setup();
            final MapSearchActivity activity = screen.get();
            final ListView list = (ListView) activity.findViewById(R.id.list);
            // At the app's fallback point, where the device has no location.
            waitFor("the addresses at the device", () -> row(list, 0).equals("Sumska St, 14/2"));
            assertEquals("Sumska St, 14/2", ((TextView) activity.findViewById(R.id.titleView)).getText().toString());

            CurrentOrdersTest.idle(1500);
            moveMap(activity, 49.99950, 36.23300);
            // Panning triggers a new lookup, and the list follows the map's new centre.
            waitFor("the addresses where the map stopped", () -> row(list, 0).equals("Nauky Ave, 8"));
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            assertTrue(activity.isFinishing());
            // Tapping a row finishes the screen and leaves that building as the order state's
            // selected address.
            assertEquals(302, OrderState.getInstance().addressData.selectedAddress.building_id);
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void myLocationListsTheAddressesAtTheDeviceAndAsksAgainOnPull() throws Exception {
        CurrentOrdersTest.signInSeedUser();
        deviceAt(49.98095, 36.25100);
        // As the order form does when it opens.
        LocationHelper.getInstance().updateLocation(app());
        MyLocationActivity activity = Robolectric.buildActivity(MyLocationActivity.class,
                new Intent(app(), MyLocationActivity.class).putExtra("AddressListActivity.addressIndex", 1)).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.list);
        waitFor("the addresses at the device", () -> list.getVisibility() == View.VISIBLE && row(list, 0).equals("Pushkinska St, 3"));

        // The device moves on; a pull asks again where it is now.
        shadowOf(locationManager()).simulateLocation(fix(49.99950, 36.23300));
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.swipe);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        CurrentOrdersTest.idle(1000);
        // Also waits for isRefreshing to end, so the spinner must stop once the new list is in.
        waitFor("the addresses at the new place", () -> row(list, 0).equals("Nauky Ave, 8") && !swipe.isRefreshing());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(activity.isFinishing());
        // The picked building and its label land in address slot 0.
        assertEquals(302, OrderState.getInstance().addressData.getAddress(0).building_id);
        assertEquals("Nauky Ave", OrderState.getInstance().addressData.getSelectedItem(0).label);
    }

    @Test
    public void pastOrdersListTheirAddressesOnceBehindTheLocalPassword() throws Exception {
        CurrentOrdersTest.signInSeedUser();
        // Two finished orders: from 204 with entry 3 to 402, then from 402 to 204 and 902.
        done(placeOrder(204, "3", 402));
        done(placeOrder(402, null, 204, 902));
        // Setting a local password puts the history list behind a password dialog.
        MiscDataStore.saveMiscData(app(), "secret12");
        AddressListActivity activity = Robolectric.buildActivity(AddressListActivity.class,
                new Intent(app(), AddressListActivity.class).putExtra("AddressListActivity.addressIndex", 0)).setup().get();
        MaterialDialog gate = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) gate.getCustomView().findViewById(R.id.pwd)).setText("secret12");
        // The matching password opens the list.
        gate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        final ListView list = (ListView) activity.findViewById(R.id.list);
        waitFor("the past addresses", () -> list.getVisibility() == View.VISIBLE);

        // Others' orders of this user are in the history too: only this test's houses are looked at.
        List<String> mine = new ArrayList<String>();
        int pick = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            AddressBase address = ((AddressListEntry) list.getAdapter().getItem(i)).address;
            TextView entry = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.address2);
            // Rows without an address are skipped. Only this test's buildings are collected, each
            // as row text plus its entry line when that line is visible.
            if (address != null && Arrays.asList(204, 402, 902).contains(address.building_id)) {
                mine.add(row(list, i) + (entry.getVisibility() == View.VISIBLE ? " / " + entry.getText() : ""));
                // pick ends on the last collected row whose entry line is visible.
                pick = entry.getVisibility() == View.VISIBLE ? i : pick;
            }
        }
        Collections.sort(mine);
        // Three buildings across two orders give four rows, with the pickup that had entry 3
        // standing apart from its plain address.
        assertEquals(Arrays.asList("Klochkivska St, 40", "Pushkinska St, 7a", "Pushkinska St, 7a / " + activity.getString(R.string.entry) + "3",
                "Railway Station (Poltavskyi Shliakh, 1)"), mine);
        list.performItemClick(list.getAdapter().getView(pick, null, list), pick, pick);
        assertTrue(activity.isFinishing());
        // Picking the row with the entry selects building 204 and puts its entry "3" in the query.
        assertEquals(204, OrderState.getInstance().addressData.selectedAddress.building_id);
        assertEquals("3", OrderState.getInstance().addressData.query);
        assertEquals(2, OrderState.getInstance().addressData.selectedItem.code);
    }

    /** Places and confirms an order through the client's calls, as the order form's chain does. */
    private int placeOrder(int from, String entry, int... to) throws Exception {
        WampApiClient api = WampApiClient.getInstance();
        // Clears old broadcasts, so the reply lookups below cannot pick up an earlier order's
        // replies.
        shadowOf(app()).clearBroadcastIntents();
        api.connection.call("http://api/client#order_open", Object.class, new OrderOpenHandler(api), from);
        // Each call is followed by reading its reply, so the next call sees the server state after
        // it.
        int id = ((OpenedOrderServerInfo) CurrentOrdersTest.reply(NetworkAction.NA_ORDER_OPEN_COMPLETED).getSerializableExtra(DATA)).order_id;
        if (entry != null) {
            api.connection.call("http://api/client#set_order_source_address_entry", Object.class, new ChangeSourceAddressEntryHandler(api), id, entry);
            CurrentOrdersTest.reply(NetworkAction.NA_CHANGE_SOURCE_ADDRESS_ENTRY);
        }
        ArrayList<AddressBase> targets = new ArrayList<AddressBase>();
        for (int building : to) {
            targets.add(new AddressBase());
            // Each target is a bare AddressBase with only building_id set.
            targets.get(targets.size() - 1).building_id = building;
        }
        api.setOrderTargets(id, targets);
        CurrentOrdersTest.reply(NetworkAction.NA_SET_ORDER_TARGETS_COMPLETED);
        api.connection.call("http://api/client#order_confirm", Object.class, new OrderConfirmHandler(api), id);
        CurrentOrdersTest.reply(NetworkAction.NA_ORDER_CONFIRM_COMPLETED);
        // Recorded so that releaseOrders can cancel it.
        placed.add(id);
        return id;
    }

    private static void done(int id) {
        // Steps the order until done, with no step limit.
        while (!server.status(id).equals("done")) {
            server.advance(id);
        }
    }

    /** The order as the current-orders list has it (from active_orders), which its menu hands to the map. */
    private static ActiveOrderServerInfo activeOrder(int id) throws Exception {
        shadowOf(app()).clearBroadcastIntents();
        // Fetches the active orders as the current-orders list does and returns this order's
        // entry, or throws AssertionError if the reply lacks it.
        WampApiClient.getInstance().getActiveOrders("*** MainActivity");
        for (Object order : (ArrayList<?>) CurrentOrdersTest.reply(NetworkAction.NA_GET_ACTIVE_ORDERS_COMPLETED).getSerializableExtra(DATA)) {
            if (((ActiveOrderServerInfo) order).id == id) {
                return (ActiveOrderServerInfo) order;
            }
        }
        throw new AssertionError("no active order " + id);
    }

    /** What the map shows: "title lat,lon" per marker, then "route lat,lon ..." per line, on either map. */
    @SuppressWarnings("unchecked")
    private static List<String> marks(Activity activity) {
        List<String> marks = new ArrayList<String>();
        // A non-null mapView means the osmdroid map. Otherwise the screen holds googleMap, whose
        // delegate keeps the added markers and polylines in lists, markers first.
        MapView view = ReflectionHelpers.getField(activity, "mapView");
        if (view != null) {
            for (Overlay overlay : view.getOverlays()) {
                if (overlay instanceof Marker) {
                    GeoPoint at = ReflectionHelpers.getField(overlay, "position");
                    // A marker titled "Sumska St, 10" at 49.9796, 36.253 becomes "Sumska St, 10
                    // 49.97960,36.25300".
                    marks.add(ReflectionHelpers.getField(overlay, "title") + " " + at(at.getLatitude(), at.getLongitude()));
                } else if (overlay instanceof Polyline) {
                    StringBuilder route = new StringBuilder("route");
                    for (GeoPoint at : (List<GeoPoint>) ReflectionHelpers.getField(overlay, "points")) {
                        route.append(' ').append(at(at.getLatitude(), at.getLongitude()));
                    }
                    marks.add(route.toString());
                }
            }
        } else {
            GoogleMapWrapper map = ReflectionHelpers.getField(activity, "googleMap");
            for (MarkerOptions marker : map.delegate.markers) {
                marks.add(marker.title + " " + at(marker.position.latitude, marker.position.longitude));
            }
            for (PolylineOptions line : map.delegate.polylines) {
                StringBuilder route = new StringBuilder("route");
                for (LatLng at : line.points) {
                    route.append(' ').append(at(at.latitude, at.longitude));
                }
                marks.add(route.toString());
            }
        }
        return marks;
    }

    private static String at(double lat, double lon) {
        // Locale.US keeps the decimal separator a dot whatever the default locale; five decimals
        // match the expected strings.
        return String.format(Locale.US, "%.5f,%.5f", lat, lon);
    }

    private static double[] point(String mark) {
        // Takes the last space-separated token, so titles containing spaces do no harm: "Sumska
        // St, 10 49.97960,36.25300" gives {49.9796, 36.253}.
        String[] at = mark.substring(mark.lastIndexOf(' ') + 1).split(",");
        return new double[]{Double.parseDouble(at[0]), Double.parseDouble(at[1])};
    }

    /** The user pans the map there and lets go. */
    private static void moveMap(MapSearchActivity activity, double lat, double lon) throws Exception {
        MapView view = ReflectionHelpers.getField(activity, "mapView");
        // osmdroid is drawn once before it is re-centred. The other map gets a camera move with
        // NaN as the zoom.
        if (view != null) {
            draw(activity);
            view.getController().setCenter(new GeoPoint(lat, lon));
        } else {
            GoogleMapWrapper map = ReflectionHelpers.getField(activity, "googleMapWrapper");
            map.delegate.moveCamera(new CameraPosition(new LatLng(lat, lon), Float.NaN));
        }
    }

    /** Draws the screen as the device does each frame (osmdroid moves its camera while drawing). */
    private static void draw(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static String row(ListView list, int i) {
        // Returns "" while there is no adapter or too few rows, so wait conditions can poll before
        // the data arrives without throwing.
        if (list.getAdapter() == null || list.getAdapter().getCount() <= i) {
            return "";
        }
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.address)).getText().toString();
    }

    private static Location fix(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis() - 1000);
        return location;
    }

    /** The device's last known location. */
    private static void deviceAt(double lat, double lon) {
        // Only the GPS provider's last known fix is set.
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(lat, lon));
    }

    private static LocationManager locationManager() {
        return (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
