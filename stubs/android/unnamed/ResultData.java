// Stand-in for support-v4 r21 NotificationCompatBase.Action: what an action button of a notification holds.
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

abstract class ResultData {
    protected abstract int getPriority();

    protected abstract CharSequence getTitle();

    protected abstract PendingIntent getContentIntent();

    public abstract Bundle getExtras();

    public abstract ActionDataBase[] getActions();
}
