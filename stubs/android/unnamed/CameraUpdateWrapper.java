package unnamed;

/**
 * Stands in for the Google Maps CameraUpdate. remoteObject is the camera it leads to; a null
 * target or a NaN zoom keeps the current one.
 */
public final class CameraUpdateWrapper {
    public final CameraPosition remoteObject;

    CameraUpdateWrapper(CameraPosition remoteObject) {
        this.remoteObject = remoteObject;
    }
}
