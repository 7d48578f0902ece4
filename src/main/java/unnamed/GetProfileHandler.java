/*
 * Builds a UserServerProfile from the flat profile reply and broadcasts it as
 * NA_GET_PROFILE_COMPLETED. A false success flag, a transport error or a parsing failure sends an
 * error bundle under the same action instead. Name fields are copied as they arrive, while the
 * discount and the two ids fall back to zero when they cannot be read.
 */
package unnamed;

import static com.braranix.android.cab4crowd.provider.NetworkAction.NA_GET_PROFILE_COMPLETED;

import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.provider.UserServerProfile;

import de.tavendo.autobahn.Wamp.CallHandler;

import java.util.HashMap;

public final class GetProfileHandler
		implements CallHandler {
	final WampApiClient client;
	
	public GetProfileHandler(WampApiClient client) {
		this.client = client;
	}

	@Override
	public final void onError(String errorUri, String errorDesc) {
		IntentUtils.broadcastWithExtras(NA_GET_PROFILE_COMPLETED.name(),
				IntentUtils.errorBundle(0, CabApp.getContext().getString(R.string.some_error)));
	}

	@Override
	public final void onResult(Object result) {
		try {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> hmResult = (HashMap<String, Object>)result;
			if ((Boolean)hmResult.get("success")) {
				UserServerProfile userProfile = new UserServerProfile();
				userProfile.first_name = (String)hmResult.get("first_name");
				userProfile.middle_name = (String)hmResult.get("middle_name");
				userProfile.last_name = (String)hmResult.get("last_name");
				try {
					// discount_rate arrives as a string and is parsed here. A null or non-numeric
					// value throws and gives a discount of 0, so "abc" yields 0F while "12.5"
					// yields 12.5F.
					userProfile.discount = Float.valueOf((String)hmResult.get("discount_rate"));
				} catch (Exception e) {
					userProfile.discount = 0F;
				}
				try {
					// A value that is not an Integer makes the cast throw. The id then falls back
					// to 0, and the rest of the profile is still sent.
					userProfile.car_rating_id = (Integer)hmResult.get("car_rating_id");
				} catch (Exception e) {
					userProfile.car_rating_id = 0;
				}
				try {
					// The company id is read from current_company_id and uses the same fallback to
					// 0.
					userProfile.company_id = (Integer)hmResult.get("current_company_id");
				} catch (Exception e) {
					userProfile.company_id = 0;
				}
				IntentUtils.broadcastWithExtras(NA_GET_PROFILE_COMPLETED.name(),
					IntentUtils.resultBundle(userProfile));
			} else {
				// The error code comes from the reply. If it is missing, unboxing throws and the
				// outer catch sends code 0 with some_error.
				IntentUtils.broadcastWithExtras(NA_GET_PROFILE_COMPLETED.name(),
					IntentUtils.errorBundle((Integer)hmResult.get("code"), CabApp.getContext().getString(R.string.not_connected)));
			}
		} catch (Throwable t) {
			IntentUtils.broadcastWithExtras(NA_GET_PROFILE_COMPLETED.name(),
					IntentUtils.errorBundle(0, CabApp.getContext().getString(R.string.some_error)));
		}
	}
}
