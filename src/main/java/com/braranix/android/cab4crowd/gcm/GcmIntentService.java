/*
 * Handles push messages handed over by GcmBroadcastReceiver and turns each one into an in-app
 * broadcast or a notification. onHandleIntent reads car details and a JSON status from the extras,
 * then takes one of four paths: car details present, or a status slug of serving, over_wait or
 * done. The car-ready and done paths also queue an order state change request. The done path also
 * replaces the stored order file and records a tracking event from the shared OrderState. Each
 * path announces through a CAR_READY_ACTION broadcast when CabApp reports the app in the
 * foreground, otherwise through CabApp.showOrderNotification, and the receiver's wake lock is
 * released at the end.
 */
package com.braranix.android.cab4crowd.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;

import java.util.Date;

import org.json.JSONObject;

import unnamed.OrderFragment;
import unnamed.OrderState;
import unnamed.RequestQueueManager;
import unnamed.ChangeOrderStateRequest;
import unnamed.FileStorage;
import unnamed.ListUtils;
import unnamed.GcmClient;

public class GcmIntentService extends IntentService {
    public GcmIntentService() {
        // The name given to IntentService labels its worker thread; intents are handled one at a
        // time there, off the main thread.
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        // The GCM client is fetched on every incoming message, before the payload is read.
        GcmClient.create(this);
        String messageType = null;
        // Only the GCM receive action sets a message type; any other action leaves it null, so the
        // payload is ignored. A receive without a message_type extra counts as an ordinary "gcm"
        // message, while any other message_type value skips handling.
        if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            messageType = intent.getStringExtra("message_type");
            if (messageType == null) {
                messageType = "gcm";
            }
        }
        if (!extras.isEmpty()) {
            if ("gcm".equals(messageType)) {
                extras.toString();

                String car_brend = extras.getString("car_brend");
                String car_color = extras.getString("car_color");
                String car_model = extras.getString("car_model");
                String car_number = extras.getString("car_number");

                // slug stays "" when status is missing or is not JSON with a slug key, because the
                // exception is swallowed; then no status branch matches. A status of
                // {"slug":"serving"} gives "serving".
                String slug = "";
                try {
                    String status = extras.getString("status");
                    slug = new JSONObject(status).getString("slug");
                } catch (Exception e) {
                }

                final String orderIdAsString = extras.getString("order_id");
                // orderId stays -1 when order_id is absent or not an integer; "42" gives 42.
                int orderId = -1;
                try {
                    orderId = Integer.parseInt(orderIdAsString);
                } catch (Exception e) {
                    String parseError = "Could not parse: " + e.getLocalizedMessage();
                }

                // All four car fields must be present, and this test runs before any slug check,
                // so a message carrying both car details and a status takes the car-ready path.
                if (car_brend != null && car_color != null && car_model != null && car_number != null) {
                    ChangeOrderStateRequest putRequest = new ChangeOrderStateRequest(orderId, "car_ready");
                    RequestQueueManager.getInstance().addRequest(putRequest);
                    // Format arguments go in the order car_brend, car_model, car_color,
                    // car_number.
                    String carDescriptions = getString(R.string.car_wait_push, car_brend, car_model, car_color, car_number);
                    Intent broadcastIntent = new Intent("CAR_READY_ACTION");
                    broadcastIntent.putExtra("EXTRAS_CAR_DESCRIPTIONS", carDescriptions);
                    broadcastIntent.putExtra("EXTRAS_ORDER_ID", orderId);
                    // The same text goes either into the broadcast, together with the order id, or
                    // into a notification that also receives the order id.
                    if (CabApp.isForeground()) {
                        sendBroadcast(broadcastIntent);
                    } else {
                        // show notification
                        CabApp.showOrderNotification(getApplicationContext(), carDescriptions, orderId);
                    }
                } else if (ListUtils.isNotEmpty(slug) && slug.equals("serving")) {
                    // The serving and over_wait paths only announce: they queue no request, their
                    // broadcast has no EXTRAS_ORDER_ID and the notification gets -1.
                    Intent broadcastIntent = new Intent("CAR_READY_ACTION");
                    String carDescriptions = getString(R.string.status_serv);
                    broadcastIntent.putExtra("EXTRAS_CAR_DESCRIPTIONS", carDescriptions);
                    if (CabApp.isForeground()) {
                        sendBroadcast(broadcastIntent);
                    } else {
                        // show notification
                        CabApp.showOrderNotification(getApplicationContext(), carDescriptions, -1);
                    }
                } else if (ListUtils.isNotEmpty(slug) && slug.equals("over_wait")) {
                    Intent broadcastIntent = new Intent("CAR_READY_ACTION");
                    String carDescriptions = getString(R.string.status_wait);
                    broadcastIntent.putExtra("EXTRAS_CAR_DESCRIPTIONS", carDescriptions);
                    if (CabApp.isForeground()) {
                        sendBroadcast(broadcastIntent);
                    } else {
                        // show notification
                        CabApp.showOrderNotification(getApplicationContext(), carDescriptions, -1);
                    }
                } else if (ListUtils.isNotEmpty(slug) && slug.equals("done")) {
                    ChangeOrderStateRequest putRequest = new ChangeOrderStateRequest(orderId, "done");
                    RequestQueueManager.getInstance().addRequest(putRequest);
                    // The stored order is deleted first, then the order id is saved as text under
                    // store_current.dat, so 42 is saved as "42".
                    FileStorage.deleteStoredOrder(getApplicationContext());
                    String fileName = "store_current.dat";
                    FileStorage.saveToFile(getApplicationContext(), Integer.toString(orderId), fileName);
                    // Tracking reads the schedule date and price held in the shared order state at
                    // the moment the push arrives.
                    Date scheduleDate = OrderState.getInstance().scheduleHolder.date;
                    float price = OrderState.getInstance().price;
                    CabApp.trackEventWithLabel(getString(R.string.category_order_finalized), OrderFragment.getTimeLabel(scheduleDate), OrderFragment.getPriceLabel(price));

                    Intent broadcastIntent = new Intent("CAR_READY_ACTION");
                    // As with serving and over_wait, the done broadcast carries no order id, and
                    // the notification gets -1.
                    broadcastIntent.putExtra("EXTRAS_CAR_DESCRIPTIONS", getString(R.string.status_done));
                    if (CabApp.isForeground()) {
                        sendBroadcast(broadcastIntent);
                    } else {
                        // show notification
                        CabApp.showOrderNotification(getApplicationContext(), getResources().getString(R.string.status_done), -1);
                    }
                }
            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }
}
