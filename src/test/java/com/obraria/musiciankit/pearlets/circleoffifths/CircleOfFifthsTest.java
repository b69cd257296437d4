/*
 * Opens the circle-of-fifths screen by launching it through the navigator from a bare host
 * activity, then replaying the started intent. The test presses next, taps near the top of the
 * wheel, and reads the two counters and the key label, then opens help from the menu. The fixed
 * screen qualifiers give the wheel a known, nonzero size for the touch coordinates.
 */
package com.obraria.musiciankit.pearlets.circleoffifths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obraria.musiciankit.R;
import com.obraria.musiciankit.StartRun;

import com.obraria.musiciankit.exercise.help.HelpActivity;

import navigation.AppNavigatorImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The circle of fifths as the exercise list opens it (AppNavigatorImpl.openCircleOfFifths):
 * Start shows a key signature, a tap on the wheel is scored and the key's name shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp")
public class CircleOfFifthsTest {

    @Test
    public void tapOnWheelIsScored() {
        // The plain host exists only to capture the intent the navigator starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new AppNavigatorImpl().openCircleOfFifths(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // visible() attaches the window so views are laid out and the wheel has a size before it
        // is touched.
        Activity circle = Robolectric.buildActivity(CircleOfFifthsActivity.class, intent).setup().visible().get();
        circle.findViewById(R.id.nextButton).performClick();
        // Runs the work the next button posts, so the question is in place before the tap.
        ShadowLooper.idleMainLooper();

        View wheel = circle.findViewById(R.id.coff_view);
        // For a wheel 400 wide and 400 high, the tap lands at (200, 40), near the top edge on the
        // centre line.
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() * 0.1f;   // the top sector
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, form a tap.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();

        // Prints the screen's texts for inspection; no check depends on the output.
        System.out.println("COF " + StartRun.texts(circle));
        int correct = Integer.parseInt(((TextView) circle.findViewById(R.id.correctCounter)).getText().toString());
        int wrong = Integer.parseInt(((TextView) circle.findViewById(R.id.incorrectCounter)).getText().toString());
        // Whichever sector is right, exactly one of the two counters has risen.
        assertEquals(1, correct + wrong);
        assertEquals(View.VISIBLE, circle.findViewById(R.id.scaleNameLabel).getVisibility());
        String keys = ((TextView) circle.findViewById(R.id.scaleNameLabel)).getText().toString();
        // Accepts labels such as "G major/e minor": an uppercase major name, a lowercase minor
        // name, and no octave digit.
        assertTrue(keys, keys.matches("[A-G]\\S* major/[a-g]\\S* minor"));   // the key names, no octave

        shadowOf(circle).clickMenuItem(R.id.help);   // its help opens
        Activity help = StartRun.follow(circle);
        System.out.println("HELP " + help.getClass().getName() + " " + StartRun.texts(help));
        // The help menu item must lead to HelpActivity.
        assertEquals(HelpActivity.class, help.getClass());
    }
}
