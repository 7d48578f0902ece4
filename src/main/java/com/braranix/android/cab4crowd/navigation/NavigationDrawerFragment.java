/*
 * Builds and drives the list shown inside a navigation drawer. The host activity must implement
 * NavigationDrawerCallbacks: onAttach stores it, and selectItem reports each selection to it after
 * closing the drawer. onCreateView fills a RecyclerView with six fixed entries and a header
 * showing a placeholder image with the stored phone number and company. It then reselects the
 * position that onCreate restored from saved state. While the fragment is resumed, the
 * RecyclerView is published in OrderState.drawerList, and it is cleared again on pause.
 */
package com.braranix.android.cab4crowd.navigation;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braranix.android.cab4crowd.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.PrefsHelper;
import unnamed.OrderState;
import unnamed.DrawerAdapter;
import unnamed.NavigationDrawerCallbacks;
import unnamed.DrawerItem;
import unnamed.ListUtils;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavigationDrawerFragment extends Fragment implements NavigationDrawerCallbacks {

    /**
     * The learned-drawer flag is stored as the text "true" or "false" in the "my_app_settings"
     * preferences.
     */
    private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";
    /**
     * Bundle key that keeps the selected position across recreation.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
    private NavigationDrawerCallbacks callbacks;
    /**
     * drawerToggle, drawerLayout and fragmentContainerView are public and not assigned in this
     * class; selectItem closes the drawer only when drawerLayout is set, and
     * onConfigurationChanged needs drawerToggle to be set.
     */
    public ActionBarDrawerToggle drawerToggle;
    public DrawerLayout drawerLayout;
    private RecyclerView recyclerView;
    public View fragmentContainerView;
    private int currentSelectedPosition;
    private boolean fromSavedInstanceState;
    public boolean userLearnedDrawer;

    public NavigationDrawerFragment() {
    }

    /**
     * Writes into the same "my_app_settings" file that onCreate reads; apply saves the change
     * asynchronously.
     */
    public static void saveSharedSetting(Context ctx, String settingName, String settingValue) {
        SharedPreferences sharedPref = ctx.getSharedPreferences("my_app_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(settingName, settingValue);
        editor.apply();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A failed cast is rethrown with a message naming the required interface, so a host
        // activity that does not implement it fails at attach time.
        try {
            callbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in the flag indicating whether or not the user has demonstrated awareness of the
        // drawer.
        SharedPreferences sp = getActivity().getSharedPreferences("my_app_settings", Context.MODE_PRIVATE);
        // Because the flag is read as text, only "true" in any letter case gives true; a missing
        // key falls back to "false".
        String sVal = sp.getString(PREF_USER_LEARNED_DRAWER, "false");
        userLearnedDrawer = Boolean.valueOf(sVal);
        // Only a recreated fragment restores the position; a new one keeps 0, which onCreateView
        // then selects.
        if (savedInstanceState != null) {
            currentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            fromSavedInstanceState = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.drawerList);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        recyclerView.setHasFixedSize(true);
        List<DrawerItem> items = new ArrayList<>();

        // Each entry takes the name at the same index of the itemsName array, plus an icon and
        // three flags; of these flags, only DrawerItem.selectable is read in this class.
        items.add(new DrawerItem(getResources().getStringArray(R.array.itemsName)[0], getResources().getDrawable(R.drawable.ic_local_taxi_white_24dp), false, true, false));
        items.add(new DrawerItem(getResources().getStringArray(R.array.itemsName)[1], getResources().getDrawable(R.drawable.ic_list_white_24dp), false, true, true));
        items.add(new DrawerItem(getResources().getStringArray(R.array.itemsName)[2], getResources().getDrawable(R.drawable.ic_history_white_24dp), true, true, false));
        items.add(new DrawerItem(getResources().getStringArray(R.array.itemsName)[3], getResources().getDrawable(R.drawable.ic_account_circle_white_24dp), true, false, false));
        items.add(new DrawerItem(getResources().getStringArray(R.array.itemsName)[4], getResources().getDrawable(R.drawable.ic_settings_white_24dp), false, false, false));
        items.add(new DrawerItem(getResources().getStringArray(R.array.itemsName)[5], getResources().getDrawable(R.drawable.ic_help_white_24dp), false, false, false));

        DrawerAdapter adapter = new DrawerAdapter(items);
        adapter.itemClickListener = this;
        Bitmap headerImage = BitmapFactory.decodeResource(getResources(), R.drawable.empty_photo);
        OrderState.getInstance();
        String headerTitle = "";
        String phoneNumber = PrefsHelper.getString("PREF_KEY_PHONE_NUMBER", "");
        String companyName = PrefsHelper.getString("PREF_KEY_COMPANY_NAME", "");
        // With a company stored, the header has two lines: the phone number, then the your_service
        // string, ": " and the company name. Otherwise it shows only the phone number, which is ""
        // when none is stored.
        if (ListUtils.isNotEmpty(companyName)) {
            headerTitle = phoneNumber + "\n" + getString(R.string.your_service) + ": " + companyName;
        } else {
            headerTitle = phoneNumber;
        }
        adapter.headerImage = headerImage;
        adapter.headerTitle = headerTitle;
        // Adapter row 0 is the header, so refreshing it shows the new image and title.
        adapter.notifyItemChanged(0);
        recyclerView.setAdapter(adapter);
        // Selecting here also reports the restored or default position to the host activity each
        // time the view is created.
        selectItem(currentSelectedPosition);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }

    @Override
    public final void onNavigationDrawerItemSelected(int position) {
        selectItem(position);
    }

    @Override
    public void onPause() {
        // Clearing the shared reference on pause means OrderState does not hold this list while
        // the fragment is not resumed.
        OrderState.getInstance().drawerList = null;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        OrderState.getInstance().drawerList = recyclerView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_POSITION, currentSelectedPosition);
    }

    /**
     * Needs onCreateView to have run, because it reads the adapter from recyclerView. The
     * highlight moves only to a selectable entry; otherwise the old highlight stays, and
     * touchedPosition is still reset to it. Example: selecting item 2 after item 0 refreshes
     * adapter rows 1 and 3.
     */
    public final void selectItem(int position) {
        currentSelectedPosition = position;
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(fragmentContainerView);
        }
        if (callbacks != null) {
            callbacks.onNavigationDrawerItemSelected(position);
        }
        DrawerAdapter adapter = ((DrawerAdapter) recyclerView.getAdapter());
        int prevPosition = adapter.selectedPosition;
        if (((DrawerItem) adapter.items.get(position)).selectable) {
            adapter.selectedPosition = position;
        }
        adapter.touchedPosition = adapter.selectedPosition;
        // adapter row 0 is the header, so item rows are shifted by one
        adapter.notifyItemChanged(prevPosition + 1);
        adapter.notifyItemChanged(position + 1);
    }

}
