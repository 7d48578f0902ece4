package unnamed;

import android.graphics.Bitmap;

/** Stands in for the Google Maps model MarkerOptions: where a marker goes, its title and icon. */
public final class MarkerOptions {
    public LatLng position;
    public String title;
    public Bitmap icon;
}
