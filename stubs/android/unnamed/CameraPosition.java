package unnamed;

/** Stands in for the Google Maps model CameraPosition: the point the camera looks at and its zoom. */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
