// Stand-in for the Facebook SDK's CallbackManagerImpl, made for the screen that shares.
package unnamed;

import android.app.Activity;

public class CallbackManagerImpl implements CallbackManager {
    public CallbackManagerImpl(Activity activity) {
    }
}
