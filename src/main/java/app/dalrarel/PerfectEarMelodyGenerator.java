/*
 * Builds a melody-dictation question. A random unit's data drives key detection, and the key's
 * root, or the root chooser's note if no key is found, anchors a generated melody and a chord
 * progression. The item's mode index picks how the question is introduced. The melody's limits
 * come from the item: the largest step from the primary unit, the range from the secondary unit
 * and the note count from the sort order. Diagnostic values are logged and attached to crash
 * reports before generation.
 */
package app.dalrarel;

import android.util.Log;

import app.course.model.CourseUnitDto;
import app.exercise7.IndexSelector;
import app.bits.BitTester;
import app.melodic.MelodyQuestion;
import app.melodic.PrefixType;
import app.music.theory.ChordProgression;
import app.music.theory.IntervalUtils;
import app.music.theory.Key;
import app.music.theory.KeyFinder;
import app.music.theory.MelodyGenerator;
import app.music.theory.Note;
import app.music.theory.NoteSequence;
import app.settings.AppPrefs;

import com.obraria.musiciankit.model.ExerciseItem;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Objects;

import kotlin.collections.ArraysKt;

public final class PerfectEarMelodyGenerator implements ExerciseGenerator {

    /**
     * Kept across calls and passed to key finding, so its selection state carries over from one
     * question to the next.
     */
    private final IndexSelector toneChooser = new IndexSelector();

    @Override
    public MelodyQuestion generate(ExerciseEnvironment environment, ExerciseItem exerciseItem) {
        Key tonality;
        Note root;

        CourseUnitDto[] units = exerciseItem.getUnits();
        // Uses the environment's Random directly rather than the index generator.
        CourseUnitDto exerUnit = units[environment.getRandom().nextInt(units.length)];
        tonality = KeyFinder.generateKey(environment.getRandom(), environment.getInstrumentSettings(), exerUnit.getUnitDataBytes(), exerciseItem.getSettings(), toneChooser);

        if (tonality != null) {

            Log.d("PerfectEar", "Tonality: " + tonality.getDisplayName(environment.getContext()));
            FirebaseCrashlytics.getInstance().log("Tonality: " + tonality.getDisplayName(environment.getContext()));

            root = tonality.getRoot();
        } else {

            Log.d("PerfectEar", "No tonality.");
            FirebaseCrashlytics.getInstance().log("No tonality.");

            // Fallback when no key was found; only the chooser's note is used, and its chord is
            // dropped.
            root = environment.getExerciseRootChooser().generate(exerciseItem, environment.getInstrumentSettings()).getNote();
        }
        Objects.requireNonNull(root);

        CourseUnitDto chosenIntervalsUnit = exerciseItem.getPrimaryUnit();
        Objects.requireNonNull(chosenIntervalsUnit);
        // maxOrThrow throws NoSuchElementException on an empty array, so both the primary and
        // secondary units need at least one byte.
        byte maxInterval = ArraysKt.maxOrThrow(chosenIntervalsUnit.getUnitDataBytes());
        CourseUnitDto ambitUnit = exerciseItem.getSecondaryUnit();
        Objects.requireNonNull(ambitUnit);
        byte ambit = ArraysKt.maxOrThrow(ambitUnit.getUnitDataBytes());
        int tonesCount = exerciseItem.getSortOrder();

        // Wrapped so a failure while recording diagnostics is reported instead of stopping
        // question generation.
        try {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.setCustomKey("MelodyGenerator_chosenRoot", root.toMidi());
            crashlytics.setCustomKey("MelodyGenerator_instrument_highestNote", environment.getInstrumentSettings().getHighestNote().toMidi());
            crashlytics.setCustomKey("MelodyGenerator_instrument_lowestNote", environment.getInstrumentSettings().getLowestNote().toMidi());
            crashlytics.setCustomKey("MelodyGenerator_ambit", ambit);
            crashlytics.setCustomKey("MelodyGenerator_unitData", IntervalUtils.format(exerUnit.getUnitDataBytes()));
            crashlytics.setCustomKey("MelodyGenerator_tonesCount", tonesCount);
            crashlytics.setCustomKey("MelodyGenerator_maxInterval", maxInterval);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        NoteSequence answer = MelodyGenerator.create(
                root, environment.getInstrumentSettings().getLowestNote(),
                environment.getInstrumentSettings().getHighestNote(), exerUnit.getUnitDataBytes(),
                ambit).generate(tonesCount, maxInterval);

        // The chord group is fixed at 1 here, and the root-above preference decides where the root
        // is played.
        ChordProgression progression = ChordProgression.parseChords(root, exerUnit.getUnitDataBytes(),
                (short) 1,
                AppPrefs.RootAbovePrefs.isPlayRootAbove(environment.getContext()));

        PrefixType prefixType;
        // An odd mode index means no prefix. For example, 3 gives NONE, while 2 gives CADENCE when
        // a key was found and ROOT when none was.
        if (BitTester.INSTANCE.isOdd(exerciseItem.getModeIndex())) {
            prefixType = PrefixType.NONE;
        } else {
            prefixType = tonality != null ? PrefixType.CADENCE : PrefixType.ROOT;
        }
        Objects.requireNonNull(answer);
        Objects.requireNonNull(progression);
        return new MelodyQuestion(
                answer,
                progression,
                tonality,
                prefixType);
    }
}
