/*
 * Turns the reply to opening a new order into an OpenedOrderServerInfo and publishes it as
 * NA_ORDER_OPEN_COMPLETED. The object holds the new order id and its scheduled time, which is
 * parsed from separate date and time strings. A refusal gives the server's code with order_fail. A
 * call error, or a reply that cannot be read, gives code 0 with some_error.
 */
package unnamed;

import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.provider.NetworkAction;
import com.braranix.android.cab4crowd.provider.OpenedOrderServerInfo;

import de.tavendo.autobahn.Wamp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public final class OrderOpenHandler implements Wamp.CallHandler
{

    final WampApiClient owner;

    public OrderOpenHandler(WampApiClient owner)
    {
        this.owner = owner;
    }

    @Override public final void onError(String errorUri, String errorDesc)
    {
        IntentUtils.broadcastWithExtras(NetworkAction.NA_ORDER_OPEN_COMPLETED.name(),
                IntentUtils.errorBundle(0, CabApp.getContext().getString(R.string.some_error)));
    }

    @Override public final void onResult(Object object)
    {
        try
        {
            //получить в результате - ID заказа
            final HashMap map = (HashMap) object;
            if ((Boolean) map.get("success"))
            {
                final OpenedOrderServerInfo value = new OpenedOrderServerInfo();
                // order_id must be an Integer; any other type fails the cast and turns an accepted
                // order into a some_error notification.
                value.order_id = (Integer) map.get("order_id");
                try
                {
                    // If schedule_date or schedule_time is missing, the text becomes "null null"
                    // and parsing fails. The catch then substitutes the current time, so
                    // schedule_date is never null on the success path.
                    value.schedule_date = new SimpleDateFormat("dd.MM.yyyy HH:mm")
                            .parse(map.get("schedule_date") + " " + map.get("schedule_time"));
                }
                catch (ParseException e)
                {
                    value.schedule_date = new Date();
                }
                IntentUtils.broadcastWithExtras(NetworkAction.NA_ORDER_OPEN_COMPLETED.name(),
                        IntentUtils.resultBundle(value));
            }
            else
            {
                IntentUtils.broadcastWithExtras(NetworkAction.NA_ORDER_OPEN_COMPLETED.name(),
                        IntentUtils.errorBundle((Integer) map.get("code"), CabApp.getContext().getString(R.string.order_fail))); //TODO тут бы обработку НЕ ПРОСТО всех ошибок
            }
        }
        catch (Throwable e)
        {
            IntentUtils.broadcastWithExtras(NetworkAction.NA_ORDER_OPEN_COMPLETED.name(),
                    IntentUtils.errorBundle(0, CabApp.getContext().getString(R.string.some_error)));
        }
    }
}
