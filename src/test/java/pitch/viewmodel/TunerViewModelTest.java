/*
 * Robolectric test of TunerViewModel's range measurement. ExerciseStart.sing feeds 40 blocks at
 * 110 Hz, then 440 Hz. The view model, obtained from a ViewModelStore, is watched through its
 * LiveData with observeForever. The test waits until the notes are found and the range is judged
 * valid. saveRange() must then write the same notes to AppPrefs.
 */
package pitch.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.concurrent.atomic.AtomicInteger;

import app.music.theory.Note;
import app.settings.AppPrefs;
import com.obraria.musiciankit.exercise.ExerciseStart;
import kotlin.Pair;

// The vocal range meter: the user sings a low note, then a high one, into the microphone (here a
// Robolectric AudioRecord fed with sine blocks); TunerViewModel, through the pitch-analyzer
// stand-in, finds both notes, judges the range wide enough and stores it.
@RunWith(RobolectricTestRunner.class)
public class TunerViewModelTest {

    @After
    public void clearSource() {
        // Runs after each test so no later test records this signal.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void sungLowAndHighNotesBecomeTheStoredRange() throws Exception {
        // 40 blocks of A2 (110 Hz), then A4 (440 Hz).
        AtomicInteger blocks = ExerciseStart.sing(block -> block < 40 ? 110.0 : 440.0);
        Application app = RuntimeEnvironment.getApplication();
        ViewModelStore store = new ViewModelStore();
        TunerViewModel viewModel = new ViewModelProvider(store,
                ViewModelProvider.AndroidViewModelFactory.getInstance(app)).get(TunerViewModel.class);
        // One-element arrays let the observer lambdas store values the test reads afterwards.
        Object[] range = new Object[1];
        Object[] valid = new Object[1];
        // observeForever needs no lifecycle owner; the values arrive when the main looper is
        // idled.
        viewModel.getRangeNotes().observeForever(value -> range[0] = value);
        viewModel.getRangeValid().observeForever(value -> valid[0] = value);

        viewModel.startAnalyzer();
        long end = System.currentTimeMillis() + 20000;
        // Loops until 80 blocks are read and the range is valid, or 20 seconds pass. The sleep
        // gives the recording thread time.
        while (System.currentTimeMillis() < end && (blocks.get() < 80 || !Boolean.TRUE.equals(valid[0]))) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();

        Pair notes = (Pair) range[0];
        // 45 and 69 are the MIDI numbers of A2 (110 Hz) and A4 (440 Hz).
        assertEquals(45, ((Note) notes.getFirst()).toMidi());
        assertEquals(69, ((Note) notes.getSecond()).toMidi());
        assertTrue((Boolean) valid[0]);

        viewModel.saveRange();
        assertEquals(45, AppPrefs.SingingPrefs.getRangeFrom(app));
        assertEquals(69, AppPrefs.SingingPrefs.getRangeTo(app));
        // Clearing the store calls the view model's onCleared.
        store.clear();
    }
}
