/*
 * Runs the app from the command line through GpsSpeedometerActivityTest's helpers, so it takes the
 * same start, fix and touch paths as the tests. Order matters: qualifiers and the saved limit are
 * applied before the activity starts, fixes come before touches, and the report and picture show
 * the final state. Native graphics mode lets drawing produce real pixels for the picture.
 */
package com.evmevia.gpsspeedometerpro;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

/**
 * The start command (see README), not part of the test suite: Robolectric plays the phone.
 * It starts GpsSpeedometerActivity on the qualifiers in -Dqualifiers, with the limit in
 * -Dsavedlimit saved by an earlier run, sends each line "speed m/s,altitude m,bearing degrees" of
 * the CSV file in -Dfixes through the shadow LocationManager, runs the steps in -Dtouches
 * ("down:x,y move:x,y up:x,y", and "lock" for setcanrotate(false)), prints what the app shows and
 * keeps, and writes the view to target/gpsspeedometer.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GpsSpeedometerLauncher {

    @Test
    public void start() throws Exception {
        String qualifiers = System.getProperty("qualifiers", "");
        if (!qualifiers.isEmpty()) {
            // Set before the activity is built, so its configuration and the view's size follow
            // it.
            RuntimeEnvironment.setQualifiers(qualifiers);
        }
        String savedLimit = System.getProperty("savedlimit", "");
        if (!savedLimit.isEmpty()) {
            // Saved before start so the activity reads it on creation, as the start test shows for
            // a limit of 80.
            GpsSpeedometerActivityTest.saveLimit(Float.parseFloat(savedLimit));
        }
        GpsSpeedometerActivity activity = GpsSpeedometerActivityTest.start().get();
        GpsSpeedometerView view = activity.gpsSpeedometerView;

        String fixes = System.getProperty("fixes", "");
        if (!fixes.isEmpty()) {
            // Each line needs at least three comma-separated fields, or the indexing below throws.
            // Extra fields are ignored. "10, 100.4, 45" sends 10 m/s, 100.4 m and 45 degrees.
            for (String line : Files.readAllLines(Paths.get(fixes))) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                String[] field = line.split(",");
                GpsSpeedometerActivityTest.sendFix(activity, Float.parseFloat(field[0].trim()),
                        Double.parseDouble(field[1].trim()), Float.parseFloat(field[2].trim()));
            }
        }

        // Trimming first keeps a leading space from making an empty token. An unset property still
        // yields one empty token, which is skipped.
        for (String touch : System.getProperty("touches", "").trim().split("\\s+")) {
            if (touch.isEmpty()) {
                continue;
            }
            // The lock holds for all remaining steps of the run.
            if (touch.equals("lock")) {
                view.setcanrotate(false);
                continue;
            }
            // "move:160,0" splits into move, 160 and 0. Any word other than down or move is sent
            // as ACTION_UP.
            String[] part = touch.split("[:,]");
            int action = part[0].equals("down") ? MotionEvent.ACTION_DOWN
                    : part[0].equals("move") ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            GpsSpeedometerActivityTest.touch(view, action, Float.parseFloat(part[1]), Float.parseFloat(part[2]));
            // Idling after each step lets work posted by that touch run before the next one.
            shadowOf(Looper.getMainLooper()).idle();
        }

        System.out.println("view: " + view.getWidth() + "x" + view.getHeight()
                + ", dial " + view.SPEEDOMETER_SIZE);
        System.out.println("speed: " + GpsSpeedometerView.GPS_SPEED_STRING + " "
                + GpsSpeedometerView.GPS_SPEED_TYPE_STRING);
        System.out.println("altitude: " + GpsSpeedometerView.GPS_ALTITUDE_STRING + " "
                + GpsSpeedometerView.GPS_ALTITUDE_TYPE_STRING);
        System.out.println("bearing: " + GpsSpeedometerView.GPS_COMPASS_DEGREE_STRING);
        System.out.println("MAX: " + GpsSpeedometerView.GPS_MAX_SPEED_STRING);
        System.out.println("AVG: " + GpsSpeedometerView.GPS_AVG_SPEED_STRING);
        System.out.println("hand rotation: " + view.SPEEDOMETER_HAND_ROTATE);
        System.out.println("limiter rotation: " + GpsSpeedometerView.LIMITER_ROTATE);
        // Prints 0 when nothing was ever saved.
        System.out.println("saved limit: " + PreferenceManager.getDefaultSharedPreferences(activity)
                .getFloat(GpsSpeedometerView.PREFS_FLOAT_SCALED_SPEED_LIMIT, 0));
        System.out.println("finished: " + activity.isFinishing());

        // Sized from the laid-out view. A zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must exist or
        // opening the stream fails.
        File png = new File("target/gpsspeedometer.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }
}
