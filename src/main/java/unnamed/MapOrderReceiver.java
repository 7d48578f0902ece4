/*
 * Receives network broadcasts for the order map screen, turns them into taxi and route state on
 * MapOrderActivity, then redraws. Car info replies count only when they are tagged for this screen
 * and carry no error. Such a reply resets and possibly refills the taxi position, fills the car
 * label once, refreshes the user position from LocationHelper and redraws. Route replies replace
 * the route points and redraw, or clear the points on error. Which draw method runs depends on the
 * stored map id preference.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.braranix.android.cab4crowd.activities.MapOrderActivity;
import com.braranix.android.cab4crowd.provider.NetworkAction;
import com.braranix.android.cab4crowd.provider.OrderCarInfo;

import java.util.ArrayList;

// рецивер на окошко с данными об ордере
// принимает инфу о такси и маршрут, перерисовывает карту
public final class MapOrderReceiver extends BroadcastReceiver {
    /** данное для рецивра, активити, к которому привязан */
    final MapOrderActivity activity;

    public MapOrderReceiver(final MapOrderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (action.equals(NetworkAction.NA_GET_CAR_INFO_ON_ORDER_COMPLETED.name())) {
            final String tag = intent.getStringExtra("com.braranix.android.cab4crowd.provider.TAG");
            // обрабатываем только ответ нашему окну или ошибку
            if ((tag != null && tag.equals("*** MapOrderActivity")) || IntentUtils.hasError(intent.getExtras())) {
                // An error reply passes the check above but stops here, so errors leave the taxi
                // state untouched.
                if (!(IntentUtils.hasError(intent.getExtras()))) {
                    if (intent.getSerializableExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT") != null) {
                        final OrderCarInfo car = (OrderCarInfo) intent.getSerializableExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT");
                        // если есть координаты такси - ставим их
                        MapOrderActivity.setTaxiLocation(activity, null);
                        // A zero in either coordinate counts as no position.
                        if (car.lat != 0 && car.lon != 0) {
                            // The Location is created and stored, then read back through
                            // getTaxiLocation to set its fields, so this relies on the setter
                            // keeping that same object.
                            MapOrderActivity.setTaxiLocation(activity, new Location("wamp"));
                            MapOrderActivity.getTaxiLocation(activity).setLatitude(car.lat);
                            MapOrderActivity.getTaxiLocation(activity).setLongitude(car.lon);
                        }
                        // если подписи еще нет и есть инфа о машине - сетим ее
                        if (MapOrderActivity.getTaxiLabel(activity) == null || MapOrderActivity.getTaxiLabel(activity).equals("")) {
                            String brend = car.brend;
                            String color = car.color;
                            String model = car.model;
                            String number = car.number;
                            // The label is built only when all four parts are present, e.g. brend
                            // B, model M, color C, number N gives "B M, C, N". Once set, later
                            // replies do not rebuild it.
                            if (brend != null && color != null && model != null && number != null) {
                                MapOrderActivity.setTaxiLabel(activity, brend + " " + model + ", " + color + ", " + number);
                            }
                        }
                        MapOrderActivity.setUserLocation(activity, LocationHelper.getInstance().getLocation());
                        // A missing preference reads as 0, and ids 0 and 1 share one drawing path.
                        // Any id other than 0, 1 or 2 draws nothing.
                        switch (PrefsHelper.getInt("PREF_KEY_MAP_ID", 0)) {
                            case 0:
                            case 1:
                                activity.drawOsmMarkers();
                                break;
                            case 2:
                                activity.drawGoogleOverlays();
                                break;
                        }
                    }
                }
            }
        }
        if (action.equals(NetworkAction.NA_GET_ROUTE_INFO.name())) { // назначение линии пути на окне
            // There is no tag check here, so route data for any screen is applied. A missing
            // payload returns before the error check, which keeps the old route even on error.
            if (intent.getSerializableExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT") == null) {
                return;
            }
            if (!(IntentUtils.hasError(intent.getExtras()))) {
                final ArrayList points = (ArrayList) intent.getSerializableExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT");
                MapOrderActivity.setRoutePoints(activity, points);
                switch (PrefsHelper.getInt("PREF_KEY_MAP_ID", 0)) {
                    case 0:
                    case 1:
                        activity.drawOsmMarkers();
                        break;
                    case 2:
                        activity.drawGoogleOverlays();
                        break;
                }
            } else {
                // Clears the route points, but no redraw is triggered here.
                MapOrderActivity.setRoutePoints(activity, null);
            }
        }
    }
}
