/*
 * Handles the reply to rating the car of an order and publishes it as
 * NA_ORDER_SET_CAR_RATING_COMPLETED. An accepted rating returns a SetCarRatingServerInfo whose
 * only filled field is the sum, which the server may omit. A refusal returns the server's code
 * with order_fail. A call error, or a reply that cannot be read, returns code 0 with some_error.
 */
package unnamed;

import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.provider.NetworkAction;
import com.braranix.android.cab4crowd.provider.SetCarRatingServerInfo;

import de.tavendo.autobahn.Wamp;

import java.util.HashMap;

final class SetCarRatingHandler implements Wamp.CallHandler
{

    final WampApiClient owner;

    SetCarRatingHandler(WampApiClient owner)
    {
        this.owner = owner;
    }

    @Override public final void onError(String errorUri, String errorDesc)
    {
        IntentUtils.broadcastWithExtras(NetworkAction.NA_ORDER_SET_CAR_RATING_COMPLETED.name(),
                IntentUtils.errorBundle(0, CabApp.getContext().getString(R.string.some_error)));
    }

    @Override public final void onResult(Object object)
    {
        try
        {
            final HashMap map = (HashMap) object;
            // A missing or non-Boolean success value throws here and is handled by the outer
            // catch, not by the refusal branch.
            if ((Boolean) map.get("success"))
            {
                //оценка распознана
                final SetCarRatingServerInfo info = new SetCarRatingServerInfo();
                try
                {
                    // Float.valueOf throws on a null string, and the String cast throws on a
                    // numeric value. Both are caught, so only a string such as "120" yields a real
                    // sum, 120.0f.
                    info.sum = Float.valueOf((String) map.get("sum")); //может не прислать!
                }
                catch (Exception e)
                {
                    info.sum = -1.0f; //сигнал для интерфейса, что тут что-то есть
                }
                IntentUtils.broadcastWithExtras(NetworkAction.NA_ORDER_SET_CAR_RATING_COMPLETED.name(),
                        IntentUtils.resultBundle(info));
            }
            else
            {
                IntentUtils.broadcastWithExtras(NetworkAction.NA_ORDER_SET_CAR_RATING_COMPLETED.name(),
                        IntentUtils.errorBundle((Integer) map.get("code"), CabApp.getContext().getString(R.string.order_fail)));
            }
        }
        catch (Throwable e)
        {
            IntentUtils.broadcastWithExtras(NetworkAction.NA_ORDER_SET_CAR_RATING_COMPLETED.name(),
                    IntentUtils.errorBundle(0, CabApp.getContext().getString(R.string.some_error)));
        }
    }

}
