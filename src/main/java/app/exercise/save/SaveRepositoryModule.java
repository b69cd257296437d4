package app.exercise.save;

import app.di2.AppComponent;

public abstract class SaveRepositoryModule implements gd.d_2 {

    // Provides the repository and checks that it is not null.
    public static CustomExerciseSaveRepository resolveSaveRepository(AppComponent repository) {
        // The lookup goes through SaveRepositoryProvider.INSTANCE, so a null component fails there
        // first.
        return (CustomExerciseSaveRepository) gd.g_2.d(SaveRepositoryProvider.INSTANCE.getSaveRepository(repository));
    }
}
