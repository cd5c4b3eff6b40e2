/*
 * Turns each GPS fix into dial readouts. onLocationChanged converts the speed from m/s to km/h and
 * keeps a running maximum and mean over this instance's fixes. It then writes five three-digit
 * strings into static fields of GpsSpeedometerView, sets the view's hand rotation and calls
 * callInvalidate. Fixes arrive only between onResume and onPause. The view reports a press on its
 * close strip through onCloseButtonPressed.
 */
package com.evmevia.gpsspeedometerpro;

import java.util.Locale;

import android.app.Activity;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * The launcher: shows the dial, feeds it each GPS fix while resumed and closes on the close strip.
 */
public class GpsSpeedometerActivity extends Activity implements GpsSpeedometerViewListener, LocationListener {
    
    GpsSpeedometerView gpsSpeedometerView;
    LocationManager locationManager;
    
    float maxSpeed=0;
    float speedSum=0;
    int fixCount=0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        gpsSpeedometerView=new GpsSpeedometerView(this);
        gpsSpeedometerView.setGpsSpeedometerViewListener(this);
        gpsSpeedometerView.adjustScaledSpeedToLimiterRotate();
        setContentView(gpsSpeedometerView);
        
        locationManager=(LocationManager)getSystemService(LOCATION_SERVICE);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Zero minimum time and distance ask for every fix. The removeUpdates in onPause ends
        // delivery, so the view gets no fix while paused.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
    }
    
    @Override
    protected void onPause() {
        locationManager.removeUpdates(this);
        super.onPause();
    }
    
    public void onCloseButtonPressed() {
        finish();
    }
    
    public void onLocationChanged(Location location) {
        
        // m/s to km/h
        float speed=location.getSpeed()*3.6f;
        // maxSpeed starts at 0. fixCount is raised before the mean is taken, so that division
        // never sees zero.
        maxSpeed=Math.max(maxSpeed, speed);
        speedSum+=speed;
        fixCount++;
        
        // For 10 m/s and then 5 m/s the results are "018" now, a maximum of "036" and a mean of
        // (36 + 18) / 2, giving "027".
        GpsSpeedometerView.GPS_SPEED_STRING=threeDigits(speed);
        GpsSpeedometerView.GPS_ALTITUDE_STRING=threeDigits(location.getAltitude());
        GpsSpeedometerView.GPS_COMPASS_DEGREE_STRING=threeDigits(location.getBearing());
        GpsSpeedometerView.GPS_MAX_SPEED_STRING=threeDigits(maxSpeed);
        GpsSpeedometerView.GPS_AVG_SPEED_STRING=threeDigits(speedSum/fixCount);
        
        // Rotation 50 is the dial's zero mark.
        gpsSpeedometerView.SPEEDOMETER_HAND_ROTATE=50+speed*GpsSpeedometerView.CURRENT_SCALE_MULTIPLIER_SPEEDOMETER_HAND;
        gpsSpeedometerView.callInvalidate();
    }
    
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
    
    public void onProviderEnabled(String provider) {
    }
    
    public void onProviderDisabled(String provider) {
    }
    
    /**
     * A whole number padded to three digits, like the view's defaults ("000").
     */
    static String threeDigits(double value) {
        // Math.round returns a long, which %03d accepts. The width is only a minimum, so 1234
        // stays "1234". Locale.US keeps ASCII digits on any device locale, and 100.4 gives "100".
        return String.format(Locale.US, "%03d", Math.round(value));
    }
}
