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
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.stavetrainers.ReadingTrainerBinding2;
import app.databinding.stavetrainers.SettingsFormBinding;
import com.obraria.musiciankit.pearlets.stavetrainers.reading.statistics.StaveTrainerStatisticsActivity;

import com.android.billingclient.api.TestPurchases;
import com.obraria.musiciankit.PromoWindows;
import com.obraria.musiciankit.R;
import com.obraria.musiciankit.StartRun;

import navigation.AppNavigatorImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

    private static Activity openList() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new AppNavigatorImpl().openSightReading(host);
        return Robolectric.buildActivity(SightReadingExercisesActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /**
     * The list's add button opens the preset editor (behind the custom-exercise purchase, which other tests may set); bass clef
     * and save open the confirmation, whose name and save store the preset, which the list then shows.
     */
    @Test
    public void editorPresetIsConfirmedAndSaved() throws Exception {
        Activity list = openList();
        list.findViewById(R.id.add_preset).performClick();
        Activity editor = Robolectric.buildActivity(SightReadingPresetEditorActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        ReadingTrainerBinding2 edit = DataBindingUtil.getBinding(((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0));
        // Unpaid, the editor is behind the custom-exercise purchase: its lock overlay covers it and the save bar hides.
        setCustomBought(false);
        assertTrue(StartRun.until(() -> edit.overlayFrame.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, edit.bottomBar.getVisibility());
        // The purchase completes in the store (the stand-in's test call); the app's billing reloads the account's purchases.
        setCustomBought(true);
        try {
            assertTrue(StartRun.until(() -> edit.bottomBar.getVisibility() == View.VISIBLE));
            assertEquals(View.GONE, edit.overlayFrame.getVisibility());
            savePreset(list, editor, edit);
        } finally {
            setCustomBought(false);   // unpaid again for the other tests (the database outlives a test)
            StartRun.until(() -> edit.overlayFrame.getVisibility() == View.VISIBLE);
        }
    }

    private static void setCustomBought(boolean bought) {
        TestPurchases.reset();
        if (bought) TestPurchases.make("upg_custom");
        PromoWindows.getAppComponent(RuntimeEnvironment.getApplication()).billingConnection().startQueryInventory();
    }

    private static void savePreset(Activity list, Activity editor, ReadingTrainerBinding2 edit) throws Exception {
        edit.bassButton.performClick();
        edit.actionButton.performClick();   // the save button of the bottom bar
        Activity confirm = Robolectric.buildActivity(SightReadingEditorConfirmationActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        assertTrue(StartRun.texts(confirm).contains("C2 - E4"));
        SettingsFormBinding form = DataBindingUtil.getBinding(((ViewGroup) confirm.findViewById(android.R.id.content)).getChildAt(0));
        form.textInput.setText("Low bass");
        form.actionButton.performClick();
        assertEquals(SightReadingExercisesActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());

        boolean shown = false;
        for (int i = 0; i < 50 && !shown; i++) {   // saved on a pool thread; the list observes the database
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            RecyclerView presets = list.findViewById(R.id.recycler_view);
            presets.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
            presets.layout(0, 0, 400, 3000);
            shown = StartRun.texts(list).contains("Low bass");
        }
        assertTrue(StartRun.texts(list).toString(), shown);
    }

    /** The list's statistics item opens StaveTrainerStatisticsActivity: two tabs, the first listing the clefs' results. */
    @Test
    public void statisticsOpenFromTheList() throws Exception {
        Activity list = openList();
        shadowOf(list).clickMenuItem(R.id.statistics);
        StaveTrainerStatisticsActivity statistics = Robolectric.buildActivity(StaveTrainerStatisticsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(StartRun.texts(statistics).contains(statistics.getString(R.string.statisticsTitle)));
        assertTrue(StartRun.texts(statistics).toString(), StartRun.texts(statistics).size() > 3);   // the pages' rows besides the title and tabs
    }
}
