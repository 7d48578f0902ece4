/*
 * Handles the two answers of the cancel-order dialog, reaching the adapter context and order
 * through parent.parent, the row's click listener. Declining only records an analytics event.
 * Agreeing shows a wait message and sends a cancel request through the request queue. After 500 ms
 * on the main handler, it also asks the API client to cancel the same order id.
 */
package unnamed;

import com.afollestad.materialdialogs.MaterialDialog;
import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.GenericActivity;

final class CancelOrderDialogCallback implements DialogCallback {
    final OrderMenuItemClickListener parent;
    final GenericActivity activity;

    CancelOrderDialogCallback(OrderMenuItemClickListener parent, GenericActivity activity) {
        super();
        this.parent = parent;
        this.activity = activity;
    }

    public final void onNegative(MaterialDialog dialog) {
        // Index 1 of discard_order_actions marks a declined cancel; onPositive records index 0.
        CabApp.trackEvent(parent.parent.adapter.context.getString(R.string.category_discard_order), parent.parent.adapter.context.getResources().getStringArray(R.array.discard_order_actions)[1]);
    }

    public final void onPositive(MaterialDialog dialog) {
        activity.showMessage(activity.getString(R.string.wait_cancel));
        CabApp.getMainHandler().postDelayed(new CancelOrderRunnable(this), 500L);
        CabApp.trackEvent(parent.parent.adapter.context.getString(R.string.category_discard_order), parent.parent.adapter.context.getResources().getStringArray(R.array.discard_order_actions)[0]);
        CancelOrderRequest request = new CancelOrderRequest(parent.parent.order.id);
        RequestQueueManager.getInstance().addRequest(request);
    }
}
