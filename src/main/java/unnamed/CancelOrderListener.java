package unnamed;

import com.braranix.android.cab4crowd.provider.NetworkAction;

final class CancelOrderListener implements HttpResponseListener {
    CancelOrderListener() {
    }

    @Override
    public final void onResponse(Object response) {
        IntentUtils.broadcast(NetworkAction.NA_STATISTICS_CANCEL_COMPLETED.name());
    }
}
