/*
 * Parses a search-by-string reply whose streets list mixes entries of type street and poi. The
 * list is walked twice, once for Street objects and once for PoiAddress objects. Both lists go
 * into one SearchByStringResult, broadcast as NA_STREET_BY_STRING_COMPLETED. Failures go through
 * broadcastError, which puts query under the TAG key.
 */
package unnamed;

import static com.braranix.android.cab4crowd.provider.NetworkAction.NA_STREET_BY_STRING_COMPLETED;

import android.os.Bundle;

import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.provider.PoiAddress;
import com.braranix.android.cab4crowd.provider.SearchByStringResult;
import com.braranix.android.cab4crowd.provider.Street;

import de.tavendo.autobahn.Wamp.CallHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Splits a street search reply into streets and points of interest. Every reply, errors included,
 * is tagged with the address slot number given as query, so the order form can match it to its
 * field.
 */
public final class StreetByStringHandler
		implements CallHandler {
	final WampApiClient client;
	final String query;
	
	public StreetByStringHandler(WampApiClient client,
			String query) {
		this.client = client;
		this.query = query;
	}

	@Override
	public final void onError(String errorUri, String errorDesc) {
		broadcastError(0, CabApp.getContext().getString(R.string.some_error));
	}

	@Override
	public final void onResult(Object result) {
		try {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> hmResult = (HashMap<String, Object>)result;
			if ((Boolean)hmResult.get("success")) {
				@SuppressWarnings("unchecked")
				ArrayList<HashMap<String, Object>> slResults = 
					(ArrayList<HashMap<String, Object>>)hmResult.get("streets"); 
				// Both lists are sized to the full reply, because any entry may be of either type.
				ArrayList<Street> arStreets = new ArrayList<Street>(slResults.size());
				for (HashMap<String, Object> map : slResults) {
					// Entries of any other type are skipped by both loops. An entry without a type
					// throws NullPointerException and makes the whole reply the generic error. For
					// example, entries street, poi, street give two streets and one poi, each list
					// keeping reply order.
					if (map.get("type").equals("street")) {
						Street street = new Street();
						street.id = (Integer)map.get("id");
						street.name = (String)map.get("name");
						arStreets.add(street);
					}
				}
				ArrayList<PoiAddress> arPois = new ArrayList<PoiAddress>(slResults.size());
				for (HashMap<String, Object> map : slResults) {
					if (map.get("type").equals("poi")) {
						PoiAddress poi = new PoiAddress();
						// A POI stores its id as building_id and also carries poi_address and
						// value strings, which a street lacks.
						poi.building_id = (Integer)map.get("id");
						poi.name = (String)map.get("name");
						poi.poi_address = (String)map.get("poi_address");
						poi.value = (String)map.get("value");
						arPois.add(poi);
					}
				}
				SearchByStringResult searchResult = new SearchByStringResult();
				searchResult.streets = arStreets;
				searchResult.pois = arPois;
				// A reply with an empty streets list still broadcasts a result, with both lists
				// empty.
				IntentUtils.broadcastWithExtras(NA_STREET_BY_STRING_COMPLETED.name(),
						IntentUtils.resultBundleWithTag(searchResult, query));
			} else {
				// A missing code throws on unboxing, and the catch then reports code 0 with
				// some_error.
				broadcastError((Integer)hmResult.get("code"), 
								CabApp.getContext().getString(R.string.not_connected));
			}
		} catch (Throwable t) {
			broadcastError(0, CabApp.getContext().getString(R.string.some_error));
		}
	}

	/**
	 * Shared by onError, a false success flag and the catch, so every error broadcast carries
	 * query under the TAG key.
	 */
	private void broadcastError(int code, String message) {
		Bundle bundle = IntentUtils.errorBundle(code, message);
		bundle.putString("com.braranix.android.cab4crowd.provider.TAG", query);
		IntentUtils.broadcastWithExtras(NA_STREET_BY_STRING_COMPLETED.name(), bundle);
	}
}
