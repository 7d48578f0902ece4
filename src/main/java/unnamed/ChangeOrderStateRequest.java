/*
 * Builds a Volley string request that moves one motor's order to the state named by a slug;
 * success goes to ChangeOrderStateListener and failures go to the shared queue error listener.
 */
package unnamed;

import com.android.volley.toolbox.StringRequest;

public final class ChangeOrderStateRequest extends StringRequest {
    public ChangeOrderStateRequest(int motorId, String statusSlug) {
        super(System.getProperty("cab4crowd.http", "http://203.0.113.10:8800/") + String.format("order/change-state?motor_id=%d&slug=%s", motorId, statusSlug), new ChangeOrderStateListener(), RequestQueueManager.getInstance().errorListener);
    }
}
