/*
 * Lazily created singleton that tracks the device location. The constructor records whether GPS is
 * enabled, sets a fixed fallback location and subscribes GPS and network listeners where those
 * providers exist. Updates arrive at most every 10 s or 10 m on the main looper. The listeners and
 * updateLocation all route fixes through pickBestLocation into lastLocation, and getLocation falls
 * back to the fixed location until one arrives.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.braranix.android.cab4crowd.CabApp;

import java.util.List;

public final class LocationHelper {

    private static LocationHelper instance;

    /**
     * Package-private so both listener classes can write it; null until the first fix.
     */
    Location lastLocation;

    private LocationHelper()
    {
        locationManager = (LocationManager) CabApp.getContext().getSystemService(Context.LOCATION_SERVICE);
        gpsEnabled = locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER );

        homeLocation = new Location("home");
        homeLocation.setLongitude(36.25272);
        homeLocation.setLatitude(49.98081);


        boolean hasGpsProvider = locationManager.getProvider( LocationManager.GPS_PROVIDER ) != null;
        if (hasGpsProvider) {
            gpsListener = new GpsLocationListener(this);
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000L, 10f, gpsListener, Looper.getMainLooper());
        }

        boolean hasNetworkProvider = locationManager.getProvider( LocationManager.NETWORK_PROVIDER ) != null;
        if (hasNetworkProvider) {
            networkListener = new NetworkLocationListener(this);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10000L, 10f, networkListener, Looper.getMainLooper());
        }
    }

    boolean gpsEnabled;
    private LocationManager locationManager;

    private Location homeLocation;
    private LocationListener gpsListener;
    private LocationListener networkListener;

    static Location pickBestLocation(Context context, Location location)
    {
        Location bestResult = null;
        // Sentinels: any real accuracy beats MAX_VALUE, and any timestamp beats MIN_VALUE.
        float bestAccuracy = Float.MAX_VALUE;
        long bestTime = Long.MIN_VALUE;

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The current time, used as the cut-off. The first branch takes only fixes stamped later
        // than now with better accuracy. The second takes older fixes, preferring the newest,
        // while bestAccuracy is still MAX_VALUE, which means the first branch has not matched.
        long maxAge = System.currentTimeMillis();

        List<String> matchingProviders = locationManager.getAllProviders();
        if (matchingProviders != null) {
            for (String provider : matchingProviders) {
                Location loc = locationManager.getLastKnownLocation(provider);
                if (loc != null) {
                    float accuracy = loc.getAccuracy();
                    long time = loc.getTime();

                    if ((time > maxAge) && (accuracy < bestAccuracy)) {
                        bestResult = loc;
                        bestAccuracy = accuracy;
                        bestTime = time;
                    }
                    else if ((time < maxAge) && (bestAccuracy == Float.MAX_VALUE) && (time > bestTime)) {
                        bestResult = loc;
                        bestTime = time;
                    }
                }
            }

            // The passed-in fix replaces the scan's winner under the same two rules, with ties
            // allowed. For example, if the newest stored fix is one minute old and no fix is
            // stamped after now, a passed fix that is 10 s old wins. If no provider had a fix, the
            // passed location is returned unchanged.
            if (bestResult != null)
            {
                float accuracy = location.getAccuracy();
                long time = location.getTime();

                if ((time >= maxAge) && (accuracy < bestAccuracy)) {
                    bestResult = location;
                }
                else if ((time <= maxAge) && (bestAccuracy == Float.MAX_VALUE) && (time >= bestTime)) {
                    bestResult = location;
                }
                location = bestResult;
            }
        }

        return location;
    }

    /**
     * Polls without a new fix: the winner of this scan is handed to pickBestLocation as the
     * candidate, which rescans the providers and compares against it.
     */
    public final void updateLocation(Context context)
    {
        Location bestResult = null;
        float bestAccuracy = Float.MAX_VALUE;
        long bestTime = Long.MIN_VALUE;

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        long maxAge = System.currentTimeMillis();

        List<String> matchingProviders = locationManager.getAllProviders();
        for (String provider : matchingProviders) {
            Location loc = locationManager.getLastKnownLocation(provider);
            boolean hasLoc = loc != null;
            if (hasLoc) {
                float accuracy = loc.getAccuracy();
                long time = loc.getTime();

                if ((time > maxAge) && (accuracy < bestAccuracy)) {
                    bestResult = loc;
                    bestAccuracy = accuracy;
                    bestTime = time;
                }
                else if ((time < maxAge) && (bestAccuracy == Float.MAX_VALUE) && (time > bestTime)) {
                    bestResult = loc;
                    bestTime = time;
                }
            }
        }

        lastLocation = pickBestLocation(context, bestResult);
    }

    public final Location getLocation()
    {
        // Never returns null: the fixed fallback is used until a listener or updateLocation has
        // stored a fix.
        return lastLocation == null ? homeLocation : lastLocation;
    }

    public static LocationHelper getInstance()
    {
        if (instance == null)
            instance = new LocationHelper();

        return instance;
    }
}
