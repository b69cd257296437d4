/*
 * Abstract base that stores an Android Context, a level number and an includeCustom flag in
 * protected final fields for subclasses; it has no behavior of its own.
 */
package app.exercises.loader2;

import android.content.Context;

public abstract class ExerciseLoader {
    protected final Context context;
    protected final int level;
    protected final boolean includeCustom;

    public ExerciseLoader(Context context, int level, boolean includeCustom) {
        this.context = context;
        this.level = level;
        this.includeCustom = includeCustom;
    }
}
