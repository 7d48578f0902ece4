/*
 * Handles the reply to setting an order's destinations and publishes it as
 * NA_SET_ORDER_TARGETS_COMPLETED. When accepted, the reply may include a sum, which is wrapped in
 * a SetOrderTargetsServerInfo as the result. A refusal gives the server's Integer code with
 * order_fail. A call error, or a reply that cannot be read, gives code 0 with some_error.
 */
package unnamed;

import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.provider.NetworkAction;
import com.braranix.android.cab4crowd.provider.SetOrderTargetsServerInfo;

import de.tavendo.autobahn.Wamp;

import java.util.HashMap;

final class SetOrderTargetsHandler implements Wamp.CallHandler
{

    final WampApiClient owner;

    SetOrderTargetsHandler(WampApiClient owner)
    {
        this.owner = owner;
    }

    @Override public final void onError(String errorUri, String errorDesc)
    {
        IntentUtils.broadcastWithExtras(NetworkAction.NA_SET_ORDER_TARGETS_COMPLETED.name(),
                IntentUtils.errorBundle(0, CabApp.getContext().getString(R.string.some_error)));
    }

    @Override public final void onResult(Object object)
    {
        try
        {
            final HashMap map = (HashMap) object;
            if ((Boolean) map.get("success"))
            {
                //принято
                final SetOrderTargetsServerInfo info = new SetOrderTargetsServerInfo();
                try
                {
                    // Any failure to read sum leaves the -1.0f marker, whether the sum is absent
                    // (Float.valueOf throws on null) or not a String. A string "480.00" gives
                    // 480.0f.
                    info.sum = Float.valueOf((String) map.get("sum")); //может не прислать!
                }
                catch (Exception e)
                {
                    info.sum = -1.0f; //сигнал для интерфейса, что тут что-то есть
                }
                IntentUtils.broadcastWithExtras(NetworkAction.NA_SET_ORDER_TARGETS_COMPLETED.name(),
                        IntentUtils.resultBundle(info));
            }
            else
            {
                // "code" must be an Integer; a code of any other type fails the cast and is
                // reported by the catch below as code 0.
                IntentUtils.broadcastWithExtras(NetworkAction.NA_SET_ORDER_TARGETS_COMPLETED.name(),
                        IntentUtils.errorBundle((Integer) map.get("code"), CabApp.getContext().getString(R.string.order_fail)));
            }
        }
        catch (Throwable e)
        {
            IntentUtils.broadcastWithExtras(NetworkAction.NA_SET_ORDER_TARGETS_COMPLETED.name(),
                    IntentUtils.errorBundle(0, CabApp.getContext().getString(R.string.some_error)));
        }
    }

}
