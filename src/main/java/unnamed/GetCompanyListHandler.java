/*
 * Turns a company-list reply into Company objects and broadcasts them, untagged, as
 * NA_GET_COMPANY_LIST_COMPLETED. A false success flag sends the server's code with the
 * not_connected text. onError and any exception while parsing send code 0 with some_error.
 */
package unnamed;

import static com.braranix.android.cab4crowd.provider.NetworkAction.NA_GET_COMPANY_LIST_COMPLETED;

import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.provider.Company;

import de.tavendo.autobahn.Wamp.CallHandler;

import java.util.ArrayList;
import java.util.HashMap;

final class GetCompanyListHandler
		implements CallHandler {
	final WampApiClient client;
	
	GetCompanyListHandler(WampApiClient client) {
		this.client = client;
	}

	@Override
	public final void onError(String errorUri, String errorDesc) {
		IntentUtils.broadcastWithExtras(NA_GET_COMPANY_LIST_COMPLETED.name(),
				IntentUtils.errorBundle(0, CabApp.getContext().getString(R.string.some_error)));
	}

	@Override
	public final void onResult(Object result) {
		try {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> hmResult = (HashMap<String, Object>)result;
			// A missing success flag throws on unboxing and is caught as the generic error.
			if ((Boolean)hmResult.get("success")) {
				@SuppressWarnings("unchecked")
				ArrayList<HashMap<String, Object>> slCompanies = 
					(ArrayList<HashMap<String, Object>>)hmResult.get("companies"); 
				// A missing companies list throws here. An empty list broadcasts an empty result.
				ArrayList<Company> array = new ArrayList<Company>(slCompanies.size());
				for (HashMap<String, Object> map : slCompanies) {
					Company item = new Company();
					// A value of another type makes this cast throw, and the whole reply then ends
					// as the generic error rather than a partial list.
					item.id = (Integer)map.get("id");
					item.name = (String)map.get("name");
					array.add(item);
				}
				IntentUtils.broadcastWithExtras(NA_GET_COMPANY_LIST_COMPLETED.name(),
						IntentUtils.resultBundle(array));
			} else {
				// If the reply has no code, unboxing it throws, and the catch below replaces this
				// message with code 0 and some_error.
				IntentUtils.broadcastWithExtras(NA_GET_COMPANY_LIST_COMPLETED.name(),
						IntentUtils.errorBundle((Integer)hmResult.get("code"), 
								CabApp.getContext().getString(R.string.not_connected)));
			}
		} catch (Throwable t) {
			IntentUtils.broadcastWithExtras(NA_GET_COMPANY_LIST_COMPLETED.name(),
					IntentUtils.errorBundle(0, CabApp.getContext().getString(R.string.some_error)));
		}
	}
}
