/*
 * Checks GpsSpeedometerView inside a started activity. It covers the layout of dial and readouts
 * for portrait, landscape and square screens, how drags move, lock and save the speed limiter, and
 * what size the view asks for when measured. Screen size comes from each test's qualifiers, and
 * tests without qualifiers use Robolectric's default screen.
 */
package com.evmevia.gpsspeedometerpro;

import static com.evmevia.gpsspeedometerpro.GpsSpeedometerActivityTest.saveLimit;
import static com.evmevia.gpsspeedometerpro.GpsSpeedometerActivityTest.start;
import static com.evmevia.gpsspeedometerpro.GpsSpeedometerActivityTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;

@RunWith(RobolectricTestRunner.class)
public class GpsSpeedometerViewTest {

    static GpsSpeedometerView startView() {
        return start().get().gpsSpeedometerView;
    }

    /**
     * Draws once into a throwaway bitmap of the view's size. The layout tests do this before
     * reading paint sizes and background bounds.
     */
    static void draw(GpsSpeedometerView view) {
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    static float savedLimit(GpsSpeedometerView view) {
        // A default of -1 tells "nothing saved" apart from a stored limit of 0.
        return PreferenceManager.getDefaultSharedPreferences(view.getContext())
                .getFloat(GpsSpeedometerView.PREFS_FLOAT_SCALED_SPEED_LIMIT, -1);
    }

    // ----- layout -----

    @Test
    @Config(qualifiers = "w320dp-h470dp-port")
    public void portraitPutsTheDialAcrossTheWidthAndTheReadoutsBelow() {
        GpsSpeedometerView view = startView();
        draw(view);

        assertEquals(GpsSpeedometerView.ORIENTATION_PORTRAIT, GpsSpeedometerView.SCREEN_ORIENTATION);
        // On 320 x 470 portrait the dial spans the width, and the readout background fills the 150
        // left below it.
        assertEquals(320, view.SPEEDOMETER_SIZE);
        assertEquals(160, view.SPEEDOMETER_SIZE_HALF);
        assertEquals(GpsSpeedometerView.PORTRAIT_SCREEN_320_LOW, GpsSpeedometerView.PORTRAIT_SCREEN_TYPE);
        assertEquals(45f, GpsSpeedometerView.paint_main_speed.getTextSize(), 0f);
        assertEquals(new Rect(0, 320, 320, 470), GpsSpeedometerView.numbers_bck_portrait.getBounds());
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    public void landscapePutsTheDialAcrossTheHeightAndTheReadoutsToItsRight() {
        GpsSpeedometerView view = startView();
        draw(view);

        assertEquals(GpsSpeedometerView.ORIENTATION_LANDSCAPE, GpsSpeedometerView.SCREEN_ORIENTATION);
        // On 640 x 360 landscape the dial is as wide as the height, and the readout background
        // covers the 280 to its right.
        assertEquals(360, view.SPEEDOMETER_SIZE);
        assertEquals(180, view.SPEEDOMETER_SIZE_HALF);
        assertEquals(120f, GpsSpeedometerView.paint_main_speed.getTextSize(), 0f);
        assertEquals(new Rect(360, 0, 640, 360), GpsSpeedometerView.numbers_bck_landscape.getBounds());
    }

    @Test
    @Config(qualifiers = "w400dp-h400dp")
    public void aSquareViewTurnsTheHandAboutItsCentreAndKeepsTheReadoutsInside() {
        GpsSpeedometerView view = startView();

        assertEquals(GpsSpeedometerView.ORIENTATION_SQUARE, GpsSpeedometerView.SCREEN_ORIENTATION);
        assertEquals(400, view.SPEEDOMETER_SIZE);
        assertEquals(200, view.SPEEDOMETER_SIZE_HALF);
        assertEquals(400, view.CURRENT_SCREEN_X);
        assertEquals(400, view.CURRENT_SCREEN_Y);
        assertEquals(Align.RIGHT, GpsSpeedometerView.paint_altitude.getTextAlign());
    }

    // ----- limiter -----

    @Test
    public void dragsMoveTheLimiterOnTheUpperArcWrapPastTheTopAndIgnoreTheLowerArc() {
        GpsSpeedometerView view = startView();

        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        assertTrue(GpsSpeedometerView.showlimiterbody);

        // Rotation minus the zero mark 50 gives the unscaled limit: 170 - 50 = 120, and below, 290
        // - 50 = 240.
        touch(view, MotionEvent.ACTION_MOVE, 160, 0);      // straight up: angle 90
        assertEquals(170f, GpsSpeedometerView.LIMITER_ROTATE, 0f);
        assertEquals(120f, GpsSpeedometerView.NON_SCALED_SPEED_LIMIT, 0f);

        touch(view, MotionEvent.ACTION_MOVE, 110, 246.6f); // lower left: angle -60
        // The -60 point is ignored and 170 stays, while the -150 point below is accepted.
        assertEquals(170f, GpsSpeedometerView.LIMITER_ROTATE, 0f);

        touch(view, MotionEvent.ACTION_MOVE, 246.6f, 210); // lower right: angle -150
        assertEquals(290f, GpsSpeedometerView.LIMITER_ROTATE, 0f);
        assertEquals(240f, GpsSpeedometerView.NON_SCALED_SPEED_LIMIT, 0f);

        touch(view, MotionEvent.ACTION_UP, 246.6f, 210);
        // 240 x 0.61538464 = 147.69, which rounds to 148. 0.61538464 is 1 / 1.625.
        assertEquals(148f, savedLimit(view), 0f);           // round(240 x 0.61538464)
    }

    @Test
    public void aSavedLimitComesBackAtStartAndSurvivesAPlainTap() {
        saveLimit(80);
        GpsSpeedometerView view = startView();

        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view, MotionEvent.ACTION_UP, 100, 100);

        // 80 gives 50 + 80 x 1.625 = 180. A press and release with no move changes neither the
        // rotation nor the stored value.
        assertEquals(180f, GpsSpeedometerView.LIMITER_ROTATE, 0f);
        assertEquals(80f, savedLimit(view), 0f);
    }

    @Test
    public void aLockedLimiterShowsOnAPressButDoesNotMove() {
        GpsSpeedometerView view = startView();
        // Restored in finally so the lock is undone even if an assertion fails.
        view.setcanrotate(false);
        try {
            touch(view, MotionEvent.ACTION_DOWN, 100, 100);
            touch(view, MotionEvent.ACTION_MOVE, 160, 0);

            assertTrue(GpsSpeedometerView.showlimiterbody);
            // 50 is the zero mark, so the move had no effect even though the body shows.
            assertEquals(50f, GpsSpeedometerView.LIMITER_ROTATE, 0f);
        } finally {
            view.setcanrotate(true);
        }
    }

    // ----- measuring -----

    @Test
    public void anUnspecifiedSpecGives320SquareAndAGivenSizeIsKept() {
        GpsSpeedometerView view = startView();

        // With no constraint the view asks for 320 x 320. An exact 200 is kept, and an at-most 150
        // yields 150.
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(320, view.getMeasuredWidth());
        assertEquals(320, view.getMeasuredHeight());

        view.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(150, MeasureSpec.AT_MOST));
        assertEquals(200, view.getMeasuredWidth());
        assertEquals(150, view.getMeasuredHeight());
    }
}
