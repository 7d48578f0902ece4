/*
 * Shows the about dialog when its view is tapped, built from the activity, text and icon given at
 * construction.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.AboutActivity;

public final class AboutClickListener implements View.OnClickListener {
    final AboutActivity activity;
    final String aboutText;
    final Drawable icon;

    public AboutClickListener(final AboutActivity activity, String aboutText, Drawable icon) {
        this.activity = activity;
        this.aboutText = aboutText;
        this.icon = icon;
    }

    //Show the about text, with the version, next to the app icon
    @Override
    public final void onClick(View view) {
        // Builds a new dialog on every tap, titled with the app name and closed by its OK button.
        new DialogBuilder(activity)
                .title(R.string.app_name)
                .icon(icon)
                .content(aboutText)
                .positiveText(android.R.string.ok)
                .build()
                .show();
    }
}
