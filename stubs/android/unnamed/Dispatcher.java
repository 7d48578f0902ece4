// Stand-in for Google Analytics v2's GAServiceManager: keeps the dispatch period; there is nothing to send,
// as the trackers keep their hits on the device.
package unnamed;

public class Dispatcher {
    private static Dispatcher instance;
    public int dispatchPeriod = 1800;

    public static synchronized Dispatcher getInstance() {
        if (instance == null) {
            instance = new Dispatcher();
        }
        return instance;
    }

    public void setDispatchPeriod(int seconds) {
        dispatchPeriod = seconds;
        Log.info("dispatch period set to " + seconds + " s");
    }
}
