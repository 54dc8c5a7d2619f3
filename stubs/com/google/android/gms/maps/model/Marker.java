// Stand-in for the Google Maps SDK, whose map the Google Play services app on the device draws and
// which cannot run here. Only what the app calls: a pin added to the map.
package com.google.android.gms.maps.model;

public final class Marker {
}
