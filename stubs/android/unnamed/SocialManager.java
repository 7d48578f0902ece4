// Stand-in for the Facebook sign-in and share service (simple-facebook / Facebook SDK). The service can't be had
// here, so nobody is ever signed in: there is no access token, and a login ends in the listener's failure path.
package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class SocialManager {
    /** The configuration handed over by init. */
    public static FacebookConfigBuilder.Config config;
    /** Contents handed to share; nothing leaves the device. */
    public static final List<ShareContent> shared = new ArrayList<ShareContent>();
    private static SocialManager instance;

    public static void init(FacebookConfigBuilder.Config configuration) {
        config = configuration;
    }

    public static SocialManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new SocialManager();
        }
        return instance;
    }

    /** Never signed in. */
    public static String getCurrentAccessToken() {
        return null;
    }

    public static void login(ShareListener listener) {
        listener.onShareError("Facebook sign-in is not available");
    }

    /** No login screen is ever started, so there is no result to take. */
    public static void handleResult(int requestCode, int resultCode, Intent data) {
    }

    public static void share(ShareContent content, CallbackManager callbackManager) {
        shared.add(content);
    }
}
