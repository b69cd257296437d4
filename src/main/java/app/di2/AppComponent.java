/*
 * Declares the app's root dependency graph as one accessor per repository, data source, loader or
 * startable service, with no logic of its own. AppComponentFactory chooses the implementation that
 * backs it, and DelegatingAppComponent can wrap any implementation.
 */
package app.di2;

import app.instrument2.SamplePackRepository;
import app.score.ScoreRepository;
import courses.CourseDataSource;
import statistics.StatisticsRecorder;
import app.domain.RepositoryProvider;
import app.dailyentry.PelleRelRepository;
import app.datalayer.permissions.PermissionRepository2;
import app.score.ScoreStorage;
import exercise.list.ExerciseRepository;
import app.instrument2.InstrumentRepository;
import app.exercise.loading.ItemLoader;
import app.score.ScoreLoader;
import app.exercise.repository.ExerciseItemRepository;
import exercise.list.ListItemFactory;
import rhythm.callbacks.ItemMapper;
import app.renritia.RenriTiaDataSource;
import image.ImageLoader;
import app.lifecycle2.Startable;
import music.staff.ScoreNoteSource;
import app.score.ScoreListener;
import app.exercise.save.CustomExerciseSaveRepository;
import app.exercise5.ExerciseAnswerer;
import statistics.StatisticsDao;
import app.training.domain.EarRepository;
import completion.CompletionFactRepository;
import app.data.source.LocalDataSource;

/**
 * Root dependency graph. Identify each getter by its return type, because some method names
 * (getTimerProvider, getPreferences) do not describe what is returned. DelegatingAppComponent forwards every method to the getter of the
 * same name. Any method added or renamed here must be mirrored there, or that class no longer
 * compiles.
 */
public interface AppComponent {

    /**
     * Accessor names mix get-prefixed and bare forms; implementations must match each one exactly,
     * since Java overrides by name and signature.
     */
    SamplePackRepository samplePackRepository();
    ScoreRepository getScoreRepository();
    CourseDataSource courseDataSource();
    StatisticsRecorder getRecorder();
    RepositoryProvider getRepositoryProvider();

    PelleRelRepository getPelleRelRepository();
    PermissionRepository2 getPreferences();

    ScoreStorage getScoreStorage();
    ExerciseRepository getExerciseRepository();
    InstrumentRepository getInstrumentRepository();

    /**
     * getAnalyticsInitializer and getTimerProvider both return Startable, so for these two the
     * method name, not the type, tells them apart.
     */
    Startable getAnalyticsInitializer();
    ItemLoader getItemLoader();
    ScoreLoader getScoreLoader();
    ExerciseItemRepository exerciseItemRepository();
    ListItemFactory getListItemFactory();

    ItemMapper getItemMapper();

    RenriTiaDataSource getRenriTiaDataSource();
    ImageLoader getImageLoader();

    Startable getTimerProvider();

    ScoreNoteSource getScoreNoteSource();
    ScoreListener getScoreListener();
    CustomExerciseSaveRepository getCustomExerciseSaveRepository();
    /**
     * Named as a page repository but typed as ExerciseAnswerer; callers receive whatever the
     * implementation returns for that type.
     */
    ExerciseAnswerer currentPageRepository();
    StatisticsDao statisticsDao();
    EarRepository earRepository();
    CompletionFactRepository completionFactRepository();
    LocalDataSource localDataSource();
    /**
     * These four types are written fully qualified rather than imported; DelegatingAppComponent
     * declares them the same way, so a moved package must be updated in both files.
     */
    achievementdb.AchievementsRepository achievementRepository();
    music.staff.StaveStatisticsRepository statisticsRepository();
    music.staff.SightReadingPresetRepository presetRepository();
    data.sync.SyncService getSyncService();
}
