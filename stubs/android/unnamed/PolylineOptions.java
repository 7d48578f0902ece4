package unnamed;

import java.util.ArrayList;

/** Stands in for the Google Maps model PolylineOptions: the points of a line, its colour and width. */
public final class PolylineOptions {
    public final ArrayList<LatLng> points = new ArrayList<>();
    public int color;
    public float width;

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }
}
