package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.AboutActivity;

public final class RateAppClickListener implements View.OnClickListener {
    final AboutActivity activity;

    
    public RateAppClickListener(final AboutActivity activity) {
        this.activity = activity;
    }

    //Add interaction action to button in AboutActivity
    @Override
    public final void onClick(View view) {
        //Launch Google Play store
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        //Without a store app, the store's web page instead (the activity's startActivity catches the exception itself)
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        }
        activity.startActivity(intent);

        //Track the action as an event
        CabApp.trackEvent(activity.getString(R.string.category_rate), "");
    }
}
