// Stand-in for support-v4 r21 NotificationCompat.Builder: the fields a CompatApi builds a Notification from.
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class NotificationCompatBuilder {
    private static final int MAX_LENGTH = 5 * 1024;
    final Context context;
    /** Holds the icon, defaults, flags and time of the notification to build. */
    public Notification notification = new Notification();
    public CharSequence contentTitle, contentText;
    public PendingIntent contentIntent;

    public NotificationCompatBuilder(Context context) {
        this.context = context;
        notification.when = System.currentTimeMillis();
    }

    /** Cuts a text to 5120 characters. */
    public static CharSequence toCharSequence(CharSequence text) {
        return text != null && text.length() > MAX_LENGTH ? text.subSequence(0, MAX_LENGTH) : text;
    }
}
