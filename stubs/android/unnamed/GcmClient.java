// Stand-in for Play services' GCM client (GoogleCloudMessaging). GCM can't be had here: the registration id is
// made on the device (a random UUID) and kept in the app's private preferences, so the app keeps one id.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class GcmClient {
    private final Context context;

    private GcmClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static GcmClient create(Context context) {
        return new GcmClient(context);
    }

    public String register(String senderId) throws IOException {
        SharedPreferences prefs = context.getSharedPreferences("gcm_stand_in", Context.MODE_PRIVATE);
        String id = prefs.getString(senderId, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(senderId, id).commit();
        }
        return id;
    }
}
