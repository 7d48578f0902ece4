// Stand-in for Google Analytics v2's Tracker (GA v2 is not served and its service is gone): keeps the hits
// it is sent in `hits` and logs them; nothing leaves the device.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class Tracker {
    /** Hits in the order sent, each "type|field|field...", e.g. "view|Main", "event|cat|action|label|0". */
    public final List<String> hits = new ArrayList<String>();
    public final String trackingId;
    public String appName, appVersion;
    public boolean anonymizeIp;
    public double sampleRate = 100;

    public Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void sendView(String view) {
        send("view", view);
    }

    public void sendTiming(String category, long intervalMs, String name) {
        send("timing", category, Long.toString(intervalMs), name);
    }

    public void sendEvent(String category, String action, String label, long value) {
        send("event", category, action, label, Long.toString(value));
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAnonymizeIp(boolean anonymizeIp) {
        this.anonymizeIp = anonymizeIp;
    }

    public void setSampleRate(double sampleRate) {
        this.sampleRate = sampleRate;
    }

    void send(String... fields) {
        StringBuilder hit = new StringBuilder(fields[0]);
        for (int i = 1; i < fields.length; i++) hit.append('|').append(fields[i]);
        synchronized (hits) {
            hits.add(hit.toString());
        }
        Log.info("hit " + trackingId + " " + hit);
    }
}
