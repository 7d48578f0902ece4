package unnamed;

/** Stands in for GoogleMap.OnCameraChangeListener. */
public interface CameraChangeListener {
    void onCameraChange(CameraPosition position);
}
