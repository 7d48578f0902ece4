// Stand-in for support-v4 r21 NotificationCompat.BigPictureStyle.
package unnamed;

import android.graphics.Bitmap;

class PictureStyle extends CompatStyle {
    Bitmap picture, icon;
    boolean iconSet;
}
