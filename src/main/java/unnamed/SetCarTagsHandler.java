/*
 * Reports the outcome of choosing tags for a car as NA_ORDER_SET_CAR_TAGS_COMPLETED, with no data
 * on success. On a refusal, the bundle holds the server's Integer code and the order_fail text.
 * onError, and any exception while reading the reply, both produce code 0 with some_error.
 */
package unnamed;

import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.provider.NetworkAction;

import de.tavendo.autobahn.Wamp;

import java.util.HashMap;

final class SetCarTagsHandler implements Wamp.CallHandler
{

    final WampApiClient owner;

    SetCarTagsHandler(WampApiClient owner)
    {
        this.owner = owner;
    }

    @Override public final void onError(String errorUri, String errorDesc)
    {
        IntentUtils.broadcastWithExtras(NetworkAction.NA_ORDER_SET_CAR_TAGS_COMPLETED.name(),
                IntentUtils.errorBundle(0, CabApp.getContext().getString(R.string.some_error)));
    }

    @Override public final void onResult(Object object)
    {
        try
        {
            final HashMap map = (HashMap) object;
            // A missing success key, or a value that is not a Boolean, throws here and is handled
            // by the catch, not by the refusal branch.
            if ((Boolean) map.get("success"))
            {
                //выбрано
                IntentUtils.broadcast(NetworkAction.NA_ORDER_SET_CAR_TAGS_COMPLETED.name());
            }
            else
            {
                IntentUtils.broadcastWithExtras(NetworkAction.NA_ORDER_SET_CAR_TAGS_COMPLETED.name(),
                        IntentUtils.errorBundle((Integer) map.get("code"), CabApp.getContext().getString(R.string.order_fail)));
            }
        }
        catch (Throwable e)
        {
            IntentUtils.broadcastWithExtras(NetworkAction.NA_ORDER_SET_CAR_TAGS_COMPLETED.name(),
                    IntentUtils.errorBundle(0, CabApp.getContext().getString(R.string.some_error)));
        }
    }

}
