package unnamed;

import com.android.volley.toolbox.StringRequest;

public final class ChangeOrderStateRequest extends StringRequest {
    public ChangeOrderStateRequest(int motorId, String statusSlug) {
        super(new StringBuilder(System.getProperty("cab4crowd.http", "http://203.0.113.10:8800/")).append(String.format("order/change-state?motor_id=%d&slug=%s", new Object[]{Integer.valueOf(motorId), statusSlug})).toString(), new ChangeOrderStateListener(), RequestQueueManager.getInstance().errorListener);
    }
}
