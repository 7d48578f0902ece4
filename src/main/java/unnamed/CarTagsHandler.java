/*
 * Converts a car-tags reply into CarTag entries and broadcasts them as NA_GET_CAR_TAGS_COMPLETED,
 * tagged with requestTag. A reply whose success flag is false gives an empty tagged list, not an
 * error. onError and any exception while parsing send an untagged error with code 0 and the
 * some_error text.
 */
package unnamed;

import static com.braranix.android.cab4crowd.provider.NetworkAction.NA_GET_CAR_TAGS_COMPLETED;

import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.provider.CarTag;

import de.tavendo.autobahn.Wamp.CallHandler;

import java.util.ArrayList;
import java.util.HashMap;

final class CarTagsHandler
		implements CallHandler {
	final WampApiClient client;
	final String requestTag;
	
	CarTagsHandler(WampApiClient client,
			String requestTag) {
		this.client = client;
		this.requestTag = requestTag;
	}

	@Override
	public final void onError(String errorUri, String errorDesc) {
		IntentUtils.broadcastWithExtras(NA_GET_CAR_TAGS_COMPLETED.name(),
				IntentUtils.errorBundle(0, CabApp.getContext().getString(R.string.some_error)));
	}

	@Override
	public final void onResult(Object result) {
		try {
			// Allocated before success is checked, which is why a false flag still ends in a
			// result broadcast with no items.
			ArrayList<CarTag> array = new ArrayList<CarTag>(16);
			@SuppressWarnings("unchecked")
			HashMap<String, Object> hmResult = (HashMap<String, Object>)result;
			if ((Boolean)hmResult.get("success")) {
				@SuppressWarnings("unchecked")
				ArrayList<HashMap<String, Object>> slCarTags = 
					(ArrayList<HashMap<String, Object>>)hmResult.get("car_tags"); 
				// A null car_tags list on success throws here and is caught as the generic error.
				for (HashMap<String, Object> map : slCarTags) {
					CarTag item = new CarTag();
					item.id = (Integer)map.get("id");
					item.name = (String)map.get("name");
					array.add(item);
				}
			}
			// This one broadcast covers both a full and an empty list, and it always carries
			// requestTag.
			IntentUtils.broadcastWithExtras(NA_GET_CAR_TAGS_COMPLETED.name(),
					IntentUtils.resultBundleWithTag(array, requestTag));
		} catch (Throwable t) {
			IntentUtils.broadcastWithExtras(NA_GET_CAR_TAGS_COMPLETED.name(),
					IntentUtils.errorBundle(0, CabApp.getContext().getString(R.string.some_error)));
		}
	}
}
