/*
 * Shows the device's altitude, latitude and longitude, each to four decimals, in three text views
 * when the activity is created. The fused provider's last known location is tried first. When it
 * returns null, a GPSTracker is asked instead, and a toast asks the user to turn location on if
 * that has no location either.
 */
package com.example.myapplication;

import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

public class AttitudeFinder extends AppCompatActivity{
    TextView atti,lati,lngi;
    private FusedLocationProviderClient fusedLocationClient;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attitude);
        // Disables StrictMode's checks on this thread, as AreaFinder does.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        lati=findViewById(R.id.lati);
        lngi=findViewById(R.id.lng);
        atti=findViewById(R.id.atti);
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(AttitudeFinder.this);
        // The result arrives once, asynchronously; the views keep their layout text until then,
        // and no later updates are requested.
        fusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if (location != null) {
                    // String.format without a locale uses the device default, so some locales
                    // print a comma as the separator; 12.345678 shows as 12.3457.
                    atti.setText(String.format("%.4f",location.getAltitude()));
                    lati.setText(String.format("%.4f",location.getLatitude()));
                    lngi.setText(String.format("%.4f",location.getLongitude()));
                }
                else
                {
                    GPSTracker gpsTracker = new GPSTracker(AttitudeFinder.this);
                    // The tracker's location is fetched again for each field; only this first call
                    // is checked for null.
                    if (gpsTracker.getLocation() != null)
                    {
                        atti.setText(String.format("%.4f",gpsTracker.getLocation().getAltitude()));
                        lati.setText(String.format("%.4f",gpsTracker.getLatitude()));
                        lngi.setText(String.format("%.4f",gpsTracker.getLongitude()));
                    }
                    else {
                        Toast.makeText(AttitudeFinder.this, "Please enable your location", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
