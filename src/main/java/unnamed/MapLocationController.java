/*
 * Gives one camera interface over either a Google map wrapper or an osmdroid MapView, whichever
 * one the constructor received. Each method tries the osm map first and falls back to the Google
 * one. Camera movement is reported through listener: Google camera changes call it at once, while
 * osm scrolls go through LocationDebounceTimer. Listener is public and can be set after
 * construction, and events are dropped while it is null.
 */
package unnamed;

import android.location.Location;
import android.os.RemoteException;

import com.google.android.gms.maps.model.RuntimeRemoteException;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.events.MapListener;
import org.osmdroid.events.ScrollEvent;
import org.osmdroid.events.ZoomEvent;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

public final class MapLocationController implements CameraChangeListener, MapListener {

    public MapIdleListener listener;
    private GoogleMapWrapper googleMapWrapper;
    private LocationDebounceTimer scrollTimer;
    private MapView osmMap;

    public MapLocationController(GoogleMapWrapper googleMap) {
        this.googleMapWrapper = googleMap;
        GoogleMapWrapper map = this.googleMapWrapper;
        try {
            // Registering in the constructor routes Google camera changes to onCameraChange from
            // the start. A RemoteException from the map service is rethrown as an unchecked
            // exception.
            map.delegate.setOnCameraChangeListener(new CameraChangeListenerWrapper(map, this));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public MapLocationController(MapView map) {
        // The timer exists only on the osm path, and onScroll depends on it.
        scrollTimer = new LocationDebounceTimer(this);
        this.osmMap = map;
        this.osmMap.setMapListener(this);
    }

    public final void zoomToStreetLevel() {
        if (osmMap != null) {
            // The osm map uses zoom level 16, and the Google path uses the shared street-level
            // camera update.
            osmMap.getController().setZoom(16);
        } else if (googleMapWrapper != null) {
            googleMapWrapper.animateCamera(CameraUpdates.zoomToStreetLevel());
        }
    }

    /**
     * Jumps straight to the point, while moveTo animates to the same kind of target.
     */
    public final void centerOn(Location location) {
        if (osmMap != null) {
            GeoPoint point = new GeoPoint(location.getLatitude(), location.getLongitude());
            osmMap.getController().setCenter(point);
        } else if (googleMapWrapper != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            CameraUpdateWrapper update = CameraUpdates.centerOn(latLng);
            try {
                googleMapWrapper.delegate.moveCamera(update.remoteObject);
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        }
    }

    @Override
    public final void onCameraChange(CameraPosition position) {
        // Each Google camera change notifies the listener directly, without any debounce.
        if (listener != null) {
            Location location = new Location("google");
            location.setLongitude(position.target.longitude);
            location.setLatitude(position.target.latitude);
            listener.onCameraIdle();
        }
    }

    /**
     * Returns null when neither map is set.
     */
    public final Location getCurrentLocation() {
        Location location = null;
        if (osmMap != null) {
            location = new Location("osm");
            location.setLongitude(osmMap.getMapCenter().getLongitude());
            location.setLatitude(osmMap.getMapCenter().getLatitude());
        } else if (googleMapWrapper != null) {
            location = new Location("google");
            location.setLongitude(googleMapWrapper.getCameraPosition().target.longitude);
            location.setLatitude(googleMapWrapper.getCameraPosition().target.latitude);
        }
        return location;
    }

    public final void moveTo(Location location) {
        if (osmMap != null) {
            GeoPoint point = new GeoPoint(location.getLatitude(), location.getLongitude());
            osmMap.getController().animateTo(point);
        } else if (googleMapWrapper != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            googleMapWrapper.animateCamera(CameraUpdates.centerOn(latLng));
        }
    }

    @Override
    public final boolean onScroll(ScrollEvent event) {
        if (listener != null) {
            // Cancelling and restarting on every scroll makes the listener fire once, 300 ms after
            // the last scroll; scrolls at 0, 100 and 250 ms give one callback at 550 ms.
            IGeoPoint mapCenter = event.getSource().getMapCenter();
            scrollTimer.cancel();
            scrollTimer.lastCenter = mapCenter;
            scrollTimer.start();
        }
        return false;
    }

    /**
     * Zooming on its own does not notify the listener.
     */
    @Override
    public final boolean onZoom(ZoomEvent event) {
        return false;
    }
}
