package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.AboutActivity;

public final class ContactUsClickListener implements View.OnClickListener {
    final AboutActivity activity;

    public ContactUsClickListener(final AboutActivity activity) {
        this.activity = activity;
    }

    //Open a mail to us; without a mail app the activity shows email_err
    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + activity.getString(R.string.contact_email))));
    }
}
