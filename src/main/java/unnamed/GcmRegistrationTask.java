/*
 * Runs push-messaging registration off the main thread and passes the resulting registration id to
 * the owning WampApiClient. doInBackground calls registerDevice, which creates the static gcm
 * client on WampApiClient if it is not there yet and then registers. It caches the id in default
 * shared preferences together with the app version and an expiry one week ahead, then calls
 * setPushKey on the owner. The status string it returns is not used, because onPostExecute is
 * empty.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;

import com.braranix.android.cab4crowd.CabApp;

import java.io.IOException;

final class GcmRegistrationTask extends AsyncTask {
    final WampApiClient owner;

    @Override
    protected final void onPreExecute() {
    }

    GcmRegistrationTask(WampApiClient wampApiClient) {
        this.owner = wampApiClient;
    }

    // Registers for push messages, retrying up to five more times on I/O errors
    private String registerDevice() {
        int attempts = 0;
        while (true) {
            int attemptsMade = attempts + 1;
            String state;
            try {
                if (WampApiClient.gcm == null) {
                    WampApiClient.gcm = GcmClient.create(CabApp.getContext());
                }
                String regid = WampApiClient.gcm.register("YOUR_GCM_SENDER_ID");
                state = "Device registered, registration ID=" + regid;
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(CabApp.getContext()).edit();
                int appVersion = UiHelper.getAppVersion(CabApp.getContext());
                editor.putString("PREF_REG_ID", regid);
                editor.putInt("PREF_APP_VERSION", appVersion);
                editor.putLong("PREF_EXP_TIME", System.currentTimeMillis() + DateUtils.WEEK_IN_MILLIS);
                editor.commit();
                this.owner.setPushKey(regid);
                return state;
            } catch (IOException ex) {
                state = "TOKEN Error :" + ex.getMessage();
                // attemptsMade counts the tries made so far, so the sixth failed try (6 > 5)
                // returns the error text instead of looping again; only IOException is retried,
                // and any other exception escapes the task.
                if (attemptsMade > 5) {
                    return state;
                }
                attempts = attemptsMade;
            }
        }
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        return registerDevice();
    }

    @Override
    protected final void onPostExecute(Object o) {
    }
}
