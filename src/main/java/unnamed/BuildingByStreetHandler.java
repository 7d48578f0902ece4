/*
 * Handles the server reply to a buildings-by-street call and ends it in an
 * NA_BUILDING_BY_STREET_COMPLETED broadcast. When the reply succeeds, onResult turns each building
 * map into a BuildingAddress and broadcasts the list with tag. A false success flag, a transport
 * error through onError, or any exception while parsing all go through broadcastError instead.
 */
package unnamed;

import static com.braranix.android.cab4crowd.provider.NetworkAction.NA_BUILDING_BY_STREET_COMPLETED;

import android.os.Bundle;

import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.provider.BuildingAddress;

import de.tavendo.autobahn.Wamp.CallHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Turns a building list for one street into BuildingAddress items. Every reply, errors included,
 * is tagged with tag, the address slot number.
 */
public final class BuildingByStreetHandler
		implements CallHandler {
	final WampApiClient client;
	final String tag;
	
	public BuildingByStreetHandler(WampApiClient client,
		String tag) {
		this.client = client;
		this.tag = tag;
	}

	@Override
	public final void onError(String errorUri, String errorDesc) {
		// errorUri and errorDesc are ignored, and the user gets the generic some_error text with
		// code 0.
		broadcastError(0, CabApp.getContext().getString(R.string.some_error));
	}

	@Override
	public final void onResult(Object result) {
		try {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> hmResult = (HashMap<String, Object>)result;
			// If the success flag is missing, unboxing it throws NullPointerException, and the
			// catch below turns that into the generic error.
			if ((Boolean)hmResult.get("success")) {
				@SuppressWarnings("unchecked")
				ArrayList<HashMap<String, Object>> slBuildings = 
					(ArrayList<HashMap<String, Object>>)hmResult.get("buildings"); 
				// Sized to the number of buildings in the reply. A null buildings list throws here
				// and ends as the generic error.
				ArrayList<BuildingAddress> array = new ArrayList<BuildingAddress>(slBuildings.size());
				for (HashMap<String, Object> map : slBuildings) {
					BuildingAddress building = new BuildingAddress();
					building.building_id = (Integer)map.get("id");
					building.name = (String)map.get("name");
					building.index = (Integer)map.get("index");
					// Optional keys that are missing get defaults instead of null: -1 for
					// subindex, and an empty string for letter and corps. id, name and index are
					// copied as they arrive.
					building.subindex = map.get("subindex") == null
							? -1
							: (Integer)map.get("subindex");
					building.letter = map.get("letter") == null
							? ""
							: (String)map.get("letter");
					building.corps = map.get("corps") == null
							? ""
							: (String)map.get("corps");
					array.add(building);
				}
				// The slot number tag tells the order form which field the houses belong to.
				IntentUtils.broadcastWithExtras(NA_BUILDING_BY_STREET_COMPLETED.name(),
						IntentUtils.resultBundleWithTag(array, tag));
			} else {
				// A false flag reports the server's code with the not_connected text. If code is
				// missing, unboxing it to int throws, and the catch sends code 0 with some_error
				// instead.
				broadcastError((Integer)hmResult.get("code"), 
								CabApp.getContext().getString(R.string.not_connected));
			}
		} catch (Throwable t) {
			// Catching Throwable means a malformed reply, including a failed cast, still produces
			// a completion broadcast instead of an exception escaping the callback.
			broadcastError(0, CabApp.getContext().getString(R.string.some_error));
		}
	}

	/**
	 * Uses the same action as a success, and adds tag under the TAG key so an error can be matched
	 * to its slot just as a result can.
	 */
	private void broadcastError(int code, String message) {
		Bundle bundle = IntentUtils.errorBundle(code, message);
		bundle.putString("com.braranix.android.cab4crowd.provider.TAG", tag);
		IntentUtils.broadcastWithExtras(NA_BUILDING_BY_STREET_COMPLETED.name(), bundle);
	}
}
