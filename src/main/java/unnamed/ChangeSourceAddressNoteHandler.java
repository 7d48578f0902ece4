/*
 * Handles the reply to saving a note on the source address and passes it on as
 * NA_CHANGE_SOURCE_ADDRESS_NOTE through IntentUtils. An accepted note gives the bare action. A
 * refusal gives the server's code with the order_fail text. A call error, or a reply that cannot
 * be read, gives code 0 with some_error.
 */
package unnamed;

import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.provider.NetworkAction;

import de.tavendo.autobahn.Wamp;

import java.util.HashMap;

final class ChangeSourceAddressNoteHandler implements Wamp.CallHandler
{

    final WampApiClient owner;

    ChangeSourceAddressNoteHandler(WampApiClient owner)
    {
        this.owner = owner;
    }

    @Override public final void onError(String errorUri, String errorDesc)
    {
        IntentUtils.broadcastWithExtras(NetworkAction.NA_CHANGE_SOURCE_ADDRESS_NOTE.name(),
                IntentUtils.errorBundle(0, CabApp.getContext().getString(R.string.some_error)));
    }

    @Override public final void onResult(Object object)
    {
        try
        {
            final HashMap map = (HashMap) object;
            if ((Boolean) map.get("success"))
            {
                //комментарий принят и сохранён
                IntentUtils.broadcast(NetworkAction.NA_CHANGE_SOURCE_ADDRESS_NOTE.name());
            }
            else
            {
                // "code" is cast to Integer; if the server sends another numeric type, the cast
                // throws and the catch reports code 0 instead of the server's code.
                IntentUtils.broadcastWithExtras(NetworkAction.NA_CHANGE_SOURCE_ADDRESS_NOTE.name(),
                        IntentUtils.errorBundle((Integer) map.get("code"), CabApp.getContext().getString(R.string.order_fail)));
            }
        }
        catch (Throwable e)
        {
            IntentUtils.broadcastWithExtras(NetworkAction.NA_CHANGE_SOURCE_ADDRESS_NOTE.name(),
                    IntentUtils.errorBundle(0, CabApp.getContext().getString(R.string.some_error)));
        }
    }

}
