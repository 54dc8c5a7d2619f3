/*
 * Lets the user tap points on a Google map, outlines them as a closed blue polygon and shows the
 * enclosed area in a chosen unit. onCreate loads the layout and requests the map. onMapReady
 * centers the camera on the device location and installs the tap handler. Each tap appends to
 * listOfLatLng, and from the third point on CallPolyLine redraws everything and passes the
 * spherical area in square meters to Convert_Unit. The unit code lives in default shared
 * preferences under "unit": CallPolyLine and Unit_Dialog read it, and Convert_Unit writes it on
 * every display, so the last unit shown is the one used for later taps.
 */
package com.example.myapplication;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.maps.android.SphericalUtil;

import java.util.ArrayList;

/**
 * Acts as its own map callback; the map fields below stay null until onMapReady runs, which is why
 * the button handlers test mMap first.
 */
public class AreaFinder extends AppCompatActivity implements OnMapReadyCallback {
    /**
     * Set in onMapReady, either at once or by the location callback; the clear and my-location
     * buttons do nothing while it is still null.
     */
    GoogleMap mMap;
    /**
     * Most recently added pin; reassigned on every tap and on every redraw in CallPolyLine.
     */
    Marker marker;
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Polygon vertices in tap order, shared by the tap handler, CallPolyLine, the dialog's confirm
     * button and the clear button; repeated points are kept, since nothing checks for them.
     */
    ArrayList<LatLng> listOfLatLng = new ArrayList<>();
    ImageView mylocation, cal, clear;
    /**
     * Shows the text built by Convert_Unit; emptied by the clear button.
     */
    TextView area;
    /**
     * Unit code picked in the open dialog, the stored one until a unit is tapped; 0 displays as
     * square meters.
     */
    int which_unit=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_finder_map);
        // Turns off StrictMode's checks for this thread, so blocking disk or network work on the
        // UI thread is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // The status bar color setter exists only from API 21, hence the version check; the flag
        // lets the window draw the bar background itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map arrives later in onMapReady; init runs right after this without waiting, so its
        // buttons can be tapped before mMap is set.
        supportMapFragment.getMapAsync(this);

        init();
    }


    @Override
    public void onMapReady(final GoogleMap googleMap) {
        // The client is created only once a map exists, since its result is used just to move that
        // map's camera.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(AreaFinder.this);

        // The last known location comes back asynchronously; a null result, when the provider has
        // no cached fix, falls back to GPSTracker's coordinates. Both paths zoom to level 16
        // around the point.
        fusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if (location != null) {
                    mMap = googleMap;
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 16));
                } else {
                    GPSTracker gps = new GPSTracker(AreaFinder.this);
                    double lat = gps.getLatitude();
                    double lng = gps.getLongitude();
                    mMap = googleMap;
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 16));
                }
            }
        });
        // The success callback may run after this method returns, so mMap is assigned here to let
        // the tap listener below be attached at once; the callback later assigns the same map
        // instance.
        if (mMap == null) {
            mMap = googleMap;
        }

        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Each tap stores a copy of the tapped coordinate and drops a pin; the pin stays
                // as added for the first two taps, and from the third on CallPolyLine clears and
                // redraws every pin.
                listOfLatLng.add(new LatLng(latLng.latitude, latLng.longitude));
                Bitmap markerbitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pin);
                marker = mMap.addMarker(new MarkerOptions().position(new LatLng(latLng.latitude, latLng.longitude)).icon(BitmapDescriptorFactory.fromBitmap(markerbitmap)));
                // With three points A, B, C the outline becomes the triangle A-B-C-A; fewer points
                // enclose no area, so only a hint is shown, on the first and second tap.
                if (listOfLatLng.size() >= 3) {
                    CallPolyLine();

                } else {
                    Toast.makeText(AreaFinder.this, "Please pick minimum 3 locations", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    private void CallPolyLine() {
        // Wipes every marker and line so the full shape can be redrawn from listOfLatLng; without
        // this each tap would stack a new polyline over the old ones.
        mMap.clear();

        // Geodesic segments follow great circles, matching the spherical area computed below.
        PolylineOptions polylineOptions = new PolylineOptions()
                .width(5)
                .color(Color.BLUE)
                .geodesic(true);

        // Adds each vertex to the line and re-adds its pin, since clear() removed the earlier
        // ones.
        for (int i = 0; i < listOfLatLng.size(); i++) {
            LatLng pos = listOfLatLng.get(i);
            polylineOptions.add(pos);
            Bitmap markerbitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pin);
            marker = mMap.addMarker(new MarkerOptions()
                    .position(new LatLng(pos.latitude, pos.longitude)).icon(BitmapDescriptorFactory
                            .fromBitmap(markerbitmap)));
            // close the outline back to the first point
            if (i == listOfLatLng.size() - 1) {
                polylineOptions.add(listOfLatLng.get(0));
            }

        }
        // Uses the stored unit, 0 when none was ever saved, which Convert_Unit shows as square
        // meters.
        int pri_unit = PreferenceManager.getDefaultSharedPreferences(this).getInt("unit", 0);

        // computeArea takes the list as a closed path without the repeated first point and returns
        // square meters on a spherical Earth model.
        Convert_Unit(SphericalUtil.computeArea(listOfLatLng),pri_unit);

        // Added only after the loop, when polylineOptions also holds the closing vertex.
        mMap.addPolyline(polylineOptions);


    }

    /**
     * Wires the three buttons and the area label; called from onCreate before the map is ready.
     */
    private void init() {
        clear = findViewById(R.id.clear);
        mylocation = findViewById(R.id.mylocation);
        cal = findViewById(R.id.cal);
        cal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Unit_Dialog();

            }
        });
        area = findViewById(R.id.area);
        // Works only once the map exists; it swaps in a new empty list, so the next shape again
        // needs three taps before an area shows, while the stored unit is kept.
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mMap != null) {
                    mMap.clear();
                    listOfLatLng = new ArrayList<>();
                    area.setText("");
                }
            }
        });
        // Turns on the blue location dot and the map's own my-location button.
        mylocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires a granted location permission; without it the Maps SDK throws
                // SecurityException. Taps before the map is ready do nothing.
                if (mMap != null) {
                    mMap.setMyLocationEnabled(true);
                    mMap.getUiSettings().setMyLocationButtonEnabled(true);
                }
            }
        });
    }

    /**
     * Shows the unit picker with the stored unit highlighted; codes 1 to 7 match those in
     * Convert_Unit.
     */
    private void Unit_Dialog() {
        // Starts from the stored unit, so confirming without tapping a unit keeps the highlighted one.
        which_unit=PreferenceManager.getDefaultSharedPreferences(this).getInt("unit", 0);
        // A new dialog is built on every tap of the unit button; the transparent window background
        // lets only the layout's own drawn shape show.
        final Dialog dialog = new Dialog(AreaFinder.this);
        dialog.setContentView(R.layout.user_dialog_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView no = dialog.findViewById(R.id.no);
        TextView yes = dialog.findViewById(R.id.yes);

        // The seven unit views; each click handler below marks its own view selected, resets the
        // other six and records its code in which_unit.
        final TextView unit1 = dialog.findViewById(R.id.unit1);
        final TextView unit2 = dialog.findViewById(R.id.unit2);
        final TextView unit3 = dialog.findViewById(R.id.unit3);
        final TextView unit4 = dialog.findViewById(R.id.unit4);
        final TextView unit5 = dialog.findViewById(R.id.unit5);
        final TextView unit6 = dialog.findViewById(R.id.unit6);
        final TextView unit7 = dialog.findViewById(R.id.unit7);
        // Exactly one of the seven views gets the selected background. A stored value outside 1 to
        // 7, including the default 0, highlights unit3, square meters, the unit such a code shows.
        if (which_unit == 1) {
            unit1.setBackgroundResource(R.drawable.seleccteddialogroundededittext);
            unit2.setBackgroundResource(R.drawable.dualogroundededittext);
            unit3.setBackgroundResource(R.drawable.dualogroundededittext);
            unit4.setBackgroundResource(R.drawable.dualogroundededittext);
            unit5.setBackgroundResource(R.drawable.dualogroundededittext);
            unit6.setBackgroundResource(R.drawable.dualogroundededittext);
            unit7.setBackgroundResource(R.drawable.dualogroundededittext);
        } else if (which_unit == 2) {
            unit2.setBackgroundResource(R.drawable.seleccteddialogroundededittext);
            unit1.setBackgroundResource(R.drawable.dualogroundededittext);
            unit3.setBackgroundResource(R.drawable.dualogroundededittext);
            unit4.setBackgroundResource(R.drawable.dualogroundededittext);
            unit5.setBackgroundResource(R.drawable.dualogroundededittext);
            unit6.setBackgroundResource(R.drawable.dualogroundededittext);
            unit7.setBackgroundResource(R.drawable.dualogroundededittext);
        } else if (which_unit == 3) {
            unit3.setBackgroundResource(R.drawable.seleccteddialogroundededittext);
            unit1.setBackgroundResource(R.drawable.dualogroundededittext);
            unit2.setBackgroundResource(R.drawable.dualogroundededittext);
            unit4.setBackgroundResource(R.drawable.dualogroundededittext);
            unit5.setBackgroundResource(R.drawable.dualogroundededittext);
            unit6.setBackgroundResource(R.drawable.dualogroundededittext);
            unit7.setBackgroundResource(R.drawable.dualogroundededittext);
        } else if (which_unit == 4) {
            unit4.setBackgroundResource(R.drawable.seleccteddialogroundededittext);
            unit2.setBackgroundResource(R.drawable.dualogroundededittext);
            unit3.setBackgroundResource(R.drawable.dualogroundededittext);
            unit1.setBackgroundResource(R.drawable.dualogroundededittext);
            unit5.setBackgroundResource(R.drawable.dualogroundededittext);
            unit6.setBackgroundResource(R.drawable.dualogroundededittext);
            unit7.setBackgroundResource(R.drawable.dualogroundededittext);
        } else if (which_unit == 5) {
            unit5.setBackgroundResource(R.drawable.seleccteddialogroundededittext);
            unit1.setBackgroundResource(R.drawable.dualogroundededittext);
            unit3.setBackgroundResource(R.drawable.dualogroundededittext);
            unit4.setBackgroundResource(R.drawable.dualogroundededittext);
            unit2.setBackgroundResource(R.drawable.dualogroundededittext);
            unit6.setBackgroundResource(R.drawable.dualogroundededittext);
            unit7.setBackgroundResource(R.drawable.dualogroundededittext);
        } else if (which_unit == 6) {
            unit6.setBackgroundResource(R.drawable.seleccteddialogroundededittext);
            unit1.setBackgroundResource(R.drawable.dualogroundededittext);
            unit3.setBackgroundResource(R.drawable.dualogroundededittext);
            unit4.setBackgroundResource(R.drawable.dualogroundededittext);
            unit5.setBackgroundResource(R.drawable.dualogroundededittext);
            unit2.setBackgroundResource(R.drawable.dualogroundededittext);
            unit7.setBackgroundResource(R.drawable.dualogroundededittext);
        } else if (which_unit == 7) {
            unit7.setBackgroundResource(R.drawable.seleccteddialogroundededittext);
            unit1.setBackgroundResource(R.drawable.dualogroundededittext);
            unit3.setBackgroundResource(R.drawable.dualogroundededittext);
            unit4.setBackgroundResource(R.drawable.dualogroundededittext);
            unit5.setBackgroundResource(R.drawable.dualogroundededittext);
            unit6.setBackgroundResource(R.drawable.dualogroundededittext);
            unit2.setBackgroundResource(R.drawable.dualogroundededittext);
        } else {
            unit3.setBackgroundResource(R.drawable.seleccteddialogroundededittext);
            unit1.setBackgroundResource(R.drawable.dualogroundededittext);
            unit4.setBackgroundResource(R.drawable.dualogroundededittext);
            unit2.setBackgroundResource(R.drawable.dualogroundededittext);
            unit5.setBackgroundResource(R.drawable.dualogroundededittext);
            unit6.setBackgroundResource(R.drawable.dualogroundededittext);
            unit7.setBackgroundResource(R.drawable.dualogroundededittext);

        }

        // Taps only change which_unit and the highlight; nothing is saved or recalculated until
        // the confirm button.
        unit1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                which_unit = 1;
                unit1.setBackgroundResource(R.drawable.seleccteddialogroundededittext);
                unit2.setBackgroundResource(R.drawable.dualogroundededittext);
                unit3.setBackgroundResource(R.drawable.dualogroundededittext);
                unit4.setBackgroundResource(R.drawable.dualogroundededittext);
                unit5.setBackgroundResource(R.drawable.dualogroundededittext);
                unit6.setBackgroundResource(R.drawable.dualogroundededittext);
                unit7.setBackgroundResource(R.drawable.dualogroundededittext);
            }
        });
        unit2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                which_unit = 2;
                unit2.setBackgroundResource(R.drawable.seleccteddialogroundededittext);
                unit1.setBackgroundResource(R.drawable.dualogroundededittext);
                unit3.setBackgroundResource(R.drawable.dualogroundededittext);
                unit4.setBackgroundResource(R.drawable.dualogroundededittext);
                unit5.setBackgroundResource(R.drawable.dualogroundededittext);
                unit6.setBackgroundResource(R.drawable.dualogroundededittext);
                unit7.setBackgroundResource(R.drawable.dualogroundededittext);
            }
        });
        unit3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                which_unit = 3;
                unit3.setBackgroundResource(R.drawable.seleccteddialogroundededittext);
                unit2.setBackgroundResource(R.drawable.dualogroundededittext);
                unit1.setBackgroundResource(R.drawable.dualogroundededittext);
                unit4.setBackgroundResource(R.drawable.dualogroundededittext);
                unit5.setBackgroundResource(R.drawable.dualogroundededittext);
                unit6.setBackgroundResource(R.drawable.dualogroundededittext);
                unit7.setBackgroundResource(R.drawable.dualogroundededittext);
            }
        });
        unit4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                which_unit = 4;
                unit4.setBackgroundResource(R.drawable.seleccteddialogroundededittext);
                unit2.setBackgroundResource(R.drawable.dualogroundededittext);
                unit3.setBackgroundResource(R.drawable.dualogroundededittext);
                unit1.setBackgroundResource(R.drawable.dualogroundededittext);
                unit5.setBackgroundResource(R.drawable.dualogroundededittext);
                unit6.setBackgroundResource(R.drawable.dualogroundededittext);
                unit7.setBackgroundResource(R.drawable.dualogroundededittext);
            }
        });
        unit5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                which_unit = 5;
                unit5.setBackgroundResource(R.drawable.seleccteddialogroundededittext);
                unit2.setBackgroundResource(R.drawable.dualogroundededittext);
                unit3.setBackgroundResource(R.drawable.dualogroundededittext);
                unit4.setBackgroundResource(R.drawable.dualogroundededittext);
                unit1.setBackgroundResource(R.drawable.dualogroundededittext);
                unit6.setBackgroundResource(R.drawable.dualogroundededittext);
                unit7.setBackgroundResource(R.drawable.dualogroundededittext);
            }
        });
        unit6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                which_unit = 6;
                unit6.setBackgroundResource(R.drawable.seleccteddialogroundededittext);
                unit2.setBackgroundResource(R.drawable.dualogroundededittext);
                unit3.setBackgroundResource(R.drawable.dualogroundededittext);
                unit4.setBackgroundResource(R.drawable.dualogroundededittext);
                unit5.setBackgroundResource(R.drawable.dualogroundededittext);
                unit1.setBackgroundResource(R.drawable.dualogroundededittext);
                unit7.setBackgroundResource(R.drawable.dualogroundededittext);
            }
        });
        unit7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                which_unit = 7;
                unit7.setBackgroundResource(R.drawable.seleccteddialogroundededittext);
                unit2.setBackgroundResource(R.drawable.dualogroundededittext);
                unit3.setBackgroundResource(R.drawable.dualogroundededittext);
                unit4.setBackgroundResource(R.drawable.dualogroundededittext);
                unit5.setBackgroundResource(R.drawable.dualogroundededittext);
                unit6.setBackgroundResource(R.drawable.dualogroundededittext);
                unit1.setBackgroundResource(R.drawable.dualogroundededittext);
            }
        });
        // Recomputes the area of the current points in the picked unit; Convert_Unit also saves
        // that unit, so later map taps use it. With fewer than three points SphericalUtil returns
        // 0, so the label shows zero in that unit.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Convert_Unit(SphericalUtil.computeArea(listOfLatLng),which_unit);
                dialog.dismiss();
            }
        });
        // Dismissing without confirming leaves the preference and the label as they were;
        // which_unit may hold a tapped code, but it is reloaded from preferences when the dialog
        // next opens.
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Converts val, an area in square meters, to the unit with code select_unit and writes it to
     * the area label, storing the code first as the preferred unit. Codes 1 to 7 are hectare,
     * acre, square meter, square kilometer, square foot, square yard and square mile; any other
     * code, such as 0, prints square meters but is still stored as given.
     */
    public void Convert_Unit(double val,int select_unit)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putInt("unit", select_unit);
        // apply writes the file in the background but updates the in-memory value at once, so the
        // next read in CallPolyLine or Unit_Dialog already sees this code.
        editor.apply();
        // The number is printed by plain double-to-string, unrounded: 20000 square meters gives
        // 2.0 Hectare, about 4.9421 Acre, 0.02 Square Kilometer, about 215280 Square Feet, about
        // 23919.8 Square Yard and about 0.0077220 Square Mile.
        if(select_unit==1)
        {
            area.setText("Area: " + (val/10000) + " Hectare");
        }
        else if(select_unit==2)
        {
            // One international acre is exactly 4046.8564224 square meters, so this divisor is an
            // exact conversion.
            area.setText("Area: " + (val/4046.8564224) + " Acre");
        }
        else if(select_unit==3)
        {
            area.setText("Area: " + val + " Square Meter");
        }
        else if(select_unit==4)
        {
            area.setText("Area: " + (val/1000000) + " Square Kilometer");
        }
        else if(select_unit==5)
        {
            // The feet and yard multipliers are rounded factors, so these two results carry a
            // small relative error.
            area.setText("Area: " + (val*10.764) + " Square Feet");
        }
        else if(select_unit==6)
        {
            area.setText("Area: " + (val*1.19599) + " Square Yard");
        }
        else if(select_unit==7)
        {
            // Results below 0.001 switch to Java's exponent notation: 1000 square meters prints
            // about 3.861E-4 Square Mile.
            area.setText("Area: " + (val*( 3.8610215855e-07)) + " Square Mile");
        }
        else
        {
            // Unknown codes give the same text as code 3.
            area.setText("Area: " + val + " Square Meter");
        }
    }

}
