// Stand-in for support-v4 r21 NotificationCompatJellybean's style helpers: puts a big-text, inbox or
// big-picture style on the platform builder.
package unnamed;

import android.app.Notification;
import android.graphics.Bitmap;

import java.util.ArrayList;

final class StyleHelper {
    static void applyStyle(NotificationBuilderProvider b, CharSequence title, boolean summarySet, CharSequence summary, CharSequence text) {
        Notification.BigTextStyle style = new Notification.BigTextStyle(b.createNotificationBuilder()).setBigContentTitle(title).bigText(text);
        if (summarySet) style.setSummaryText(summary);
    }

    static void applyStyle(NotificationBuilderProvider b, CharSequence title, boolean summarySet, CharSequence summary, ArrayList<CharSequence> lines) {
        Notification.InboxStyle style = new Notification.InboxStyle(b.createNotificationBuilder()).setBigContentTitle(title);
        if (summarySet) style.setSummaryText(summary);
        for (CharSequence line : lines) style.addLine(line);
    }

    static void applyPictureStyle(NotificationBuilderProvider b, CharSequence title, boolean summarySet, CharSequence summary,
                                  Bitmap picture, Bitmap icon, boolean iconSet) {
        Notification.BigPictureStyle style = new Notification.BigPictureStyle(b.createNotificationBuilder()).setBigContentTitle(title).bigPicture(picture);
        if (iconSet) style.bigLargeIcon(icon);
        if (summarySet) style.setSummaryText(summary);
    }
}
