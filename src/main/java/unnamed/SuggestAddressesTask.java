/*
 * Runnable that asks the server for address suggestions near a point through the shared
 * WampApiClient. The call goes out only when ensureConnected accepts. The reply goes to a
 * SourceSuggestAddressesHandler built on the same client.
 */
package unnamed;

import com.braranix.android.cab4crowd.activities.MapSearchActivity;
import com.braranix.android.cab4crowd.provider.NetworkAction;

// таск для запроса на сервер адресов по координатам
public final class SuggestAddressesTask implements Runnable {
    final MapSearchActivity activity;
    /** данное для таска, координаты по которым мы спрашиваем адреса  */
    final float latitude;
    final float longitude;

    public SuggestAddressesTask(final MapSearchActivity activity, float latitude, float longitude) {
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void run() {
        WampApiClient client = WampApiClient.getInstance();
        // float widens to double exactly, but the value keeps float precision of about seven
        // significant digits.
        double lat = latitude;
        double lon = longitude;
        if (client.ensureConnected(NetworkAction.NA_SOURCE_SUGGEST_ADDRESSES_COMPLETED)) {
            client.connection.call("http://api/client#source_suggest_addresses", Object.class, new SourceSuggestAddressesHandler(client),
                    Double.valueOf(lat), Double.valueOf(lon), Integer.valueOf(500));
        }
    }
}
