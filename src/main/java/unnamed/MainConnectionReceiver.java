package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.MainActivity;
import com.braranix.android.cab4crowd.provider.NetworkAction;
import com.braranix.android.cab4crowd.provider.OrderStatus;

// рецивер для главного активити, следит за коннекшном к серверу
// если связь отвалилась вызвает рецонект
public final class MainConnectionReceiver extends BroadcastReceiver {
    final MainActivity activity;

    public MainConnectionReceiver(final MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent must carry an action, because a null action throws when equals is called on
        // it.
        final String action = intent.getAction();
        if (action.equals(NetworkAction.NA_CONNECTION_STATUS_UPDATED.name())) {
            // A retry is posted one second later only when a handler exists. With an error and no
            // handler, control falls to the login branch instead.
            if (IntentUtils.hasError(intent.getExtras()) && CabApp.getMainHandler() != null) {
                // связь отвалилась
                CabApp.getMainHandler().postDelayed(new ConnectionRetryTask(this), 1000L);
            } else {
                // иначе пробуем залогиниться
                if (OrderState.getInstance().hasValidToken()) {
                    // Login runs only with a valid token. A missing phone preference sends an
                    // empty string.
                    WampApiClient.getInstance().login(PrefsHelper.getString("PREF_KEY_PHONE_NUMBER", ""), "<password>");
                }
            }
        } else if (action.equals(NetworkAction.NA_NEW_EVENT.name())) {
            if (intent.getSerializableExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT") == null) {
                return;
            }
            final OrderStatus result = (OrderStatus) intent.getSerializableExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT");
            if (result == null) {
                return;
            }
            // The status notification is suppressed only when the event's order_id matches a
            // nonzero orderId. When orderId is 0 it always shows, even if order_id is
            // 0 too.
            if ((OrderState.getInstance().orderId == 0)
                    || (OrderState.getInstance().orderId != result.order_id)) {
                // вывод нотификации о смене статуса
                CabApp.showOrderNotification(activity.getApplicationContext(), activity.getResources().getString(R.string.status_push, result.name), -1);
            }
        }
    }
}
