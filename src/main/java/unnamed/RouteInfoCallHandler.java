/*
 * Converts a route-info reply into a list of SerializableLocation points, kept in reply order, and
 * broadcasts it under the get-route-info action. A false success flag sends the server's code with
 * the local not-connected text. A transport error, or any failure while reading, sends code 0 with
 * the generic error text. Such a failure includes a point that is not a list holding Doubles at
 * indexes 0 and 1.
 */
package unnamed;

import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.provider.NetworkAction;
import com.braranix.android.cab4crowd.provider.SerializableLocation;

import de.tavendo.autobahn.Wamp.CallHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class RouteInfoCallHandler implements CallHandler {
    final WampApiClient owner;

    public RouteInfoCallHandler(WampApiClient wampApiClient) {
        this.owner = wampApiClient;
    }

    @Override
    public final void onError(String uri, String desc) {
        IntentUtils.broadcastWithExtras(NetworkAction.NA_GET_ROUTE_INFO.name(), IntentUtils.errorBundle(0, CabApp.getContext().getString(R.string.some_error)));
    }

    @Override
    public final void onResult(Object result) {
        try {
            HashMap ret = (HashMap) result;
            if (((Boolean) ret.get("success")).booleanValue()) {
                ArrayList route = (ArrayList) ret.get("route");
                ArrayList<SerializableLocation> locations = new ArrayList(route.size());
                Iterator it = route.iterator();
                while (it.hasNext()) {
                    SerializableLocation loc = new SerializableLocation();
                    // each route point is [longitude, latitude]
                    ArrayList routePart = (ArrayList) it.next();
                    // Index 1 is the latitude and index 0 the longitude, so the point [30.3, 59.9]
                    // gives latitude 59.9 and longitude 30.3; a value that is not a Double fails
                    // the cast and sends the error for the whole route.
                    loc.latitude = ((Double) routePart.get(1)).doubleValue();
                    loc.longitude = ((Double) routePart.get(0)).doubleValue();
                    locations.add(loc);
                }
                IntentUtils.broadcastWithExtras(NetworkAction.NA_GET_ROUTE_INFO.name(), IntentUtils.resultBundle(locations));
                return;
            }
            IntentUtils.broadcastWithExtras(NetworkAction.NA_GET_ROUTE_INFO.name(), IntentUtils.errorBundle(((Integer) ret.get("code")).intValue(), CabApp.getContext().getString(R.string.not_connected)));
        } catch (Throwable ex) {
            IntentUtils.broadcastWithExtras(NetworkAction.NA_GET_ROUTE_INFO.name(), IntentUtils.errorBundle(0, CabApp.getContext().getString(R.string.some_error)));
        }
    }
}
