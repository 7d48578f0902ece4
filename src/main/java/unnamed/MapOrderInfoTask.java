package unnamed;

import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.activities.MapOrderActivity;

// таск для обновления инфы о такси на карте на ордере
// в конечном итоге заканчивает планированием следующего запуска задачи
public final class MapOrderInfoTask implements Runnable {

    /** данное для таска, ордер-активити, инфа о такси из которого обновляется */
    final MapOrderActivity activity;

    public MapOrderInfoTask(final MapOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The tag must equal the one MapOrderReceiver filters on.
        if (MapOrderActivity.getOrderInfo(activity) != null) {
            WampApiClient.getInstance().getCarInfo(MapOrderActivity.getOrderInfo(activity).id, "*** MapOrderActivity");
        }
        // The refresh is rescheduled every 6000 ms whether or not a request was sent, so polling
        // goes on while the order info is null.
        CabApp.getMainHandler().postDelayed(MapOrderActivity.getRefreshTask(activity), 6000L);
    }
}
