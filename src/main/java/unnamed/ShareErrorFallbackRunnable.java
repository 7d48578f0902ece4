/*
 * Shows the plain share-failure toast; ShareCallback.onShareErrorFallback posts it through
 * runOnUiThread.
 */
package unnamed;

import com.braranix.android.cab4crowd.R;

final class ShareErrorFallbackRunnable implements Runnable {
    final ShareCallback owner;


    ShareErrorFallbackRunnable(ShareCallback shareCallback) {
        owner = shareCallback;
    }

    @Override
    public final void run() {
        UiHelper.showToast(owner.activity, owner.activity.getString(R.string.share_failed));
    }
}
