/*
 * Exposes three objects held by an AppComponent, one per method. Each method rejects a null
 * component through the Kotlin parameter check before reading from it, and returns the component's
 * value as is. The static providers in this package call these methods and then null-check what
 * comes back.
 */
package app.provider;

import kotlin.jvm.internal.Intrinsics;

import statistics.StatisticsDao;
import app.dailyentry.PelleRelRepository;
import courses.CourseDataSource;
import app.di2.AppComponent;

public final class RepositoryAccessors {
    public static final RepositoryAccessors INSTANCE = new RepositoryAccessors();

    private RepositoryAccessors() {
    }

    public final StatisticsDao provideResultRepository(AppComponent repository) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        return repository.statisticsDao();
    }

    public final CourseDataSource provideHistoryRepository(AppComponent repository) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        return repository.courseDataSource();
    }

    public final PelleRelRepository provideProgressRepository(AppComponent repository) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        return repository.getPelleRelRepository();
    }
}
