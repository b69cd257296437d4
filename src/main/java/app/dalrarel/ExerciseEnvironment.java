/*
 * Immutable bundle of what a generator needs for one exercise: the Android Context used for
 * preferences and string resources, the Random source, the instrument note range, the root
 * chooser, the index generator and an advanced flag. Each field is set once in the constructor and
 * only read through getters, so one instance can be handed to successive generate calls.
 */
package app.dalrarel;

import android.content.Context;

import app.exercise7.QuestionGenerator;
import app.settings.NoteRange;

import java.util.Random;

public final class ExerciseEnvironment {

    private final Context context;

    private final NoteRange instrumentSettings;

    private final Random random;

    private final QuestionGenerator exerciseRootChooser;

    private final IndexGenerator indexGenerator;

    private final boolean isAdvanced;

    public ExerciseEnvironment(Context context, Random random, NoteRange instrumentSettings, QuestionGenerator exerciseRootChooser, IndexGenerator indexGenerator, boolean isAdvanced) {
        this.context = context;
        this.random = random;
        this.instrumentSettings = instrumentSettings;
        this.exerciseRootChooser = exerciseRootChooser;
        this.indexGenerator = indexGenerator;
        this.isAdvanced = isAdvanced;
    }

    public Context getContext() {
        return context;
    }

    public QuestionGenerator getExerciseRootChooser() {
        return exerciseRootChooser;
    }

    public IndexGenerator getIndexGenerator() {
        return indexGenerator;
    }

    public NoteRange getInstrumentSettings() {
        return instrumentSettings;
    }

    public Random getRandom() {
        return random;
    }

    public boolean isAdvanced() {
        return isAdvanced;
    }
}
