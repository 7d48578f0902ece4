/*
 * Single shared client for the app's WAMP server, built on an Autobahn WampCra connection. connect
 * opens a new connection, and its WampConnectionHandler sends the hello call once the connection
 * is open. Each request method first calls ensureConnected with that request's completion action,
 * so a receiver waiting on the action gets an error bundle instead of silence when the client is
 * offline. Requests are remote calls, each given a handler object for its reply, except login,
 * which authenticates. disconnect drops the connection, and ensureRegistration decides whether to
 * register for push messages again or resend the stored id.
 */
package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.provider.AddressBase;
import com.braranix.android.cab4crowd.provider.CarTag;
import com.braranix.android.cab4crowd.provider.NetworkAction;

import de.tavendo.autobahn.WampCra;
import de.tavendo.autobahn.WampCraConnection;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class WampApiClient {
    /**
     * Created lazily by getInstance; the private constructor leaves no other way to get an
     * instance.
     */
    private static WampApiClient instance;
    static GcmClient gcm = null;

    /**
     * Null before connect and after disconnect; isConnected checks for that.
     */
    public WampCra connection;
    /**
     * Cleared by connect, and by WampConnectionHandler when the connection closes or opens with no
     * connection object.
     */
    public boolean ready;

    private WampApiClient() {
    }

    public static WampApiClient getInstance() {
        if (instance == null) {
            instance = new WampApiClient();
        }
        return instance;
    }

    static void subscribeToDeviceEvents(WampApiClient client, String deviceId) {
        // When the client is not connected, the subscription is skipped and nothing is broadcast.
        if (client.isConnected()) {
            client.connection.subscribe("http://api/event/device/" + deviceId, Object.class,
                    new OrderStatusEventHandler(client));
        }
    }

    /**
     * Sends the push registration id to the server.
     */
    void setPushKey(String id) {
        // Passing null means a missing connection is reported to no one.
        if (!ensureConnected(null))
            return;
        connection.call("http://api/client#set_push_key", Object.class, new SetPushKeyCallHandler(this), id);
    }


    /**
     * Retrieves suggestions for source address for given longitude-latitude coordinates.
     */
    public void suggestSourceAddresses(double source_longitude, double source_latitude, String query) {
        if (!ensureConnected(NetworkAction.NA_SOURCE_SUGGEST_IAM_ADDRESSES_COMPLETED))
            return;
        connection.call("http://api/client#source_suggest_addresses", Object.class,
                new SourceSuggestIamAddressesHandler(this, query), source_longitude, source_latitude, 300);
    }


    public void setCompany(int id) {
        if (!ensureConnected(NetworkAction.NA_SET_COMPANY_COMPLETED))
            return;
        connection.call("http://api/client#set_company", Object.class, new SetCompanyHandler(this, id),
                String.valueOf(id));
    }


    public void setCarRating(int callId, int carRating) {
        if (!ensureConnected(NetworkAction.NA_ORDER_SET_CAR_RATING_COMPLETED))
            return;
        connection.call("http://api/client#order_set_car_rating", Object.class, new SetCarRatingHandler(this),
                callId, carRating);
    }


    public void setSourceAddressNote(int order_id, String note) {
        if (!ensureConnected(NetworkAction.NA_CHANGE_SOURCE_ADDRESS_NOTE))
            return;
        // Notes are cut to their first 255 characters, so a 300-character note is sent as 255.
        note = note.substring(0, Math.min(note.length(), 255));
        connection.call("http://api/client#set_order_source_address_note", Object.class,
                new ChangeSourceAddressNoteHandler(this), order_id, note);
    }


    public void setCarTags(int id, ArrayList carTags) {
        if (!ensureConnected(NetworkAction.NA_ORDER_SET_CAR_TAGS_COMPLETED))
            return;
        // create a list now
        ArrayList<Integer> ids = new ArrayList<Integer>(carTags.size());
        // Only the id of each CarTag is sent, in list order.
        for (Object carTag : carTags) {
            ids.add(((CarTag) carTag).id);
        }
        connection.call("http://api/client#set_cartags", Object.class, new SetCarTagsHandler(this), id, ids);
    }

    public void checkValidationToken(String token) {
        if (!ensureConnected(NetworkAction.NA_CHECK_VALIDATION_TOKEN_COMPLETED))
            return;
        connection.call("http://api/client#check_validation_token", Object.class,
                new CheckValidationTokenHandler(this, token), token);
    }

    public void login(String login, String password) {
        if (!ensureConnected(NetworkAction.NA_LOGIN_COMPLETED))
            return;
        connection.authenticate(new LoginAuthHandler(this), login, password);
    }

    public void resetPassword(String login, String email, String newPassword) {
        if (!ensureConnected(NetworkAction.NA_RESET_PASSWORD_COMPLETED))
            return;
        connection.call("http://api/public#reset_password", Object.class, new ResetPasswordCallHandler(this, email),
                login, email, newPassword);
    }

    /**
     * Returns false when offline and, unless networkAction is null, broadcasts that action with
     * error code 1 and the not_connected string, so the failure reaches the same receivers as a
     * result would.
     */
    public boolean ensureConnected(NetworkAction networkAction) {
        boolean result = true;
        if (!isConnected()) {
            result = false;
            if (networkAction != null) {
                IntentUtils.broadcastWithExtras(networkAction.name(), IntentUtils.errorBundle(1,
                        CabApp.getContext().getString(R.string.not_connected)));
            }
        }
        return result;
    }


    public void cancelOrder(int id) {
        if (!ensureConnected(NetworkAction.NA_ORDER_CANCEL_COMPLETED))
            return;
        connection.call("http://api/client#order_cancel", Object.class, new OrderCancelHandler(this, id), id);
    }


    public void getCarInfo(int id, String tag) {
        if (!ensureConnected(NetworkAction.NA_GET_CAR_INFO_ON_ORDER_COMPLETED))
            return;
        connection.call("http://api/client#get_car_info", Object.class, new GetCarInfoHandler(this, id, tag), id);
    }

    public void setOrderTargets(int callId, ArrayList targetAddressFromCabOS) {
        if (!ensureConnected(NetworkAction.NA_SET_ORDER_TARGETS_COMPLETED))
            return;
        // A null list returns without any broadcast, unlike the offline case.
        if (targetAddressFromCabOS == null)
            return;
        ArrayList<Map> addresses = new ArrayList<Map>(Math.max(1, targetAddressFromCabOS.size()));
        // An empty list is sent as one anonymous target with id 1. Otherwise each non-null address
        // becomes a building target with its building_id, so [A, null, B] gives two entries.
        if (targetAddressFromCabOS.size() == 0) {
            Map addressToCabOS = new LinkedHashMap(2);
            addressToCabOS.put("type", "anonymous");
            addressToCabOS.put("id", 1);
            addresses.add(addressToCabOS);
        } else {
            for (Object addrAsUmsAddress : targetAddressFromCabOS) {
                if (addrAsUmsAddress == null) continue;
                Map addressToCabOS = new LinkedHashMap(2);
                addressToCabOS.put("type", "building");
                addressToCabOS.put("id", ((AddressBase) addrAsUmsAddress).building_id);
                addresses.add(addressToCabOS);
            }
        }
        connection.call("http://api/client#order_targets", Object.class, new SetOrderTargetsHandler(this), callId,
                addresses);
    }

    public void getCarRatings(String tag) {
        if (!ensureConnected(NetworkAction.NA_GET_CAR_RATINGS_COMPLETED))
            return;
        connection.call("http://api/client#car_ratings", Object.class, new CarRatingsHandler(this, tag));
    }

    public boolean isConnected() {
        return connection != null && connection.isConnected();
    }

    /**
     * Each call replaces the connection object and clears ready. The server address comes from a
     * system property, with a built-in default.
     */
    public void connect() {
        ready = false;
        connection = new WampCraConnection();
        connection.connect(System.getProperty("cab4crowd.wamp", "ws://wamp-server.example:39000"), new WampConnectionHandler(this));
    }


    public void confirmNotification(int orderId) {
        if (!ensureConnected(NetworkAction.NA_ORDER_CONFIRM_NOTIFICATION_COMPLETED))
            return;
        connection.call("http://api/client#confirm_notification", Object.class,
                new OrderConfirmCallHandler(this, orderId), orderId);
    }


    public void getCarTags(String tag) {
        if (!ensureConnected(NetworkAction.NA_GET_CAR_TAGS_COMPLETED))
            return;
        connection.call("http://api/client#get_cartags_list", Object.class, new CarTagsHandler(this, tag));
    }

    /**
     * Disconnect running connection. Note, that makes no action for non-existed connection.
     */
    public void disconnect() {
        if (connection != null) {
            connection.disconnect();
            // Clearing the field makes isConnected false, so later requests stop in
            // ensureConnected until connect runs again.
            connection = null;
        }
    }


    public void getActiveOrders(String tag) {
        if (!ensureConnected(NetworkAction.NA_GET_ACTIVE_ORDERS_COMPLETED))
            return;
        // The tag goes to the reply handler; ActiveOrdersReceiver acts on successful results only
        // when they carry the drawer's tag.
        connection.call("http://api/client#active_orders", Object.class, new GetActiveOrdersHandler(this, tag));
    }

    public void getCompanyList() {
        if (!ensureConnected(NetworkAction.NA_GET_COMPANY_LIST_COMPLETED))
            return;
            connection.call("http://api/client#get_company_list", Object.class, new GetCompanyListHandler(this));
    }

    public void getOrderHistory(String tag) {
        if (!ensureConnected(NetworkAction.NA_GET_ORDER_HISTORY_COMPLETED))
            return;
        connection.call("http://api/client#orders_history", Object.class, new OrderHistoryCallHandler(this, tag));
    }

    public void ensureRegistration() {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(CabApp.getContext());
        String registrationId = prefs.getString("PREF_REG_ID", "");
        // An empty stored id is already missing. A stored id is also dropped when the stored app
        // version differs from the current one, or when its expiry time has passed.
        if (registrationId.length() == 0) {
            registrationId = "";
        } else {
            int registeredVersion = prefs.getInt("PREF_APP_VERSION", Integer.MIN_VALUE);
            int currentVersion = UiHelper.getAppVersion(CabApp.getContext());
            if (registeredVersion != currentVersion) {
                registrationId = "";
            }

            long expirationTime = PreferenceManager.getDefaultSharedPreferences(CabApp.getContext()).getLong(
                    "PREF_EXP_TIME", -1);
            long now = System.currentTimeMillis();
            boolean expired = now > expirationTime;
            if (expired) {
                registrationId = "";
            }
        }

        // When ListUtils.isNotEmpty reports the id as empty, a GcmRegistrationTask is started;
        // otherwise the id is sent again with setPushKey. For example, stored version 3 with
        // current version 4 clears the id and starts registration.
        if (!ListUtils.isNotEmpty(registrationId)) {
            new GcmRegistrationTask(this).execute(null, null, null);
        } else {
            setPushKey(registrationId);
        }
    }
}
