/*
 * Builds a singing question for one interval. The root is drawn within the user's saved singing
 * range, the unit at the index generator's position gives the interval, and the question carries
 * that unit's title, id and interval byte. A random interval group decides whether the interval is
 * built upward from the drawn note or downward from it.
 */
package app.dalrarel;

import app.course.model.CourseUnitDto;
import app.exercise7.NoteChordPair;
import app.music.theory.BitFlags;
import app.music.theory.Interval;
import app.music.theory.Note;
import app.music.theory.NoteGenerator;
import app.settings.AppPrefs;
import app.settings.NoteRange;

import com.obraria.musiciankit.exercise.allevik.intervalsinging.IntervalSingingQuestion;
import com.obraria.musiciankit.model.EntityId;
import com.obraria.musiciankit.model.ExerciseItem;

import java.util.Objects;
import java.util.Random;

public final class IntervalSingingGenerator implements ExerciseGenerator {

    /**
     * Limits the drawn note to the lower and higher bounds read from the singing preferences.
     */
    private static final Note randomNoteInRange(int lower, int higher, Random random, NoteRange setting) {
        return NoteGenerator.randomNoteLimited(random, setting, lower, higher);
    }

    @Override
    public IntervalSingingQuestion generate(ExerciseEnvironment environment, ExerciseItem exerciseItem) {
        Note root;

        CourseUnitDto[] courseUnits;

        courseUnits = exerciseItem.getUnits();
        short intervalGroup = BitFlags.randomFlag(exerciseItem.getStep(), environment.getRandom());

        int lower, higher;
        lower = AppPrefs.SingingPrefs.getRangeFrom(environment.getContext());
        higher = AppPrefs.SingingPrefs.getRangeTo(environment.getContext());

        // The lambda supplies the chooser's note, which keeps the root inside the singing range
        // rather than the whole instrument range.
        NoteChordPair rootChoice = environment.getExerciseRootChooser().generateWith(exerciseItem, environment.getInstrumentSettings(),
                (rnd, instrument) -> randomNoteInRange(lower, higher, rnd, instrument));
        root = rootChoice.getNote();

        CourseUnitDto unit = courseUnits[environment.getIndexGenerator().nextIndex()];
        byte transposition = unit.getUnitDataBytes()[0];
        // For every group except 2 the root is first lowered by the interval, so the drawn note
        // becomes the top of the interval instead of its bottom.
        if (intervalGroup != 2) {
            root = root.transposeDown(transposition).canonical();
        }
        String unitName = unit.getTitle();
        Interval interval = new Interval(intervalGroup, new Note[]{root, root.transposeUp(transposition)});
        EntityId id = unit.getUnitId();
        Objects.requireNonNull(id);
        return new IntervalSingingQuestion(unitName, interval, rootChoice.getChord(), id, transposition);
    }

}
