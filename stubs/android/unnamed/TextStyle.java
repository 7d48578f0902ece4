// Stand-in for support-v4 r21 NotificationCompat.BigTextStyle.
package unnamed;

class TextStyle extends CompatStyle {
    CharSequence text;
}
