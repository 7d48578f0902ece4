// Stand-in for support-v4 r21 NotificationCompat's implementation for API level 21 and up (the base one).
package unnamed;

class CompatApi21 extends CompatApiBase {
}
