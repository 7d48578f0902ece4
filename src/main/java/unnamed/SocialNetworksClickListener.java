/*
 * Opens a dialog listing social networks from SocialShareAdapter and routes taps on its rows to
 * SocialNetworkItemClickListener, which calls the share method for that row position and closes
 * the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.AboutActivity;

public final class SocialNetworksClickListener implements View.OnClickListener {
    final AboutActivity activity;


    public SocialNetworksClickListener(final AboutActivity activity) {
        this.activity = activity;
    }

    //Add interaction action to button in AboutActivity
    @Override
    public final void onClick(View view) {
        //Build dialog listing the social networks
        MaterialDialog dialog = new DialogBuilder(activity)
                .title(R.string.socialNetworks)
                .adapter(new SocialShareAdapter(activity))
                .build();

        ListView lv = dialog.getListView();

        // Without a list view the dialog is still shown, but its rows get no share handler.
        if (lv != null) {
            lv.setOnItemClickListener(new SocialNetworkItemClickListener(this, dialog));
        }
        //Show dialog
        dialog.show();
    }

}
