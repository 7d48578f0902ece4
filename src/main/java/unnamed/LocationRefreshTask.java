/*
 * Asks the API client for address suggestions around the current device location, using the tag
 * that AddressResultReceiver accepts for MyLocationActivity.
 */
package unnamed;

import android.location.Location;

final class LocationRefreshTask implements Runnable {

    final RefreshListener refresher;

    LocationRefreshTask(RefreshListener refresher) {
        this.refresher = refresher;
    }

    @Override
    public final void run() {
        Location locationNow = LocationHelper.getInstance().getLocation();
        WampApiClient.getInstance().suggestSourceAddresses(locationNow.getLongitude(), locationNow.getLatitude(), "*** MyLocationActivity");
    }
}
