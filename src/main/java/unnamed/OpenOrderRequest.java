/*
 * Builds a Volley string request that opens an order for a motor with a total; a negative price is
 * sent as 0.00, and Locale.US keeps the dot as the decimal point, so 12.5 becomes total=12.50.
 */
package unnamed;

import com.android.volley.toolbox.StringRequest;

import java.util.Locale;

public final class OpenOrderRequest extends StringRequest {
    public OpenOrderRequest(int motorId, float orderPrice) {
        super(System.getProperty("cab4crowd.http", "http://203.0.113.10:8800/") + String.format(Locale.US, "order/open?motor_id=%d&total=%.2f", motorId, orderPrice < 0.0f ? 0.0f : orderPrice), new OpenOrderListener(), RequestQueueManager.getInstance().errorListener);
    }
}
