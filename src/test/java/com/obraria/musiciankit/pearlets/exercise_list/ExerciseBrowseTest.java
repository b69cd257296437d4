package com.obraria.musiciankit.pearlets.exercise_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obraria.musiciankit.PromoWindows;
import com.obraria.musiciankit.R;
import com.obraria.musiciankit.StartRun;
import com.obraria.musiciankit.exercise.ExerciseActivity;
import com.obraria.musiciankit.pearlets.scorescreen.ExerciseScoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The interval-identification tile (GarraTorPageFragment, category 1) opens the browse list; its
 * first exercise opens the intro; its action button starts the quiz, whose ten questions are
 * answered until the score screen shows the score.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-xhdpi")
public class ExerciseBrowseTest {

    /** Lets the database and player threads deliver to the main looper. */
    private static void settle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) { Thread.sleep(50); ShadowLooper.idleMainLooper(); }
    }

    @Test
    public void intervalExerciseRunsFromListToScore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // No media decoder here: MediaPlayer takes any MIDI file as one second long.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PromoWindows.getAppComponent(app).getNavigator().openExerciseBrowse(host, 1, null);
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
        assertTrue(StartRun.texts(exercise).contains("Minor third"));
        action.performClick();
        settle(40);
        assertTrue(StartRun.texts(exercise).contains("1/10"));

        for (int q = 0; q < 30 && shadowOf(exercise).peekNextStartedActivity() == null; q++) {
            View answer = StartRun.find(exercise.getWindow().getDecorView(), "Minor third");
            if (answer != null) answer.performClick();
            settle(10);
            View next = exercise.findViewById(R.id.nextButton);
            if (next != null && next.isShown()) next.performClick();
            View finish = exercise.findViewById(R.id.finishButton);
            if (finish != null && finish.isShown()) finish.performClick();
            settle(10);
        }
        Activity score = StartRun.follow(exercise);
        assertEquals(ExerciseScoreActivity.class, score.getClass());
        for (int i = 0; i < 100 && StartRun.texts(score).stream().noneMatch(t -> t.matches("\\d+/10")); i++) settle(1);   // the results load in the background
        assertTrue(StartRun.texts(score).toString(), StartRun.texts(score).stream().anyMatch(t -> t.matches("\\d+/10")));
    }
}
