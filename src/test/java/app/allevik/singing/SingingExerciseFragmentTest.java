package app.allevik.singing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import com.obraria.musiciankit.R;
import com.obraria.musiciankit.StartRun;
import com.obraria.musiciankit.exercise.ExerciseStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Scale singing (exercise id 14) from the browse list asks for the microphone; when it is refused
 * the exercise says why and links to the app's settings.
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
}
