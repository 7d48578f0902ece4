/*
 * Maps an address-suggestion reply into RegularAddress objects holding building, street and city
 * ids and labels. The list is broadcast, untagged, as NA_SOURCE_SUGGEST_ADDRESSES_COMPLETED. A
 * false success flag sends the reply's code with not_connected. onError ignores its arguments and,
 * like any exception while parsing, sends code 0 with some_error.
 */
package unnamed;

import static com.braranix.android.cab4crowd.provider.NetworkAction.NA_SOURCE_SUGGEST_ADDRESSES_COMPLETED;

import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.provider.RegularAddress;

import de.tavendo.autobahn.Wamp.CallHandler;

import java.util.ArrayList;
import java.util.HashMap;

public final class SourceSuggestAddressesHandler
		implements CallHandler {
	final WampApiClient client;
	
	public SourceSuggestAddressesHandler(WampApiClient client) {
		this.client = client;
	}

	@Override
	public final void onError(String errorUri, String errorDesc) {
		IntentUtils.broadcastWithExtras(NA_SOURCE_SUGGEST_ADDRESSES_COMPLETED.name(),
				IntentUtils.errorBundle(0, CabApp.getContext().getString(R.string.some_error)));
	}

	@Override
	public final void onResult(Object result) {
		try {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> hmResult = (HashMap<String, Object>)result;
			if ((Boolean)hmResult.get("success")) {
				@SuppressWarnings("unchecked")
				ArrayList<HashMap<String, Object>> slAddresses = 
					(ArrayList<HashMap<String, Object>>)hmResult.get("addresses"); 
				// Capacity matches the reply count. A null addresses list throws here, turning a
				// success into the generic error.
				ArrayList<RegularAddress> array = new ArrayList<RegularAddress>(slAddresses.size());
				for (HashMap<String, Object> map : slAddresses) {
					RegularAddress address = new RegularAddress();
					// Seven keys are read from each entry with plain casts. A value of the wrong
					// type, such as a string building_id, makes the cast throw and discards the
					// whole reply.
					address.building_id = (Integer)map.get("building_id");
					address.building_label = (String)map.get("building_label");
					address.building_type = (String)map.get("building_type");
					address.street_id = (Integer)map.get("street_id");
					address.street_label = (String)map.get("street_label");
					address.city_id = (Integer)map.get("city_id");
					address.city_label = (String)map.get("city_label");
					array.add(address);
				}
				// No tag is attached, so the broadcast carries nothing that identifies which
				// request it answers.
				IntentUtils.broadcastWithExtras(NA_SOURCE_SUGGEST_ADDRESSES_COMPLETED.name(),
						IntentUtils.resultBundle(array));
			} else {
				// A missing code unboxes null and throws, so the catch sends code 0 with
				// some_error instead.
				IntentUtils.broadcastWithExtras(NA_SOURCE_SUGGEST_ADDRESSES_COMPLETED.name(),
						IntentUtils.errorBundle((Integer)hmResult.get("code"), 
								CabApp.getContext().getString(R.string.not_connected)));
			}
		} catch (Throwable t) {
			IntentUtils.broadcastWithExtras(NA_SOURCE_SUGGEST_ADDRESSES_COMPLETED.name(),
					IntentUtils.errorBundle(0, CabApp.getContext().getString(R.string.some_error)));
		}
	}
}
