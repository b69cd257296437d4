package app.exercise.save;

import kotlin.jvm.internal.Intrinsics;

import app.di2.AppComponent;

public final class SaveRepositoryProvider {

    public static final SaveRepositoryProvider INSTANCE = new SaveRepositoryProvider();

    private SaveRepositoryProvider() {
    }

    public final CustomExerciseSaveRepository getSaveRepository(AppComponent repository) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        // The component's getCustomExerciseSaveRepository() result serves as the save repository. A null
        // component throws.
        return repository.getCustomExerciseSaveRepository();
    }
}
