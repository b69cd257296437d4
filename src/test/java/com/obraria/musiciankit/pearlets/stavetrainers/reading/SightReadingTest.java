package com.obraria.musiciankit.pearlets.stavetrainers.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obraria.musiciankit.R;
import com.obraria.musiciankit.StartRun;

import navigation.AppNavigatorImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Sight reading as the exercise list opens it (AppNavigatorImpl.openSightReading): the built-in
 * presets are listed and tapping one starts a reading session.
 */
@RunWith(RobolectricTestRunner.class)
public class SightReadingTest {

    @Test
    public void presetStartsSession() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new AppNavigatorImpl().openSightReading(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(SightReadingExercisesActivity.class, intent).setup().get();
        RecyclerView presets = list.findViewById(R.id.recycler_view);
        for (int i = 0; i < 50 && presets.getChildCount() == 0; i++) {   // the presets load from the database
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            presets.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            presets.layout(0, 0, 400, 800);
        }
        assertTrue(presets.getChildCount() > 0);
        System.out.println("LIST " + StartRun.texts(list));
        presets.getChildAt(presets.getChildCount() > 1 ? 1 : 0).performClick();
        ShadowLooper.idleMainLooper();
        Intent session = shadowOf(list).getNextStartedActivity();
        assertNotNull(session);
        Activity reading = StartRun.follow(Robolectric.buildActivity(
                Class.forName(session.getComponent().getClassName()).asSubclass(Activity.class), session).setup().get());
        System.out.println("SESSION " + reading.getClass().getSimpleName() + " " + StartRun.texts(reading));
        assertEquals(SightReadingExerciseActivity.class, reading.getClass());

        reading.findViewById(R.id.promptText).performClick();
        ShadowLooper.idleMainLooper();
        TextView counter = reading.findViewById(R.id.counterText);
        String before = String.valueOf(StartRun.texts(reading));
        View keys = reading.findViewById(R.id.instrumentView);   // a key answers the note
        float x = keys.getWidth() / 2f, y = keys.getHeight() * 0.8f;
        long now = SystemClock.uptimeMillis();
        keys.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        keys.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        System.out.println("ANSWER " + before + " -> " + counter.getText() + " " + StartRun.texts(reading));
        assertNotEquals(before, String.valueOf(StartRun.texts(reading)));   // the answer is judged (overlay, "tap to continue")
    }

    /** The timed mode (the list's spinner) opens TimedSightReadingExerciseActivity; its clock runs and a key answers a note. */
    @Test
    public void timedModeRunsASession() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new AppNavigatorImpl().openSightReading(host);
        Activity list = Robolectric.buildActivity(SightReadingExercisesActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView presets = list.findViewById(R.id.recycler_view);
        Spinner mode = list.findViewById(R.id.spinner);
        mode.setSelection(1);
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 50 && presets.getChildCount() == 0; i++) {   // the presets load from the database
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            presets.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            presets.layout(0, 0, 400, 800);
        }
        try {
            presets.getChildAt(0).performClick();
        } finally {
            mode.setSelection(0);   // the mode is a stored preference; the other tests expect untimed
            ShadowLooper.idleMainLooper();
        }
        Intent session = shadowOf(list).getNextStartedActivity();
        assertEquals(TimedSightReadingExerciseActivity.class.getName(), session.getComponent().getClassName());
        Activity timed = Robolectric.buildActivity(TimedSightReadingExerciseActivity.class, session).setup().get();
        timed.findViewById(R.id.promptText).performClick();   // starts the clock
        for (int i = 0; i < 5; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(StartRun.texts(timed).contains("1/20"));
        String before = String.valueOf(StartRun.texts(timed));
        View keys = timed.findViewById(R.id.instrumentView);
        float x = keys.getWidth() / 2f, y = keys.getHeight() * 0.8f;
        long now = SystemClock.uptimeMillis();
        keys.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        keys.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        assertNotEquals(before, String.valueOf(StartRun.texts(timed)));
    }
}
