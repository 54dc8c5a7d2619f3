// Stand-in for Google Play services' LocationServices, whose fused location comes from the Google
// Play services app on the device, which cannot run here. Only what the app calls.
package com.google.android.gms.location;

import android.app.Activity;

public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
