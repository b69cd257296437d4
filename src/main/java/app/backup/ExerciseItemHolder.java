package app.backup;

import com.obraria.musiciankit.model.ExerciseItem;

/**
 * One exercise as the app.exercises.loader2 loaders collect it: the built ExerciseItem, whose timer
 * and units the loaders fill in after reading all rows.
 */
public class ExerciseItemHolder {
    private final ExerciseItem item;

    public ExerciseItemHolder(ExerciseItem item) {
        this.item = item;
    }

    public final ExerciseItem getItem() {
        return this.item;
    }
}
