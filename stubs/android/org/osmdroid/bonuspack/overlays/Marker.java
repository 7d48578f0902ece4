package org.osmdroid.bonuspack.overlays;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

/**
 * Stands in for osmbonuspack's Marker (not served): an osmdroid 4.3 overlay that draws its icon at
 * a GeoPoint, with the icon's anchor point (fractions of its width and height) on the position.
 * The title and info window are kept; no bubble is drawn.
 */
public class Marker extends Overlay {
    public static final float ANCHOR_CENTER = 0.5f;
    public static final float ANCHOR_BOTTOM = 1.0f;

    protected GeoPoint position;
    protected Drawable icon;
    protected float anchorU = ANCHOR_CENTER, anchorV = ANCHOR_CENTER;
    protected String title;
    protected Object infoWindow;
    private final Point point = new Point();

    public Marker(MapView mapView) {
        super(mapView.getContext());
    }

    public void setPosition(GeoPoint position) {
        this.position = position;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setAnchor(float anchorU, float anchorV) {
        this.anchorU = anchorU;
        this.anchorV = anchorV;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The bubble shown when the marker is tapped; null shows none. */
    public void setInfoWindow(Object infoWindow) {
        this.infoWindow = infoWindow;
    }

    @Override
    protected void draw(Canvas canvas, MapView mapView, boolean shadow) {
        if (shadow || position == null || icon == null) return;
        mapView.getProjection().toPixels(position, point);
        int width = icon.getIntrinsicWidth(), height = icon.getIntrinsicHeight();
        int left = point.x - Math.round(width * anchorU), top = point.y - Math.round(height * anchorV);
        icon.setBounds(left, top, left + width, top + height);
        icon.draw(canvas);
    }
}
