/*
 * Shows the user's recent addresses, fetched from order history, and writes the one they pick into
 * the shared `OrderState`. `onCreate` registers an `OrderHistoryReceiver` for the
 * history-completed broadcast, which `onDestroy` unregisters. It then does one of two things: if
 * stored misc data is present, it opens a non-cancelable password dialog; otherwise it shows a
 * hint and requests the history straight away. Other classes read and write the activity's private
 * views, adapter and selection through static accessors. The OK menu item copies the selected
 * adapter entry into either the top-level address list or a child slot, then closes the screen.
 */
package com.braranix.android.cab4crowd.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.provider.NetworkAction;

import java.util.ArrayList;

import unnamed.AddressItemClickListener;
import unnamed.AddressRefreshListener;
import unnamed.AddressListPasswordCallback;
import unnamed.OrderHistoryReceiver;
import unnamed.AddressListAdapter;
import unnamed.OrderState;
import unnamed.IntentUtils;
import unnamed.MiscDataStore;
import unnamed.WampApiClient;
import unnamed.UiHelper;
import unnamed.DialogBuilder;

public class AddressListActivity extends GenericActivity {

    private OrderHistoryReceiver receiver;

    private ListView listView;
    private ProgressBar progressBar;
    private TextView noDataText;
    private ImageView noDataImage;
    private AddressListAdapter addressAdapter;
    /**
     * Position of the chosen row in `addressAdapter`; `-1` means nothing is chosen, and OK then
     * closes without touching `OrderState`.
     */
    private int selectedIndex;

    /**
     * Target slot from the launching intent: `0` means the top-level address, and any `n` greater
     * than zero means child slot `n - 1`.
     */
    private int addressIndex;

    private SwipeRefreshLayout swipeLayout;

    private MenuItem okMenuItem;

    @Override
    public final String getTimingCategory() {
        return getString(R.string.timing_category_history_address);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_list_screen);
        receiver = new OrderHistoryReceiver(this);
        // The receiver is registered for the whole lifetime of the activity, not just while
        // resumed, so a result that arrives while paused is still delivered.
        registerReceiver(receiver, IntentUtils.createActionFilter(NetworkAction.NA_GET_ORDER_HISTORY_COMPLETED.name()));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        toolbar.setTitle(getString(R.string.recent_address));
        setSupportActionBar(toolbar);
        ActionBar bar = getSupportActionBar();
        bar.setDisplayShowCustomEnabled(true);
        bar.setDisplayHomeAsUpEnabled(true);

        // When the extra is missing this defaults to `0`, so the pick replaces the top-level
        // address.
        addressIndex = getIntent().getIntExtra(EXTRA_ADDRESS_INDEX, 0);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        listView = (ListView) findViewById(R.id.list);
        noDataText = (TextView) findViewById(R.id.nodateText);
        noDataImage = (ImageView) findViewById(R.id.nodateImage);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
        swipeLayout.setVisibility(View.VISIBLE);
        selectedIndex = -1;

        listView.setOnItemClickListener(new AddressItemClickListener(this));

        int color = UiHelper.getThemeColor(this);
        swipeLayout.setColorSchemeColors(color);
        swipeLayout.setOnRefreshListener(new AddressRefreshListener(this));

        // Every content view starts hidden; only the branch that fetches history at once makes the
        // progress bar visible.
        progressBar.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        noDataText.setVisibility(View.GONE);
        noDataImage.setVisibility(View.GONE);

        String miscData = MiscDataStore.readMiscData(CabApp.getContext());
        // Any non-null, non-empty stored value puts the password dialog first, and in that branch
        // this method does not request the history itself.
        if (miscData != null && !miscData.equals("")) {
            passwordDialog = new DialogBuilder(this)
                    .customView(R.layout.enter_password_dialog)
                    .cancelable(false)
                    .title(R.string.enter_pass)
                    .positiveText(R.string.enter_pass_positive)
                    .negativeText(R.string.enter_pass_negative)
                    .callback(new AddressListPasswordCallback(this))
                    .build();
            passwordDialog.show();
        } else {
            showHint(getString(R.string.history_hint_title), getString(R.string.history_hint_text));
            progressBar.setVisibility(View.VISIBLE);
            WampApiClient.getInstance().getOrderHistory("***AddressListActivity");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_confirm, menu);
        okMenuItem = menu.findItem(R.id.action_ok);
        // OK starts hidden, so a fresh screen cannot confirm anything until the item is made
        // visible elsewhere.
        okMenuItem.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // `receiver` is always assigned and registered in `onCreate`, so it is unregistered here
        // without a null check.
        unregisterReceiver(receiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_ok:
                if (selectedIndex != -1) {
                    // The result list holds exactly one address, the chosen row, so the new
                    // selection index is always `0`.
                    ArrayList list = new ArrayList<>(1);
                    list.add(addressAdapter.getAddress(selectedIndex));
                    if (addressIndex == 0) {
                        OrderState.getInstance().addressData.addresses = list;
                        OrderState.getInstance().addressData.selectAddress(0);
                    } else {
                        OrderState.getInstance().addressData.setChildAddresses(list, addressIndex - 1);
                        OrderState.getInstance().addressData.setSelectedAddress(addressIndex - 1, 0);
                    }
                }
                // The screen closes whether or not a row was chosen.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Static accessors take the activity explicitly to reach its private fields; each setter
     * returns the value it stored.
     */
    public static SwipeRefreshLayout getSwipeLayout(AddressListActivity activity) {
        return activity.swipeLayout;
    }

    public static AddressListAdapter setAddressAdapter(AddressListActivity activity, AddressListAdapter adapter) {
        activity.addressAdapter = adapter;
        return adapter;
    }

    public static int setSelectedIndex(AddressListActivity activity, int index) {
        activity.selectedIndex = index;
        return index;
    }

    public static ProgressBar getProgressBar(AddressListActivity activity) {
        return activity.progressBar;
    }

    public static ListView getListView(AddressListActivity activity) {
        return activity.listView;
    }

    public static ImageView getNoDataImage(AddressListActivity activity) {
        return activity.noDataImage;
    }

    public static TextView getNoDataText(AddressListActivity activity) {
        return activity.noDataText;
    }

    public static AddressListAdapter getAddressAdapter(AddressListActivity activity) {
        return activity.addressAdapter;
    }

    public static int getSelectedIndex(AddressListActivity activity) {
        return activity.selectedIndex;
    }

    public static int getAddressIndex(AddressListActivity activity) {
        return activity.addressIndex;
    }

    private static final String EXTRA_ADDRESS_INDEX = "AddressListActivity.addressIndex";

    /**
     * Opens this screen for the given address slot, using the same `0` / `n - 1` convention that
     * `onOptionsItemSelected` applies.
     */
    public static void start(final Context context, int addressIndex) {
        Intent intent = new Intent(context, AddressListActivity.class);
        intent.putExtra(EXTRA_ADDRESS_INDEX, addressIndex);
        context.startActivity(intent);
    }
}
