// Stand-in for Google Analytics v2's GoogleAnalytics: hands out one Tracker per tracking id.
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsFactory {
    private static AnalyticsFactory instance;
    public boolean debug;
    private final Map<String, Tracker> trackers = new HashMap<String, Tracker>();

    /**
     * The context is ignored here; Google Analytics v2 keeps the application context it is given.
     */
    public static synchronized AnalyticsFactory getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsFactory();
        }
        return instance;
    }

    public synchronized Tracker getTracker(String trackingId) {
        Tracker tracker = trackers.get(trackingId);
        if (tracker == null) {
            tracker = new Tracker(trackingId);
            trackers.put(trackingId, tracker);
        }
        return tracker;
    }
}
