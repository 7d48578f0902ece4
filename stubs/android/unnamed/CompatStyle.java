// Stand-in for support-v4 r21 NotificationCompat.Style: the title and summary a style adds.
package unnamed;

class CompatStyle {
    CharSequence title, summary;
    boolean summarySet;
}
