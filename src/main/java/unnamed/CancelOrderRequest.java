/*
 * Builds a Volley string request that cancels the order of one motor id; the base URL comes from a
 * system property with a default, and failures go to the shared queue error listener.
 */
package unnamed;

import com.android.volley.toolbox.StringRequest;

public final class CancelOrderRequest extends StringRequest {
    public CancelOrderRequest(int motorId) {
        super(System.getProperty("cab4crowd.http", "http://203.0.113.10:8800/") + String.format("order/cancel?motor_id=%d", motorId), new CancelOrderListener(), RequestQueueManager.getInstance().errorListener);
    }
}
