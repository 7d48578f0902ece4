/*
 * Holds only static helpers and keeps no state. Toasts are always long. showMessage picks the
 * screen's dialog or a toast by the context's type. Theme colours come from resolving appcompat
 * attributes on the activity's theme. The remaining helpers close the keyboard, drop focus, force
 * popup icons through reflection and read the navigation bar height.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.support.v7.widget.PopupMenu;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.braranix.android.cab4crowd.activities.GenericActivity;

import java.lang.reflect.Field;

/**
 * Messages, theme colours and small view chores shared by the screens.
 */
public final class UiHelper {

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    /** The screen's message dialog where the screen has one, a toast elsewhere. */
    public static void showMessage(Context context, String text) {
        if (context instanceof GenericActivity) {
            ((GenericActivity) context).showMessage(text);
        } else {
            // Any context that is not a GenericActivity, such as the application context, falls
            // back to a toast.
            showToast(context, text);
        }
    }

    public static void showMessage(Activity activity, int resId) {
        // The text is resolved first because this overload then delegates to the Context version,
        // so the dialog-or-toast choice stays in one place.
        showMessage(activity, activity.getString(resId));
    }

    public static int getThemeColor(Activity activity) {
        return themeColor(activity, android.support.v7.appcompat.R.attr.colorPrimary);
    }

    public static int getAccentColor(Activity activity) {
        return themeColor(activity, android.support.v7.appcompat.R.attr.colorAccent);
    }

    public static int getSelectedColor(Activity activity) {
        return themeColor(activity, android.support.v7.appcompat.R.attr.colorControlActivated);
    }

    private static int themeColor(Activity activity, int attr) {
        TypedValue value = new TypedValue();
        // Passing true follows attribute references, so data holds the final colour rather than a
        // reference id.
        activity.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }

    public static int getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The checked exception is wrapped so callers need not declare it, and a lookup
            // failure stops the caller.
            throw new RuntimeException(e);
        }
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is closed through the focused view's window token, so nothing happens
            // when no view has focus.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Leaves the form with no field in focus and the keyboard closed. */
    public static void resetForm(Activity activity) {
        // The keyboard is hidden before focus is cleared, because hideKeyboard needs the focused
        // view to find the window token.
        hideKeyboard(activity);
        View view = activity.getCurrentFocus();
        if (view != null) {
            view.clearFocus();
        }
    }

    /** Lets the popup menu show its items' icons. */
    public static void setupPopupMenu(PopupMenu menu) {
        try {
            // mPopup is a private field of the support PopupMenu. setForceShowIcon is called on
            // its helper by name, and any reflection failure is swallowed by the catch below.
            Field field = PopupMenu.class.getDeclaredField("mPopup");
            field.setAccessible(true);
            Object helper = field.get(menu);
            helper.getClass().getMethod("setForceShowIcon", boolean.class).invoke(helper, true);
        } catch (Exception e) {
            // the menu is still shown, without icons
        }
    }

    public static int getNavigationBarHeight(Resources resources) {
        // The dimension is looked up by name in the android package. An id of 0 means the resource
        // is absent, so the height is reported as 0.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
