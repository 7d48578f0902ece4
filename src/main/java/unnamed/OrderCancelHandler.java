/*
 * Reports whether an order cancel call went through, as NA_ORDER_CANCEL_COMPLETED. No message text
 * is attached in any branch. Success carries the order id as the result, and a refusal carries the
 * order id as the error code. A call error, or a reply that cannot be read, carries code 0.
 */
package unnamed;

import com.braranix.android.cab4crowd.provider.NetworkAction;

import de.tavendo.autobahn.Wamp;

import java.util.HashMap;

final class OrderCancelHandler implements Wamp.CallHandler
{

    final WampApiClient owner;
    final int orderId;

    OrderCancelHandler(WampApiClient owner, int orderId)
    {
        this.owner = owner;
        this.orderId = orderId;
    }

    @Override public final void onError(String errorUri, String errorDesc)
    {
        IntentUtils.broadcastWithExtras(NetworkAction.NA_ORDER_CANCEL_COMPLETED.name(),
                IntentUtils.errorBundle(0, null));
    }

    @Override public final void onResult(Object result)
    {
        try
        {
            final HashMap map = (HashMap) result;
            if ((Boolean) map.get("success"))
            { //отменён
                IntentUtils.broadcastWithExtras(NetworkAction.NA_ORDER_CANCEL_COMPLETED.name(),
                        IntentUtils.resultBundle(Integer.valueOf(orderId)));
            }
            else
            {
                //не отменён
                IntentUtils.broadcastWithExtras(NetworkAction.NA_ORDER_CANCEL_COMPLETED.name(),
                        IntentUtils.errorBundle(orderId, null));
            }
        }
        catch (Throwable e)
        {
            // Code 0 here, as in onError, marks an outcome the server did not report, while the
            // plain refusal above uses the order id.
            IntentUtils.broadcastWithExtras(NetworkAction.NA_ORDER_CANCEL_COMPLETED.name(),
                    IntentUtils.errorBundle(0, null)); //не известно - когда прейдёт
        }
    }

}
