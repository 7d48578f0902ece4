/*
 * Keeps a copy of the points given to setPoints and on each non-shadow draw projects them to
 * pixels and strokes them as one path; fewer than two points draw nothing.
 */
package org.osmdroid.bonuspack.overlays;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;
import org.osmdroid.views.overlay.Overlay;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for osmbonuspack's Polyline (not served): an osmdroid 4.3 overlay that draws a line
 * through its GeoPoints in its colour and width.
 */
public class Polyline extends Overlay {
    protected List<GeoPoint> points = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final Point point = new Point();

    public Polyline(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(10f);
    }

    public void setPoints(List<GeoPoint> points) {
        this.points = new ArrayList<>(points);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setWidth(float width) {
        paint.setStrokeWidth(width);
    }

    @Override
    protected void draw(Canvas canvas, MapView mapView, boolean shadow) {
        if (shadow || points.size() < 2) return;
        Projection projection = mapView.getProjection();
        path.rewind();
        for (int i = 0; i < points.size(); i++) {
            projection.toPixels(points.get(i), point);
            if (i == 0) path.moveTo(point.x, point.y);
            else path.lineTo(point.x, point.y);
        }
        canvas.drawPath(path, paint);
    }
}
