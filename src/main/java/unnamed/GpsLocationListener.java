/*
 * Receives GPS updates that LocationHelper registers in its constructor. Each new fix goes through
 * pickBestLocation, which weighs it against every provider's last known fix, and the result
 * becomes the helper's lastLocation. Provider enable and disable events switch the helper's
 * gpsEnabled flag.
 */
package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.braranix.android.cab4crowd.CabApp;

final class GpsLocationListener implements LocationListener {

    final LocationHelper locationHelper;

    GpsLocationListener(LocationHelper locationHelper)
    {
        this.locationHelper = locationHelper;
    }

    @Override
    public final void onLocationChanged(Location location) {
        Location bestLocation = LocationHelper.pickBestLocation(CabApp.getContext(), location);
        locationHelper.lastLocation = bestLocation;

    }

    @Override
    public final void onProviderEnabled(String provider) {
        locationHelper.gpsEnabled = true;
    }
    @Override
    public final void onProviderDisabled(String provider) {
        locationHelper.gpsEnabled = false;
    }
    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {

    }
}
