// Stand-in for Google Analytics v2's EasyTracker: the app-wide holder of the analytics settings and the
// tracker that CabApp sets up from the ga_* resources.
package unnamed;

import android.content.Context;

public class AnalyticsTracker {
    private static AnalyticsTracker instance;
    public Context context;
    public AnalyticsFactory analyticsFactory;
    public Dispatcher dispatcher;
    public ConfigReader configReader;
    public String trackingId, appName, appVersion;
    public boolean enabled, debug, autoActivityTracking, anonymizeIp, reportUncaughtExceptions;
    public Double sampleRate;
    public int dispatchPeriod;
    public long sessionTimeout;
    public Tracker tracker;
    public Thread.UncaughtExceptionHandler exceptionHandler;

    public static synchronized AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    public static Tracker getTracker() {
        return getInstance().tracker;
    }
}
