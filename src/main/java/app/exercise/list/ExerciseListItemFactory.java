/*
 * Turns one source exercise record plus the user's feature access into the row model the list
 * shows. create first works out availability from the paid, custom and category-unlock flags. It
 * then derives enabled, the row state, the progress display and the subtitle from availability and
 * the loaded flag, handing subtitle text to SubtitleFormatter. The factory keeps only the Context
 * and formatter given at construction and holds no per-call state.
 */
package app.exercise.list;

import android.content.Context;

import com.obraria.musiciankit.model.EntityId;

import app.core.FeatureAccess;
import app.resourceids.TextIds;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

public final class ExerciseListItemFactory {
    private final Context context;
    private final SubtitleFormatter subtitleFormatter;

    public ExerciseListItemFactory(Context context, SubtitleFormatter subtitleFormatter) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(subtitleFormatter, "subtitleFormatter");
        this.context = context;
        this.subtitleFormatter = subtitleFormatter;
    }

    public final ExerciseListItemModel create(exercise.list.ExerciseListItemModel exercise, FeatureAccess inventory) {
        int points = 0;
        CharSequence subtitle;
        Intrinsics.checkNotNullParameter(exercise, "exercise");
        Intrinsics.checkNotNullParameter(inventory, "inventory");
        EntityId id = exercise.getId();
        int category = exercise.getCategory();
        boolean isPaid = exercise.isPaid();
        boolean isCustom = exercise.isCustom();
        // A paid exercise is only available when it is custom or its category is unlocked.
        boolean available = isCustom || inventory.isUnlocked(category) || !isPaid;
        boolean enabled = available && exercise.isLoaded();
        // Loading wins over availability: an unloaded exercise is LOADING even when locked, and
        // only a loaded, available one is OPEN.
        ExerciseListItemModel.ExerciseListItemState exerciseListItemState = !exercise.isLoaded() ? ExerciseListItemModel.ExerciseListItemState.LOADING : !available ? ExerciseListItemModel.ExerciseListItemState.UNAVAILABLE : ExerciseListItemModel.ExerciseListItemState.OPEN;
        exercise.list.ExerciseListItemModel.Score score = exercise.getScore();
        ExerciseListItemDisplay display;
        if (!enabled) {
            display = ExerciseListItemDisplay.Hidden.INSTANCE;
        } else if (score == null) {
            display = ExerciseListItemDisplay.Empty.INSTANCE;
        } else {
            points = score.getPoints();
            // Percent is answered questions over questionsCount, rounded, so 7 of 10 gives 70.
            // Points stay 0 unless this branch runs.
            display = new ExerciseListItemDisplay.Percent(MathKt.roundToInt((float) score.getUserAnswered() / exercise.getQuestionsCount() * 100));
        }
        // An unloaded but locked exercise still gets the formatted subtitle. Only an unloaded,
        // available one shows the loading label.
        if (exercise.isLoaded() || !available) {
            subtitle = this.subtitleFormatter.format(exercise);
        } else {
            String string = this.context.getString(TextIds.loadingLabel);
            Intrinsics.checkNotNull(string);
            subtitle = string;
        }
        // Placeholder is always false here. The upgrade button and the points are shown on
        // opposite sides of availability, so exactly one of the two is true.
        return new ExerciseListItemModel(id, category, false, exercise.getName(), subtitle, enabled, isPaid, isCustom, exercise.getQuestionsCount(), !available, available, points, display, exerciseListItemState);
    }
}
