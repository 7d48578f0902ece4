/*
 * Converts a car-ratings reply into CarRating entries and broadcasts them as
 * NA_GET_CAR_RATINGS_COMPLETED, tagged with requestTag. A false success flag is not reported as an
 * error here; it produces an empty list. Only onError and exceptions while parsing send the
 * generic error bundle, and that bundle has no tag.
 */
package unnamed;

import static com.braranix.android.cab4crowd.provider.NetworkAction.NA_GET_CAR_RATINGS_COMPLETED;

import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.provider.CarRating;

import de.tavendo.autobahn.Wamp.CallHandler;

import java.util.ArrayList;
import java.util.HashMap;

final class CarRatingsHandler
		implements CallHandler {
	final WampApiClient client;
	final String requestTag;
	
	CarRatingsHandler(WampApiClient client,
			String requestTag) {
		this.client = client;
		this.requestTag = requestTag;
	}

	@Override
	public final void onError(String errorUri, String errorDesc) {
		IntentUtils.broadcastWithExtras(NA_GET_CAR_RATINGS_COMPLETED.name(),
				IntentUtils.errorBundle(0, CabApp.getContext().getString(R.string.some_error)));
	}

	@Override
	public final void onResult(Object result) {
		try {
			// Created before the success check, so a false flag still broadcasts this list, empty,
			// as a normal tagged result.
			ArrayList<CarRating> array = new ArrayList<CarRating>(16);
			@SuppressWarnings("unchecked")
			HashMap<String, Object> hmResult = (HashMap<String, Object>)result;
			if ((Boolean)hmResult.get("success")) {
				@SuppressWarnings("unchecked")
				ArrayList<HashMap<String, Object>> slCarRatings = 
					(ArrayList<HashMap<String, Object>>)hmResult.get("car_ratings"); 
				// A successful reply without car_ratings throws NullPointerException here and ends
				// as the generic error.
				for (HashMap<String, Object> map : slCarRatings) {
					CarRating item = new CarRating();
					// Only id and name are read from each entry. A value of another type makes its
					// cast throw, and the whole list is lost.
					item.id = (Integer)map.get("id");
					item.name = (String)map.get("name");
					array.add(item);
				}
			}
			IntentUtils.broadcastWithExtras(NA_GET_CAR_RATINGS_COMPLETED.name(),
					IntentUtils.resultBundleWithTag(array, requestTag));
		} catch (Throwable t) {
			IntentUtils.broadcastWithExtras(NA_GET_CAR_RATINGS_COMPLETED.name(),
					IntentUtils.errorBundle(0, CabApp.getContext().getString(R.string.some_error)));
		}
	}
}
