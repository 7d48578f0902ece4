package unnamed;

import com.android.volley.toolbox.StringRequest;

public final class CancelOrderRequest extends StringRequest {
    public CancelOrderRequest(int motorId) {
        super(new StringBuilder(System.getProperty("cab4crowd.http", "http://203.0.113.10:8800/")).append(String.format("order/cancel?motor_id=%d", new Object[]{Integer.valueOf(motorId)})).toString(), new CancelOrderListener(), RequestQueueManager.getInstance().errorListener);
    }
}
