package unnamed;

import com.android.volley.Request;
import com.braranix.android.cab4crowd.CabApp;

public final class RequestQueueManager {
    private static RequestQueueManager instance;
    private HttpRequestQueue queue;
    HttpErrorListener errorListener;

    private RequestQueueManager() {
        this.queue = HttpQueueFactory.createQueue(CabApp.getContext());
        this.errorListener = new VolleyErrorListener(this);
    }

    public static RequestQueueManager getInstance() {
        if (instance == null) {
            instance = new RequestQueueManager();
        }
        return instance;
    }

    public final void addRequest(Request request) {
        request.l = "NormalRequest";
        new StringBuilder("Adding request to queue: ").append(request.b);
        this.queue.add(request);
    }
}
