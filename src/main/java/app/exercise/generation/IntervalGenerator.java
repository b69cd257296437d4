/*
 * Builds a custom interval exercise around the user's weakest units. For each weak unit,
 * buildGroup takes the unit's own code plus up to two codes of units within two semitones, or a
 * table group when none are that close. collectIntervals maps all these codes back onto
 * allIntervals, drops codes with no match and duplicate results, and sorts by pitch. generate
 * turns the result into unit ids and pairs them with one random direction.
 */
package app.exercise.generation;

import kotlin.jvm.internal.Intrinsics;

import app.course.model.CourseUnitDto;
import app.exercise.save.CustomExerciseSaveModel;
import app.exercise.save.GenericMusicExerciseCustomExerciseSaveModel;
import app.music.theory.IntervalTable;

import stats.WeakestUnitsCardModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class IntervalGenerator implements QuestionGenerator {
    private final DirectionGenerator directionGenerator;
    private final List allIntervals;

    public IntervalGenerator(DirectionGenerator directionGenerator, List allIntervals) {
        Intrinsics.checkNotNullParameter(directionGenerator, "directionGenerator");
        Intrinsics.checkNotNullParameter(allIntervals, "allIntervals");
        this.directionGenerator = directionGenerator;
        this.allIntervals = allIntervals;
    }

    private final List collectIntervals(WeakestUnitsCardModel model) {
        Collection allGroups = new ArrayList();

        // Groups of all weak units are concatenated, so the same code can appear several times
        // here.
        for (Object item : model.getUnits()) {
            CollectionsKt.addAll(
                    allGroups,
                    buildGroup((CourseUnitDto) item, model.getAllUnits())
            );
        }

        Collection mappedIntervals = new ArrayList();

        for (Object code : allGroups) {
            // Codes with no matching interval yield null and are skipped, so the result can be
            // shorter than the code list or even empty.
            CourseUnitDto match = this.findIntervalByCode(this.allIntervals, ((Number) code).byteValue());
            if (match != null) {
                mappedIntervals.add(match);
            }
        }

        // distinct removes repeats coming from overlapping groups; sorting afterwards orders by
        // pitch regardless of which weak unit contributed each interval.
        return CollectionsKt.sortedWith(CollectionsKt.distinct(mappedIntervals), new ByPitchComparator());
    }

    /**
     * Linear scan that returns the first interval whose first data byte equals steps, or null if
     * none does; every interval needs at least one data byte or the index read throws.
     */
    private final CourseUnitDto findIntervalByCode(List intervals, byte steps) {
        CourseUnitDto result = null;
        Iterator iterator = intervals.iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            CourseUnitDto candidate = (CourseUnitDto) element;
            byte code = candidate.getUnitDataBytes()[0];
            if (code == steps) {
                result = candidate;
                break;
            }
        }

        return result;
    }

    private final List buildGroup(CourseUnitDto unit, List allUnits) {
        Collection nearby = new ArrayList();
        Iterator iterator = allUnits.iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            CourseUnitDto candidate = (CourseUnitDto) element;
            // Keeps units 1 or 2 semitones away: around a unit at pitch 4, units at 2, 3 and 5
            // qualify, while 4 itself and 7 do not.
            if (IntervalUtils.isNearby(candidate, unit, 2)) {
                nearby.add(element);
            }
        }

        List nearbyIntervals = (List) nearby;
        Collection nearbyCodes = new ArrayList(
                CollectionsKt.collectionSizeOrDefault(nearbyIntervals, 10)
        );
        iterator = nearbyIntervals.iterator();

        while (iterator.hasNext()) {
            CourseUnitDto nearbyUnit = (CourseUnitDto) iterator.next();
            nearbyCodes.add(IntervalUtils.noteCodeOf(nearbyUnit));
        }

        // Shuffling before take(2) makes the chosen pair random, so repeated calls can give
        // different groups; with a single close unit only that one is taken.
        List nearbySteps = CollectionsKt.take(CollectionsKt.shuffled(nearbyCodes), 2);
        List group;
        if (!nearbySteps.isEmpty()) {
            // The weak unit's own code always comes first, giving a group of two or three codes.
            group = CollectionsKt.plus((Collection) CollectionsKt.listOf(IntervalUtils.noteCodeOf(unit)), (Iterable) nearbySteps);
        } else {
            // No close intervals available: fall back to the predefined group of this unit
            byte unitCode = IntervalUtils.noteCodeOf(unit);
            byte[] steps = IntervalTable.stepsFor(unitCode);
            // Throws if IntervalTable.stepsFor returned null for this code.
            Intrinsics.checkNotNullExpressionValue(steps, "getGroupFor(...)");
            group = ArraysKt.toList(steps);
        }

        return group;
    }

    @Override
    public CustomExerciseSaveModel generate(String name, WeakestUnitsCardModel model) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(model, "model");
        List intervals = this.collectIntervals(model);
        // One direction is drawn per exercise and applies to all of its units.
        short direction = this.directionGenerator.next();
        Collection unitIds = new ArrayList(
                CollectionsKt.collectionSizeOrDefault(intervals, 10)
        );
        Iterator iterator = intervals.iterator();

        while (iterator.hasNext()) {
            CourseUnitDto interval = (CourseUnitDto) iterator.next();
            unitIds.add(interval.getUnitId());
        }

        List units = (List) unitIds;
        // The id is null and the third argument is 0, where NeighborGenerator passes its length
        // and SingleDirectionGenerator passes 5.
        return new GenericMusicExerciseCustomExerciseSaveModel((com.obraria.musiciankit.model.EntityId) null, name, 0, 20, direction, false, null, units);
    }
}
