/*
 * Up navigation built on Activity methods added in Android API 16. The parent intent and the
 * parent activity name come from the manifest declaration, and fall back to UpNavigationBase when
 * none is declared. The recreate check and the navigation itself are handed straight to the
 * platform.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

final class UpNavigationApi16 extends UpNavigationBase {

    @Override
    public Intent getUpIntent(Activity activity) {
        Intent upIntent = activity.getParentActivityIntent();
        return upIntent == null ? super.getUpIntent(activity) : upIntent;
    }

    @Override
    public String getUpActivityName(Context context, ActivityInfo info) {
        String name = info.parentActivityName;
        return name == null ? super.getUpActivityName(context, info) : name;
    }

    @Override
    public boolean shouldRecreateTask(Activity activity, Intent targetIntent) {
        return activity.shouldUpRecreateTask(targetIntent);
    }

    @Override
    public void navigateUp(Activity activity, Intent upIntent) {
        activity.navigateUpTo(upIntent);
    }
}
