/*
 * Builds the score screen's launch intent from a results model of ten correct task attempts, runs
 * it under Robolectric, and scans what it started for the banner. The banner's dialog flag is the
 * state the two score-screen runs share, so their order matters: the first starts the banner and
 * the second must not. The intent the first run started is then reused to build the banner itself.
 * Its buttons are clicked in a fixed order, secondary then primary, because the primary one
 * finishes the activity.
 */
package com.obraria.musiciankit.iosbanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;

import app.exercise.option.AnswerState;
import app.exercise.option.CompletedExercise;
import app.exercise.option.OptionsChoiceTask;
import app.exercise.option.TaskAttempt;
import app.scorescreen.ExerciseResultsModel;
import app.settings.AppPrefs;
import com.obraria.musiciankit.StartRun;
import com.obraria.musiciankit.model.EntityId;
import com.obraria.musiciankit.pearlets.scorescreen.ExerciseScoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The score screen of a well-answered exercise (3 stars, English) shows the iOS banner once; the
 * banner shares the link or closes.
 */
@RunWith(RobolectricTestRunner.class)
public class IosBannerActivityTest {

    /** The score screen as ExerciseFragment starts it, for 10 of 10 answers right. */
    private static Activity scoreScreen() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        List<TaskAttempt> tasks = new ArrayList<>();
        // Ten attempts, each answered correctly, make up the completed exercise handed to the
        // results model.
        for (int i = 0; i < 10; i++) tasks.add(new TaskAttempt(0, new AnswerState.Answered(true), new OptionsChoiceTask(null, List.of()), null));
        ExerciseResultsModel results = new ExerciseResultsModel(null, false, false, 10, 0, new EntityId(100L), true, null, 0, 0, false, null,
                10_000L, false, false, new CompletedExercise(tasks), false, null, null);
        // The results travel as an intent extra, so the screen reads them the way a normal launch
        // would deliver them.
        Intent intent = new Intent(app, ExerciseScoreActivity.class).putExtra(".EXTRA_EXERCISE_RESULTS_ACTIVITY", results);
        Activity score = Robolectric.buildActivity(ExerciseScoreActivity.class, intent).setup().get();
        StartRun.settle();
        return score;
    }

    /**
     * getNextStartedActivity removes each intent it returns, so this drains the queue. A second
     * call on the same activity sees nothing already read. Intents without a component are
     * skipped, and null means no banner was among the started activities.
     */
    private static Intent bannerStartedBy(Activity activity) {
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity()) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(IosBannerActivity.class.getName())) return next;
        }
        return null;
    }

    @Test
    public void aGoodScoreShowsTheBannerOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Puts the banner's flag in the state in which a good score starts the banner, so a value
        // left by an earlier test cannot hide it.
        AppPrefs.DialogPrefs.setDialogNotShown(app, "ios-banner-dialog", false);
        Intent started = bannerStartedBy(scoreScreen());
        assertNotNull(started);
        // A fresh score screen with the same perfect result must not start the banner again; that
        // is the once rule.
        assertNull(bannerStartedBy(scoreScreen()));

        // Building from the very intent the score screen started carries over whatever extras it
        // set.
        IosBannerActivity banner = Robolectric.buildActivity(IosBannerActivity.class, started).setup().get();
        ((Button) banner.findViewById(com.obraria.musiciankit.R.id.secondaryButton)).performClick();
        // The share is started for a result, so it is taken from the for-result queue, not the
        // plain one.
        Intent share = shadowOf(banner).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://www.music-app.example", share.getStringExtra(Intent.EXTRA_TEXT));
        ((Button) banner.findViewById(com.obraria.musiciankit.R.id.primaryButton)).performClick();
        // The primary button closes the banner rather than starting anything.
        assertTrue(banner.isFinishing());
    }
}
