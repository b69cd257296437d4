/*
 * Builds a two-option comparison question from neighbouring course units. Units are sorted by the
 * semitone size of their first data byte; one is drawn at random, and its neighbour in that order
 * becomes the second option. Each of the two becomes an interval, and the first option is correct
 * when its interval is larger by compareSize. Reversed items reuse one root for both intervals,
 * while other items draw a new root for the second.
 */
package app.dalrarel;

import app.answers.NoteListUnit;
import app.answers.PairQuestion;
import app.course.model.CourseUnitDto;
import app.exercise7.NoteChordPair;
import app.music.theory.BitFlags;
import app.music.theory.Interval;
import app.music.theory.IntervalUtils;
import app.music.theory.Note;
import app.music.theory.NoteGenerator;
import app.settings.NoteRange;
import app.styles.StyleIds;

import com.obraria.musiciankit.model.EntityId;
import com.obraria.musiciankit.model.ExerciseItem;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

public final class RandomUnitGenerator implements ExerciseGenerator {

    @Override
    public PairQuestion generate(ExerciseEnvironment environment, ExerciseItem exerciseItem) {
        List<CourseUnitDto> courseUnits, units;
        int units1;
        int secondIndexValue;
        byte maxInterval, firstInterval;
        Note root;
        Interval higherInterval, smallerInterval;

        courseUnits = Arrays.asList(exerciseItem.getUnits());
        // The sort key is the semitone count of each unit's first byte, so adjacent units hold the
        // next smaller or larger interval.
        Comparator comparator = (o1, o2) -> ComparisonsKt.compareValues(Integer.valueOf(IntervalUtils.semitones(((CourseUnitDto) o1).getUnitDataBytes()[0])), Integer.valueOf(IntervalUtils.semitones(((CourseUnitDto) o2).getUnitDataBytes()[0])));
        units = CollectionsKt.sortedWith(courseUnits, comparator);

        FirebaseCrashlytics.getInstance().log("About to pick random unit for: " + exerciseItem.getName());

        units1 = environment.getRandom().nextInt(units.size());
        // Picks an adjacent unit: the first unit pairs with index 1, the last pairs with the one
        // before it, and a middle index i pairs with i-1 or i+1 at random. With 5 units and i=2,
        // nextInt(2) returning 0 gives 1, and returning 1 gives 3.
        if (units1 == 0) {
            secondIndexValue = 1;
        } else if (units1 == units.size() - 1) {
            secondIndexValue = units1 - 1;
        } else {
            secondIndexValue = (units1 - 1) + (environment.getRandom().nextInt(2) * 2);
        }

        short intervalGroup = BitFlags.randomFlag(exerciseItem.getStep(), environment.getRandom());

        // Group 2 builds both intervals downward so they end at the root; other groups build them
        // upward from the root.
        if (intervalGroup == 2) {
            firstInterval = units.get(units1).getUnitDataBytes()[0];
            maxInterval = units.get(secondIndexValue).getUnitDataBytes()[0];
            // The custom root is drawn high enough above the instrument's lowest note to leave
            // room for the larger of the two intervals below it.
            NoteChordPair rootChoice = environment.getExerciseRootChooser().generateWith(exerciseItem, environment.getInstrumentSettings(),
                    (rnd, instrument) -> randomRootForInterval(firstInterval, maxInterval,
                            rnd, instrument));
            root = rootChoice.getNote();
            higherInterval = new Interval(intervalGroup, new Note[]{root.transposeDown(firstInterval), root});

            // A second root is drawn only for non-reversed items, so a reversed item compares two
            // intervals that share one top note.
            if (!exerciseItem.isReversed()) {
                root = environment.getExerciseRootChooser().generateWith(exerciseItem, environment.getInstrumentSettings(),
                        (rnd, instrument) -> randomRootForInterval(firstInterval, maxInterval,
                                rnd, instrument)).getNote();
            }
            smallerInterval = new Interval(intervalGroup, new Note[]{root.transposeDown(maxInterval), root});

        } else {
            NoteChordPair rootChoice = environment.getExerciseRootChooser().generate(exerciseItem, environment.getInstrumentSettings());
            root = rootChoice.getNote();

            higherInterval = new Interval(intervalGroup, new Note[]{root, root.transposeUp(units.get(units1).getUnitDataBytes()[0])});

            if (!exerciseItem.isReversed()) {
                root = environment.getExerciseRootChooser().generate(exerciseItem, environment.getInstrumentSettings()).getNote();
            }
            smallerInterval = new Interval(intervalGroup, new Note[]{root, root.transposeUp(units.get(secondIndexValue).getUnitDataBytes()[0])});
        }

        // This decides both answers: q1 is correct exactly when it is true, and q2 exactly when it
        // is false.
        boolean firstQuestionHigher = higherInterval.compareSize(smallerInterval) > 0;

        EntityId id = units.get(units1).getUnitId();
        Objects.requireNonNull(id);
        NoteListUnit q1 = new NoteListUnit(id, firstQuestionHigher, higherInterval, units.get(units1).getTitle(),
                environment.getContext().getString(StyleIds.titleTextStyle));

        id = units.get(secondIndexValue).getUnitId();
        Objects.requireNonNull(id);
        NoteListUnit q2 = new NoteListUnit(id, !firstQuestionHigher, smallerInterval, units.get(secondIndexValue).getTitle(),
                environment.getContext().getString(StyleIds.labelTextStyle));

        return new PairQuestion(q1, q2, firstQuestionHigher);
    }

    private static final Note randomRootForInterval(byte intervalGroup, byte secondFlag, Random random, NoteRange setting) {
        // Keeps whichever of the two bytes has more semitones; on a tie the second byte is used.
        byte biggerInterval = IntervalUtils.semitones(intervalGroup) <= IntervalUtils.semitones(secondFlag) ? secondFlag : intervalGroup;

        Note start = setting.getLowestNote();
        // The lower bound is the lowest note raised by that interval, -1 is passed as the upper
        // bound, and true is passed as the last flag.
        return NoteGenerator.randomNoteInBounds(random, setting, start.transposeUp(biggerInterval).toMidi(), -1, true);
    }
}
