/*
 * Lets the user pick an address by panning a map and choosing from the addresses suggested for the
 * map centre. onCreate builds one of three map backends, chosen by a stored map id, behind a
 * MapLocationController. It then centres the map on the last known location and registers a
 * receiver for suggestion results. Each time the camera settles, onCameraIdle clears the old
 * suggestions and asks for new ones through moveMapTo. That request is posted as a delayed task on
 * the main handler. Helper listener classes read and change the activity's state through the
 * static accessors. The confirm menu action writes the chosen suggestion into the shared
 * OrderState.
 */
package com.braranix.android.cab4crowd.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.MapFragment;
import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.provider.NetworkAction;

import org.osmdroid.tileprovider.MapTileProviderBasic;
import org.osmdroid.views.MapView;

import unnamed.GoogleMapWrapper;
import unnamed.SearchShowListener;
import unnamed.SearchHideListener;
import unnamed.PanelExpandClickListener;
import unnamed.PanelCollapseClickListener;
import unnamed.MapSearchItemClickListener;
import unnamed.AddressConfirmClickListener;
import unnamed.AddressDoneClickListener;
import unnamed.MapSearchLocationTask;
import unnamed.SuggestAddressesTask;
import unnamed.MapSearchReceiver;
import unnamed.CleanAddressAdapter;
import unnamed.MapLocationController;
import unnamed.MapIdleListener;
import unnamed.LocationHelper;
import unnamed.PrefsHelper;
import unnamed.OrderState;
import unnamed.IntentUtils;
import unnamed.OsmTileSource;
import unnamed.MapTilesOverlay;

public class MapSearchActivity extends GenericActivity implements MapIdleListener {
	private MapView mapView;
	private GoogleMapWrapper googleMapWrapper;
	private MapLocationController locationController;
	private ProgressBar progressBar;
	private ListView listView;
	private TextView titleView;
	private TextView titleViewStat;
	private ImageView expandView;
	private ImageView collapseView;
	/**
	 * Which address slot this screen edits, read from the launch intent: 0 means the main address,
	 * and any other value n means slot n - 1 of setSelectedAddress.
	 */
	private int addressIndex;
	/**
	 * Position of the picked suggestion, or -1 while none is picked; the confirm action writes to
	 * OrderState only when this is not -1.
	 */
	private int selectedIndex = -1;
	private RelativeLayout titleStationary;
	private RelativeLayout titleMoving;
	/**
	 * Tracks whether the suggestion list panel is open; it starts true to match the visibility set
	 * in onCreate, and the panel listeners change it through setListExpanded.
	 */
	private boolean listExpanded;
	private MapSearchReceiver suggestReceiver;
	private MenuItem confirmItem;
	// Tile provider and overlay used for the Yandex tile source
	MapTileProviderBasic tileProvider;
	MapTilesOverlay tilesOverlay;
	private CleanAddressAdapter listAdapter;

	// Static accessors for the helper classes outside this package
	public static int setSelectedIndex(MapSearchActivity activity, int selectedIndex) {
		activity.selectedIndex = selectedIndex;
		return selectedIndex;
	}

	public static ProgressBar getProgressBar(MapSearchActivity activity) {
		return activity.progressBar;
	}

	/**
	 * Helpers install a new adapter here when suggestions arrive; onCameraIdle later empties that
	 * same adapter's items.
	 */
	public static CleanAddressAdapter setListAdapter(MapSearchActivity activity, CleanAddressAdapter listAdapter) {
		activity.listAdapter = listAdapter;
		return listAdapter;
	}

	public static boolean setListExpanded(MapSearchActivity activity, boolean listExpanded) {
		activity.listExpanded = listExpanded;
		return listExpanded;
	}

	public static ListView getListView(MapSearchActivity activity) {
		return activity.listView;
	}

	public static CleanAddressAdapter getListAdapter(MapSearchActivity activity) {
		return activity.listAdapter;
	}

	public static boolean isListExpanded(MapSearchActivity activity) {
		return activity.listExpanded;
	}

	public static MenuItem getConfirmItem(MapSearchActivity activity) {
		return activity.confirmItem;
	}

	public static TextView getTitleView(MapSearchActivity activity) {
		return activity.titleView;
	}

	public static TextView getTitleViewStat(MapSearchActivity activity) {
		return activity.titleViewStat;
	}

	public static RelativeLayout getTitleMoving(MapSearchActivity activity) {
		return activity.titleMoving;
	}

	public static RelativeLayout getTitleStationary(MapSearchActivity activity) {
		return activity.titleStationary;
	}

	public static ImageView getExpandView(MapSearchActivity activity) {
		return activity.expandView;
	}

	public static ImageView getCollapseView(MapSearchActivity activity) {
		return activity.collapseView;
	}

	public static int getSelectedIndex(MapSearchActivity activity) {
		return activity.selectedIndex;
	}

	public static int getAddressIndex(MapSearchActivity activity) {
		return activity.addressIndex;
	}

	public static MapLocationController getLocationController(MapSearchActivity activity) {
		return activity.locationController;
	}

	/**
	 * The extra key must match the one read in onCreate, or addressIndex falls back to 0 and the
	 * main address is edited.
	 */
	public static void launch(Context from, int addressIndex) {
		Intent intent = new Intent(from, MapSearchActivity.class);
		intent.putExtra("MapSearchActivity.addressIndex", addressIndex);
		from.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Map id 0, which is also the default when nothing is stored, uses osmdroid's own tiles; 1
		// uses the same view with a custom tile source; 2 uses a Google map fragment.
		switch (PrefsHelper.getInt("PREF_KEY_MAP_ID", 0)) {
			case 0: {
				setContentView(R.layout.map_search_screen_osm);
				mapView = (MapView) findViewById(R.id.mapview);
				mapView.setMultiTouchControls(true);
				locationController = new MapLocationController(mapView);
				TextView copyright = (TextView) findViewById(R.id.osmCopyrightText);

				copyright.setText(Html.fromHtml("<html>© <a href=\"http://www.openstreetmap.org/copyright\">OpenStreetMap</a> " +
						"contributors</html>"));
				copyright.setMovementMethod(LinkMovementMethod.getInstance());
				break;
			}
			case 1: {
				setContentView(R.layout.map_search_screen_osm);
				mapView = (MapView) findViewById(R.id.mapview);
				mapView.setMultiTouchControls(true);
				OsmTileSource tileSource = new OsmTileSource("YandexMap", ".png",
						"http://vec04.maps.yandex.net/tiles?l=map&v=2.28.0&x=%s&y=%s&z=%s&lang=ru-RU",
						"http://vec03.maps.yandex.net/tiles?l=map&v=2.28.0&x=%s&y=%s&z=%s&lang=ru-RU",
						"http://vec02.maps.yandex.net/tiles?l=map&v=2.28.0&x=%s&y=%s&z=%s&lang=ru-RU",
						"http://vec01.maps.yandex.net/tiles?l=map&v=2.28.0&x=%s&y=%s&z=%s&lang=ru-RU");
				// The custom tile source needs its own provider; linking it to the map view's
				// tile-complete handler reports finished downloads to the view, and the overlay
				// then replaces the view's default tiles overlay.
				tileProvider = new MapTileProviderBasic(getApplicationContext());
				tileProvider.setTileSource(tileSource);
				tileProvider.setTileRequestCompleteHandler(mapView.getTileRequestCompleteHandler());
				tilesOverlay = new MapTilesOverlay(tileProvider, this.getBaseContext());
				mapView.getOverlayManager().setTilesOverlay(tilesOverlay);
				locationController = new MapLocationController(mapView);
				TextView copyright = (TextView) findViewById(R.id.osmCopyrightText);

				copyright.setText(Html.fromHtml("<html>© Яндекс <a href=\"http://legal.yandex.ua/maps_termsofuse/?lang=uk\">Соглашение Пользователя</a></html>"));
				copyright.setMovementMethod(LinkMovementMethod.getInstance());
				break;
			}
			case 2: {
				setContentView(R.layout.map_search_screen_google);
				MapFragment fragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
				// Without a fragment view the method returns early, skipping the rest of the setup
				// below.
				if ((fragment == null) || (fragment.getView() == null)) return;
				fragment.getView().setVisibility(View.VISIBLE);
				googleMapWrapper = fragment.getMap();
				// The built-in map controls are turned off because this screen supplies its own
				// location action and panels.
				googleMapWrapper.getUiSettings().disableZoomControls();
				googleMapWrapper.getUiSettings().disableCompass();
				googleMapWrapper.getUiSettings().disableMyLocationButton();
				googleMapWrapper.getUiSettings().disableRotateGestures();
				googleMapWrapper.getUiSettings().disableTiltGestures();
				googleMapWrapper.getUiSettings().disableMapToolbar();
				locationController = new MapLocationController(googleMapWrapper);
				break;
			}
		}
		// Asks for a fresh location fix; the code below still reads whatever location the helper
		// already holds.
		LocationHelper.getInstance().updateLocation(getApplicationContext());
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
		toolbar.setTitle(getString(R.string.map_search));
		setSupportActionBar(toolbar);
		final ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.GONE);
		listExpanded = true;
		listView = (ListView) findViewById(R.id.list);
		// The panels are brought to the front so that they draw above the map view in the shared
		// layout.
		listView.bringToFront();
		titleView = (TextView) findViewById(R.id.titleView);
		titleView.bringToFront();
		expandView = (ImageView) findViewById(R.id.expand);
		expandView.bringToFront();

		titleViewStat = (TextView) findViewById(R.id.titleViewStat);
		titleViewStat.bringToFront();
		collapseView = (ImageView) findViewById(R.id.expand3);
		collapseView.bringToFront();
		titleStationary = (RelativeLayout) findViewById(R.id.titleStationary);
		titleStationary.bringToFront();
		titleMoving = (RelativeLayout) findViewById(R.id.titleMoving);
		titleMoving.bringToFront();

		titleView.setText("");
		titleViewStat.setText("");

		// Initial panel state matches listExpanded = true: the moving title and list are shown,
		// the stationary title is hidden, and only the expand control is visible.
		expandView.setVisibility(View.VISIBLE);
		collapseView.setVisibility(View.INVISIBLE);
		titleMoving.setVisibility(View.VISIBLE);
		listView.setVisibility(View.VISIBLE);
		titleStationary.setVisibility(View.GONE);

		final View fakeView = findViewById(R.id.fakeView);
		final SearchShowListener showListener = new SearchShowListener(MapSearchActivity.this);
		final SearchHideListener hideListener = new SearchHideListener(MapSearchActivity.this);
		RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.mapRootLayout);
		// The expand and collapse listeners share the root layout and fakeView, and each is given
		// the opposite show or hide listener for its animation.
		expandView.setOnClickListener(new PanelExpandClickListener(MapSearchActivity.this, rootLayout, fakeView, hideListener));
		collapseView.setOnClickListener(new PanelCollapseClickListener(MapSearchActivity.this, rootLayout, fakeView, showListener));
		listView.setOnItemClickListener(new MapSearchItemClickListener(MapSearchActivity.this));
		ImageView locationImage = (ImageView) findViewById(R.id.imageLocation);

		addressIndex = getIntent().getIntExtra("MapSearchActivity.addressIndex", 0);
		// The icon shows which kind of address is being set: the history icon for the main address
		// and the taxi icon for any other slot.
		if (addressIndex == 0) {
			locationImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_location_history_white_36dp));
		} else {
			locationImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_local_taxi_white_36dp));
		}
		TypedValue typedValue = new TypedValue();
		Resources.Theme theme = MapSearchActivity.this.getTheme();
		// Resolves the theme's accent colour so that MULTIPLY can tint the white icon with that
		// colour.
		theme.resolveAttribute(R.attr.colorAccent, typedValue, true);
		int accentColor = typedValue.data;
		locationImage.setColorFilter(accentColor, PorterDuff.Mode.MULTIPLY);

		Location location = LocationHelper.getInstance().getLocation();
		// The first centring passes byGps = true, while the toolbar location action passes false.
		onLocationReceived(true, location);

		suggestReceiver = new MapSearchReceiver(this);
		// The receiver handles the suggestion-completed broadcast that SuggestAddressesTask leads
		// to; onDestroy unregisters it.
		registerReceiver(suggestReceiver, IntentUtils.createActionFilter(new String[]{NetworkAction.NA_SOURCE_SUGGEST_ADDRESSES_COMPLETED.name()}));

		titleMoving.setOnClickListener(new AddressConfirmClickListener(this));
		titleStationary.setOnClickListener(new AddressDoneClickListener(this));

		showHint(getString(R.string.map_hint_title), getString(R.string.map_hint_text));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_map, menu);
		confirmItem = menu.findItem(R.id.action_confirm);
		// The confirm item starts hidden; helpers reach it through getConfirmItem, and
		// onCameraIdle hides it again.
		confirmItem.setVisible(false);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(suggestReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
			case R.id.action_location:
				Location location = LocationHelper.getInstance().getLocation();
				// Re-centres on the stored location and starts a suggestion request for it.
				onLocationReceived(false, location);
				moveMapTo((float) location.getLongitude(), (float) location.getLatitude());
				return true;
			case R.id.action_confirm:
				// With nothing picked the screen just closes. Otherwise, for example, addressIndex
				// 2 with selectedIndex 4 calls setSelectedAddress(1, 4).
				if (selectedIndex != -1) {
					if (addressIndex == 0) {
						OrderState.getInstance().addressData.selectAddress(selectedIndex);
					} else {
						OrderState.getInstance().addressData.setSelectedAddress(addressIndex - 1, selectedIndex);
					}
					CabApp.trackEvent(getString(R.string.category_set_address), getString(R.string.label_set_address_2));
				}
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public final String getTimingCategory() {
		return getString(R.string.timing_category_map);
	}

	private void onLocationReceived(final Boolean byGps, final Location location) {
		// Zooms first, then posts the location task with a 500 ms delay and immediately requests
		// suggestions for the location's coordinates.
		locationController.zoomToStreetLevel();
		CabApp.getMainHandler().postDelayed(new MapSearchLocationTask(MapSearchActivity.this, byGps, location), 500L);
		moveMapTo((float) location.getLongitude(), (float) location.getLatitude());
	}

	private void moveMapTo(final float lon, final float lat) {
		// The progress bar is shown before the request, and the suggestion task runs 100 ms later
		// on the main handler; the arguments are longitude first, then latitude.
		progressBar.setVisibility(View.VISIBLE);
		CabApp.getMainHandler().postDelayed(new SuggestAddressesTask(MapSearchActivity.this, lon, lat), 100L);
	}

	@Override
	public final void onCameraIdle() {
		// Suggestions for the previous camera position no longer apply, so the confirm item, both
		// titles and the list items are cleared before new ones are requested for the controller's
		// current centre.
		confirmItem.setVisible(false);
		titleView.setText("");
		titleViewStat.setText("");
		if (listAdapter != null) {
			listAdapter.items = null;
			listAdapter.notifyDataSetChanged();
		}

		moveMapTo((float) locationController.getCurrentLocation().getLongitude(), (float) locationController.getCurrentLocation().getLatitude());
	}
}
