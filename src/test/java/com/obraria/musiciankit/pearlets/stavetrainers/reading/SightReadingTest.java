package com.obraria.musiciankit.pearlets.stavetrainers.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.stavetrainers.ListItemBinding;
import app.databinding.stavetrainers.ReadingTrainerBinding2;
import app.databinding.stavetrainers.SettingsFormBinding;
import app.music.theory.Clef;
import app.statistics.ui.StatisticsFragment;
import com.obraria.musiciankit.pearlets.stavetrainers.model.StaveExercise;
import com.obraria.musiciankit.pearlets.stavetrainers.model.StaveExerciseQuestion;
import com.obraria.musiciankit.pearlets.stavetrainers.reading.statistics.StaveTrainerStatisticsActivity;
import com.obraria.musiciankit.views.instrument.MKInstrumentView;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Sight reading as the exercise list opens it (AppNavigatorImpl.openSightReading): the built-in
 * presets are listed and tapping one starts a reading session.
 */
@RunWith(RobolectricTestRunner.class)
public class SightReadingTest {

    /** Taps a listed preset (the list's presets load from the database) and returns the reading session it starts. */
    private static SightReadingExerciseActivity startSession(Activity list) throws Exception {
        RecyclerView presets = list.findViewById(R.id.recycler_view);
        for (int i = 0; i < 50 && presets.getChildCount() == 0; i++) {   // the presets load from the database
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            presets.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            presets.layout(0, 0, 400, 800);
        }
        assertTrue(presets.getChildCount() > 0);
        System.out.println("LIST " + StartRun.texts(list));
        presets.getChildAt(presets.getChildCount() > 1 ? 1 : 0).performClick();   // a treble preset of 20 notes
        ShadowLooper.idleMainLooper();
        Intent session = shadowOf(list).getNextStartedActivity();
        assertNotNull(session);
        Activity reading = StartRun.follow(Robolectric.buildActivity(
                Class.forName(session.getComponent().getClassName()).asSubclass(Activity.class), session).setup().get());
        assertEquals(SightReadingExerciseActivity.class, reading.getClass());
        reading.findViewById(R.id.promptText).performClick();   // starts
        ShadowLooper.idleMainLooper();
        return (SightReadingExerciseActivity) reading;
    }

    private static StaveExerciseQuestion question(ReadingTrainerActivity reading) {
        return ((StaveExercise) ReflectionHelpers.getField(reading.presenter, "session")).getCurrentQuestion();
    }

    /**
     * A whole untimed session: keys of the on-screen keyboard (one octave) answer right and wrong, a tap on the prompt
     * skips a question, and each answer is followed by a tap to continue; the end shows the right answers of the 20, and
     * the list's statistics count the right and the wrong (and skipped) answers.
     */
    @Test
    public void sessionRunsToItsEndAndCountsInTheStatistics() throws Exception {
        Activity list = openList();
        int[] before = trebleCounts(list, 0, 0);
        SightReadingExerciseActivity reading = startSession(list);
        MKInstrumentView keys = reading.findViewById(R.id.instrumentView);
        Field touch = MKInstrumentView.class.getDeclaredField("onKeyTouchListener");
        touch.setAccessible(true);
        MKInstrumentView.OnKeyTouchListener listener = (MKInstrumentView.OnKeyTouchListener) touch.get(keys);
        for (int i = 0; i < 20; i++) {
            int key = question(reading).getQuestionNote().withOctave((byte) 3).toMidi();
            if (i % 4 == 0) reading.findViewById(R.id.promptText).performClick();   // skipped
            else listener.onKeyDown(i % 4 == 1 ? key + 1 : key);   // one wrong, two right
            ShadowLooper.idleMainLooper();
            if (i == 1) assertTrue(StartRun.texts(reading).toString(), StartRun.texts(reading).contains("Tap to continue"));
            reading.findViewById(R.id.promptText).performClick();
            ShadowLooper.idleMainLooper();
        }
        assertEquals("10/20", ((TextView) reading.findViewById(R.id.counterText)).getText().toString());
        int[] after = trebleCounts(list, before[0] + 10, before[1] + 10);
        assertEquals(before[0] + 10, after[0]);
        assertEquals(before[1] + 10, after[1]);
    }

    /**
     * A note played on a MIDI keyboard answers the question in the octave played; a tap then moves on, and the
     * automatic advance that the played note started skips nothing.
     */
    @Test
    @Config(shadows = {ShadowMidiManager.class, ShadowMidiManager.ShadowMidiDevice.class})
    public void midiKeyboardAnswers() throws Exception {
        ShadowMidiManager.attach("Test keyboard");
        SightReadingExerciseActivity reading = startSession(openList());
        StaveExerciseQuestion first = question(reading);
        ShadowMidiManager.play(first.getQuestionNote().toMidi());
        ShadowLooper.idleMainLooper();
        assertTrue(first.isAnswered() && first.isCorrect());
        assertEquals(first.getQuestionNote(), first.getAnswer());
        reading.findViewById(R.id.promptText).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("2/20", ((TextView) reading.findViewById(R.id.counterText)).getText().toString());
        assertFalse(question(reading).isAnswered());
    }

    /** A skipped question shows its note and waits for a tap, as a wrong answer does: nothing moves on by itself. */
    @Test
    public void skippedQuestionWaitsForATap() throws Exception {
        SightReadingExerciseActivity reading = startSession(openList());
        reading.findViewById(R.id.promptText).performClick();   // skipped
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("1/20", ((TextView) reading.findViewById(R.id.counterText)).getText().toString());
        assertTrue(question(reading).isAnswered());
    }

    /** A timed session paused by leaving the screen is still paused when the screen comes back after the process was killed. */
    @Test
    public void pausedTimedSessionStaysPausedAfterTheProcessIsKilled() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TimedSightReadingExerciseActivity.start(host, startSession(openList()).getIntent().getParcelableExtra(".EXTRA_EX_CONFIG"));
        ActivityController<TimedSightReadingExerciseActivity> timed = Robolectric.buildActivity(TimedSightReadingExerciseActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        timed.get().findViewById(R.id.promptText).performClick();   // starts the clock
        ShadowLooper.idleMainLooper();
        timed.pause().stop();   // leaving the screen pauses the session
        Bundle saved = new Bundle();
        timed.saveInstanceState(saved);
        Parcel parcel = Parcel.obtain();   // the saved state comes back through a parcel, as after a process death
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restored = Bundle.CREATOR.createFromParcel(parcel);
        restored.setClassLoader(TimedSightReadingExerciseActivity.class.getClassLoader());
        Activity again = Robolectric.buildActivity(TimedSightReadingExerciseActivity.class, timed.getIntent()).setup(restored).get();
        ShadowLooper.idleMainLooper();
        assertEquals("Tap to resume", ((TextView) again.findViewById(R.id.promptText)).getText().toString());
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
        // Unpaid, whatever earlier tests bought. No store reload here: two forced reloads in flight may land out of order.
        StartRun.forgetPurchases();
        Activity list = openList();
        list.findViewById(R.id.add_preset).performClick();
        Activity editor = Robolectric.buildActivity(SightReadingPresetEditorActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        ReadingTrainerBinding2 edit = DataBindingUtil.getBinding(((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0));
        // Unpaid, the editor is behind the custom-exercise purchase: its lock overlay covers it and the save bar hides.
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

    /**
     * The list's statistics item opens StaveTrainerStatisticsActivity (two tabs); the clefs' page shows the treble row's
     * right and wrong answers, read once they reach at least right and wrong.
     */
    private static int[] trebleCounts(Activity list, int right, int wrong) throws Exception {
        shadowOf(list).clickMenuItem(R.id.statistics);
        StaveTrainerStatisticsActivity statistics = Robolectric.buildActivity(StaveTrainerStatisticsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertTrue(StartRun.texts(statistics).contains(statistics.getString(R.string.statisticsTitle)));
        int[] counts = {-1, -1};
        StartRun.until(() -> {
            for (Fragment page : statistics.getSupportFragmentManager().getFragments()) {
                RecyclerView rows = page instanceof StatisticsFragment ? page.requireView().findViewById(R.id.recyclerView) : null;
                if (rows == null || rows.getChildCount() <= Clef.TREBLE.ordinal()) continue;
                ListItemBinding row = DataBindingUtil.getBinding(rows.getChildAt(Clef.TREBLE.ordinal()));
                counts[0] = Integer.parseInt(row.titleText.getText().toString());
                counts[1] = Integer.parseInt(row.subtitleText.getText().toString());
            }
            return counts[0] >= right && counts[1] >= wrong;
        });
        return counts;
    }
}
