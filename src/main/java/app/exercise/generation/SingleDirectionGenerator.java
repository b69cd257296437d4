/*
 * Builds a custom exercise straight from the weakest units, without widening or regrouping them.
 * Each call draws one random direction, maps the weak units to their ids in order, and passes a
 * fixed 5 where the other generators pass 0 or their length.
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

public final class SingleDirectionGenerator implements QuestionGenerator {
    private final DirectionGenerator directionGenerator;

    public SingleDirectionGenerator(DirectionGenerator directionGenerator) {
        Intrinsics.checkNotNullParameter(directionGenerator, "directionGenerator");
        this.directionGenerator = directionGenerator;
    }

    @Override
    public GenericMusicExerciseCustomExerciseSaveModel generate(String name, WeakestUnitsCardModel model) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(model, "model");
        short direction = this.directionGenerator.next();
        // Units are taken exactly as given, so duplicates and an empty list pass through to the
        // save model unchanged.
        Iterable weakUnits = model.getUnits();
        Collection unitIds = new ArrayList(
                CollectionsKt.collectionSizeOrDefault(weakUnits, 10)
        );
        Iterator iterator = weakUnits.iterator();

        while (iterator.hasNext()) {
            CourseUnitDto unit = (CourseUnitDto) iterator.next();
            unitIds.add(unit.getUnitId());
        }

        List units = (List) unitIds;
        // Apart from the name, direction and ids, every argument is a constant, so the model's
        // units and direction are the only model-dependent parts of the result.
        return new GenericMusicExerciseCustomExerciseSaveModel((com.obraria.musiciankit.model.EntityId) null, name, 5, 20, direction, false, null, units);
    }
}
