/*
 * Handles a successful change-state HTTP response by discarding the body and broadcasting the
 * statistics change-state-completed action name.
 */
package unnamed;

import com.android.volley.Response;
import com.braranix.android.cab4crowd.provider.NetworkAction;

final class ChangeOrderStateListener implements Response.Listener<String> {
    ChangeOrderStateListener() {
    }

    @Override
    public final void onResponse(String response) {
        IntentUtils.broadcast(NetworkAction.NA_STATISTICS_CHANGE_STATE_COMPLETED.name());
    }
}
