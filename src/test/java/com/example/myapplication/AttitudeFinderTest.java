/*
 * Opens the AttitudeFinder activity after setting shadow fixes with AreaFinderTest.setFix, then
 * reads its altitude, latitude and longitude fields. The activity is expected to use the fused fix
 * first, then GPS, then network, to show each value to four decimals, and to show a toast and
 * leave the fields empty when no provider has a fix.
 */
package com.example.myapplication;

import static org.junit.Assert.assertEquals;

import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AttitudeFinderTest {
    private static AttitudeFinder open() {
        return Robolectric.buildActivity(AttitudeFinder.class).setup().get();
    }

    private static void assertShown(AttitudeFinder activity, String altitude, String latitude, String longitude) {
        assertEquals(altitude, activity.atti.getText().toString());
        assertEquals(latitude, activity.lati.getText().toString());
        assertEquals(longitude, activity.lngi.getText().toString());
    }

    @Test
    public void showsFusedFixToFourDecimals() {
        // A GPS fix is set too, so the fused one must win over it. 48.85837 rounds to 48.8584.
        AreaFinderTest.setFix(LocationManager.GPS_PROVIDER, 10, 20, 30);
        AreaFinderTest.setFix(LocationManager.FUSED_PROVIDER, 48.85837, 2.29448, 35.12341);
        assertShown(open(), "35.1234", "48.8584", "2.2945");
    }

    @Test
    public void fallsBackOnGpsThenNetworkFixElseToastsAndLeavesFieldsEmpty() {
        AttitudeFinder activity = open();
        assertEquals("Please enable your location", ShadowToast.getTextOfLatestToast());
        assertShown(activity, "", "", "");

        AreaFinderTest.setFix(LocationManager.NETWORK_PROVIDER, 1.23456, 6.54321, 7.5);
        // With only a network fix, 7.5 is padded to 7.5000.
        assertShown(open(), "7.5000", "1.2346", "6.5432");

        AreaFinderTest.setFix(LocationManager.GPS_PROVIDER, -33.86785, 151.20732, 58.00004);
        assertShown(open(), "58.0000", "-33.8679", "151.2073");
        // The GPS fix wins over the network fix that is still set. Only the first open, which had
        // no fix, showed a toast.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
