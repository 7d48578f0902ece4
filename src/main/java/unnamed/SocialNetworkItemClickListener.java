package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.braranix.android.cab4crowd.activities.AboutActivity;

final class SocialNetworkItemClickListener implements AdapterView.OnItemClickListener {
    final MaterialDialog dialog;
    final SocialNetworksClickListener owner;

    /**
     * @param owner  The listener whose activity is passed to the share methods of AboutActivity.
     * @param dialog The dialog with the list of social networks
     */
    SocialNetworkItemClickListener(SocialNetworksClickListener owner, MaterialDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        //Call the share method for the tapped position and dismiss dialog
        switch (position) {
            case 0:
                AboutActivity.shareWithFacebook(owner.activity);
                break;
            case 1:
                AboutActivity.shareWithGooglePlus(owner.activity);
                break;
            case 2:
                AboutActivity.shareWithVk(owner.activity);
                break;
            default:
                break;
        }
        dialog.dismiss();
    }
}
