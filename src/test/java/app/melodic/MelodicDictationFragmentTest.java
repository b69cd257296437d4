package app.melodic;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.obraria.musiciankit.R;
import com.obraria.musiciankit.StartRun;
import com.obraria.musiciankit.exercise.ExerciseStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Melodic dictation (exercise id 8) from the browse list: notes are written on the stave with the
 * add-note button and checked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-xhdpi")
public class MelodicDictationFragmentTest {

    @Test
    public void writtenMelodyIsChecked() throws Exception {
        Activity exercise = ExerciseStart.startFirstExercise(8);
        try {
            View add = exercise.findViewById(R.id.buttonAddNote);
            View check = exercise.findViewById(R.id.buttonCheck);
            assertTrue(StartRun.texts(exercise).contains("1/10"));
            // The melody has three tones; two written notes cannot be it.
            add.performClick();
            add.performClick();
            ExerciseStart.settle(2);
            check.performClick();
            ExerciseStart.settle(10);
            assertTrue(StartRun.texts(exercise).toString(), StartRun.texts(exercise).contains("Wrong answer"));
            assertFalse(check.isEnabled());
        } finally {
            ExerciseStart.close(exercise);
        }
    }
}
