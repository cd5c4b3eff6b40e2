/*
 * Runs GpsSpeedometerActivity under Robolectric. It checks that the dial fills the content area
 * with the saved limit applied, that fixes set the readouts and hand only while resumed, and that
 * a press in the close strip finishes the activity. GpsSpeedometerViewTest and
 * GpsSpeedometerLauncher reuse its static helpers, so any change to them reaches all three.
 */
package com.evmevia.gpsspeedometerpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.ViewGroup;

@RunWith(RobolectricTestRunner.class)
public class GpsSpeedometerActivityTest {

    static ActivityController<GpsSpeedometerActivity> start() {
        ActivityController<GpsSpeedometerActivity> controller =
                Robolectric.buildActivity(GpsSpeedometerActivity.class).setup();
        // setup() takes the activity through create, start and resume. Idling the main looper then
        // runs work posted during start-up, such as layout, before any check.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static void touch(GpsSpeedometerView view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static void saveLimit(float limit) {
        // commit() writes synchronously, so the limit is stored before the next start reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putFloat(GpsSpeedometerView.PREFS_FLOAT_SCALED_SPEED_LIMIT, limit).commit();
    }

    static void sendFix(GpsSpeedometerActivity activity, float speed, double altitude, float bearing) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setSpeed(speed);
        location.setAltitude(altitude);
        location.setBearing(bearing);
        location.setTime(System.currentTimeMillis());
        // The shadow hands the fix to the registered GPS listeners, which include the activity
        // only while it is resumed. Idling runs any delivery posted to the main looper.
        shadowOf(activity.locationManager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsTheDialFillingTheWindowWithTheSavedLimit() {
        saveLimit(80);
        GpsSpeedometerActivity activity = start().get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity.gpsSpeedometerView, content.getChildAt(0));
        assertEquals(content.getWidth(), activity.gpsSpeedometerView.getWidth());
        assertEquals(content.getHeight(), activity.gpsSpeedometerView.getHeight());
        // 50 + 80 x 1.625 = 180.
        assertEquals(180f, GpsSpeedometerView.LIMITER_ROTATE, 0f);
    }

    @Test
    public void fixesSetTheReadoutsTurnTheHandAndStopWhenPaused() {
        ActivityController<GpsSpeedometerActivity> controller = start();
        GpsSpeedometerActivity activity = controller.get();

        sendFix(activity, 10f, 100.4, 45f);
        sendFix(activity, 5f, 5, 270f);

        // 5 m/s x 3.6 = 18 km/h. The maximum comes from the first fix, 10 x 3.6 = 36, and the mean
        // is (36 + 18) / 2 = 27.
        assertEquals("018", GpsSpeedometerView.GPS_SPEED_STRING);
        assertEquals("005", GpsSpeedometerView.GPS_ALTITUDE_STRING);
        assertEquals("270", GpsSpeedometerView.GPS_COMPASS_DEGREE_STRING);
        assertEquals("036", GpsSpeedometerView.GPS_MAX_SPEED_STRING);
        assertEquals("027", GpsSpeedometerView.GPS_AVG_SPEED_STRING);
        assertEquals(50 + 18 * 1.625f, activity.gpsSpeedometerView.SPEEDOMETER_HAND_ROTATE, 0.01f);

        controller.pause();
        sendFix(activity, 30f, 200, 90f);
        // The paused activity gets no fix, so the speed stays "018" rather than "108".
        assertEquals("018", GpsSpeedometerView.GPS_SPEED_STRING);
    }

    @Test
    public void aPressInTheCloseStripFinishesTheActivityAndOneElsewhereDoesNot() {
        GpsSpeedometerActivity activity = start().get();
        GpsSpeedometerView view = activity.gpsSpeedometerView;

        touch(view, MotionEvent.ACTION_DOWN, 100, 230);
        touch(view, MotionEvent.ACTION_UP, 100, 230);
        assertFalse(activity.isFinishing());

        touch(view, MotionEvent.ACTION_DOWN, 160, 230);
        // Finishing happens on the press itself, with no up event.
        assertTrue(activity.isFinishing());
    }
}
