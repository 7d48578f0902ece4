/*
 * Launches the activity the package manager resolves for the launcher intent and checks that it is
 * LoginActivity. It also checks that the application has set up the analytics tracker and the
 * Facebook configuration from their string resources.
 */
package com.braranix.android.cab4crowd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.braranix.android.cab4crowd.activities.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.AnalyticsTracker;
import unnamed.SocialManager;

/** The app starts: analytics set up from the ga_* resources, Facebook configured, the login screen shown. */
public class CabAppStartTest extends BackendTest {

    @Test
    public void appStartsOnTheLoginScreenWithAnalyticsAndFacebookSetUp() throws Exception {
        CabApp app = (CabApp) RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The launcher activity is looked up from the manifest rather than named, so the test
        // follows whatever the app declares.
        String launcher = app.getPackageManager().resolveActivity(launch, 0).activityInfo.name;
        // asSubclass fails with ClassCastException if the resolved class is not an Activity.
        Activity activity = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), launch).setup().get();

        assertTrue(activity instanceof LoginActivity);
        assertEquals(app.getString(R.string.ga_trackingId), AnalyticsTracker.getTracker().trackingId);
        assertEquals(app.getString(R.string.facebook_app_id), SocialManager.config.appId);
    }
}
