package unnamed;

import com.vk.sdk.dialogs.VKShareDialog;
import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.AboutActivity;

public final class VkShareListener implements VKShareDialog.VKShareDialogListener {
    final AboutActivity activity;


    public VkShareListener(final AboutActivity activity) {
        this.activity = activity;
    }

    /**
     * Track the event after successful post to Vkontakte
     */
    @Override
    public final void onVkShareComplete(int postId) {
        //Track the share as an event
        CabApp.trackEvent(activity.getString(R.string.category_share), activity.getResources().getStringArray(R.array.socialNetworks)[2]);
    }

    /**
     * Nothing is done when posting to Vkontakte is cancelled
     */
    @Override
    public final void onVkShareCancel() {

    }
}
