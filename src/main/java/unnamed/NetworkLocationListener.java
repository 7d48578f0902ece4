/*
 * Receives network-provider updates that LocationHelper registers. Each fix goes through
 * pickBestLocation into the helper's lastLocation, the same way the GPS listener works. Provider
 * and status events are ignored here, so gpsEnabled is never touched by this listener.
 */
package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.braranix.android.cab4crowd.CabApp;

final class NetworkLocationListener implements LocationListener {

    final LocationHelper locationHelper;

    NetworkLocationListener(LocationHelper locationHelper)
    {
        this.locationHelper = locationHelper;
    }

    @Override
    public final void onLocationChanged(Location location) {

        Location bestLocation = LocationHelper.pickBestLocation(CabApp.getContext(), location);
        locationHelper.lastLocation = bestLocation;

    }

    @Override
    public void onProviderEnabled(String provider) {

    }
    @Override
    public void onProviderDisabled(String provider) {

    }
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }
}
