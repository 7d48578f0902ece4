package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Handler;

/**
 * Holds back an order notification until the server client is connected and logged in, then posts
 * it and confirms it to the server on the main thread. Runs on its own thread and checks once a
 * second.
 */
public final class DelayedNotifier implements Runnable {
    final Handler handler;
    final NotificationManager mgr;
    final int id;
    final Notification notif;
    final int orderId;

    public DelayedNotifier(Handler handler, NotificationManager mgr, int id, Notification notif, int orderId) {
        this.handler = handler;
        this.mgr = mgr;
        this.id = id;
        this.notif = notif;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        final WampApiClient api = WampApiClient.getInstance();
        try {
            while (!(api.isConnected() && api.ready)) {
                Thread.sleep(1000);
            }
        } catch (InterruptedException e) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                mgr.notify(id, notif);
                api.confirmNotification(orderId);
            }
        });
    }
}
