/*
 * Builds a custom exercise from the weakest units. When there is exactly one weak unit,
 * neighborWindow widens it to a window of up to three adjacent units from the full list. generate
 * maps the chosen units to ids and adds a random direction and the configured length.
 */
package app.exercise.generation;

import kotlin.jvm.internal.Intrinsics;

import app.course.model.CourseUnitDto;
import app.exercise.save.GenericMusicExerciseCustomExerciseSaveModel;

import stats.WeakestUnitsCardModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class NeighborGenerator implements QuestionGenerator {
    /**
     * Passed unchanged as the save model's third constructor argument.
     */
    private final int length;
    private final DirectionGenerator directionGenerator;

    public NeighborGenerator(int length, DirectionGenerator directionGenerator) {
        Intrinsics.checkNotNullParameter(directionGenerator, "directionGenerator");
        this.length = length;
        this.directionGenerator = directionGenerator;
    }

    // A single weak unit is widened to itself plus its direct neighbours in the full list
    private final List neighborWindow(WeakestUnitsCardModel model) {
        List units = model.getUnits();
        List base;
        if (units.size() == 1) {
            List futureIntervals = model.getAllUnits();
            Iterator it = futureIntervals.iterator();

            int index;
            boolean found = false;
            // index is incremented only when no match stopped the loop, so after a match it holds
            // the matching unit's position.
            for (index = 0; it.hasNext(); ++index) {
                CourseUnitDto candidate = (CourseUnitDto) it.next();
                if (Intrinsics.areEqual(candidate.getUnitId(), ((CourseUnitDto) CollectionsKt.first(units)).getUnitId())) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                // When nothing matches, start becomes 0 and end becomes min(0, size - 1), so the
                // window is only the first unit, or empty if the full list is empty.
                index = -1;
            }
            // Clamping keeps the window inside the list: with five units, a match at index 0
            // covers 0..1, at 2 covers 1..3, and at 4 covers 3..4.
            int safeStart = Math.max(index - 1, 0);
            int safeEnd = Math.min(index + 1, futureIntervals.size() - 1);
            // subList returns a view backed by the full list, which generate reads straight away.
            base = futureIntervals.subList(safeStart, safeEnd + 1);
        } else {
            // With zero or several weak units they are used as given, so an empty list yields an
            // exercise with no units.
            base = units;
        }

        return base;
    }

    @Override
    public GenericMusicExerciseCustomExerciseSaveModel generate(String name, WeakestUnitsCardModel model) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(model, "model");
        int length = this.length;
        short direction = this.directionGenerator.next();
        Iterable window = this.neighborWindow(model);
        Collection unitIds = new ArrayList(
                CollectionsKt.collectionSizeOrDefault(window, 10)
        );
        Iterator iterator = window.iterator();

        while (iterator.hasNext()) {
            CourseUnitDto unit = (CourseUnitDto) iterator.next();
            unitIds.add(unit.getUnitId());
        }

        List units = (List) unitIds;
        return new GenericMusicExerciseCustomExerciseSaveModel((com.obraria.musiciankit.model.EntityId) null, name, length, 20, direction, false, null, units);
    }
}
