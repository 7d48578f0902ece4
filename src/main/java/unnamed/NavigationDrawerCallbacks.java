package unnamed;

/**
 * Callback of the navigation drawer: the drawer rows report taps to the drawer fragment and the
 * fragment reports the selection to its activity, each with the item index (header excluded).
 */
public interface NavigationDrawerCallbacks {
    void onNavigationDrawerItemSelected(int position);
}
