// Stand-in for Google Play services' FusedLocationProviderClient: the Google Play services app that
// computes the fused fix cannot run here, so the last fix comes from the platform LocationManager's
// fused provider. Only what the app calls.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {
    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    /**
     * The fused provider's last known fix, or null when it has none.
     */
    public Task<Location> getLastLocation() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return Tasks.forResult(locationManager.getLastKnownLocation(LocationManager.FUSED_PROVIDER));
    }
}
