/*
 * Callback for when the map camera has moved and settled.
 */
package unnamed;

public interface MapIdleListener {

    public abstract void onCameraIdle();
}
