/*
 * Turns any failed request from the shared Volley queue into an ordered statistics-failed
 * broadcast. The broadcast carries the error message and the HTTP status code, or -1 when no
 * network response arrived, for example on a timeout or with no connection.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.provider.NetworkAction;

final class VolleyErrorListener implements Response.ErrorListener {
    final RequestQueueManager owner;

    VolleyErrorListener(RequestQueueManager requestQueueManager) {
        this.owner = requestQueueManager;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Bundle b = new Bundle();
        b.putString("com.braranix.android.cab4crowd.provider.DATA_ERROR_MESSAGE", error.getMessage());
        b.putInt("com.braranix.android.cab4crowd.provider.DATA_ERROR_CODE", error.networkResponse != null ? error.networkResponse.statusCode : -1);
        Intent intent = new Intent(NetworkAction.NA_STATISTICS_FAILED.name());
        intent.putExtras(b);
        // Sent as an ordered broadcast with no required permission, so receivers run one at a time
        // and any of them can stop it from reaching the rest.
        CabApp.getContext().sendOrderedBroadcast(intent, null);
    }
}
