/*
 * Lazily creates one Volley request queue for the app, together with the shared error listener
 * that the request classes read from the instance when they are constructed.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.braranix.android.cab4crowd.CabApp;

public final class RequestQueueManager {
    private static RequestQueueManager instance;
    private RequestQueue queue;
    Response.ErrorListener errorListener;

    private RequestQueueManager() {
        this.queue = Volley.newRequestQueue(CabApp.getContext());
        this.errorListener = new VolleyErrorListener(this);
    }

    public static RequestQueueManager getInstance() {
        if (instance == null) {
            instance = new RequestQueueManager();
        }
        return instance;
    }

    public final void addRequest(Request request) {
        // Every request gets the same tag, so all queued requests can be cancelled together
        // through Volley's cancel-by-tag.
        request.setTag("NormalRequest");
        this.queue.add(request);
    }
}
