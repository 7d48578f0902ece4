/*
 * Publishes the result of an order confirmation call as NA_ORDER_CONFIRM_COMPLETED. A confirmed
 * order sends only the action. A refusal sends the server's Integer code with the order_fail text,
 * so every server-side reason shares one message and only the code tells them apart. A call error,
 * or a reply that cannot be read, sends code 0 with some_error.
 */
package unnamed;

import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.provider.NetworkAction;

import de.tavendo.autobahn.Wamp;

import java.util.HashMap;

public final class OrderConfirmHandler implements Wamp.CallHandler
{

    final WampApiClient owner;

    public OrderConfirmHandler(WampApiClient owner)
    {
        this.owner = owner;
    }

    @Override public final void onError(String errorUri, String errorDesc)
    {
        IntentUtils.broadcastWithExtras(NetworkAction.NA_ORDER_CONFIRM_COMPLETED.name(),
                IntentUtils.errorBundle(0, CabApp.getContext().getString(R.string.some_error)));
    }

    @Override public final void onResult(Object result)
    {
        try
        {
            final HashMap map = (HashMap) result;
            // A reply without "success" throws on unboxing and is reported through the catch as
            // code 0.
            if ((Boolean) map.get("success"))
            {
                IntentUtils.broadcast(NetworkAction.NA_ORDER_CONFIRM_COMPLETED.name());
            }
            else
            {
                IntentUtils.broadcastWithExtras(NetworkAction.NA_ORDER_CONFIRM_COMPLETED.name(),
                        IntentUtils.errorBundle((Integer) map.get("code"), CabApp.getContext().getString(R.string.order_fail))); //TODO тут бы обработку НЕ ПРОСТО всех ошибок
            }
        }
        catch (Throwable e)
        {
            IntentUtils.broadcastWithExtras(NetworkAction.NA_ORDER_CONFIRM_COMPLETED.name(),
                    IntentUtils.errorBundle(0, CabApp.getContext().getString(R.string.some_error)));
        }
    }
}
