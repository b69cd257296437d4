package com.obraria.musiciankit.pearlets.exercise_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import app.settings.AppPrefs;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import leaderboard.Leaderboard;
import leaderboard.LeaderboardScoreStorage;

import androidx.recyclerview.widget.RecyclerView;

import com.obraria.musiciankit.PromoWindows;
import com.obraria.musiciankit.R;
import com.obraria.musiciankit.StartRun;
import com.obraria.musiciankit.exercise.ExerciseActivity;
import com.obraria.musiciankit.pearlets.scorescreen.ExerciseScoreActivity;

import androidx.appcompat.widget.Toolbar;


import app.core.ViewIds;
import leaderboard.Leaderboard;
import leaderboard.LeaderboardScoreStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The interval-identification tile (GarraTorPageFragment, category 1) opens the browse list; its
 * first exercise opens the intro; its action button starts the quiz, whose ten questions are
 * answered until the score screen shows the score; signed in to Play Games, the category's new best score
 * goes to its leaderboard.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-xhdpi")
public class ExerciseBrowseTest {

    /** Lets the database and player threads deliver to the main looper. */
    private static void settle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) { Thread.sleep(50); ShadowLooper.idleMainLooper(); }
    }

    /** The list's row of the interval identification exercise. */
    private static View row(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1500);
        View row = StartRun.find(list, "Interval identification");
        while (row.getParent() != list) row = (View) row.getParent();
        return row;
    }

    private static boolean unscored(RecyclerView list) {
        View row = row(list);
        android.widget.ImageView icon = row.findViewById(R.id.cardIcon);
        int shown = shadowOf(icon.getDrawable()).getCreatedFromResId();
        return row.findViewById(R.id.cardValue).getVisibility() != View.VISIBLE
                && (shown == app.resources5.DrawableIds.ic_lock || shown == app.resources5.DrawableIds.ic_lock_premium);
    }

    @Test
    public void intervalExerciseRunsFromListToScore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // No media decoder here: MediaPlayer takes any MIDI file as one second long.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Signed in to Play Games, so the score screen submits the category's new best score to its leaderboard.
        com.google.android.gms.auth.api.Auth.GoogleSignInApi.getSignInResultFromIntent(new Intent().putExtra("googleSignInAccount", "player@example.com"));
        AppPrefs.PlayGamesPrefs.setUsePlayGames(app, true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PromoWindows.getAppComponent(app).getNavigator().openExerciseBrowse(host, 1, null);
        Activity browse = StartRun.follow(host);
        assertEquals(ExerciseBrowseActivity.class, browse.getClass());

        RecyclerView list = browse.findViewById(R.id.recycler_view);
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) settle(1);
        row(list).performClick();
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
        Intent scoreIntent = shadowOf(exercise).peekNextStartedActivity();
        Activity score = StartRun.follow(exercise);
        assertEquals(ExerciseScoreActivity.class, score.getClass());
        for (int i = 0; i < 100 && StartRun.texts(score).stream().noneMatch(t -> t.matches("\\d+/10")); i++) settle(1);   // the results load in the background
        assertTrue(StartRun.texts(score).toString(), StartRun.texts(score).stream().anyMatch(t -> t.matches("\\d+/10")));
        for (int i = 0; i < 40 && ShadowLog.getLogsForTag("PlayGames").stream().noneMatch(l -> l.msg.startsWith("submitScore")); i++) settle(1);
        long best = new LeaderboardScoreStorage(app).bestScore(new Leaderboard(1));
        assertTrue(best > 0);
        String submitted = "submitScore " + app.getString(new Leaderboard(1).getIdRes()) + " = " + best;
        assertTrue(ShadowLog.getLogsForTag("PlayGames").stream().anyMatch(l -> l.msg.startsWith(submitted)));
        GoogleSignIn.getClient(app, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).signOut();
        AppPrefs.PlayGamesPrefs.setUsePlayGames(app, false);

        // The result is written to the database: the browse list's row leaves its empty (lock) state
        // for the best percentage (its number, or the done mark at 100 %).
        for (int i = 0; i < 400 && unscored(list); i++) settle(1);
        assertTrue(!unscored(list));

        // "Try again" hands result 2 back, which restarts the session.
        score.findViewById(R.id.close_button).performClick();
        assertEquals(2, shadowOf(score).getResultCode());
        shadowOf(exercise).receiveResult(scoreIntent, 2, shadowOf(score).getResultIntent());
        for (int i = 0; i < 100 && !StartRun.texts(exercise).contains("1/10"); i++) settle(1);
        assertTrue(StartRun.texts(exercise).toString(), StartRun.texts(exercise).contains("1/10"));
        assertTrue(!exercise.isFinishing());
    }

    /** The best score of the category's leaderboard (kept on the device; Play Games is a stand-in) is the toolbar's subtitle. */
    @Test
    public void showsTheBestLeaderboardScore() {
        Application app = RuntimeEnvironment.getApplication();
        new LeaderboardScoreStorage(app).updateScore(Leaderboard.Companion.forExercise(2), 37);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PromoWindows.getAppComponent(app).getNavigator().openExerciseBrowse(host, 2, null);
        Activity browse = StartRun.follow(host);
        assertEquals("Best score: 37", String.valueOf(((Toolbar) browse.findViewById(ViewIds.toolbar)).getSubtitle()));
    }
}
