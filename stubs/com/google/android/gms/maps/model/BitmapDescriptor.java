// Stand-in for the Google Maps SDK, whose map the Google Play services app on the device draws and
// which cannot run here. Only what the app calls: the image of a marker.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    public final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
