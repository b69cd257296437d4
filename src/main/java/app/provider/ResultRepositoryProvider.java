/*
 * Static provider that takes the StatisticsDao from an AppComponent through RepositoryAccessors;
 * checkNotNullFromProvides throws if the accessor yields null, so callers never receive null.
 */
package app.provider;

import app.di2.AppComponent;
import statistics.StatisticsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ResultRepositoryProvider implements Factory {
    public static StatisticsDao resultRepository(AppComponent repository) {
        return (StatisticsDao) Preconditions.checkNotNullFromProvides(RepositoryAccessors.INSTANCE.provideResultRepository(repository));
    }
}
