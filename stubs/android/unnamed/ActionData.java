// Stand-in for support-v4 r21 NotificationCompat's RemoteInput (no member is called).
package unnamed;

final class ActionData extends ActionDataBase {
}
