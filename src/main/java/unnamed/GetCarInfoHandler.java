/*
 * Reads the car and optional GPS data for one order and publishes an OrderCarInfo as
 * NA_GET_CAR_INFO_ON_ORDER_COMPLETED with the request tag. The order id comes from the constructor
 * rather than from the reply, so the result is tied to the request that was made. Car fields are
 * copied as strings, and position and speed are filled only when a gps map arrives.
 */
package unnamed;

import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.provider.NetworkAction;
import com.braranix.android.cab4crowd.provider.OrderCarInfo;

import de.tavendo.autobahn.Wamp;

import java.util.HashMap;

final class GetCarInfoHandler implements Wamp.CallHandler
{

    final WampApiClient owner;
    final int orderId;
    final String tag;

    GetCarInfoHandler(WampApiClient owner, int orderId, String tag)
    {
        this.owner = owner;
        this.orderId = orderId;
        this.tag = tag;
    }

    @Override public final void onError(String errorUri, String errorDesc)
    {
        IntentUtils.broadcastWithExtras(NetworkAction.NA_GET_CAR_INFO_ON_ORDER_COMPLETED.name(),
                IntentUtils.errorBundle(0, CabApp.getContext().getString(R.string.some_error)));
    }

    @Override public final void onResult(Object object)
    {
        try
        {
            final HashMap map = (HashMap) object;
            if ((Boolean) map.get("success"))
            {
                final HashMap car = (HashMap) map.get("car");
                // With no gps map, lat, lon and speed are not assigned here and keep whatever
                // values OrderCarInfo starts with.
                final HashMap gps = (HashMap) map.get("gps"); //может быть null
                final OrderCarInfo value = new OrderCarInfo();
                value.orderId = orderId;
                value.brend = (String) car.get("brend");
                value.model = (String) car.get("model");
                value.color = (String) car.get("color");
                value.number = (String) car.get("number");
                if (gps != null)
                {
                    // Both coordinates are needed; if only one arrives, both become 0.0 rather
                    // than leaving a half-set position.
                    if (gps.get("lat") != null && gps.get("lon") != null)
                    {
                        value.lon = (Double) gps.get("lon");
                        value.lat = (Double) gps.get("lat");
                    }
                    else
                    {
                        value.lon = 0.0;
                        value.lat = 0.0;
                    }
                    if (gps.get("speed") != null)
                    {
                        // speed must arrive as an Integer. A fractional speed sent as a Double
                        // fails the cast, and the reply becomes some_error with code 0.
                        value.speed = ((Integer) gps.get("speed")).intValue();
                    }
                    else
                    {
                        value.speed = 0.0;
                    }
                }
                IntentUtils.broadcastWithExtras(NetworkAction.NA_GET_CAR_INFO_ON_ORDER_COMPLETED.name(),
                        IntentUtils.resultBundleWithTag(value, tag));
            }
            else
            {
                // Here the error code slot holds the order id rather than a server code, unlike
                // the refusal branches of the other handlers.
                IntentUtils.broadcastWithExtras(NetworkAction.NA_GET_CAR_INFO_ON_ORDER_COMPLETED.name(),
                        IntentUtils.errorBundle(orderId, CabApp.getContext().getString(R.string.not_connected)));
            }
        }
        catch (Throwable e)
        {
            IntentUtils.broadcastWithExtras(NetworkAction.NA_GET_CAR_INFO_ON_ORDER_COMPLETED.name(),
                    IntentUtils.errorBundle(0, CabApp.getContext().getString(R.string.some_error)));
        }
    }

}
