// Stand-in for support-v4 r21 NotificationCompat's NotificationCompatImplBase: builds a real Notification
// from the compat builder's fields through the platform's Notification.Builder.
package unnamed;

import android.app.Notification;

class CompatApiBase implements CompatApi {
    @Override
    public Notification build(NotificationCompatBuilder b) {
        Notification n = b.notification;
        Notification built = new Notification.Builder(b.context)
                .setSmallIcon(n.icon)
                .setWhen(n.when)
                .setContentTitle(b.contentTitle)
                .setContentText(b.contentText)
                .setContentIntent(b.contentIntent)
                .setDefaults(n.defaults)
                .build();
        built.flags |= n.flags;
        return built;
    }
}
