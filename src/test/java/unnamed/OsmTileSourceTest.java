package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.osmdroid.tileprovider.MapTile;

/** The Yandex tile source's base URL is a pattern filled with x, y and zoom, in that order. */
public class OsmTileSourceTest {

    @Test
    public void tileUrlTakesXThenYThenZoom() {
        OsmTileSource source = new OsmTileSource("YandexMap", ".png", "http://tiles/?x=%d&y=%d&z=%d");
        assertEquals("http://tiles/?x=5&y=7&z=3", source.getTileURLString(new MapTile(3, 5, 7)));
    }
}
