// Stand-in for the Google Maps SDK, whose map the Google Play services app on the device draws and
// which cannot run here. Only what the app calls.
package com.google.android.gms.maps;

public class UiSettings {
    public boolean myLocationButtonEnabled;

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
