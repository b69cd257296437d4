package app.provider;

import app.di2.AppComponent;
import app.dailyentry.PelleRelRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Static provider entry. The accessor's result passes through checkNotNullFromProvides before the
 * cast to PelleRelRepository.
 */
public abstract class ProgressRepositoryProvider implements Factory {
    public static PelleRelRepository progressRepository(AppComponent repository) {
        return (PelleRelRepository) Preconditions.checkNotNullFromProvides(RepositoryAccessors.INSTANCE.provideProgressRepository(repository));
    }
}
