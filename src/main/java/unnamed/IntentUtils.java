/*
 * Builds and sends the broadcasts that carry network results through the app. A result or an error
 * travels as extras under fixed keys: either an int error code with a message, or a Serializable
 * result with an optional tag. hasError and getErrorMessage read these back on the receiving side,
 * and all broadcasts go out through the application context from CabApp.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.braranix.android.cab4crowd.CabApp;

import java.io.Serializable;

public final class IntentUtils {

    public static IntentFilter createActionFilter(String... actions) {
        IntentFilter intentFilter = new IntentFilter();
        for (String action : actions) {
            intentFilter.addAction(action);
        }
        return intentFilter;
    }

    public static Bundle errorBundle(int errorCode, String errorMessage) {
        Bundle bundle = new Bundle();
        bundle.putInt("com.braranix.android.cab4crowd.provider.DATA_ERROR_CODE", errorCode);
        bundle.putString("com.braranix.android.cab4crowd.provider.DATA_ERROR_MESSAGE", errorMessage);
        return bundle;
    }

    public static Bundle resultBundle(Serializable result) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.braranix.android.cab4crowd.provider.DATA_RESULT", result);
        return bundle;
    }

    public static Bundle resultBundleWithTag(Serializable result, String tag) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.braranix.android.cab4crowd.provider.DATA_RESULT", result);
        bundle.putString("com.braranix.android.cab4crowd.provider.TAG", tag);
        return bundle;
    }

    public static void broadcast(String intentAction) {
        Intent intent = new Intent(intentAction);
        CabApp.getContext().sendBroadcast(intent);
    }

    public static void broadcastWithExtras(String intentAction, Bundle extras) {
        Intent intent = new Intent(intentAction);
        intent.putExtras(extras);
        CabApp.getContext().sendBroadcast(intent);
    }

    public static boolean hasError(Bundle extras) {
        // An error code of -1 counts as no error, so errorBundle(-1, ...) would read as success,
        // while a code of 0 still counts as an error.
        int errorCode = extras != null
                ? extras.getInt("com.braranix.android.cab4crowd.provider.DATA_ERROR_CODE", -1) : -1;
        return extras != null && errorCode != -1;
    }

    public static String getErrorMessage(Bundle extras) {
        // A missing message gives "", but extras must not be null here, unlike in hasError.
        String message = extras.getString("com.braranix.android.cab4crowd.provider.DATA_ERROR_MESSAGE");
        return message == null ? "" : message;
    }
}
