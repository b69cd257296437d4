package com.obraria.musiciankit.backup.manual;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.obraria.musiciankit.R;
import com.obraria.musiciankit.StartRun;
import com.obraria.musiciankit.exercise.ExerciseStart;
import com.obraria.musiciankit.model.EntityId;
import com.obraria.musiciankit.service.backup.provider.MKProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.zip.GZIPOutputStream;

import app.session.data.RoomAttemptWriter;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import metadata.MetadataStore;
import navigation.AppNavigatorImpl;
import statistics.StatisticsAnswerEntry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Manual backup, opened as the navigator opens it: the backup is saved into the document the
 * picker created and shared through the FileProvider; picking that file back offers it for restore
 * and confirming restores it. Backups older than format 6 are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ManualBackupActivityTest {

    /** FileProvider keeps its roots statically from the first context; each Robolectric test has new data folders. */
    @org.junit.Before
    public void freshFileProviderRoots() throws Exception {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        synchronized (cache.get(null)) {
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        }
    }

    /** Runs the main looper until the view shows text (the view model works on Dispatchers.IO). */
    private static void await(TextView view, String text) throws InterruptedException {
        for (int i = 0; i < 200 && !(view.getVisibility() == View.VISIBLE && text.contentEquals(view.getText())); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(text, view.getText().toString());
    }

    /** Opens the screen as the navigator does and waits until its export is ready. */
    private static ManualBackupActivity open() throws InterruptedException {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new AppNavigatorImpl().openManualBackup(from);
        ManualBackupActivity activity = Robolectric.buildActivity(ManualBackupActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        awaitExport(activity);
        return activity;
    }

    private static void awaitExport(ManualBackupActivity activity) throws InterruptedException {
        for (int i = 0; i < 200 && !activity.findViewById(R.id.createBackupButton).isEnabled(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** Shares the current export and answers the shared uri. */
    private static Uri shareUri(ManualBackupActivity activity) {
        activity.findViewById(R.id.shareButton).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    /** Picks the file for restore and confirms it. */
    private static void restore(ManualBackupActivity activity, File file) {
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.restoreButton).performClick();
        ShadowActivity.IntentForResult open = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.intent.getAction());
        shadow.receiveResult(open.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
        View confirm = activity.findViewById(R.id.confirmRestoreButton);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        confirm.performClick();
    }

    @Test
    public void backupIsSavedSharedAndRestored() throws Exception {
        ManualBackupActivity activity = open();
        ShadowActivity shadow = shadowOf(activity);
        TextView backupStatus = activity.findViewById(R.id.backupStatusText);
        assertTrue(backupStatus.getText().toString().startsWith(activity.getString(R.string.backup_ready_format, "").trim()));

        activity.findViewById(R.id.createBackupButton).performClick();
        ShadowActivity.IntentForResult create = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.intent.getAction());
        File file = new File(activity.getCacheDir(), "picked.zip");
        file.createNewFile();
        shadow.receiveResult(create.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertTrue(file.length() > 0);

        assertEquals("com.obraria.musiciankit.fileprovider", shareUri(activity).getAuthority());

        restore(activity, file);
        // SUCCESS and SKIPPED both end as Flagged(true), which shows restore_skipped.
        await(activity.findViewById(R.id.restoreStatusText), activity.getString(R.string.restore_skipped));
    }

    /** A played exercise's score comes back from its backup as it was played. */
    @Test
    public void playedScoreIsRestoredIntact() throws Exception {
        Uri scores = MKProvider.buildPathUri("exercise_score");
        String before = rows(scores);
        Activity exercise = ExerciseStart.startFirstExercise(1);
        ExerciseStart.answerAll(exercise, "Minor third");
        Activity score = StartRun.follow(exercise);   // the score screen saves the score
        for (int i = 0; i < 100 && rows(scores).equals(before); i++) ExerciseStart.settle(1);
        ExerciseStart.close(score);
        ExerciseStart.close(exercise);
        String played = rows(scores);
        assertTrue(!played.isEmpty());
        ManualBackupActivity activity = open();
        File file = new File(save(activity, "scores.zip").getPath());
        activity.getContentResolver().delete(scores, null, null);
        MetadataStore.storeLastDriveUpdate(activity, 0L);   // only a backup newer than the last restore is applied
        restore(activity, file);
        await(activity.findViewById(R.id.restoreStatusText), activity.getString(R.string.restore_skipped));   // shown on success too
        assertEquals(played, rows(scores));
    }

    /** Each score row as exerciseId/userAnswered/points/categoryId/answeredAt, sorted. */
    private static String rows(Uri scores) {
        java.util.TreeSet<String> rows = new java.util.TreeSet<>();
        try (android.database.Cursor cursor = org.robolectric.RuntimeEnvironment.getApplication().getContentResolver().query(scores,
                new String[] {"exercise_id", "user_answered", "points", "category_id", "ANSWERED_AT"}, null, null, null)) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getLong(0) + "/" + cursor.getInt(1) + "/" + cursor.getInt(2) + "/" + cursor.getInt(3) + "/" + cursor.getLong(4));
            }
        }
        return String.join(" ", rows);
    }

    @Test
    public void olderBackupFormatIsRefused() throws Exception {
        ManualBackupActivity activity = open();
        File file = new File(activity.getCacheDir(), "v5.zip");
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(new FileOutputStream(file)))) {
            out.writeUTF("pe2b");
            out.writeLong(Long.MAX_VALUE - 1); // newer than any restored backup, so it is not skipped
            out.writeInt(5);
            out.write(new byte[] {1, 2, 3});
        }
        restore(activity, file);
        await(activity.findViewById(R.id.restoreStatusText), activity.getString(R.string.restore_failed));
    }

    /** The screen's switch makes the light export: app data only, the answers left out. */
    @Test
    public void autoBackupSwitchMakesTheLightExport() throws Exception {
        StatisticsAnswerEntry answer = new StatisticsAnswerEntry(new EntityId(101L), 1, new EntityId(1L),
                new EntityId(2L), System.currentTimeMillis(), false, 1000L, null, Collections.emptyList());
        Activity context = Robolectric.buildActivity(Activity.class).get();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                new RoomAttemptWriter(context.getApplicationContext()).record("backup-test", true,
                        Collections.singletonList(answer), continuation));
        ManualBackupActivity activity = open();
        String full = json(save(activity, "full.zip"));
        assertTrue(full, full.contains("backup-test"));
        ((CompoundButton) activity.findViewById(R.id.autoBackupSwitch)).setChecked(true);
        String light = full;
        for (int i = 0; i < 200 && light.contains("backup-test"); i++) {   // the new export is made on Dispatchers.IO
            Thread.sleep(25);
            awaitExport(activity);   // while the new export runs, Create backup leaves the file empty
            light = json(save(activity, "light.zip"));
        }
        assertTrue(light, light.contains("\"statisticsBackupDataList\":[]"));
    }

    /** Saves the current backup through Create backup into a picked file (the export's files are cleaned up at app start). */
    private static Uri save(ManualBackupActivity activity, String name) throws Exception {
        activity.findViewById(R.id.createBackupButton).performClick();
        ShadowActivity.IntentForResult create = shadowOf(activity).getNextStartedActivityForResult();
        File file = new File(activity.getCacheDir(), name);
        file.delete();
        file.createNewFile();
        shadowOf(activity).receiveResult(create.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return Uri.fromFile(file);
    }

    /** The JSON body of a saved backup (gzip: key, timestamp, version, then the JSON). */
    private static String json(Uri shared) throws Exception {
        try (java.io.DataInputStream in = new java.io.DataInputStream(new java.util.zip.GZIPInputStream(
                org.robolectric.RuntimeEnvironment.getApplication().getContentResolver().openInputStream(shared)))) {
            in.readUTF();
            in.readLong();
            in.readInt();
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }
}
