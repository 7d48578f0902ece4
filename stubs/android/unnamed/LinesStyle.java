// Stand-in for support-v4 r21 NotificationCompat.InboxStyle.
package unnamed;

import java.util.ArrayList;

class LinesStyle extends CompatStyle {
    ArrayList<CharSequence> lines = new ArrayList<CharSequence>();
}
