// Stand-in for Google Analytics v2's EasyTracker NoopTracker: the tracker used when no tracking id is
// configured; it drops every hit.
package unnamed;

public class NoopTracker extends Tracker {
    final AnalyticsTracker owner;

    public NoopTracker(AnalyticsTracker owner) {
        super(null);
        this.owner = owner;
    }

    @Override
    void send(String... fields) {
    }
}
