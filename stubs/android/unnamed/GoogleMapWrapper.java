package unnamed;

import android.os.RemoteException;

import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.ArrayList;

/**
 * Stands in for the Google Maps Android API v2 GoogleMap, whose renderer needs Google Play
 * services. It keeps the markers, lines and camera it is given (in its delegate, where a test can
 * read them) and draws nothing.
 */
public final class GoogleMapWrapper {
    public final Delegate delegate = new Delegate();
    private final UiSettings uiSettings = new UiSettings();

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void addMarker(MarkerOptions options) {
        delegate.markers.add(options);
    }

    public void addPolyline(PolylineOptions options) {
        delegate.polylines.add(options);
    }

    /** Moves at once: there is no animation to run. */
    public void animateCamera(CameraUpdateWrapper update) {
        try {
            delegate.moveCamera(update.remoteObject);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public CameraPosition getCameraPosition() {
        return delegate.camera;
    }

    /** Stands in for GoogleMap's IGoogleMapDelegate: the map's state. */
    public static final class Delegate {
        public final ArrayList<MarkerOptions> markers = new ArrayList<>();
        public final ArrayList<PolylineOptions> polylines = new ArrayList<>();
        public CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f);
        private CameraChangeListenerWrapper cameraListener;

        public void clear() throws RemoteException {
            markers.clear();
            polylines.clear();
        }

        public void setOnCameraChangeListener(CameraChangeListenerWrapper listener) throws RemoteException {
            cameraListener = listener;
        }

        /** A null target or NaN zoom in the update keeps the current one. */
        public void moveCamera(CameraPosition update) throws RemoteException {
            camera = new CameraPosition(update.target != null ? update.target : camera.target,
                    Float.isNaN(update.zoom) ? camera.zoom : update.zoom);
            if (cameraListener != null) {
                cameraListener.onCameraChange(camera);
            }
        }
    }

    /** Stands in for UiSettings: keeps which controls and gestures are on. */
    public static final class UiSettings {
        public boolean zoomControls = true, compass = true, myLocationButton, scrollGestures = true,
                zoomGestures = true, rotateGestures = true, tiltGestures = true, mapToolbar = true;

        public void enableZoomControls() { zoomControls = true; }
        public void enableCompass() { compass = true; }
        public void enableMyLocationButton() { myLocationButton = true; }
        public void enableScrollGestures() { scrollGestures = true; }
        public void enableZoomGestures() { zoomGestures = true; }
        public void enableRotateGestures() { rotateGestures = true; }
        public void disableZoomControls() { zoomControls = false; }
        public void disableCompass() { compass = false; }
        public void disableMyLocationButton() { myLocationButton = false; }
        public void disableRotateGestures() { rotateGestures = false; }
        public void disableTiltGestures() { tiltGestures = false; }
        public void disableMapToolbar() { mapToolbar = false; }
    }
}
