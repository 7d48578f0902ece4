/*
 * Holds the fields of a notification for code that reads it as a ResultData; each overridden
 * getter returns its public field unchanged, and a shared static factory is exposed for creating
 * instances.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

public final class NotificationData extends ResultData {
    public static final ResultDataFactory factory = new NotificationDataFactory();
    public int priority;
    public CharSequence title;
    public PendingIntent contentIntent;
    public Bundle extras;
    public ActionData[] actions;

    @Override
    protected final int getPriority() {
        return this.priority;
    }

    @Override
    protected final CharSequence getTitle() {
        return this.title;
    }

    @Override
    protected final PendingIntent getContentIntent() {
        return this.contentIntent;
    }

    @Override
    public final Bundle getExtras() {
        return this.extras;
    }

    @Override
    public final ActionDataBase[] getActions() {
        // The ActionData array is returned where an ActionDataBase array is expected, which Java
        // array covariance allows.
        return this.actions;
    }
}
