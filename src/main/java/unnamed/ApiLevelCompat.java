/*
 * Selects one CompatApi implementation when the class is first initialized, by testing
 * Build.VERSION.SDK_INT from the highest threshold down, and hands it out through getImpl. Two
 * static helpers feed notification content into builders: addActions passes each list element to a
 * ResultCallback, and addStyle unpacks a style object into the StyleHelper call that matches its
 * concrete type.
 */
package unnamed;

import android.os.Build;

import java.util.ArrayList;

public final class ApiLevelCompat {
    /**
     * Assigned only by the static initializer, so every caller of getImpl gets the same instance
     * for the life of the process.
     */
    private static CompatApi impl;

    // Picks the implementation matching the running API level
    static {
        // The first matching threshold wins, so the order matters: SDK_INT 18 fails 21, 20 and 19
        // and gets CompatApi16, and anything below 9 gets CompatApiBase.
        if (Build.VERSION.SDK_INT >= 21) {
            impl = new CompatApi21();
        } else if (Build.VERSION.SDK_INT >= 20) {
            impl = new CompatApi20();
        } else if (Build.VERSION.SDK_INT >= 19) {
            impl = new CompatApi19();
        } else if (Build.VERSION.SDK_INT >= 16) {
            impl = new CompatApi16();
        } else if (Build.VERSION.SDK_INT >= 14) {
            impl = new CompatApi14();
        } else if (Build.VERSION.SDK_INT >= 11) {
            impl = new CompatApi11();
        } else if (Build.VERSION.SDK_INT >= 9) {
            impl = new CompatApi9();
        } else {
            impl = new CompatApiBase();
        }
    }

    public static CompatApi getImpl() {
        return impl;
    }

    /**
     * The raw list is cast unchecked, so an element that is not a NotificationData fails with
     * ClassCastException during iteration.
     */
    static void addActions(ResultCallback target, ArrayList list) {
        for (NotificationData action : (ArrayList<NotificationData>) list) {
            target.onResult(action);
        }
    }

    /**
     * A null style, or a style of a type not tested here, leaves the builder untouched. Text and
     * lines styles share one applyStyle call that differs only in the last argument, while a
     * picture style also passes its icon and whether that icon was set.
     */
    static void addStyle(NotificationBuilderProvider builder, CompatStyle style) {
        if (style != null) {
            if (style instanceof TextStyle) {
                TextStyle textStyle = (TextStyle) style;
                StyleHelper.applyStyle(builder, textStyle.title, textStyle.summarySet, textStyle.summary, textStyle.text);
            } else if (style instanceof LinesStyle) {
                LinesStyle linesStyle = (LinesStyle) style;
                StyleHelper.applyStyle(builder, linesStyle.title, linesStyle.summarySet, linesStyle.summary, linesStyle.lines);
            } else if (style instanceof PictureStyle) {
                PictureStyle pictureStyle = (PictureStyle) style;
                StyleHelper.applyPictureStyle(builder, pictureStyle.title, pictureStyle.summarySet, pictureStyle.summary,
                        pictureStyle.picture, pictureStyle.icon, pictureStyle.iconSet);
            }
        }
    }
}
