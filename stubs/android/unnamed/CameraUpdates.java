package unnamed;

/** Stands in for the Google Maps CameraUpdateFactory. */
public final class CameraUpdates {
    /** Zoom 16, the street level the osmdroid maps use. */
    public static CameraUpdateWrapper zoomToStreetLevel() {
        return new CameraUpdateWrapper(new CameraPosition(null, 16f));
    }

    public static CameraUpdateWrapper centerOn(LatLng target) {
        return new CameraUpdateWrapper(new CameraPosition(target, Float.NaN));
    }
}
