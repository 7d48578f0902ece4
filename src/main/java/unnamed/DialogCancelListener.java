package unnamed;

import android.content.DialogInterface;

/**
 * Cancelling the dialog withdraws the order the same way the cancel button does, and resets orderId
 * to -1.
 */
final class DialogCancelListener implements DialogInterface.OnCancelListener {
    final OrderFragment fragment;

    DialogCancelListener(final OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        final CancelOrderRequest cancelOrderRequest = new CancelOrderRequest(fragment.orderId);
        RequestQueueManager.getInstance().addRequest(cancelOrderRequest);
        WampApiClient.getInstance().cancelOrder(fragment.orderId);
        fragment.orderId = -1;
    }
}
