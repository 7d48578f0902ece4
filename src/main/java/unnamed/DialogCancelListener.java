package unnamed;

import android.content.DialogInterface;

/**
 * Cancelling the dialog withdraws the order the same way the cancel button does, and resets carId
 * to -1.
 */
final class DialogCancelListener implements DialogInterface.OnCancelListener {
    final OrderFragment fragment;

    DialogCancelListener(final OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        final CancelOrderRequest cancelOrderRequest = new CancelOrderRequest(fragment.carId);
        RequestQueueManager.getInstance().addRequest(cancelOrderRequest);
        WampApiClient.getInstance().cancelOrder(fragment.carId);
        fragment.carId = -1;
    }
}
