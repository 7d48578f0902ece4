/*
 * Debounces map scrolling for MapLocationController: each scroll restarts a 300 ms countdown
 * holding the latest centre, and the owner's idle listener is told only when the countdown runs
 * out.
 */
package unnamed;

import android.location.Location;
import android.os.CountDownTimer;

import org.osmdroid.api.IGeoPoint;

final class LocationDebounceTimer extends CountDownTimer {

    final MapLocationController owner;
    /**
     * The controller sets this before each start; it must be non-null when onFinish runs.
     */
    IGeoPoint lastCenter;

    public LocationDebounceTimer(MapLocationController owner) {
        // The tick interval equals the total, and onTick is empty.
        super(300, 300);
        this.owner = owner;
    }

    @Override
    public final void onFinish() {
        Location location = new Location("osm");
        location.setLongitude(lastCenter.getLongitude());
        location.setLatitude(lastCenter.getLatitude());
        owner.listener.onCameraIdle();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }
}
