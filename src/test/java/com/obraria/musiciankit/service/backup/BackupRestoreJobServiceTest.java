package com.obraria.musiciankit.service.backup;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ClipData;
import android.content.Intent;
import android.net.Network;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.PersistableBundle;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.obraria.musiciankit.PromoWindows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;

import app.backup.BackupConstants;
import app.settings.AppPrefs;
import metadata.MetadataStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Automatic backup to Play Games saved games: with Play Games on and a player signed in, the app
 * component's start() schedules the backup job, which writes the saved game (the stand-in keeps it
 * in files/play_games_snapshots); restorePlayGamesSession() schedules the restore job, which applies
 * that saved game and stores its timestamp.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreJobServiceTest {

    /** Runs the scheduled job in a new service, as the system would, until it calls jobFinished. */
    private static void runJob(Application app, int jobId) throws InterruptedException {
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(jobId);
        assertNotNull(job);
        assertEquals(BackupRestoreJobService.class.getName(), job.getService().getClassName());
        JobParameters params = ReflectionHelpers.callConstructor(JobParameters.class,
                ClassParameter.from(IBinder.class, null), ClassParameter.from(String.class, null),
                ClassParameter.from(int.class, jobId), ClassParameter.from(PersistableBundle.class, job.getExtras()),
                ClassParameter.from(Bundle.class, null), ClassParameter.from(ClipData.class, null),
                ClassParameter.from(int.class, 0), ClassParameter.from(boolean.class, true),
                ClassParameter.from(boolean.class, false), ClassParameter.from(boolean.class, false),
                ClassParameter.from(Uri[].class, null), ClassParameter.from(String[].class, null),
                ClassParameter.from(Network.class, null));
        BackupRestoreJobService service = Robolectric.buildService(BackupRestoreJobService.class).create().get();
        assertTrue(service.onStartJob(params));
        for (int i = 0; i < 400 && !shadowOf(service).getIsJobFinished(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(shadowOf(service).getIsJobFinished());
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
            PromoWindows.getAppComponent(app).start();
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
