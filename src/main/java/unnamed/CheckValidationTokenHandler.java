/*
 * Reports the outcome of a token check as NA_CHECK_VALIDATION_TOKEN_COMPLETED. onError sends
 * errorUri as the message with code 0, and a non-null result sends back the token that was
 * checked.
 */
package unnamed;

import static com.braranix.android.cab4crowd.provider.NetworkAction.NA_CHECK_VALIDATION_TOKEN_COMPLETED;

import de.tavendo.autobahn.Wamp;

import java.io.Serializable;

final class CheckValidationTokenHandler
		implements Wamp.CallHandler {
	final WampApiClient client;
	final String token;
	
	CheckValidationTokenHandler(WampApiClient client,
			String token) {
		this.client = client;
		this.token = token;
	}

	@Override
	public final void onError(String errorUri, String errorDesc) {
		IntentUtils.broadcastWithExtras(NA_CHECK_VALIDATION_TOKEN_COMPLETED.name(),
				IntentUtils.errorBundle(0, errorUri));
	}

	@Override
	public final void onResult(Object result) {
		// The reply's contents are never inspected. A null result sends no broadcast at all.
		if (result != null) {
			IntentUtils.broadcastWithExtras(NA_CHECK_VALIDATION_TOKEN_COMPLETED.name(),
					IntentUtils.resultBundle((Serializable) token));
		}
	}
}
