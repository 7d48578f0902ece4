/*
 * Reacts to pushed events and acts only on those whose type is order_status. For each one it
 * builds an OrderStatus from the nested status map and queues a ChangeOrderStateRequest with the
 * order id and slug. It then broadcasts NA_NEW_EVENT_DETAILED, adds NA_NEW_EVENT_DONE for the done
 * slug, and adds NA_NEW_EVENT for slugs outside the listed set. Malformed events are dropped
 * without any broadcast.
 */
package unnamed;

import static com.braranix.android.cab4crowd.provider.NetworkAction.NA_NEW_EVENT;
import static com.braranix.android.cab4crowd.provider.NetworkAction.NA_NEW_EVENT_DETAILED;
import static com.braranix.android.cab4crowd.provider.NetworkAction.NA_NEW_EVENT_DONE;

import com.braranix.android.cab4crowd.provider.OrderStatus;

import de.tavendo.autobahn.Wamp.EventHandler;

import java.util.HashMap;

final class OrderStatusEventHandler
		implements EventHandler {
	final WampApiClient client;

	OrderStatusEventHandler(WampApiClient client) {
		this.client = client;
	}

	@Override
	public final void onEvent(String topicUri, Object event) {
		try {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> hmResult = (HashMap<String, Object>)event;
			// An event without a type key throws NullPointerException, which the empty catch
			// swallows, so it produces nothing.
			if (hmResult.get("type").equals("order_status")) {
				@SuppressWarnings("unchecked")
				HashMap<String, Object> status = (HashMap<String, Object>)hmResult.get("status");
				String slug = (String)status.get("slug");
				OrderStatus orderStatus = new OrderStatus();
				orderStatus.order_id = (Integer)hmResult.get("order_id");
				orderStatus.name = (String)status.get("name");
				orderStatus.slug = slug;
				// The state change is queued before any broadcast, so if queuing throws, no
				// broadcast is sent for this event.
				ChangeOrderStateRequest request = new ChangeOrderStateRequest(orderStatus.order_id, slug);
				RequestQueueManager.getInstance().addRequest(request);
				IntentUtils.broadcastWithExtras(NA_NEW_EVENT_DETAILED.name(),
						IntentUtils.resultBundle(orderStatus));
				// Examples of the resulting broadcasts: slug done gets the detailed and done
				// broadcasts, accepted gets only the detailed one, and any unlisted slug gets the
				// detailed and generic ones.
				if (slug.equals("done")) {
					IntentUtils.broadcastWithExtras(NA_NEW_EVENT_DONE.name(),
							IntentUtils.resultBundle(orderStatus));
				}
				// Statuses outside the regular order flow get the generic event
				if (!slug.equals("search_car")
						&& !slug.equals("serving")
						&& !slug.equals("over_wait")
						&& !slug.equals("working")
						&& !slug.equals("car_ready")
						&& !slug.equals("accepted")
						&& !slug.equals("done")) {
					IntentUtils.broadcastWithExtras(NA_NEW_EVENT.name(),
							IntentUtils.resultBundle(orderStatus));
				}
			}
		} catch (Throwable t) {
		}
	}
}
