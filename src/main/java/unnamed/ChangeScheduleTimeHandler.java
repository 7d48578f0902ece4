/*
 * Turns the reply to a schedule-time change call into one NA_CHANGE_SCHEDULE_TIME_COMPLETED
 * notification through IntentUtils. A reply map with success true yields the bare action. Success
 * false yields an error bundle with the server's code and the order_fail text. A call error from
 * onError, or any exception while reading the reply, yields code 0 with the some_error text.
 */
package unnamed;

import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.provider.NetworkAction;

import de.tavendo.autobahn.Wamp;

import java.util.HashMap;

public final class ChangeScheduleTimeHandler implements Wamp.CallHandler
{

    final WampApiClient owner;

    public ChangeScheduleTimeHandler(WampApiClient owner)
    {
        this.owner = owner;
    }

    @Override public final void onError(String errorUri, String errorDesc)
    {
        IntentUtils.broadcastWithExtras(NetworkAction.NA_CHANGE_SCHEDULE_TIME_COMPLETED.name(),
                IntentUtils.errorBundle(0, CabApp.getContext().getString(R.string.some_error)));
    }

    @Override public final void onResult(Object object)
    {
        try
        {
            final HashMap map = (HashMap) object;
            // A reply without "success" unboxes null and throws, so it ends in the catch below
            // with code 0 rather than in the else branch.
            if ((Boolean) map.get("success"))
            {
                //принято
                IntentUtils.broadcast(NetworkAction.NA_CHANGE_SCHEDULE_TIME_COMPLETED.name());
            }
            else
            {
                IntentUtils.broadcastWithExtras(NetworkAction.NA_CHANGE_SCHEDULE_TIME_COMPLETED.name(),
                        IntentUtils.errorBundle((Integer) map.get("code"), CabApp.getContext().getString(R.string.order_fail)));
            }
        }
        catch (Throwable e)
        {
            IntentUtils.broadcastWithExtras(NetworkAction.NA_CHANGE_SCHEDULE_TIME_COMPLETED.name(),
                    IntentUtils.errorBundle(0, CabApp.getContext().getString(R.string.some_error)));
        }
    }

}
