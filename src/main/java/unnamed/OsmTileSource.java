package unnamed;

import org.osmdroid.tileprovider.MapTile;
import org.osmdroid.tileprovider.tilesource.XYTileSource;

public final class OsmTileSource extends XYTileSource {

    public OsmTileSource(String pName, String pHumanReadableMapName, String... pImageParameter) {
        super(pName, null, 0, 23, 256, pHumanReadableMapName, pImageParameter);
    }

    // the base URL is a format pattern taking x, y and zoom level
    @Override
    public final String getTileURLString(MapTile aTile) {
        return String.format(getBaseUrl(), aTile.getX(), aTile.getY(), aTile.getZoomLevel());
    }
}
