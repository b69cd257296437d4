/*
 * Turns an exercise list DTO and its id into a MyExerciseListItemModel, using the injected
 * SubtitleFormatter for the subtitle.
 */
package app.exercise3;

import kotlin.jvm.internal.Intrinsics;

import app.exercise.list.SubtitleFormatter;

import com.obraria.musiciankit.model.EntityId;

import exercise.list.ExerciseListItemModel;

public final class ExerciseListItemMapper {

    private final SubtitleFormatter subtitleFormatter;

    public ExerciseListItemMapper(SubtitleFormatter subtitleFormatter) {
        Intrinsics.checkNotNullParameter(subtitleFormatter, "subtitleFormatter");
        this.subtitleFormatter = subtitleFormatter;
    }

    public final MyExerciseListItemModel createItem(EntityId exerciseId, ExerciseListItemModel dto) {
        Intrinsics.checkNotNullParameter(exerciseId, "exerciseId");
        Intrinsics.checkNotNullParameter(dto, "dto");

        // Only the subtitle is computed. Category and name are copied from dto as they are, and
        // the questions count becomes tasks.
        return new MyExerciseListItemModel(exerciseId, dto.getCategory(), dto.getName(), subtitleFormatter.format(dto), dto.getQuestionsCount());
    }
}
