/*
 * Drives the AreaFinder activity under Robolectric and checks it through the recording GoogleMap,
 * shadow location fixes and default shared preferences. Helpers set a last known fix, open a fully
 * set-up activity, play map taps through the click listener the activity registers, and read the
 * "Area: N unit" text back as a number. The tests cover the starting camera, the pins and closed
 * outline after three or more taps, unit conversion, the unit dialog with its stored "unit" code,
 * the clear button and the my-location button. Fixes and preferences set inside one test carry
 * over to later open() calls within it, and several tests rely on that.
 */
package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AreaFinderTest {
    /** Right triangle, legs of 0.001° at the equator, half the square on them: (6371009 m × 0.001 × π/180)² / 2. */
    private static final double TRIANGLE_M2 = 6182.17;
    /**
     * The unit views in code order: UNITS[code - 1] is the view for stored code 1 to 7, so unit1
     * is Hectare and unit3 is Square Meter.
     */
    private static final int[] UNITS = {R.id.unit1, R.id.unit2, R.id.unit3, R.id.unit4, R.id.unit5, R.id.unit6, R.id.unit7};

    /**
     * Makes the fix the shadow LocationManager's last known location for the provider, and it
     * stays set for the rest of the test. It is package-private so AttitudeFinderTest can use it.
     */
    static void setFix(String provider, double lat, double lng, double altitude) {
        Location fix = new Location(provider);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAltitude(altitude);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLastKnownLocation(provider, fix);
    }

    private static AreaFinder open() {
        // The tests rely on mMap being set once setup() returns, unlike after create() alone (see
        // the last test).
        return Robolectric.buildActivity(AreaFinder.class).setup().get();
    }

    private static void tap(AreaFinder activity, double lat, double lng) {
        // Calls the listener the activity gave the map, as a user tap would, so it needs mMap and
        // works only after open().
        activity.mMap.onMapClickListener.onMapClick(new LatLng(lat, lng));
    }

    /**
     * Three corners of a right triangle with 0.001° legs at the equator, whose area is
     * TRIANGLE_M2.
     */
    private static void tapTriangle(AreaFinder activity) {
        tap(activity, 0, 0);
        tap(activity, 0, 0.001);
        tap(activity, 0.001, 0.001);
    }

    /** The number in "Area: N unit", after checking the unit. */
    private static double shownArea(AreaFinder activity, String unit) {
        String text = activity.area.getText().toString();
        assertTrue(text, text.startsWith("Area: ") && text.endsWith(" " + unit));
        // "Area: " is 6 characters. For "Area: 2.5 Hectare" (17 long, unit 7) the end is 17 - 7 -
        // 1 = 9, which leaves "2.5".
        return Double.parseDouble(text.substring(6, text.length() - unit.length() - 1));
    }

    private static int storedUnit() {
        // -1 means no code is stored.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("unit", -1);
    }

    private static void storeUnit(int unit) {
        // commit() writes synchronously, so the activity opened next reads this code.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("unit", unit).commit();
    }

    private static Dialog openUnitDialog(AreaFinder activity) {
        // The cal button opens the unit dialog, and the latest dialog shown is the one to act on.
        activity.cal.performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Checks that exactly the given unit view carries the selected background. */
    private static void assertHighlighted(Dialog dialog, int selected) {
        for (int unit : UNITS) {
            // getCreatedFromResId names the drawable resource each background came from, so one
            // view must have the selected drawable and the six others the plain one.
            assertEquals(unit == selected ? R.drawable.seleccteddialogroundededittext : R.drawable.dualogroundededittext,
                    shadowOf(dialog.findViewById(unit).getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void opensWithMapButtonsAndStatusBarColour() {
        AreaFinder activity = open();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.map) instanceof SupportMapFragment);
        assertNotNull(activity.clear);
        assertNotNull(activity.mylocation);
        assertNotNull(activity.cal);
        assertNotNull(activity.area);
        assertEquals(activity.getColor(R.color.colorPrimaryDark), activity.getWindow().getStatusBarColor());
    }

    @Test
    public void mapReadyPansToFusedFixElseGpsTrackerFixElseZero() {
        GoogleMap map = open().mMap;
        // With no fix from any provider the camera still moves, to (0, 0).
        assertEquals(0, map.camera.target.latitude, 0);
        assertEquals(0, map.camera.target.longitude, 0);

        setFix(LocationManager.GPS_PROVIDER, 10, 20, 0);
        map = open().mMap;
        assertEquals(10, map.camera.target.latitude, 0);
        assertEquals(20, map.camera.target.longitude, 0);
        assertEquals(16, map.camera.zoom, 0);

        // The GPS fix set above is still present, so this open shows that the fused fix wins over
        // it.
        setFix(LocationManager.FUSED_PROVIDER, 48.8584, 2.2945, 0);
        map = open().mMap;
        assertEquals(48.8584, map.camera.target.latitude, 0);
        assertEquals(2.2945, map.camera.target.longitude, 0);
        assertEquals(16, map.camera.zoom, 0);
    }

    @Test
    public void tapsPinThenOutlineClosedPolygonAndShowArea() {
        AreaFinder activity = open();
        tap(activity, 0, 0);
        // One tap gives a pin and a toast asking for more points. The second tap toasts again
        // (count 2) and still draws no outline.
        assertEquals("Please pick minimum 3 locations", ShadowToast.getTextOfLatestToast());
        tap(activity, 0, 0.001);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(2, activity.mMap.markers.size());
        assertTrue(activity.mMap.polylines.isEmpty());

        tap(activity, 0.001, 0.001);
        // The third tap adds no toast but draws one polyline closed back to the first point, and
        // the third pin has a bitmap icon.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(3, activity.mMap.markers.size());
        assertNotNull(activity.mMap.markers.get(2).icon.bitmap);
        assertEquals(1, activity.mMap.polylines.size());
        PolylineOptions outline = activity.mMap.polylines.get(0);
        double[][] expected = {{0, 0}, {0, 0.001}, {0.001, 0.001}, {0, 0}};
        assertEquals(expected.length, outline.points.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i][0], outline.points.get(i).latitude, 0);
            assertEquals(expected[i][1], outline.points.get(i).longitude, 0);
        }
        // 6182.17 square metres, shown in Square Meter when no unit is stored.
        assertEquals(TRIANGLE_M2, shownArea(activity, "Square Meter"), 0.01);

        tap(activity, 0.001, 0);
        assertEquals(4, activity.mMap.markers.size());
        // A fourth point, (0.001, 0), makes the square, so the outline has 5 points (four corners
        // plus the closing one) and twice the triangle's area, with the tolerance doubled.
        assertEquals(5, activity.mMap.polylines.get(0).points.size());
        assertEquals(2 * TRIANGLE_M2, shownArea(activity, "Square Meter"), 0.02);
    }

    @Test
    public void unitDialogTapMovesHighlightYesAppliesAndStoresPickNoChangesNothing() {
        storeUnit(2);
        AreaFinder activity = open();
        tapTriangle(activity);
        // Stored code 2 shows acres: 6182.17 / 4046.8564224 ≈ 1.5276.
        assertEquals(TRIANGLE_M2 / 4046.8564224, shownArea(activity, "Acre"), 1e-5);

        Dialog dialog = openUnitDialog(activity);
        dialog.findViewById(R.id.unit1).performClick();
        assertHighlighted(dialog, R.id.unit1);
        // Tapping a unit only moves the highlight. The stored code changes only on yes.
        assertEquals(2, storedUnit());
        dialog.findViewById(R.id.yes).performClick();
        assertFalse(dialog.isShowing());
        // Yes applies hectares (6182.17 / 10000 = 0.618217) and stores code 1.
        assertEquals(0.618217, shownArea(activity, "Hectare"), 1e-6);
        assertEquals(1, storedUnit());

        dialog = openUnitDialog(activity);
        dialog.findViewById(R.id.unit5).performClick();
        // No closes the dialog without applying unit5 or storing its code.
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0.618217, shownArea(activity, "Hectare"), 1e-6);
        assertEquals(1, storedUnit());
    }

    @Test
    public void dialogHighlightsStoredUnitElseSquareMetersAndYesWithoutPickKeepsIt() {
        // Codes 0 and 8 are outside 1 to 7, so the dialog falls back to highlighting Square Meter
        // (unit3).
        for (int code = 0; code <= 8; code++) {
            storeUnit(code);
            AreaFinder activity = open();
            assertHighlighted(openUnitDialog(activity), code >= 1 && code <= 7 ? UNITS[code - 1] : R.id.unit3);
        }

        storeUnit(5);
        AreaFinder activity = open();
        tapTriangle(activity);
        openUnitDialog(activity).findViewById(R.id.yes).performClick();
        // Yes with no pick keeps stored code 5, Square Feet: 6182.17 × 10.764 ≈ 66544.9.
        assertEquals(TRIANGLE_M2 * 10.764, shownArea(activity, "Square Feet"), 0.1);
        assertEquals(5, storedUnit());
    }

    @Test
    public void unitCodesConvertSquareMetersAndAreStored() {
        AreaFinder activity = open();
        // Each row holds square metres, unit code, unit name and the expected number, e.g.
        // 8093.7128448 m² is 2 acres. Code 9 shows square metres yet is still stored as 9.
        Object[][] cases = {
                {25000.0, 1, "Hectare", 2.5},
                {8093.7128448, 2, "Acre", 2.0},
                {123.0, 3, "Square Meter", 123.0},
                {2500000.0, 4, "Square Kilometer", 2.5},
                {100.0, 5, "Square Feet", 1076.4},
                {100.0, 6, "Square Yard", 119.599},
                {1000000.0, 7, "Square Mile", 0.386102},
                {123.0, 9, "Square Meter", 123.0},
        };
        for (Object[] c : cases) {
            // Convert_Unit is expected both to show the converted area and to store the code it
            // was given.
            activity.Convert_Unit((Double) c[0], (Integer) c[1]);
            assertEquals((String) c[2], (Double) c[3], shownArea(activity, (String) c[2]), 1e-6);
            assertEquals(c[1], storedUnit());
        }
    }

    @Test
    public void clearEmptiesMapPointsAndAreaSoNextTapStartsAgain() {
        AreaFinder activity = open();
        tapTriangle(activity);
        activity.clear.performClick();
        assertTrue(activity.mMap.markers.isEmpty());
        assertTrue(activity.mMap.polylines.isEmpty());
        assertTrue(activity.listOfLatLng.isEmpty());
        // Clearing also empties the list of picked points and blanks the area text.
        assertEquals("", activity.area.getText().toString());

        tap(activity, 1, 1);
        assertEquals(1, activity.mMap.markers.size());
        // The count includes the two toasts from the triangle. The single tap after clearing
        // toasts again, so the count of picked points started over from zero.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("", activity.area.getText().toString());
    }

    @Test
    public void myLocationTurnsOnLayerAndButtonOnceMapIsReady() {
        // This uses create() alone. The test expects mMap still to be null here, and the click
        // must not throw.
        AreaFinder loading = Robolectric.buildActivity(AreaFinder.class).create().get();
        loading.mylocation.performClick();
        assertNull(loading.mMap);

        AreaFinder activity = open();
        activity.mylocation.performClick();
        // Once the map is ready, the button turns on both the my-location layer and its button.
        assertTrue(activity.mMap.myLocationEnabled);
        assertTrue(activity.mMap.getUiSettings().myLocationButtonEnabled);
    }
}
