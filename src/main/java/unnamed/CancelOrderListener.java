/*
 * Handles a successful cancel-order HTTP response by ignoring its body and broadcasting the
 * statistics cancel-completed action name.
 */
package unnamed;

import com.android.volley.Response;
import com.braranix.android.cab4crowd.provider.NetworkAction;

final class CancelOrderListener implements Response.Listener<String> {
    CancelOrderListener() {
    }

    @Override
    public final void onResponse(String response) {
        IntentUtils.broadcast(NetworkAction.NA_STATISTICS_CANCEL_COMPLETED.name());
    }
}
