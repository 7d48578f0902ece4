// Stand-in for support-v4 NavUtils' base implementation: finds the parent activity declared in the
// manifest meta-data.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.NavUtils;

abstract class UpNavigationBase {
    /**
     * Always a plain intent; support-v4 makes a main-activity intent when the parent declares no
     * parent.
     */
    public Intent getUpIntent(Activity activity) {
        String name = NavUtils.getParentActivityName(activity);
        return name == null ? null : new Intent().setClassName(activity, name);
    }

    public String getUpActivityName(Context context, ActivityInfo info) {
        String name = info.metaData == null ? null : info.metaData.getString(NavUtils.PARENT_ACTIVITY);
        return name != null && name.startsWith(".") ? context.getPackageName() + name : name;
    }

    public abstract boolean shouldRecreateTask(Activity activity, Intent targetIntent);

    public abstract void navigateUp(Activity activity, Intent upIntent);
}
