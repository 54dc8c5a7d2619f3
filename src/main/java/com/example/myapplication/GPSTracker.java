package com.example.myapplication;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known fix from the platform LocationManager: the GPS provider's, else the
 * network provider's, else none.
 */
public class GPSTracker {
    private final Location location;

    public GPSTracker(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location gps = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        location = gps != null ? gps : locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * The last known fix, or null when no provider has one.
     */
    public Location getLocation() {
        return location;
    }

    /**
     * The fix's latitude, 0.0 without a fix.
     */
    public double getLatitude() {
        return location != null ? location.getLatitude() : 0.0;
    }

    /**
     * The fix's longitude, 0.0 without a fix.
     */
    public double getLongitude() {
        return location != null ? location.getLongitude() : 0.0;
    }
}
