package unnamed;

import com.braranix.android.cab4crowd.provider.NetworkAction;

final class ChangeOrderStateListener implements HttpResponseListener {
    ChangeOrderStateListener() {
    }

    @Override
    public final void onResponse(Object response) {
        IntentUtils.broadcast(NetworkAction.NA_STATISTICS_CHANGE_STATE_COMPLETED.name());
    }
}
