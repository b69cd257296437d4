/*
 * Static provider that reads the CourseDataSource from the given AppComponent through
 * RepositoryAccessors, throwing from checkNotNullFromProvides rather than returning null.
 */
package app.provider;

import app.di2.AppComponent;
import courses.CourseDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class HistoryRepositoryProvider implements Factory {
    public static CourseDataSource historyRepository(AppComponent repository) {
        return (CourseDataSource) Preconditions.checkNotNullFromProvides(RepositoryAccessors.INSTANCE.provideHistoryRepository(repository));
    }
}
