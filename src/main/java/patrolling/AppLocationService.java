package patrolling;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

/**
 * The device's position from one location provider (network, passive, gps). Each call returns
 * the provider's last known fix and asks the provider for a fresh one, which the next call sees.
 * Returns null when the app holds no location permission, the provider is missing or off, or the
 * provider has no fix yet.
 */
public class AppLocationService implements LocationListener {

    public Context context;
    public LocationManager locationManager;

    public AppLocationService(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Location getLocation(String provider) {
        if (!isUsable(provider)) {
            return null;
        }
        try {
            locationManager.requestSingleUpdate(provider, this, Looper.getMainLooper());
            return locationManager.getLastKnownLocation(provider);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    public Location getLastKnownLocation(String provider) {
        if (!isUsable(provider)) {
            return null;
        }
        try {
            return locationManager.getLastKnownLocation(provider);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private boolean isUsable(String provider) {
        boolean permitted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        return permitted && provider != null && locationManager != null
                && locationManager.getAllProviders().contains(provider)
                && locationManager.isProviderEnabled(provider);
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
