/*
 * Shows the share-failure toast plus the error text passed to ShareCallback.onShareError, which
 * posts this runnable to the UI thread.
 */
package unnamed;

import com.braranix.android.cab4crowd.R;

final class ShareErrorMessageRunnable implements Runnable {
    final ShareCallback owner;
    final String message;


    ShareErrorMessageRunnable(ShareCallback shareCallback, String message) {
        owner = shareCallback;
        this.message = message;
    }

    /**
     * Show toast when error posting occurs, returning also error message.
     */
    @Override
    public final void run() {
        // A null message is appended as the word null.
        UiHelper.showToast(owner.activity, owner.activity.getString(R.string.share_failed) + " " + message);
    }
}
