package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.MainActivity;
import com.braranix.android.cab4crowd.provider.NetworkAction;

import java.util.ArrayList;

// рецивер для главного окна
// ловит конец логина - показывает сообщение об отсутствии подключения
// конец сетфидбэка - показывает сообщение о результате, убирает диалог
// ответ на запрос истории заказов, но только в том случае если это был запрос от самого главного окна или ошибка
// ловит новость о смене статуса заказа - дергает запрос истории заказов
public final class MainActivityResultReceiver extends BroadcastReceiver {
    /** данное для рецивра, окно к которому привязан */
    final MainActivity activity;

    public MainActivityResultReceiver(final MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // A null action throws here. The checks below are separate ifs, but each action name
        // matches only one of them.
        final String action = intent.getAction();
        if (action.equals(NetworkAction.NA_LOGIN_COMPLETED.name())) {
            activity.dismissMessage();
            if (IntentUtils.hasError(intent.getExtras())) {
                // показываем ошибку
                UiHelper.showMessage(activity, R.string.not_connected);
            }
        }
        if (action.equals(NetworkAction.NA_SEND_ORDER_FEEDBACK_COMPLETED.name())) {
            activity.dismissMessage();
            if (IntentUtils.hasError(intent.getExtras())) {
                // ошибка
                UiHelper.showMessage(activity, R.string.rate_fail);
            } else {
                // нет ошибок
                UiHelper.showMessage(activity, R.string.rate_ok);
                // The password dialog is dismissed only after a successful feedback send, and only
                // if it is still on screen.
                if (activity.passwordDialog != null && activity.passwordDialog.isShowing()) {
                    activity.passwordDialog.dismiss();
                }
                if (ListUtils.isNotEmpty(MainActivity.getCurrentOrderId(activity))) {
                    FileStorage.saveValue(activity, MainActivity.getCurrentOrderId(activity));
                    FileStorage.clearStorage(activity);
                }
            }
        }
        if (action.equals(NetworkAction.NA_GET_ORDER_HISTORY_COMPLETED.name())) {
            final String tag = (String) intent.getSerializableExtra("com.braranix.android.cab4crowd.provider.TAG");
            // Replies tagged for other screens are accepted only when they carry an error, so any
            // failed history request resets this window.
            if ((tag != null && tag.equals("*** MainActivity")) || IntentUtils.hasError(intent.getExtras())) {
                // 1 если был запрос с главного активити
                // 2 если был запрос от любого активити и была ошибка

                MainActivity.resetInitialized(activity);

                // An error clears the active orders. A success with no data leaves them as they
                // were after the reset above.
                if (IntentUtils.hasError(intent.getExtras())) {
                    // если была ошибка, то подчищаем ордера
                    MainActivity.setActiveOrders(activity, null);
                } else {
                    if (intent.getSerializableExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT") != null) {
                        // нет ошибки
                        MainActivity.setActiveOrders(activity, (ArrayList) intent.getSerializableExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT"));
                        // The rate dialog is shown only after the new order list is set, so it
                        // sees the fresh orders.
                        activity.showRateDialog(null, false);
                    }
                }
            }
        }
        // The tag must match the string tested above exactly, or the history reply is ignored.
        if (action.equals(NetworkAction.NA_NEW_EVENT_DONE.name())) {
            if (!IntentUtils.hasError(intent.getExtras())) {
                // после успешной обработки ивента запрашиваем список ордеров
                WampApiClient.getInstance().getOrderHistory("*** MainActivity");
            }
        }
    }
}
