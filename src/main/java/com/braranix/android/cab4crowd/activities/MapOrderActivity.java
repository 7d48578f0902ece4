/*
 * Shows one active taxi order on a map: the user's position, the pickup point, numbered
 * destinations, the taxi and a route line, all tinted with the theme's accent color. onCreate
 * picks one of three map backends from a stored preference: osmdroid with its default tiles,
 * osmdroid with a custom tile source, or the Google map wrapper. It then draws with the matching
 * drawOsmMarkers or drawGoogleOverlays. Both draw methods read the same fields (userLocation,
 * taxiLocation, taxiLabel, routePoints, orderInfo), which the static accessors expose to helper
 * objects such as the refresh task and the broadcast receiver, both of which are given this
 * activity. A draw method has to run again after those fields change for the map to show the new
 * state.
 */
package com.braranix.android.cab4crowd.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.provider.ActiveOrderServerInfo;
import com.braranix.android.cab4crowd.provider.HistoryAddress;
import com.braranix.android.cab4crowd.provider.NetworkAction;
import com.braranix.android.cab4crowd.provider.SerializableLocation;

import java.util.ArrayList;

import org.osmdroid.bonuspack.overlays.Marker;
import org.osmdroid.bonuspack.overlays.Polyline;
import org.osmdroid.tileprovider.MapTileProviderBasic;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

import unnamed.GoogleMapWrapper;
import unnamed.MarkerIconFactory;
import unnamed.LatLng;
import unnamed.MarkerOptions;
import unnamed.PolylineOptions;
import unnamed.MapOrderInfoTask;
import unnamed.MapOrderUpdateTask;
import unnamed.MapOrderReceiver;
import unnamed.MapLocationController;
import unnamed.LocationHelper;
import unnamed.PrefsHelper;
import unnamed.IntentUtils;
import unnamed.WampApiClient;
import unnamed.RouteInfoCallHandler;
import unnamed.OsmTileSource;
import unnamed.MapTilesOverlay;

public class MapOrderActivity extends GenericActivity {

	/**
	 * Created with this activity when the instance is built; onCreate posts it to the main handler
	 * and onDestroy removes any pending run.
	 */
	private Runnable refreshTask = new MapOrderInfoTask(this);
	/**
	 * Set only in onCreate, once a backend is chosen; centerOn needs it to be non-null before it
	 * can zoom.
	 */
	private MapLocationController locationController;
	private GoogleMapWrapper googleMap;
	private org.osmdroid.views.MapView mapView;
	private MapTilesOverlay tilesOverlay;
	private MapTileProviderBasic tileProvider;

	/**
	 * Intent extra key under which launch stores the order and onCreate reads it back.
	 */
	public final static String KEY_ID = "MapOrderActivity.id";

	private Location userLocation;
	private Location taxiLocation;
	private String taxiLabel;
	/**
	 * Raw list whose elements both draw methods cast to SerializableLocation; an element of any
	 * other type throws ClassCastException while drawing.
	 */
	private ArrayList routePoints;

	// Static accessors for the helper classes outside this package
	public static MapLocationController getLocationController(MapOrderActivity activity) {
		return activity.locationController;
	}

	public static ActiveOrderServerInfo getOrderInfo(MapOrderActivity activity) {
		return activity.orderInfo;
	}

	public static Runnable getRefreshTask(MapOrderActivity activity) {
		return activity.refreshTask;
	}

	public static Location getTaxiLocation(MapOrderActivity activity) {
		return activity.taxiLocation;
	}

	/**
	 * Only assigns the field; the map does not change until a draw method runs again.
	 */
	public static void setTaxiLocation(MapOrderActivity activity, Location taxiLocation) {
		activity.taxiLocation = taxiLocation;
	}

	public static String getTaxiLabel(MapOrderActivity activity) {
		return activity.taxiLabel;
	}

	public static void setTaxiLabel(MapOrderActivity activity, String taxiLabel) {
		activity.taxiLabel = taxiLabel;
	}

	public static void setUserLocation(MapOrderActivity activity, Location userLocation) {
		activity.userLocation = userLocation;
	}

	public static void setRoutePoints(MapOrderActivity activity, ArrayList routePoints) {
		activity.routePoints = routePoints;
	}

	/**
	 * The order travels as a Serializable extra, so the activity gets its own deserialized copy
	 * rather than the caller's object.
	 */
	public static void launch(Context context, ActiveOrderServerInfo orderInfo) {
		Intent intent = new Intent(context, MapOrderActivity.class);
		intent.putExtra(KEY_ID, orderInfo);
		context.startActivity(intent);
	}

	/**
	 * Zooms to street level at once, then posts a MapOrderUpdateTask that runs 500 ms later with
	 * the animate flag and target location.
	 */
	private void centerOn(Boolean animate, final Location location) {
		TypedValue typedValue = new TypedValue();
		getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);

		locationController.zoomToStreetLevel();
		CabApp.getMainHandler().postDelayed(
				new MapOrderUpdateTask(this, animate, location), 500);
	}

	/**
	 * Rebuilds every Google marker and the route from the current fields, so repeated calls
	 * replace the drawing rather than adding to it.
	 */
	public void drawGoogleOverlays() {
		try {
			// Clearing first keeps each redraw from stacking duplicate markers; the checked
			// RemoteException is rethrown unchecked so callers need no handler.
			googleMap.delegate.clear();
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
		TypedValue typedValue = new TypedValue();
		getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
		int color = typedValue.data;

		final Rect bounds = new Rect();
		final Paint paint = new Paint();
		Bitmap markerIcon;
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// Canvas can only draw on a mutable bitmap, so every decode that shares these options
		// returns a bitmap that can be tinted and written on.
		options.inMutable = true;
		
		
		final float scale = getResources().getDisplayMetrics().density;
		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(color);
		// Text size scales with screen density, e.g. density 2.0 gives 14 * 2.0 = 28 pixels.
		textPaint.setTextSize((int) (14 * scale));
		textPaint.setLinearText(true);

		LatLng position;

		if (userLocation != null) {
			position = new LatLng(userLocation.getLatitude(),
					userLocation.getLongitude());

			markerIcon = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_my_location_white_36dp, options);

			paint.setColorFilter(new PorterDuffColorFilter(color,
					PorterDuff.Mode.MULTIPLY));
			Canvas canvas = new Canvas(markerIcon);
			// Redraws the bitmap onto itself through the MULTIPLY filter, which tints the icon
			// with the accent color in place.
			canvas.drawBitmap(markerIcon, 0, 0, paint);
			MarkerOptions markerOptions = new MarkerOptions();
			markerOptions.position = position;
			markerOptions.icon = MarkerIconFactory.fromBitmap(markerIcon);
			googleMap.addMarker(markerOptions);
		}

		// The pickup marker is drawn only when the address carries coordinates; its title is the
		// address text.
		if (orderInfo.addrFrom.coordinates_set) {

			position = new LatLng(orderInfo.addrFrom.lat, orderInfo.addrFrom.lng);

			markerIcon = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_location_history_white_36dp, options);

			paint.setColorFilter(new PorterDuffColorFilter(color,
					PorterDuff.Mode.MULTIPLY));
			Canvas canvas = new Canvas(markerIcon);
			canvas.drawBitmap(markerIcon, 0, 0, paint);
			
			
			MarkerOptions markerOptions = new MarkerOptions();
			markerOptions.position = position;
			markerOptions.title = orderInfo.addrFrom.toString();
			markerOptions.icon = MarkerIconFactory.fromBitmap(markerIcon);
			googleMap.addMarker(markerOptions);

			Location loc = new Location("test");
			loc.setLatitude(position.latitude);
			loc.setLongitude(position.longitude);

		}
		if (orderInfo.addrTo != null) {
			
			// x follows list position, not drawn markers: it also advances for skipped addresses.
			// For [A without coordinates, B, C], B is labelled 2 and C is labelled 3.
			int x = 1;
			for (HistoryAddress address : orderInfo.addrTo) {
				if (!address.coordinates_set) {
					++x;
					continue;
				}

				position = new LatLng(address.lat, address.lng);

				markerIcon = BitmapFactory.decodeResource(getResources(),
						R.drawable.ic_place_white_36dp, options);

				paint.setColorFilter(new PorterDuffColorFilter(color,
						PorterDuff.Mode.MULTIPLY));
				Canvas canvas = new Canvas(markerIcon);
				canvas.drawBitmap(markerIcon, 0, 0, paint);
				// Number the destinations in the top right corner when there are several
				if (orderInfo.addrTo.size() > 1) {

					// Only the first character is measured. For a 72-pixel-wide icon and a digit
					// 14 pixels wide, dx = 72 - 14 - 2 = 56. dy = height + 2 places the baseline
					// so the digit sits 2 pixels below the top edge.
					textPaint.getTextBounds(Integer.toString(x), 0, 1, bounds);
					int dx = markerIcon.getWidth() - bounds.width() - 2;
					int dy = bounds.height() + 2;
					canvas.drawText(Integer.toString(x), dx, dy, textPaint);
				}				
				MarkerOptions markerOptions = new MarkerOptions();
				markerOptions.position = position;
				markerOptions.icon = MarkerIconFactory.fromBitmap(markerIcon);
				markerOptions.title = address.toString();
				googleMap.addMarker(markerOptions);

				Location loc = new Location("test");
				loc.setLatitude(position.latitude);
				loc.setLongitude(position.longitude);

				++x;
			}
		}


		if (taxiLocation != null) {
			position = new LatLng(taxiLocation.getLatitude(),
					taxiLocation.getLongitude());

			markerIcon = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_local_taxi_white_36dp, options);

			paint.setColorFilter(new PorterDuffColorFilter(color,
					PorterDuff.Mode.MULTIPLY));
			Canvas canvas = new Canvas(markerIcon);
			canvas.drawBitmap(markerIcon, 0, 0, paint);			
			// A title is attached only for a non-empty label; otherwise the taxi marker has no
			// title.
			if (taxiLabel != null && !taxiLabel.equals("")) {
				MarkerOptions markerOptions = new MarkerOptions();
				markerOptions.position = position;
				markerOptions.title = taxiLabel;
				markerOptions.icon = MarkerIconFactory.fromBitmap(markerIcon);
				googleMap.addMarker(markerOptions);

			} else {
				MarkerOptions markerOptions = new MarkerOptions();
				markerOptions.position = position;
				markerOptions.icon = MarkerIconFactory.fromBitmap(markerIcon);
				googleMap.addMarker(markerOptions);

			}
		}
		// A line needs at least two points, so a single-point or empty route draws nothing.
		if (routePoints != null && routePoints.size() > 1) {

			position = new LatLng(
					((SerializableLocation) routePoints.get(0)).latitude,
					((SerializableLocation) routePoints.get(0)).longitude);

			Location loc = new Location("test");
			loc.setLatitude(position.latitude);
			loc.setLongitude(position.longitude);

			PolylineOptions popt = new PolylineOptions().add(position);
			int size = routePoints.size();
			for (int i = 1; i < size; ++i) {
				position = new LatLng(
						((SerializableLocation) routePoints.get(i)).latitude,
						((SerializableLocation) routePoints.get(i)).longitude);
				popt = popt.add(position);

				loc = new Location("test");
				loc.setLatitude(position.latitude);
				loc.setLongitude(position.longitude);
			}
			// Route uses the same accent color as the markers, with a width of 5.
			popt.color = color;
			popt.width = 5.f;
			googleMap.addPolyline(popt);
		}
	}

	/**
	 * osmdroid counterpart of drawGoogleOverlays. It removes all overlays, adds the same set of
	 * markers and route, then invalidates the view so they appear.
	 */
	public void drawOsmMarkers() {
		mapView.getOverlays().clear();

		TypedValue typedValue = new TypedValue();
		getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
		int color = typedValue.data;

		final Rect bounds = new Rect();
		final Paint paint = new Paint();
		Bitmap markerBitmap;
		BitmapDrawable markerDrawable;
		Marker marker;
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inMutable = true;

		final float scale = getResources().getDisplayMetrics().density;
		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// White text is drawn before the drawable's MULTIPLY filter is applied, so the filter
		// tints the digit together with the icon.
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize((int) (14 * scale));
		textPaint.setLinearText(true);

		GeoPoint position;

		if (userLocation != null) {
			position = new GeoPoint(userLocation);

			markerBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_my_location_white_36dp, options);

			markerDrawable = new BitmapDrawable(getResources(), markerBitmap);
			markerDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);

			marker = new Marker(mapView);
			marker.setPosition(position);
			marker.setIcon(markerDrawable);
			// Anchors the icon at its bottom centre, so the icon's lower edge rests on the
			// coordinate.
			marker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
			// With no info window, tapping the user marker opens no popup.
			marker.setInfoWindow(null);

			mapView.getOverlays().add(marker);

		}

		if (orderInfo.addrFrom.coordinates_set) {

			position = new GeoPoint(orderInfo.addrFrom.lat, orderInfo.addrFrom.lng);

			markerBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_location_history_white_36dp, options);

			markerDrawable = new BitmapDrawable(getResources(), markerBitmap);
			markerDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);

			marker = new Marker(mapView);
			marker.setPosition(position);
			marker.setIcon(markerDrawable);
			marker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
			marker.setTitle(orderInfo.addrFrom.toString());

			mapView.getOverlays().add(marker);
		}
		if (orderInfo.addrTo != null) {
			
			int x = 1;
			for (HistoryAddress address : orderInfo.addrTo) {
				if (!address.coordinates_set) {
					++x;
					continue;
				}

				position = new GeoPoint(address.lat, address.lng);

				markerBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.ic_place_white_36dp, options);

				Canvas canvas = new Canvas(markerBitmap);
				// Drawn with no paint, so the bitmap is unchanged here; tinting comes later from
				// the drawable's color filter.
				canvas.drawBitmap(markerBitmap, 0, 0, null);
				if (orderInfo.addrTo.size() > 1) {

					textPaint.getTextBounds(Integer.toString(x), 0, 1, bounds);
					int dx = markerBitmap.getWidth() - bounds.width() - 2;
					int dy = bounds.height() + 2;
					canvas.drawText(Integer.toString(x), dx, dy, textPaint);
				}

				markerDrawable = new BitmapDrawable(getResources(),
						markerBitmap);
				markerDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);

				marker = new Marker(mapView);
				marker.setPosition(position);
				marker.setIcon(markerDrawable);
				marker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
				marker.setTitle(address.toString());

				mapView.getOverlays().add(marker);
				++x;				
			}
		}

		if (taxiLocation != null) {
			position = new GeoPoint(taxiLocation);

			markerBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_local_taxi_white_36dp, options);

			markerDrawable = new BitmapDrawable(getResources(), markerBitmap);
			markerDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);

			marker = new Marker(mapView);
			marker.setPosition(position);
			marker.setIcon(markerDrawable);
			marker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
			marker.setInfoWindow(null);
			// The title is set only for a non-empty label; with the info window removed above, it
			// opens no popup.
			if (taxiLabel != null && !taxiLabel.equals(""))
				marker.setTitle(taxiLabel);

			mapView.getOverlays().add(marker);
		}
		if (routePoints != null && routePoints.size() > 1) {

			// Route coordinates are copied into GeoPoints because osmdroid's Polyline takes a list
			// of them.
			ArrayList<GeoPoint> polylinePoints = new ArrayList<>();

			position = new GeoPoint(
					((SerializableLocation) routePoints.get(0)).latitude,
					((SerializableLocation) routePoints.get(0)).longitude);

			polylinePoints.add(position);
			int size = routePoints.size();
			for (int i = 1; i < size; ++i) {
				position = new GeoPoint(
						((SerializableLocation) routePoints.get(i)).latitude,
						((SerializableLocation) routePoints.get(i)).longitude);
				polylinePoints.add(position);
			}

			final Polyline route = new Polyline(this);
			route.setPoints(polylinePoints);
			route.setColor(color);
			route.setWidth(5.f);
			mapView.getOverlays().add(route);
		}
		// Requests a redraw so the rebuilt overlay list is rendered.
		mapView.invalidate();
	}

	/**
	 * Null until onCreate reads the intent extra; both draw methods dereference it without a
	 * check.
	 */
	private ActiveOrderServerInfo orderInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		orderInfo = null;
		// A missing or null extra leaves orderInfo null, and the activity finishes without
		// building any UI.
		if (getIntent().hasExtra(KEY_ID)) {
			orderInfo = (ActiveOrderServerInfo) getIntent().getSerializableExtra(
					KEY_ID);
		}

		if (orderInfo == null) {
			finish();
		} else {

			// Asks for a fresh fix before getLocation is read further down in this method.
			LocationHelper.getInstance().updateLocation(getApplicationContext());
			TypedValue typedValue = new TypedValue();
			getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
			int color = typedValue.data;

			// The stored map choice defaults to 0, the plain osmdroid map. The layout, controller
			// and drawing path all depend on this value.
			switch (PrefsHelper.getInt("PREF_KEY_MAP_ID", 0)) {

			case 0:

				setContentView(R.layout.map_order_osm);

				mapView = (org.osmdroid.views.MapView) findViewById(R.id.mapview);
				mapView.setMultiTouchControls(true);
				locationController = new MapLocationController(mapView);

				TextView osmCopyTextView = (TextView) findViewById(R.id.osmCopyrightText);
				osmCopyTextView
						.setText(Html
								.fromHtml("<html>© <a href=\"http://www.openstreetmap.org/copyright\">OpenStreetMap</a> contributors</html>"));
				osmCopyTextView.setMovementMethod(LinkMovementMethod
						.getInstance());

				drawOsmMarkers();


				break;

			case 1:
				setContentView(R.layout.map_order_osm);

				mapView = (org.osmdroid.views.MapView) findViewById(R.id.mapview);
				mapView.setMultiTouchControls(true);

				// A custom tile source with four mirror URL templates, whose placeholders are
				// filled with tile x, y and zoom.
				OsmTileSource tileSource = new OsmTileSource("YandexMap", ".png",
						"http://vec04.maps.yandex.net/tiles?l=map&v=2.28.0&x=%s&y=%s&z=%s&lang=ru-RU",
						"http://vec03.maps.yandex.net/tiles?l=map&v=2.28.0&x=%s&y=%s&z=%s&lang=ru-RU",
						"http://vec02.maps.yandex.net/tiles?l=map&v=2.28.0&x=%s&y=%s&z=%s&lang=ru-RU",
						"http://vec01.maps.yandex.net/tiles?l=map&v=2.28.0&x=%s&y=%s&z=%s&lang=ru-RU"
				);

				tileProvider = new MapTileProviderBasic(getApplicationContext());
				tileProvider.setTileSource(tileSource);

				// Tells the map view when tiles finish loading so it can redraw with them.
				tileProvider.setTileRequestCompleteHandler(mapView.getTileRequestCompleteHandler());

				tilesOverlay = new MapTilesOverlay(tileProvider, this.getBaseContext());

				// Replaces the map's default tile layer with the overlay backed by the custom
				// provider.
				mapView.getOverlayManager().setTilesOverlay(tilesOverlay);

				locationController = new MapLocationController(mapView);

				TextView copyTextView = (TextView) this.findViewById(R.id.osmCopyrightText);
				copyTextView.setText(Html.fromHtml("<html>© Яндекс <a href=\"http://legal.yandex.ua/maps_termsofuse/?lang=uk\">Соглашение Пользователя</a></html>"));
				copyTextView.setMovementMethod(LinkMovementMethod.getInstance());

				drawOsmMarkers();
				break;
			case 2:

				setContentView(R.layout.map_order_google);

				MapFragment mapFragment = (MapFragment) this
						.getFragmentManager().findFragmentById(R.id.map);

				// Without a fragment view the method returns here, so the toolbar, receiver,
				// refresh task and route request are never set up.
				if (mapFragment == null || mapFragment.getView() == null) {
					return;
				}
				mapFragment.getView().setVisibility(View.VISIBLE);

				googleMap = mapFragment.getMap();

				googleMap.getUiSettings().enableZoomControls();
				googleMap.getUiSettings().enableCompass();
				googleMap.getUiSettings().enableMyLocationButton();
				googleMap.getUiSettings().enableScrollGestures();
				googleMap.getUiSettings().enableZoomGestures();
				googleMap.getUiSettings().enableRotateGestures();

				locationController = new MapLocationController(googleMap);

				this.drawGoogleOverlays();

				break;
			}

			Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
			toolbar.setTitle(getString(R.string.map_order));
			setSupportActionBar(toolbar);

			ActionBar ab = getSupportActionBar();
			ab.setDisplayShowCustomEnabled(true);
			ab.setDisplayHomeAsUpEnabled(true);

			// Read after the backend has drawn, so the first drawing ran before this value was
			// stored in userLocation.
			userLocation = LocationHelper.getInstance().getLocation();

			centerOn(true, userLocation);

			orderUpdateReceiver = new MapOrderReceiver(this);
			// The receiver listens for two results: car info on the order and route info.
			registerReceiver(orderUpdateReceiver, IntentUtils.createActionFilter(new String[] {
					NetworkAction.NA_GET_CAR_INFO_ON_ORDER_COMPLETED.name()
					, NetworkAction.NA_GET_ROUTE_INFO.name()


			}));

			CabApp.getMainHandler().post(refreshTask);

			// Request the route of this order from the server
			WampApiClient wampApiClient = WampApiClient.getInstance();
			int orderId = orderInfo.id;
			// The route request is sent only if the client reports a connection. The result goes
			// to RouteInfoCallHandler, and the order id is boxed to match the call's Object
			// arguments.
			if (wampApiClient.ensureConnected(NetworkAction.NA_GET_ROUTE_INFO)) {
				wampApiClient.connection.call("http://api/client#get_route_info", Object.class,
						new RouteInfoCallHandler(wampApiClient), Integer.valueOf(orderId));
			}

		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_map, menu);
		MenuItem confirmItem = menu.findItem(R.id.action_confirm);
		// The confirm action in menu_map is hidden on this screen.
		confirmItem.setVisible(false);
		return super.onCreateOptionsMenu(menu);
	}

	private MapOrderReceiver orderUpdateReceiver;

	@Override
	public void onDestroy() {
		super.onDestroy();
		CabApp.getMainHandler().removeCallbacks(refreshTask);
		// Unregistering a receiver that was never registered throws, and that happens when
		// onCreate finished early or returned early, so the exception is ignored.
		try {
			unregisterReceiver(orderUpdateReceiver);
		} catch (Exception e) {
		}
	}

	@Override
	public final String getTimingCategory() {
		return getString(R.string.timing_category_map_order);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		case R.id.action_location:

			// Reads the latest location again and recenters without animation, unlike the animated
			// centering in onCreate.
			userLocation = LocationHelper.getInstance().getLocation();

			centerOn(false, userLocation);

			break;
		default:
			// Any other item falls through to the parent's handling and its result.
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

}
