/*
 * Builds a chord-progression question. The item's progression data is voiced on one root per
 * question, one entry is made for each of its units, and the entry at the index generator's
 * position is marked correct. The root is drawn between MIDI bounds taken from a C and a G note,
 * with a full-range flag that is the inverse of the simplified preference. The voicer is
 * configured from the data's inversion mode and deep-root setting, plus the item's step as
 * transposition.
 */
package app.dalrarel;

import app.answers.ChordQuestion;
import app.answers.RenriTiaUnit2;
import app.bits.BitFlags;
import app.exercise7.NoteChordPair;
import app.course.model.ChordProgressionData;
import app.music.theory.Note;
import app.music.theory.NoteGenerator;
import app.music.theory.Progression;
import app.settings.AppPrefs;
import app.settings.NoteRange;
import music.chords.ChordVoicer;

import com.obraria.musiciankit.model.RenriTiaUnit;
import com.obraria.musiciankit.model.EntityId;
import com.obraria.musiciankit.model.ExerciseItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import kotlin.collections.CollectionsKt;

public final class RenriTiaGenerator implements ExerciseGenerator {

    /**
     * The bounds are the MIDI numbers of the C and G notes built by the two builders.
     */
    private static final Note randomRootInRange(ExerciseEnvironment environment, boolean fullRange, Random random, NoteRange instrumentSettings) {
        Note cNote = Note.C_NOTE_BUILDER.build(4);
        Note gNote = Note.G_NOTE_BUILDER.build(5);
        return NoteGenerator.randomNoteInBounds(random, instrumentSettings, cNote.toMidi(), gNote.toMidi(), fullRange);
    }

    @Override
    public ChordQuestion generate(ExerciseEnvironment environment, ExerciseItem exerciseItem) {
        Note root;
        NoteChordPair rootChoice;
        ChordVoicer chordVoicer;

        ChordProgressionData extension;

        extension = exerciseItem.getTimer();
        // The item must carry progression data, because every entry below is voiced from it.
        if (extension == null) {
            throw new IllegalStateException("Extension must not be null");
        } else {
            int index = environment.getIndexGenerator().nextIndex();

            // Hint state comes from the mode index's flags, not from a preference.
            boolean hint = BitFlags.INSTANCE.toFlags(exerciseItem.getModeIndex()).isEnabled();
            boolean simplified = AppPrefs.ChordPrefs.isSimplifiedRenriTia(environment.getContext());
            boolean fullRange = !simplified;

            rootChoice = environment.getExerciseRootChooser().generateWith(exerciseItem, environment.getInstrumentSettings(),
                    (rnd, instrument) -> randomRootInRange(environment, fullRange, rnd, instrument));

            root = rootChoice.getNote();

            short transposition = exerciseItem.getStep();

            chordVoicer = ChordVoicer.create(extension.getInversionsMode(), extension.getDeepRoot(), transposition);

            Iterable sequenceUnits = extension.getUnits();
            List<RenriTiaUnit2> questions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sequenceUnits, 10));
            int index1 = 0;

            // The manual counter mirrors an indexed loop, and the overflow check guards against
            // more units than an int can count.
            for (Object item : sequenceUnits) {
                int index2 = index1 + 1;
                if (index1 < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                RenriTiaUnit chordUnit = (RenriTiaUnit) item;

                Progression progression = chordVoicer.voice(root, chordUnit);

                EntityId id = chordUnit.getId();
                Objects.requireNonNull(id);
                String name = chordUnit.getName();
                Objects.requireNonNull(progression);
                // Only the unit whose position equals the drawn index is correct; if the index is
                // not below the unit count, no entry is marked.
                RenriTiaUnit2 seqQuestion2 = new RenriTiaUnit2(id, name, progression, index1 == index);
                questions.add(seqQuestion2);
                index1 = index2;
            }
            return new ChordQuestion(hint, rootChoice.getChord(), questions);
        }
    }
}
