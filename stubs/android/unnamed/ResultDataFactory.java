// Stand-in for support-v4 r21 NotificationCompatBase.Action.Factory (no member is called).
package unnamed;

interface ResultDataFactory {
}
