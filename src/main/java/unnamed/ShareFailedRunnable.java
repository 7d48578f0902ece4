package unnamed;

import com.braranix.android.cab4crowd.R;

final class ShareFailedRunnable implements Runnable {
    final ShareCallback owner;


    ShareFailedRunnable(ShareCallback shareCallback) {
        owner = shareCallback;
    }

    /**
     * Show toast when error posting occurs, returning no error message.
     */
    @Override
    public final void run() {
        UiHelper.showToast(owner.activity, owner.activity.getString(R.string.share_failed));
    }
}
