// Stand-in for support-v4 r21 NotificationCompat.Action's factory (no member is called).
package unnamed;

final class NotificationDataFactory implements ResultDataFactory {
}
