package unnamed;

import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.AboutActivity;

public final class ShareCallback implements ShareListener {
    final AboutActivity activity;


    public ShareCallback(final AboutActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the share failure message on the UI thread.
     */
    @Override
    public final void onShareFailed() {
        Runnable runnable = new ShareFailedRunnable(this);
        activity.runOnUiThread(runnable);
    }

    /**
     * Shows the share failure message together with the given error on the UI thread.
     */
    @Override
    public final void onShareError(String message) {
        Runnable runnable = new ShareErrorMessageRunnable(this, message);
        //Using this method we should be operating on the UI thread
        activity.runOnUiThread(runnable);
    }

    /**
     * Posts the app link to Facebook if there is an access token, otherwise shows the failure message.
     */
    @Override
    public final void onShare() {
        AboutActivity.getShareManager(activity);
        if (SocialManager.getCurrentAccessToken() != null) {

            String url = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();

            ShareContent content = new ShareContentBuilder()
                    .setName(activity.getString(R.string.facebook_share_name))
                    .setDescription(activity.getString(R.string.facebook_share_desc))
                    .setCaption(null)
                    .setContentUrl(url)
                    .setImageUrl("http://i.imgur.com/gg0QkWF.png")
                    .build();

            AboutActivity.getShareManager(activity);
            SocialManager.share(content, activity.callbackManager);
        } else {
            Runnable runnable = new ShareUnavailableRunnable(this);
            //Using this method we should be operating on the UI thread
            activity.runOnUiThread(runnable);
        }
    }

    @Override
    public final void onShareErrorFallback() {
        Runnable runnable = new ShareErrorFallbackRunnable(this);
        activity.runOnUiThread(runnable);
    }
}
