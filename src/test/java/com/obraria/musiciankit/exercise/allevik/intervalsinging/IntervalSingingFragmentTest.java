package com.obraria.musiciankit.exercise.allevik.intervalsinging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import com.obraria.musiciankit.StartRun;
import com.obraria.musiciankit.exercise.ExerciseStart;
import com.obraria.musiciankit.vocal_range_chooser.VocalRangeChooserActivity;

import app.settings.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;

/**
 * Interval singing (exercise id 5) from the browse list: with the microphone allowed and no vocal
 * range kept yet, the first question opens the vocal range chooser (with its intro); with a range
 * kept, the note sung into the microphone is heard and named in the answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-xhdpi")
public class IntervalSingingFragmentTest {

    @Test
    public void firstQuestionAsksForTheVocalRange() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AppPrefs.SingingPrefs.setSingingRange(app, -1, -1);

        Activity exercise = ExerciseStart.startFirstExercise(5);
        try {
            assertTrue(StartRun.texts(exercise).toString(), StartRun.texts(exercise).contains("1/10"));
            Intent chooser = shadowOf(exercise).getNextStartedActivity();
            assertEquals(VocalRangeChooserActivity.class.getName(), chooser.getComponent().getClassName());
            assertTrue(chooser.getBooleanExtra("show_intro", false));
        } finally {
            ExerciseStart.close(exercise);
        }
    }

    @Test
    public void sungNoteIsHeardAndNamed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AppPrefs.SingingPrefs.setSingingRange(app, 40, 64);
        ExerciseStart.sing(220.0);   // the microphone hears A3 sung steadily
        Activity exercise = ExerciseStart.startFirstExercise(5);
        try {
            // The interval's first note is played, then the sung note is heard and named in the answer.
            for (int i = 0; i < 300 && !StartRun.texts(exercise).contains("A3"); i++) {
                ExerciseStart.settle(1);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            assertTrue(StartRun.texts(exercise).toString(), StartRun.texts(exercise).contains("A3"));
        } finally {
            ExerciseStart.close(exercise);
            ShadowAudioRecord.clearSource();
        }
    }
}
