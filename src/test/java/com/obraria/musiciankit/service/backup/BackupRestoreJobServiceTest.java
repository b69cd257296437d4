package com.obraria.musiciankit.service.backup;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.obraria.musiciankit.PromoWindows;
import com.obraria.musiciankit.StartRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.backup.BackupConstants;
import app.settings.AppPrefs;
import metadata.MetadataStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Automatic backup to Play Games saved games: with Play Games on and a player signed in, the app
 * component's start() schedules the backup job, which writes the saved game (the stand-in keeps it
 * in files/play_games_snapshots); restorePlayGamesSession() schedules the restore job, which applies
 * that saved game and stores its timestamp.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreJobServiceTest {

    /** Runs the scheduled job in a new service, as the system would, until it calls jobFinished. */
    private static void runJob(Application app, int jobId) throws Exception {
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(jobId);
        assertNotNull(job);
        assertEquals(BackupRestoreJobService.class.getName(), job.getService().getClassName());
        assertTrue(StartRun.runJob(job));
        app.getSystemService(JobScheduler.class).cancel(jobId);
    }

    @Test
    public void backupAndRestoreGoThroughTheSavedGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Auth.GoogleSignInApi.getSignInResultFromIntent(new Intent().putExtra(GoogleSignInApi.EXTRA_ACCOUNT, "player@example.com"));
        AppPrefs.PlayGamesPrefs.setUsePlayGames(app, true);
        try {
            File snapshot = new File(new File(app.getFilesDir(), "play_games_snapshots"), app.getString(BackupConstants.messageResId));
            snapshot.delete();
            PromoWindows.getAppComponent(app).scheduleGamesBackup();
            runJob(app, 657879);
            assertTrue(snapshot.length() > 0);
            long backedUp = MetadataStore.getLastDriveUpdate(app);
            assertTrue(backedUp > 0);

            MetadataStore.storeLastDriveUpdate(app, 0L);
            PromoWindows.getAppComponent(app).restorePlayGamesSession();
            runJob(app, 657881);
            assertEquals(backedUp, MetadataStore.getLastDriveUpdate(app));
        } finally {
            AppPrefs.PlayGamesPrefs.setUsePlayGames(app, false);
            GoogleSignIn.getClient(app, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).signOut();
        }
    }
}
