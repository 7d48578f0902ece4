/*
 * Robolectric tests that drive AboutActivity by clicking its rows and checking the resulting
 * dialogs, toasts and started intents. The handle helper registers a fake activity and intent
 * filter with the shadow package manager, so an intent has a handler only after that call. Each
 * scenario first checks the screen without a handler, then registers one and checks the started
 * intent. The share helper opens the network chooser and clicks one row by position.
 */
package com.braranix.android.cab4crowd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.braranix.android.cab4crowd.activities.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** About, contact us, rate us, and sharing through Facebook, Google+ and VK (none of them signed in). */
@RunWith(RobolectricTestRunner.class)
public class AboutShareTest {

    /**
     * The filter carries CATEGORY_DEFAULT, which an implicit activity intent needs in order to
     * match. A scheme or MIME type is added only when it is not null.
     */
    private static void handle(String pkg, String action, String scheme, String type) throws Exception {
        ComponentName handler = new ComponentName(pkg, pkg + ".Handler");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(handler);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null) filter.addDataScheme(scheme);
        if (type != null) filter.addDataType(type);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(handler, filter);
    }

    @Test
    public void aboutShowsTheVersionContactOpensMailRateOpensTheStore() throws Exception {
        // With this set, starting an activity that no handler resolves fails as it would on a
        // device, instead of being recorded silently.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.aboutLayout).performClick();
        assertEquals(about.getString(R.string.about_text, "1.0"),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        about.findViewById(R.id.contactUsLayout).performClick();
        // With no mail client registered, the screen shows the email_err dialog instead of
        // starting an activity.
        assertEquals(about.getString(R.string.email_err),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString());
        handle("mail.client", Intent.ACTION_VIEW, "mailto", null);
        about.findViewById(R.id.contactUsLayout).performClick();
        assertEquals("mailto:" + about.getString(R.string.contact_email), shadowOf(about).getNextStartedActivity().getDataString());

        // Rate us builds a market URI for the app's own package, so it needs a handler for the
        // market scheme.
        handle("store.client", Intent.ACTION_VIEW, "market", null);
        about.findViewById(R.id.rateUsLayout).performClick();
        assertEquals("market://details?id=" + about.getPackageName(), shadowOf(about).getNextStartedActivity().getDataString());
    }

    private static void share(AboutActivity about, int row) {
        ShadowToast.reset();
        about.findViewById(R.id.shareLayout).performClick();
        MaterialDialog networks = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The chooser lists three networks. Rows 0, 1 and 2 are Facebook, Google+ and VK, as the
        // expected toasts below show.
        assertEquals(3, networks.getListView().getAdapter().getCount());
        networks.getListView().performItemClick(null, row, row);
        // Picking a row must close the chooser before any sign-in or share begins.
        assertFalse(networks.isShowing());
    }

    @Test
    public void sharingEndsInLoginFailureOrTheGooglePlusShareIntent() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        String failed = about.getString(R.string.share_failed);
        share(about, 0);
        // Neither SDK can sign in under the test, so the toast joins share_failed, a space and the
        // SDK's error text.
        assertEquals(failed + " Facebook sign-in is not available", ShadowToast.getTextOfLatestToast());
        share(about, 2);
        assertEquals(failed + " VK sign-in is not available", ShadowToast.getTextOfLatestToast());
        share(about, 1);
        // Without a handler for the Google+ share action, the no_sharing_intent toast appears.
        assertEquals(about.getString(R.string.no_sharing_intent), ShadowToast.getTextOfLatestToast());

        // A handler for the SHARE_GOOGLE action with the text/plain type lets the Google+ row
        // start its intent.
        handle("com.google.android.gms", "com.google.android.gms.plus.action.SHARE_GOOGLE", null, "text/plain");
        share(about, 1);
        Intent plus = shadowOf(about).getNextStartedActivity();
        // The text extra is the share name wrapped in asterisks, then a newline and the
        // description.
        assertEquals("*" + about.getString(R.string.facebook_share_name) + "*\n" + about.getString(R.string.facebook_share_desc),
                plus.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("https://play.google.com/store/apps/details?id=" + about.getPackageName(),
                plus.getStringExtra("com.google.android.apps.plus.CONTENT_URL"));
    }
}
