/*
 * Confirms a company change. On success it broadcasts NA_SET_COMPANY_COMPLETED carrying the
 * companyId the handler was built with. A false flag sends the server's code with not_connected,
 * and onError or a parsing failure sends code 0 with some_error.
 */
package unnamed;

import static com.braranix.android.cab4crowd.provider.NetworkAction.NA_SET_COMPANY_COMPLETED;

import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;

import de.tavendo.autobahn.Wamp.CallHandler;

import java.util.HashMap;

final class SetCompanyHandler
		implements CallHandler {
	final WampApiClient client;
	final int companyId;
	
	SetCompanyHandler(WampApiClient client, int companyId) {
		this.client = client;
		this.companyId = companyId;
	}

	@Override
	public final void onError(String errorUri, String errorDesc) {
		IntentUtils.broadcastWithExtras(NA_SET_COMPANY_COMPLETED.name(),
				IntentUtils.errorBundle(0, CabApp.getContext().getString(R.string.some_error)));
	}

	@Override
	public final void onResult(Object result) {
		try {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> hmResult = (HashMap<String, Object>)result;
			if ((Boolean)hmResult.get("success")) {
				// The reply carries no company id, so the value echoed back is the one given to
				// the constructor, and receivers learn which company was set.
				IntentUtils.broadcastWithExtras(NA_SET_COMPANY_COMPLETED.name(),
						IntentUtils.resultBundle(Integer.valueOf(companyId)));
			} else {
				// A missing code throws on unboxing, and the catch reports code 0 with some_error
				// instead.
				IntentUtils.broadcastWithExtras(NA_SET_COMPANY_COMPLETED.name(),
						IntentUtils.errorBundle((Integer)hmResult.get("code"), 
								CabApp.getContext().getString(R.string.not_connected)));
			}
		} catch (Throwable t) {
			IntentUtils.broadcastWithExtras(NA_SET_COMPANY_COMPLETED.name(),
					IntentUtils.errorBundle(0, CabApp.getContext().getString(R.string.some_error)));
		}
	}
}
