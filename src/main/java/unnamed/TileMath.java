package unnamed;

/**
 * Tile maths for the Yandex tiles, which use the ellipsoidal (WGS84) Mercator projection. Pixels
 * are counted at zoom 23 (256 px tiles) from the top-left corner of the world; MapTilesOverlay
 * inverts these steps to place each tile.
 */
final class TileMath {
    private static final double RADIUS = 6378137.0;
    private static final double ECCENTRICITY = 0.0818191908426;
    private static final double HALF_WORLD = 20037508.342789;
    private static final double PIXELS_PER_METER = 53.5865938;

    /** {lon, lat} in degrees to {x, y} in ellipsoidal Mercator metres. */
    static double[] lonLatToMercator(double[] lonLat) {
        double lat = Math.toRadians(lonLat[1]);
        double esin = ECCENTRICITY * Math.sin(lat);
        double y = RADIUS * Math.log(Math.tan(Math.PI / 4 + lat / 2)
                * Math.pow((1 - esin) / (1 + esin), ECCENTRICITY / 2));
        return new double[]{RADIUS * Math.toRadians(lonLat[0]), y};
    }

    /** Mercator metres to pixels at zoom 23, y growing southwards. */
    static double[] metersToPixels(double[] meters) {
        return new double[]{(meters[0] + HALF_WORLD) * PIXELS_PER_METER, (HALF_WORLD - meters[1]) * PIXELS_PER_METER};
    }

    /** Pixels at zoom 23 to the x and y of the tile holding them at the given zoom. */
    static long[] pixelsToTile(double[] pixels, int zoom) {
        return new long[]{(long) Math.floor(pixels[0] / 256) >> (23 - zoom), (long) Math.floor(pixels[1] / 256) >> (23 - zoom)};
    }
}
