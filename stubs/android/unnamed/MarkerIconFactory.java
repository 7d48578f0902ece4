package unnamed;

import android.graphics.Bitmap;

/** Stands in for the Google Maps BitmapDescriptorFactory: the icon is the bitmap itself. */
public final class MarkerIconFactory {
    public static Bitmap fromBitmap(Bitmap bitmap) {
        return bitmap;
    }
}
