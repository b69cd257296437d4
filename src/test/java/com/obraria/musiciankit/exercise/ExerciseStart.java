package com.obraria.musiciankit.exercise;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.obraria.musiciankit.PromoWindows;
import com.obraria.musiciankit.R;
import com.obraria.musiciankit.StartRun;
import com.obraria.musiciankit.pearlets.exercise_list.ExerciseBrowseActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Reaches an exercise the way ExerciseBrowseTest does: the navigator's openExerciseBrowse (the
 * home tiles' call) opens the category's list, its first exercise opens the intro in
 * ExerciseActivity, and the intro's action button starts the session.
 */
public final class ExerciseStart {

    private ExerciseStart() {
    }

    /** The microphone hears a steady sine of hz (a sung note), as 44.1 kHz samples. */
    public static void sing(double hz) {
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            private long sample;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++, sample++) {
                    data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * hz * sample / 44100));
                }
                return size;
            }
        });
    }

    /** Lets the database, player and microphone threads deliver to the main looper. */
    public static void settle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Stops and destroys the exercise screen. An activity left running stays in AppCompat's static
     * list, and a later test's theme change would stop it there against another application.
     */
    public static void close(Activity exercise) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(exercise);
        instrumentation.callActivityOnStop(exercise);
        instrumentation.callActivityOnDestroy(exercise);
        ShadowLooper.idleMainLooper();
    }

    public static Activity startFirstExercise(int category) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // No media decoder here: MediaPlayer takes any MIDI file as one second long.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PromoWindows.getAppComponent(app).getNavigator().openExerciseBrowse(host, category, null);
        Activity browse = StartRun.follow(host);
        assertEquals(ExerciseBrowseActivity.class, browse.getClass());
        RecyclerView list = browse.findViewById(R.id.recycler_view);
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) settle(1);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1500);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity exercise = StartRun.follow(browse);
        assertEquals(ExerciseActivity.class, exercise.getClass());
        View action = exercise.findViewById(R.id.actionButton);
        for (int i = 0; i < 100 && !action.isEnabled(); i++) settle(1);
        action.performClick();
        settle(20);
        return exercise;
    }

    /**
     * Answers each question with the named answer and goes on (Next, Finish) until the exercise
     * starts its score screen; that screen's intent (not yet taken).
     */
    public static Intent answerAll(Activity exercise, String answer) throws InterruptedException {
        for (int q = 0; q < 30 && shadowOf(exercise).peekNextStartedActivity() == null; q++) {
            View button = StartRun.find(exercise.getWindow().getDecorView(), answer);
            if (button != null) button.performClick();
            settle(10);
            for (int id : new int[]{R.id.nextButton, R.id.finishButton}) {
                View next = exercise.findViewById(id);
                if (next != null && next.isShown()) next.performClick();
            }
            settle(10);
        }
        return shadowOf(exercise).peekNextStartedActivity();
    }
}
