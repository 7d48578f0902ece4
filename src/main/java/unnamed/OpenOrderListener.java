/*
 * On any successful statistics reply, broadcasts that the open request completed; the body is
 * ignored.
 */
package unnamed;

import com.android.volley.Response;
import com.braranix.android.cab4crowd.provider.NetworkAction;

final class OpenOrderListener implements Response.Listener<String> {
    OpenOrderListener() {
    }

    @Override
    public final void onResponse(String response) {
        IntentUtils.broadcast(NetworkAction.NA_STATISTICS_OPEN_COMPLETED.name());
    }
}
