package unnamed;

/**
 * Stands in for the camera-change stub that GoogleMap.setOnCameraChangeListener makes for a map:
 * it hands each camera change of that map to the listener.
 */
public final class CameraChangeListenerWrapper {
    final CameraChangeListener listener;

    public CameraChangeListenerWrapper(GoogleMapWrapper map, CameraChangeListener listener) {
        this.listener = listener;
    }

    public void onCameraChange(CameraPosition position) {
        listener.onCameraChange(position);
    }
}
