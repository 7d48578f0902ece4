/*
 * Reports the outcome of a source-address entry change as an NA_CHANGE_SOURCE_ADDRESS_ENTRY
 * notification built with IntentUtils. The reply is expected to be a HashMap with a Boolean
 * "success". True sends the action with no extras, and false adds an error bundle with the
 * server's Integer "code" and the order_fail string. onError, or any exception thrown while
 * reading the reply, sends code 0 with some_error.
 */
package unnamed;

import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.provider.NetworkAction;

import de.tavendo.autobahn.Wamp;

import java.util.HashMap;

public final class ChangeSourceAddressEntryHandler implements Wamp.CallHandler
{

    final WampApiClient owner;

    public ChangeSourceAddressEntryHandler(WampApiClient owner)
    {
        this.owner = owner;
    }

    @Override public final void onError(String errorUri, String errorDesc)
    {
        IntentUtils.broadcastWithExtras(NetworkAction.NA_CHANGE_SOURCE_ADDRESS_ENTRY.name(),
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
                IntentUtils.broadcast(NetworkAction.NA_CHANGE_SOURCE_ADDRESS_ENTRY.name());
            }
            else
            {
                IntentUtils.broadcastWithExtras(NetworkAction.NA_CHANGE_SOURCE_ADDRESS_ENTRY.name(),
                        IntentUtils.errorBundle((Integer) map.get("code"), CabApp.getContext().getString(R.string.order_fail)));
            }
        }
        catch (Throwable e)
        {
            // Catching Throwable means that a reply which is not a HashMap, lacks "success" or
            // holds a non-Integer "code" still produces an error notification with code 0.
            IntentUtils.broadcastWithExtras(NetworkAction.NA_CHANGE_SOURCE_ADDRESS_ENTRY.name(),
                    IntentUtils.errorBundle(0, CabApp.getContext().getString(R.string.some_error)));
        }
    }

}
