/*
 * Links the toolbar's drawer button to the drawer layout and adds work on open and close. Opening
 * hides the keyboard, asks the server for active orders under the tag ActiveOrdersReceiver
 * accepts, records once that the user has seen the drawer, and rebuilds the options menu; closing
 * only rebuilds the menu. The fragment may be detached when these callbacks arrive, so fragment
 * work is skipped unless it is added.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.navigation.NavigationDrawerFragment;

public final class DrawerToggle extends ActionBarDrawerToggle {
    final NavigationDrawerFragment fragment;

    public DrawerToggle(NavigationDrawerFragment fragment, Activity activity, DrawerLayout drawerLayout,
                        Toolbar toolbar) {
        super(activity, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        this.fragment = fragment;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        if (!fragment.isAdded()) {
            return;
        }

        fragment.getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);

        Activity activity = fragment.getActivity();
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden 200 ms later through the drawer view's message queue, not at
            // once.
            drawerView.postDelayed(new HideKeyboardRunnable(imm, drawerView), 200);
        }
        // This comes before the isAdded check, so the badge refresh is requested even when the
        // fragment is detached.
        WampApiClient.getInstance().getActiveOrders("*** NavigationDrawerFragment");

        if (!fragment.isAdded()) {
            return;
        }

        if (!fragment.userLearnedDrawer) {
            fragment.userLearnedDrawer = true;
            NavigationDrawerFragment.saveSharedSetting(fragment.getActivity(),
                    "navigation_drawer_learned", "true");
        }

        fragment.getActivity().invalidateOptionsMenu();
    }
}
