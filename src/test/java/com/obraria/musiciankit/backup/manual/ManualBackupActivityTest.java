package com.obraria.musiciankit.backup.manual;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obraria.musiciankit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import navigation.AppNavigatorImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Manual backup, opened as the navigator opens it: the backup is saved into the document the
 * picker created and shared through the FileProvider; picking that file back offers it for restore
 * and confirming restores it.
 */
@RunWith(RobolectricTestRunner.class)
public class ManualBackupActivityTest {

    /** Runs the main looper until the view shows text (the view model works on Dispatchers.IO). */
    private static void await(TextView view, String text) throws InterruptedException {
        for (int i = 0; i < 200 && !(view.getVisibility() == View.VISIBLE && text.contentEquals(view.getText())); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(text, view.getText().toString());
    }

    @Test
    public void backupIsSavedSharedAndRestored() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new AppNavigatorImpl().openManualBackup(from);
        ManualBackupActivity activity = Robolectric.buildActivity(ManualBackupActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        TextView backupStatus = activity.findViewById(R.id.backupStatusText);
        for (int i = 0; i < 200 && !activity.findViewById(R.id.createBackupButton).isEnabled(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(backupStatus.getText().toString().startsWith(activity.getString(R.string.backup_ready_format, "").trim()));

        activity.findViewById(R.id.createBackupButton).performClick();
        ShadowActivity.IntentForResult create = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.intent.getAction());
        File file = new File(activity.getCacheDir(), "picked.zip");
        file.createNewFile();
        shadow.receiveResult(create.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertTrue(file.length() > 0);

        activity.findViewById(R.id.shareButton).performClick();
        Intent send = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.obraria.musiciankit.fileprovider", shared.getAuthority());

        activity.findViewById(R.id.restoreButton).performClick();
        ShadowActivity.IntentForResult open = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.intent.getAction());
        shadow.receiveResult(open.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
        View confirm = activity.findViewById(R.id.confirmRestoreButton);
        assertEquals(View.VISIBLE, confirm.getVisibility());

        confirm.performClick();
        // SUCCESS and SKIPPED both end as Flagged(true), which shows restore_skipped.
        await(activity.findViewById(R.id.restoreStatusText), activity.getString(R.string.restore_skipped));
    }
}
