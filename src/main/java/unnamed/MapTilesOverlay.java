/*
 * Draws the map tiles that cover the visible area through an overridden draw. The corners of the
 * view's bounding box are turned into tile indices with TileMath. The corner of the top-left tile
 * is then converted back to a latitude and longitude and projected to screen pixels, and the tiles
 * are painted row by row on a 256-pixel grid starting from that point. The two fields are reused
 * on every frame, so draw allocates no Rect or Point of its own.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import org.osmdroid.tileprovider.MapTile;
import org.osmdroid.tileprovider.MapTileProviderBase;
import org.osmdroid.util.BoundingBoxE6;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;
import org.osmdroid.views.overlay.TilesOverlay;

public final class MapTilesOverlay extends TilesOverlay {
    private final Rect tileBounds = new Rect();
    private final Point tileOffset = new Point();

    public MapTilesOverlay(MapTileProviderBase aTileProvider, Context aContext) {
        super(aTileProvider, aContext);
    }

    @Override
    protected final void draw(Canvas c, MapView osmv, boolean shadow) {
        int zoomLevel = osmv.getZoomLevel();
        Projection pj = osmv.getProjection();
        BoundingBoxE6 bb = osmv.getBoundingBox();
        long[] topLeftTile = TileMath.pixelsToTile(TileMath.metersToPixels(TileMath.lonLatToMercator(new double[]{bb.getLonWestE6() / 1E06,
                bb.getLatNorthE6() / 1E06})), zoomLevel);
        long[] bottomRightTile = TileMath.pixelsToTile(TileMath.metersToPixels(TileMath.lonLatToMercator(new double[]{bb.getLonEastE6() / 1E06,
                bb.getLatSouthE6() / 1E06})), zoomLevel);
        // Reserves room in the tile cache for the whole visible range; for example, columns 10 to
        // 12 and rows 5 to 6 give 3 × 2 = 6 tiles.
        this.mTileProvider.ensureCapacity((int) ((bottomRightTile[1] - topLeftTile[1] + 1L) * (bottomRightTile[0] - topLeftTile[0] + 1L)));
        long[] originTile = {topLeftTile[0], topLeftTile[1]};
        // zoomShift is the number of levels between the current zoom and 23; at zoom 21 it is 2,
        // so tile x 3 becomes 3 << 2 << 8 = 3072.
        long zoomShift = 23 - zoomLevel;
        // corner of the top-left tile in pixels at zoom level 23
        double[] originPixels = {originTile[0] << (int) zoomShift << 8, originTile[1] << (int) zoomShift << 8};
        long[] originPixelsRounded = {(long) originPixels[0], (long) originPixels[1]};
        // pixels to mercator meters
        double[] originMeters = {Math.round(originPixelsRounded[0] / 53.5865938 - 2.0037508342789E07),
                Math.round(2.0037508342789E07 - originPixelsRounded[1] / 53.5865938)};
        // inverse ellipsoidal mercator: conformal latitude, then series to geodetic latitude
        double conformalLat = 1.5707963267948966 - 2.0 * Math.atan(1.0 / Math.exp(originMeters[1] / 6.378137E06));
        double partialLat = 0.003356551468879694 * Math.sin(2.0 * conformalLat) + conformalLat + 6.57187271079536e-06 * Math.sin(4.0 * conformalLat)
                + 1.764564338702e-08 * Math.sin(6.0 * conformalLat);
        // The last series term is added at the end, and the result is a geodetic latitude in
        // radians.
        double latitudeRad = Math.sin(conformalLat * 8.0) * 5.328478445e-11 + partialLat;
        // Longitude is the meters divided by the equatorial radius, converted to degrees; the
        // array holds longitude first, so GeoPoint below reads index 1 and then index 0.
        double[] originLonLat = {originMeters[0] / 6.378137E06 * 180.0 / Math.PI, latitudeRad * 180.0 / Math.PI};
        // tileOffset now holds the screen position of the top-left tile's corner, which is where
        // the drawing grid starts.
        pj.toPixels(new GeoPoint(originLonLat[1], originLonLat[0]), this.tileOffset);
        for (int tileY = (int) topLeftTile[1]; tileY <= bottomRightTile[1]; tileY++) {
            int columns = 0;
            for (int tileX = (int) topLeftTile[0]; tileX <= bottomRightTile[0]; tileX++) {
                MapTile tile = new MapTile(zoomLevel, tileX, tileY);
                Drawable currentTile = this.mTileProvider.getMapTile(tile);
                // A tile that the provider cannot supply yet comes back null and is skipped, but
                // the offset still advances, so the tiles after it keep their grid positions.
                if (currentTile != null) {
                    this.tileBounds.set(this.tileOffset.x, this.tileOffset.y, this.tileOffset.x + 256, this.tileOffset.y + 256);
                    currentTile.setBounds(this.tileBounds);
                    currentTile.draw(c);
                }
                columns++;
                this.tileOffset.x += 256;
            }
            // Moves x back to the first column of the row before moving down one row; columns
            // equals the number of 256-pixel steps taken across the row.
            this.tileOffset.x -= columns * 256;
            this.tileOffset.y += 256;
        }
    }
}
