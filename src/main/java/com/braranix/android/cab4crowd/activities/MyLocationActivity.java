/*
 * Shows the addresses suggested for the device's current location and lets the user pick one.
 * onCreate registers an AddressResultReceiver and then sends the suggestion request through
 * WampApiClient. The progress bar stays visible until helper classes, using the static accessors,
 * fill the list or show the empty views. The item-click and refresh listeners update selectedIndex
 * and the adapter through the same accessors. The OK action writes the picked address into
 * OrderState as a one-element list and closes the screen.
 */
package com.braranix.android.cab4crowd.activities;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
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

import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.provider.NetworkAction;

import java.util.ArrayList;

import unnamed.AddressPickListener;
import unnamed.RefreshListener;
import unnamed.AddressResultReceiver;
import unnamed.AddressAdapter;
import unnamed.LocationHelper;
import unnamed.OrderState;
import unnamed.IntentUtils;
import unnamed.WampApiClient;
import unnamed.UiHelper;

public class MyLocationActivity extends GenericActivity {
	private ListView listView;
	private ProgressBar progressBar;
	private AddressAdapter addressAdapter;
	private int selectedIndex;
	/**
	 * The address slot being edited: 0 means the main address list, and any value n means child
	 * slot n - 1.
	 */
	private int addressIndex;
	private AddressResultReceiver locationReceiver;
	private MenuItem okItem;
	private TextView emptyText;
	private ImageView emptyImage;
	private SwipeRefreshLayout swipeRefresh;

	// Static accessors for the helper classes outside this package
	public static int setSelectedIndex(MyLocationActivity activity, int selectedIndex) {
		activity.selectedIndex = selectedIndex;
		return selectedIndex;
	}

	public static SwipeRefreshLayout getSwipeRefresh(MyLocationActivity activity) {
		return activity.swipeRefresh;
	}

	public static AddressAdapter setAddressAdapter(MyLocationActivity activity, AddressAdapter addressAdapter) {
		activity.addressAdapter = addressAdapter;
		return addressAdapter;
	}

	public static ProgressBar getProgressBar(MyLocationActivity activity) {
		return activity.progressBar;
	}

	public static TextView getEmptyText(MyLocationActivity activity) {
		return activity.emptyText;
	}

	public static ImageView getEmptyImage(MyLocationActivity activity) {
		return activity.emptyImage;
	}

	public static ListView getListView(MyLocationActivity activity) {
		return activity.listView;
	}

	public static AddressAdapter getAddressAdapter(MyLocationActivity activity) {
		return activity.addressAdapter;
	}

	public static int getSelectedIndex(MyLocationActivity activity) {
		return activity.selectedIndex;
	}

	public static int getAddressIndex(MyLocationActivity activity) {
		return activity.addressIndex;
	}

	/**
	 * The extra key here must match the key read in onCreate.
	 */
	public static void launch(Context from, int addressIndex) {
		Intent intent = new Intent(from, MyLocationActivity.class);
		intent.putExtra("AddressListActivity.addressIndex", addressIndex);
		from.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location_list_screen);

		// The receiver is registered before the request further down is sent, so the completion
		// broadcast is handled.
		locationReceiver = new AddressResultReceiver(this);
		registerReceiver(locationReceiver, IntentUtils.createActionFilter(new String[]{NetworkAction.NA_SOURCE_SUGGEST_IAM_ADDRESSES_COMPLETED.name()}));
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
		toolbar.setTitle(getString(R.string.location_address));
		setSupportActionBar(toolbar);
		final ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		addressIndex = getIntent().getIntExtra("AddressListActivity.addressIndex", 0);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		listView = (ListView) findViewById(R.id.list);
		// Starts in the loading state: progress visible, list and empty views hidden.
		progressBar.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		emptyText = (TextView) findViewById(R.id.nodateText);
		emptyImage = (ImageView) findViewById(R.id.nodateImage);
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe);
		swipeRefresh.setVisibility(View.VISIBLE);
		emptyText.setVisibility(View.GONE);
		emptyImage.setVisibility(View.GONE);

		// -1 means no address has been picked, so OK closes the screen without changing
		// OrderState.
		selectedIndex = -1;
		listView.setOnItemClickListener(new AddressPickListener(this));
		int color = UiHelper.getAccentColor(this);
		swipeRefresh.setColorSchemeColors(color);
		swipeRefresh.setOnRefreshListener(new RefreshListener(this));

		Location location = LocationHelper.getInstance().getLocation();
		// Requests addresses for the helper's last known location.
		WampApiClient.getInstance().suggestSourceAddresses(location.getLongitude(), location.getLatitude(), "*** MyLocationActivity");

		showHint(getString(R.string.iam_hint_title), getString(R.string.iam_hint_text));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_confirm, menu);
		okItem = menu.findItem(R.id.action_ok);
		// The OK item starts hidden; nothing in this class shows it.
		okItem.setVisible(false);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(locationReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
			case R.id.action_ok:
				if (selectedIndex != -1) {
					// The picked address is wrapped in a list of its own, so that after the write
					// its index is always 0.
					ArrayList addresses = new ArrayList<>(1);
					addresses.add(addressAdapter.getAddress(selectedIndex));
					// For example, addressIndex 3 stores the list as the children of slot 2 and
					// selects entry 0 there.
					if (addressIndex == 0) {
						OrderState.getInstance().addressData.addresses = addresses;
						OrderState.getInstance().addressData.selectAddress(0);
					} else {
						OrderState.getInstance().addressData.setChildAddresses(addresses, addressIndex - 1);
						OrderState.getInstance().addressData.setSelectedAddress(addressIndex - 1, 0);
					}
				}
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public final String getTimingCategory() {
		return getString(R.string.timing_category_my_location);
	}
}
