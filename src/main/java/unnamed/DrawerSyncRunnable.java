/*
 * Runnable that calls syncState on the fragment's drawer toggle when it runs, so the toolbar's
 * drawer indicator matches whether the drawer is open or closed.
 */
package unnamed;

import com.braranix.android.cab4crowd.navigation.NavigationDrawerFragment;

public final class DrawerSyncRunnable implements Runnable {
    final NavigationDrawerFragment fragment;

    public DrawerSyncRunnable(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.drawerToggle.syncState();
    }
}
