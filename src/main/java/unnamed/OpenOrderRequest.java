package unnamed;

import com.android.volley.toolbox.StringRequest;

import java.util.Locale;

public final class OpenOrderRequest extends StringRequest {
    public OpenOrderRequest(int motorId, float orderPrice) {
        super(new StringBuilder(System.getProperty("cab4crowd.http", "http://203.0.113.10:8800/")).append(String.format(Locale.US, "order/open?motor_id=%d&total=%.2f", new Object[]{Integer.valueOf(motorId), Float.valueOf(orderPrice < 0.0f ? 0.0f : orderPrice)})).toString(), new OpenOrderListener(), RequestQueueManager.getInstance().errorListener);
    }
}
