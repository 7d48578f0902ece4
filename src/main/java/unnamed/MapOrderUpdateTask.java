package unnamed;

import android.location.Location;

import com.braranix.android.cab4crowd.activities.MapOrderActivity;

// таск для обновления позиции на карте ордера и ее перерисовки
public final class MapOrderUpdateTask implements Runnable {
    /** данное для таска, куда идет обновление */
    final MapOrderActivity activity;
    /** данное для таска, режим - GPS это или нет */
    final Boolean gps;
    /** данное для таска, лок, инфа о которой засунется куда положено */
    final Location location;

    public MapOrderUpdateTask(final MapOrderActivity activity, final Boolean gps, final Location location) {
        this.activity = activity;
        this.gps = gps;
        this.location = location;
    }

    @Override
    public void run() {
        // A null gps Boolean throws on unboxing. True animates the camera to the location and
        // false jumps there.
        if (gps) {
            MapOrderActivity.getLocationController(activity).moveTo(location);
        } else {
            MapOrderActivity.getLocationController(activity).centerOn(location);
        }

        // Map ids 0 and 1 draw with OSM markers and 2 with Google overlays. Any other id updates
        // the location but redraws nothing.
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
