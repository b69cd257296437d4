package app.metronome2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;
import android.os.ResultReceiver;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obraria.musiciankit.R;
import com.obraria.musiciankit.StartRun;
import com.obraria.musiciankit.exercise.ExerciseStart;
import com.obraria.musiciankit.exercise.rhythm.calibration.MetronomeCalibrationActivity;
import com.obraria.musiciankit.exercise.views.rhythm.RhythmBarsState;

import app.answers.RhythmUnitWithBars;
import app.exercise.question.QuestionExerciseFragment;
import app.hash.Bar;
import app.hash.Beat;
import app.hash.Judgement;
import app.settings.Difficulty;
import app.settings.AppPrefs;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import quiz2.ExerciseState;
import rhythm.exercise.RhythmAssessorKt;
import ui.binding2.RhythmExerciseBinding;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Rhythm imitation (exercise id 9) from the browse list: the first rhythm exercise opens the latency
 * calibration; Start plays the question, the metronome then counts a bar and the taps on the
 * metronome view are scored. Rhythm dictation (category 6): the tap and playback sounds. Rhythm
 * writing (id 7) is answered with its unit buttons and Check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-xhdpi", shadows = {RhythmExerciseFragmentTest.PostingResultReceiver.class, ExerciseStart.SoundDevice.class})
public class RhythmExerciseFragmentTest {

    /**
     * Robolectric's own ResultReceiver shadow delivers send() on the sending thread; Android posts
     * it to the receiver's handler (the player's beats reach the main thread that way). With this
     * empty shadow the framework's send() runs.
     */
    @Implements(ResultReceiver.class)
    public static class PostingResultReceiver {
    }

    @After
    public void tearDown() {
        ExerciseStart.forgetRawSounds();
    }

    @Test
    public void tapsAgainstTheMetronomeAreScored() throws Exception {
        ExerciseStart.decodeRawSounds();
        // The first rhythm exercise opens the latency calibration over itself.
        AppPrefs.RhythmPrefs.setRhythmLatencyCalibrationFirstTime(RuntimeEnvironment.getApplication(), true);

        Activity exercise = ExerciseStart.startFirstExercise(9);
        try {
            Intent calibration = shadowOf(exercise).getNextStartedActivity();
            assertEquals(MetronomeCalibrationActivity.class.getName(), calibration.getComponent().getClassName());
            View start = StartRun.find(exercise.getWindow().getDecorView(), "Start");
            assertNotNull(StartRun.texts(exercise).toString(), start);
            // The label read each time the question starts playing (taps are ignored until it ends).
            RhythmExerciseFragment rhythm = fragment(exercise, RhythmExerciseFragment.class);
            TextView label = ((RhythmExerciseBinding) ReflectionHelpers.getField(rhythm, "binding")).exerciseSubtitle;
            List<String> introLabels = new ArrayList<>();
            rhythm.getLogic().getState().observeForever(s -> {
                Object quiz = ((ExerciseState) s).getState();
                if (quiz instanceof RhythmExerciseState.QuestionAsked && ((RhythmExerciseState.QuestionAsked) quiz).getPlayingIntro()) introLabels.add(label.getText().toString());
            });
            start.performClick();

            // The question's rhythm is played, then the metronome counts the bar while the view is
            // tapped every 50 ms, far more often than the bar has notes.
            ExerciseStart.settle(2);
            assertTrue(StartRun.texts(exercise).toString(), StartRun.texts(exercise).contains("1/10"));
            assertEquals(Collections.singletonList(exercise.getString(app.resourceids.StyleIds.inputDisabledLabel)), introLabels);
            String result = exercise.getString(app.allevik.HelpStrings.rhythmResult);
            tapUntil(exercise, result);
            assertTrue(StartRun.texts(exercise).toString(), StartRun.texts(exercise).contains(result));
            assertTrue(StartRun.texts(exercise).contains(exercise.getString(app.allevik.HelpStrings.tooManyTapsSubtitle)));
            assertTrue(StartRun.texts(exercise).contains("Wrong answer"));
        } finally {
            ExerciseStart.close(exercise);
        }
    }

    /**
     * Taps that are late by uneven amounts (45, 45, 150 and 150 ms on four quarters at 60 bpm)
     * average under 100 ms but vary by over 50 ms, so they are not shifted back into a pass.
     */
    @Test
    public void unevenlyLateTapsAreNotShiftedIntoAPass() {
        Bar bar = new Bar(404);
        for (int i = 0; i < 4; i++) bar.getNotes().add(Beat.fromValue((byte) 2));
        RhythmBarsState timeline = new RhythmBarsState(Collections.singletonList(bar), 60, false);
        long[] lateMillis = {45, 45, 150, 150};
        for (int i = 0; i < 4; i++) timeline.addTap(new Judgement((i * 1000 + lateMillis[i]) * 1_000_000L));
        assertFalse(RhythmAssessorKt.createAssessor(timeline, Difficulty.STRICT).assess().isPassed());
    }

    /** Taps the metronome view about every 50 ms until the text shows, 300 taps at most. */
    private static void tapUntil(Activity exercise, String text) throws InterruptedException {
        View metronome = exercise.findViewById(R.id.metronomeView);
        for (int i = 0; i < 300 && !StartRun.texts(exercise).contains(text); i++) {
            ExerciseStart.settle(1);
            long t = System.nanoTime() / 1000000;
            metronome.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
            metronome.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        }
    }

    /** The exercise screen's fragment of the given type (the exercise fragment holds it as a child). */
    private static <T> T fragment(Activity exercise, Class<T> type) {
        for (Fragment outer : ((FragmentActivity) exercise).getSupportFragmentManager().getFragments()) {
            for (Fragment inner : outer.getChildFragmentManager().getFragments()) {
                if (type.isInstance(inner)) return type.cast(inner);
            }
        }
        throw new AssertionError(type);
    }

    /** Waits until something louder than silence is written to a sound device. */
    private static int heard() throws InterruptedException {
        for (int i = 0; i < 100 && ExerciseStart.SoundDevice.loudest() == 0; i++) ExerciseStart.settle(1);
        return ExerciseStart.SoundDevice.loudest();
    }

    /**
     * Rhythm dictation (category 6) from the browse list: the metronome counts while the metronome
     * view is tapped and each tap sounds the click; once answered, the play button plays the
     * question's rhythm (piano over the wood-block clicks) and the other button plays the taps back.
     */
    @Test
    public void rhythmDictationSoundsTapsAndPlaysTheRhythmBack() throws Exception {
        ExerciseStart.decodeRawSounds();
        AppPrefs.RhythmPrefs.setRhythmLatencyCalibrationFirstTime(RuntimeEnvironment.getApplication(), false);
        Activity exercise = ExerciseStart.startFirstExercise(6);
        try {
            StartRun.find(exercise.getWindow().getDecorView(), "Start").performClick();
            ExerciseStart.settle(2);
            assertTrue(StartRun.texts(exercise).toString(), StartRun.texts(exercise).contains("1/10"));
            tapUntil(exercise, "Wrong answer");
            assertTrue(StartRun.texts(exercise).toString(), StartRun.texts(exercise).contains(exercise.getString(app.allevik.HelpStrings.tooManyTapsSubtitle)));
            Object presenter = fragment(exercise, app.exercise.playback.RhythmExerciseFragment.class).getLogic();
            SoundPool taps = ReflectionHelpers.getField(ReflectionHelpers.getField(presenter, "audioFeedback"), "soundPool");
            assertTrue(shadowOf(taps).wasResourcePlayed(R.raw.click));

            // The play button plays the rhythm, "rhythmDuration" the taps.
            ExerciseStart.SoundDevice.silence();
            exercise.findViewById(R.id.playRhythmButton).performClick();
            assertTrue(heard() > 0);
            exercise.findViewById(R.id.playRhythmButton).performClick();
            ExerciseStart.settle(2);
            ExerciseStart.SoundDevice.silence();
            exercise.findViewById(R.id.rhythmDuration).performClick();
            assertTrue(heard() > 0);
        } finally {
            ExerciseStart.close(exercise);
        }
    }

    @Test
    public void aWrittenRhythmIsJudgedAndTheSessionMovesOn() throws Exception {
        ExerciseStart.decodeRawSounds();   // rhythm writing (id 7) plays its question through the same sound loader

        Activity exercise = ExerciseStart.startFirstExercise(7);
        try {
            StartRun.find(exercise.getWindow().getDecorView(), "Start").performClick();
            ExerciseStart.settle(10);
            assertTrue(StartRun.texts(exercise).toString(), StartRun.texts(exercise).contains("1/10"));
            // One quarter note is not the two bars asked for.
            StartRun.find(exercise.getWindow().getDecorView(), "Quarter notes").performClick();
            StartRun.find(exercise.getWindow().getDecorView(), "Check").performClick();
            ExerciseStart.settle(2);
            assertTrue(StartRun.texts(exercise).toString(), StartRun.texts(exercise).contains("Wrong answer"));
            exercise.findViewById(R.id.nextButton).performClick();
            for (int i = 0; i < 100 && !StartRun.texts(exercise).contains("2/10"); i++) ExerciseStart.settle(1);
            assertTrue(StartRun.texts(exercise).toString(), StartRun.texts(exercise).contains("2/10"));
        } finally {
            ExerciseStart.close(exercise);
        }
    }

    @Test
    public void theQuestionsOwnRhythmWrittenUnitByUnitIsCorrect() throws Exception {
        ExerciseStart.decodeRawSounds();
        Activity exercise = ExerciseStart.startFirstExercise(7);
        try {
            View root = exercise.getWindow().getDecorView();
            StartRun.find(root, "Start").performClick();
            ExerciseStart.settle(10);
            Fragment host = ((FragmentActivity) exercise).getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
            QuestionExerciseFragment writing = (QuestionExerciseFragment) host.getChildFragmentManager().findFragmentByTag("tag_detail");
            RhythmUnitWithBars question = (RhythmUnitWithBars) ((ExerciseState) writing.getLogic().getState().getValue()).getQuizState().getQuestion();
            // A wrong unit taken back with Delete leaves no trace.
            StartRun.find(root, "Eighth notes").performClick();
            StartRun.find(root, "Delete").performClick();
            // A beat's value 2 is a quarter, 3 an eighth.
            for (Object bar : question.getBars()) {
                for (Beat beat : ((Bar) bar).getNotes()) {
                    StartRun.find(root, beat.getValue() == 2 ? "Quarter notes" : "Eighth notes").performClick();
                }
            }
            StartRun.find(root, "Check").performClick();
            ExerciseStart.settle(2);
            assertTrue(StartRun.texts(exercise).toString(), StartRun.texts(exercise).contains("Correct"));
        } finally {
            ExerciseStart.close(exercise);
        }
    }
}
