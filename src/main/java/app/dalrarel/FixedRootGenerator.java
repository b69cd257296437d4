/*
 * Builds an interval question in which every course unit becomes an interval rising from one
 * shared root, and the unit at the index generator's position is the correct one. The root is
 * cached on the instance. Reversed items choose it once and reuse it on later calls, while
 * non-reversed items get a fresh root each time.
 */
package app.dalrarel;

import app.answers.NoteListQuestion;
import app.answers.NoteListUnit;
import app.course.model.CourseUnitDto;
import app.exercise7.NoteChordPair;
import app.music.theory.BitFlags;
import app.music.theory.Interval;
import app.music.theory.Note;

import com.obraria.musiciankit.model.EntityId;
import com.obraria.musiciankit.model.ExerciseItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FixedRootGenerator implements ExerciseGenerator {

    /**
     * These persist across generate calls and are null until the first call fills them.
     */
    private Note cachedRoot;
    private NoteChordPair cachedRootChoice;

    @Override
    public NoteListQuestion generate(ExerciseEnvironment environment, ExerciseItem exerciseItem) {

        CourseUnitDto[] courseUnits;
        int index;

        courseUnits = exerciseItem.getUnits();
        index = environment.getIndexGenerator().nextIndex();
        if (cachedRoot == null || !exerciseItem.isReversed()) {
            NoteChordPair rootChoice = environment.getExerciseRootChooser().generate(exerciseItem, environment.getInstrumentSettings());
            cachedRoot = rootChoice.getNote();
            cachedRootChoice = rootChoice;
        }
        short intervalGroup = BitFlags.randomFlag(exerciseItem.getStep(), environment.getRandom());

        List<NoteListUnit> intervalUnits = new ArrayList<>(courseUnits.length);
        int i = 0;
        for (CourseUnitDto courseUnit : courseUnits) {
            ++i;
            EntityId id = courseUnits[i - 1].getUnitId();
            Objects.requireNonNull(id);
            // Correctness is by position: with index 2, only the third unit is marked correct.
            boolean correct = index == i - 1;
            // Only the first data byte of each unit is used as the interval size.
            Interval interval = new Interval(intervalGroup, new Note[]{cachedRoot, cachedRoot.transposeUp(courseUnit.getUnitDataBytes()[0])});
            intervalUnits.add(new NoteListUnit(id, correct, interval, courseUnit.getTitle(), null));
        }
        return new NoteListQuestion(exerciseItem.getExerciseId(), cachedRootChoice.getChord(), intervalUnits, false);
    }
}
