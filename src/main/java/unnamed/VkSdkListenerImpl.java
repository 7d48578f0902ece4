package unnamed;

import com.vk.sdk.VKSdkListener;
import com.vk.sdk.api.VKError;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.AboutActivity;

/**
 * VK authorization outcome for the about screen. Made in a field initializer, so the constructor
 * touches no context.
 */
public final class VkSdkListenerImpl extends VKSdkListener {
    final AboutActivity activity;

    public VkSdkListenerImpl(final AboutActivity activity) {
        this.activity = activity;
    }

    //Show the share failure message together with VK's error
    @Override
    public final void onAccessDenied(VKError authorizationError) {
        UiHelper.showToast(activity, activity.getString(R.string.share_failed) + " " + authorizationError.errorMessage);
    }
}
