package app.exercise.save;

import app.di2.AppComponent;

public abstract class SaveRepositoryModule implements dagger.internal.Factory {

    // Provides the repository and checks that it is not null.
    public static CustomExerciseSaveRepository resolveSaveRepository(AppComponent repository) {
        // The lookup goes through SaveRepositoryProvider.INSTANCE, so a null component fails there
        // first.
        return (CustomExerciseSaveRepository) dagger.internal.Preconditions.checkNotNullFromProvides(SaveRepositoryProvider.INSTANCE.getSaveRepository(repository));
    }
}
