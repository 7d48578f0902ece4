/*
 * Single-method interface whose implementations supply a Notification.Builder.
 */
package unnamed;

import android.app.Notification;

interface NotificationBuilderProvider {

     Notification.Builder createNotificationBuilder();
}
