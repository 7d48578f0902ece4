package unnamed;

import android.location.Location;

import com.braranix.android.cab4crowd.activities.MapSearchActivity;

// таск для передачи нового лока в лок контроллер окна поиска
public final class MapSearchLocationTask implements Runnable {
    final MapSearchActivity activity;
    /** данное для таска, откуда лок - гпс или нет */
    final Boolean useGps;
    /** данное для таска, сам лок */
    final Location location;

    public MapSearchLocationTask(final MapSearchActivity activity, final Boolean useGps, final Location location) {
        this.activity = activity;
        this.useGps = useGps;
        this.location = location;
    }

    @Override
    public void run() {
        // A null useGps throws on unboxing. Only the GPS path (the first centring) animates and
        // then makes the activity the controller's idle listener.
        if (useGps) {
            MapSearchActivity.getLocationController(activity).moveTo(location);
            MapSearchActivity.getLocationController(activity).listener = activity;
        } else {
            // The menu's recentring jumps and leaves the listener as it is.
            MapSearchActivity.getLocationController(activity).centerOn(location);
        }
    }
}
