/*
 * Reports whether order feedback was accepted, through NA_SEND_ORDER_FEEDBACK_COMPLETED. Success
 * sends the action with no extras, and a false flag sends the server's code and message. onError
 * sends errorUri with code 0, and a parsing failure sends code 0 with an empty message.
 */
package unnamed;

import static com.braranix.android.cab4crowd.provider.NetworkAction.NA_SEND_ORDER_FEEDBACK_COMPLETED;

import de.tavendo.autobahn.Wamp.CallHandler;

import java.util.HashMap;

public final class SendFeedbackHandler
		implements CallHandler {
	final WampApiClient client;
	
	public SendFeedbackHandler(WampApiClient client) {
		this.client = client;
	}

	@Override
	public final void onError(String errorUri, String errorDesc) {
		IntentUtils.broadcastWithExtras(NA_SEND_ORDER_FEEDBACK_COMPLETED.name(),
				IntentUtils.errorBundle(0, errorUri));
	}

	@Override
	public final void onResult(Object result) {
		try {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> hmResult = (HashMap<String, Object>)result;
			if ((Boolean)hmResult.get("success")) {
				// No result bundle is attached; the bare action is the success signal.
				IntentUtils.broadcast(NA_SEND_ORDER_FEEDBACK_COMPLETED.name());
			} else {
				// The message comes from the server reply rather than a local string. A missing
				// message is passed on as null.
				IntentUtils.broadcastWithExtras(NA_SEND_ORDER_FEEDBACK_COMPLETED.name(),
						IntentUtils.errorBundle((Integer)hmResult.get("code"), 
								(String)hmResult.get("message")));
			}
		} catch (Throwable t) {
			IntentUtils.broadcastWithExtras(NA_SEND_ORDER_FEEDBACK_COMPLETED.name(),
					IntentUtils.errorBundle(0, ""));
		}
	}
}
