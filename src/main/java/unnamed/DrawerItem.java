package unnamed;

import android.graphics.drawable.Drawable;

/**
 * One row of the navigation drawer. Only selectable rows keep the highlight after a tap; the
 * counter row shows the number of active orders.
 */
public final class DrawerItem {
    public String title;
    public Drawable icon;
    public boolean showDivider;
    public boolean selectable;
    public boolean showCounter;

    public DrawerItem(String title, Drawable icon, boolean showDivider, boolean selectable, boolean showCounter) {
        this.title = title;
        this.icon = icon;
        this.showDivider = showDivider;
        this.selectable = selectable;
        this.showCounter = showCounter;
    }
}
