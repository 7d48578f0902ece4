// Stand-in for support-v4 r21 NotificationCompat's NotificationCompatImpl: turns a compat builder into a
// Notification.
package unnamed;

import android.app.Notification;

public interface CompatApi {
    Notification build(NotificationCompatBuilder builder);
}
