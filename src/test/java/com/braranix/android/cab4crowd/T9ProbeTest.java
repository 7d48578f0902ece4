package com.braranix.android.cab4crowd;

import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import unnamed.ChangeOrderStateRequest;
import unnamed.RequestQueueManager;

public class T9ProbeTest extends BackendTest {
    @Test
    public void probe() throws Exception {
        CurrentOrdersTest.signInSeedUser();
        int id = CurrentOrdersTest.placeOrder(101, 203);
        try {
            RequestQueueManager.getInstance().addRequest(new ChangeOrderStateRequest(id, "probe"));
        } catch (Throwable t) { t.printStackTrace(System.out); }
        server.setStatus(id, "accepted");
        try { waitFor("x", () -> server.statistics.size() >= 2); } catch (Throwable t) { System.out.println("TIMEOUT " + server.statistics); }
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) System.out.println("BCAST " + i.getAction() + " " + i.getExtras());
        server.setStatus(id, "canceled");
    }
}
