package unnamed;

import com.afollestad.materialdialogs.MaterialDialog;
import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.GenericActivity;
import com.braranix.android.cab4crowd.provider.NetworkAction;

import java.util.Date;

/**
 * Buttons of the order dialog. Cancel withdraws the order for orderId, and confirm sends the
 * confirmation call.
 */
final class OrderDialogCallback implements DialogCallback {
    final OrderFragment fragment;
    final Date date;

    OrderDialogCallback(final OrderFragment fragment, final Date date) {
        this.fragment = fragment;
        this.date = date;
    }

    @Override
    public final void onNegative(final MaterialDialog dialog) {
        // The cancel is queued as a request and also sent through the client. orderId is then set to
        // -1.
        final CancelOrderRequest cancelOrderRequest = new CancelOrderRequest(fragment.orderId);
        RequestQueueManager.getInstance().addRequest(cancelOrderRequest);
        WampApiClient.getInstance().cancelOrder(fragment.orderId);
        CabApp.trackEventWithLabel(fragment.getString(R.string.category_cancel_order), OrderFragment.getTimeLabel(date), OrderFragment.getPriceLabel(fragment.price));
        fragment.orderId = -1;
    }

    @Override
    public final void onPositive(final MaterialDialog dialog) {
        ((GenericActivity) fragment.getActivity()).showMessage(fragment.getString(R.string.wait_order));
        final WampApiClient client = WampApiClient.getInstance();
        // Unlike cancel, confirm leaves orderId unchanged.
        final int orderId = fragment.orderId;
        // The confirm call is made only if ensureConnected returns true. The wait message shows
        // either way.
        if (client.ensureConnected(NetworkAction.NA_ORDER_CONFIRM_COMPLETED)) {
            client.connection.call("http://api/client#order_confirm", Object.class, new OrderConfirmHandler(client), orderId);
        }
        CabApp.trackEventWithLabel(fragment.getString(R.string.category_submit_order), OrderFragment.getTimeLabel(date), OrderFragment.getPriceLabel(fragment.price));
    }
}
