package app.allevik.singing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import app.allevik.HelpStrings;
import app.settings.AppPrefs;

import com.obraria.musiciankit.R;
import com.obraria.musiciankit.StartRun;
import com.obraria.musiciankit.exercise.ExerciseStart;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;

/**
 * Scale singing (exercise id 14) from the browse list: it asks for the microphone, and when that is
 * refused it says why and links to the app's settings; allowed, the pitch it hears is scored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-xhdpi")
public class SingingExerciseFragmentTest {

    @Test
    public void refusedMicrophoneLinksToAppSettings() throws Exception {
        Activity exercise = ExerciseStart.startFirstExercise(14);
        try {
            ShadowActivity.PermissionsRequest request = shadowOf(exercise).getLastRequestedPermission();
            assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);

            exercise.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
            ExerciseStart.settle(2);
            assertEquals(View.VISIBLE, exercise.findViewById(R.id.permissionPrompt).getVisibility());
            assertTrue(StartRun.texts(exercise).contains(exercise.getString(R.string.microphone_permission_rationale)));

            exercise.findViewById(R.id.permissionSettingsButton).performClick();
            Intent settings = shadowOf(exercise).getNextStartedActivity();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
            assertEquals("package:" + exercise.getPackageName(), settings.getDataString());
        } finally {
            ExerciseStart.close(exercise);
        }
    }

    @Test
    public void sungNotesAreScored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AppPrefs.SingingPrefs.setSingingRange(app, 40, 64);
        ExerciseStart.sing(220.0);   // the microphone hears A3 sung steadily
        Activity exercise = ExerciseStart.startFirstExercise(14);
        try {
            // The question is played (the player's clock is moved on), then the microphone listens
            // for one beat per note and the sung pitches are evaluated against the scale.
            String evaluated = exercise.getString(HelpStrings.evaluation_incomplete_footer);
            for (int i = 0; i < 600 && !StartRun.texts(exercise).contains(evaluated); i++) {
                ExerciseStart.settle(1);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            assertTrue(StartRun.texts(exercise).toString(), StartRun.texts(exercise).contains(evaluated));
        } finally {
            ExerciseStart.close(exercise);
            ShadowAudioRecord.clearSource();
        }
    }
}
