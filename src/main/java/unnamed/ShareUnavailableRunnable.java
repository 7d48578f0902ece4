package unnamed;

import com.braranix.android.cab4crowd.R;

final class ShareUnavailableRunnable implements Runnable {
    final ShareCallback owner;


    ShareUnavailableRunnable(ShareCallback shareCallback) {
        owner = shareCallback;
    }

    /**
     * Show toast when sharing is not possible, returning no error message.
     */
    @Override
    public final void run() {
        UiHelper.showToast(owner.activity, owner.activity.getString(R.string.share_failed));
    }
}
