package com.obraria.musiciankit.pearlets.exercise_list;

import static com.obraria.musiciankit.exercise.ExerciseStart.settle;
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

import com.obraria.musiciankit.R;
import com.obraria.musiciankit.StartRun;
import com.obraria.musiciankit.exercise.ExerciseActivity;
import com.obraria.musiciankit.exercise.ExerciseStart;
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

    private static boolean unscored(RecyclerView list, String name) {
        View row = ExerciseStart.row(list, name);
        android.widget.ImageView icon = row.findViewById(R.id.cardIcon);
        int shown = shadowOf(icon.getDrawable()).getCreatedFromResId();
        return row.findViewById(R.id.cardValue).getVisibility() != View.VISIBLE
                && (shown == app.resources5.DrawableIds.ic_lock || shown == app.resources5.DrawableIds.ic_lock_premium);
    }

    /** Starts the quiz from the intro and answers every question with that unit (one of the exercise's) until the score screen is started. */
    private static Intent playToScore(Activity exercise, String answer) throws InterruptedException {
        View action = exercise.findViewById(R.id.actionButton);
        for (int i = 0; i < 100 && !action.isEnabled(); i++) settle(1);
        assertTrue(StartRun.texts(exercise).contains(answer));   // the intro names the exercise's units
        action.performClick();
        settle(40);
        assertTrue(StartRun.texts(exercise).contains("1/10"));
        return ExerciseStart.answerAll(exercise, answer);
    }

    @Test
    public void intervalExerciseRunsFromListToScore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // No media decoder here: MediaPlayer takes any MIDI file as one second long.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Signed in to Play Games, so the score screen submits the category's new best score to its leaderboard.
        com.google.android.gms.auth.api.Auth.GoogleSignInApi.getSignInResultFromIntent(new Intent().putExtra("googleSignInAccount", "player@example.com"));
        AppPrefs.PlayGamesPrefs.setUsePlayGames(app, true);
        Activity browse = ExerciseStart.browse(1);
        assertEquals(ExerciseBrowseActivity.class, browse.getClass());

        RecyclerView list = ExerciseStart.list(browse);
        ExerciseStart.row(list, "Interval identification").performClick();
        Activity exercise = StartRun.follow(browse);
        assertEquals(ExerciseActivity.class, exercise.getClass());

        Intent scoreIntent = playToScore(exercise, "Minor third");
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
        for (int i = 0; i < 400 && unscored(list, "Interval identification"); i++) settle(1);
        assertTrue(!unscored(list, "Interval identification"));

        // "Try again" hands result 2 back, which restarts the session.
        score.findViewById(R.id.close_button).performClick();
        assertEquals(2, shadowOf(score).getResultCode());
        shadowOf(exercise).receiveResult(scoreIntent, 2, shadowOf(score).getResultIntent());
        for (int i = 0; i < 100 && !StartRun.texts(exercise).contains("1/10"); i++) settle(1);
        assertTrue(StartRun.texts(exercise).toString(), StartRun.texts(exercise).contains("1/10"));
        assertTrue(!exercise.isFinishing());
    }

    /** The score is saved for the exercise played, also when another one (the paid broken chords) follows it in its category. */
    @Test
    public void scoreIsSavedForThePlayedExerciseNotTheNextOne() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Activity browse = ExerciseStart.browse(3);
        RecyclerView list = ExerciseStart.list(browse);
        ExerciseStart.row(list, "Chord identification").performClick();
        Activity exercise = StartRun.follow(browse);
        playToScore(exercise, "Major triad");
        StartRun.follow(exercise);
        for (int i = 0; i < 400 && unscored(list, "Chord identification"); i++) settle(1);
        assertTrue(!unscored(list, "Chord identification"));
    }

    /** The points saved for the played exercise are the run's total, the Points of the score screen's details card. */
    @Test
    public void savedPointsAreTheRunsTotal() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        android.net.Uri scores = com.obraria.musiciankit.service.backup.provider.MKProvider.buildPathUri("exercise_score");
        RuntimeEnvironment.getApplication().getContentResolver().delete(scores, null, null);   // no earlier best score of another case
        Activity browse = ExerciseStart.browse(3);
        RecyclerView list = ExerciseStart.list(browse);
        ExerciseStart.row(list, "Chord identification").performClick();
        Activity exercise = StartRun.follow(browse);
        playToScore(exercise, "Major triad");
        Activity score = StartRun.follow(exercise);
        for (int i = 0; i < 400 && unscored(list, "Chord identification"); i++) settle(1);
        shadowOf(score).clickMenuItem(R.id.show_details);
        settle(1);
        try (android.database.Cursor row = score.getContentResolver().query(scores, new String[] {"points"}, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertTrue(row.getInt(0) + " " + StartRun.texts(score), StartRun.texts(score).contains("Points: " + row.getInt(0)));
        }
    }

    /** The best score of the category's leaderboard (kept on the device; Play Games is a stand-in) is the toolbar's subtitle. */
    @Test
    public void showsTheBestLeaderboardScore() {
        Application app = RuntimeEnvironment.getApplication();
        new LeaderboardScoreStorage(app).updateScore(Leaderboard.Companion.forExercise(2), 37);
        Activity browse = ExerciseStart.browse(2);
        assertEquals("Best score: 37", String.valueOf(((Toolbar) browse.findViewById(ViewIds.toolbar)).getSubtitle()));
    }

    /**
     * Unpaid, the account is in its trial: outside the sale windows (fixed dates in 2024, read from the device's clock, which
     * a test can't move) the browse screen shows the pack banner, whose tap opens the store on the full pack; the sale
     * banners stay hidden.
     */
    @Test
    public void thePackBannerOpensTheStore() throws InterruptedException {
        Activity browse = ExerciseStart.browse(2);
        View banner = browse.findViewById(R.id.home_banner);
        assertTrue(StartRun.until(() -> banner.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, browse.findViewById(R.id.christmas_banner).getVisibility());
        assertEquals(View.GONE, browse.findViewById(R.id.blackfriday_banner).getVisibility());
        ((View) StartRun.find(banner, browse.getString(R.string.fullPackTitle)).getParent()).performClick();
        Intent store = shadowOf(browse).getNextStartedActivity();
        assertEquals(com.obraria.musiciankit.upgrade.store.UpgradeStoreActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(app.billing.IabProduct.IAB_FULL_PACK.getSku(), store.getStringExtra(".EXTRA_SHAKE_ANIM"));
    }
}
