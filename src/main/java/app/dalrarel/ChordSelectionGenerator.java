/*
 * Builds a multiple-choice chord question: one root note is chosen, every course unit becomes a
 * chord on that root, and the unit at the index generator's position is the target. A unit counts
 * as correct when its interval bytes equal the target's bytes, so units with identical data are
 * all marked correct. The random chord group is drawn once per question and applied to every
 * option.
 */
package app.dalrarel;

import app.answers.NoteListQuestion;
import app.answers.NoteListUnit;
import app.course.model.CourseUnitDto;
import app.exercise7.NoteChordPair;
import app.music.theory.BitFlags;
import app.music.theory.Chord;
import app.music.theory.Note;

import com.obraria.musiciankit.model.EntityId;
import com.obraria.musiciankit.model.ExerciseItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class ChordSelectionGenerator implements ExerciseGenerator {

    @Override
    public NoteListQuestion generate(ExerciseEnvironment environment, ExerciseItem exerciseItem) {

        CourseUnitDto[] courseUnits = exerciseItem.getUnits();
        NoteChordPair rootChoice;
        int index;

        index = environment.getIndexGenerator().nextIndex();
        rootChoice = environment.getExerciseRootChooser().generate(exerciseItem, environment.getInstrumentSettings());
        Note rootNote = rootChoice.getNote();

        short chordGroup = BitFlags.randomFlag(exerciseItem.getStep(), environment.getRandom());
        // Throws ArrayIndexOutOfBoundsException if the index generator returns a position outside
        // the units array.
        byte[] notesBytes = courseUnits[index].getUnitDataBytes();
        List<NoteListUnit> questions = new ArrayList<>(courseUnits.length);
        for (CourseUnitDto courseUnit : courseUnits) {
            boolean correct = Arrays.equals(courseUnit.getUnitDataBytes(), notesBytes);
            Chord chord = Chord.fromIntervals(rootNote, courseUnit.getUnitDataBytes(), chordGroup);

            EntityId id = courseUnit.getUnitId();
            Objects.requireNonNull(id);
            questions.add(new NoteListUnit(id, correct, chord, courseUnit.getTitle(), null));
        }
        return new NoteListQuestion(exerciseItem.getExerciseId(), rootChoice.getChord(), questions, false);
    }
}
