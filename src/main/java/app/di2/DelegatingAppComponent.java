/*
 * Wraps another AppComponent and answers every accessor by calling the delegate's method of the
 * same name and returning its result unchanged. Nothing is cached or checked here, so each call
 * reaches the delegate and any exception it throws passes through. The Context constructor builds
 * an AppComponentImpl as the delegate; the other constructor accepts any implementation, including
 * another wrapper, which lets a caller put this layer around a component it already has.
 */
package app.di2;

import android.content.Context;

import component.AppComponentImpl;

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
 * Delegates every method call to another {@link AppComponent}.
 */
public final class DelegatingAppComponent implements AppComponent {
    /**
     * Set once in the constructor; a null delegate would fail only at the first accessor call,
     * with a NullPointerException.
     */
    private final AppComponent delegate;

    /**
     * Stores inner without copying or validation, so the wrapper hands out exactly what inner
     * returns.
     */
    public DelegatingAppComponent(AppComponent inner) {
        this.delegate = inner;
    }

    /**
     * Used by AppComponentFactory when its debug check is true; builds a new AppComponentImpl from
     * the context and delegates to it.
     */
    public DelegatingAppComponent(Context context) {
        this(new AppComponentImpl(context));
    }

    /**
     * Overrides follow the interface's grouping, one pass-through per line, so comparing the two
     * lists shows quickly whether an accessor is missing.
     */
    @Override public SamplePackRepository samplePackRepository() { return delegate.samplePackRepository(); }
    @Override public ScoreRepository getScoreRepository() { return delegate.getScoreRepository(); }
    @Override public CourseDataSource courseDataSource() { return delegate.courseDataSource(); }
    @Override public StatisticsRecorder getRecorder() { return delegate.getRecorder(); }
    @Override public RepositoryProvider getRepositoryProvider() { return delegate.getRepositoryProvider(); }

    @Override public PelleRelRepository getPelleRelRepository() { return delegate.getPelleRelRepository(); }
    @Override public PermissionRepository2 getPreferences() { return delegate.getPreferences(); }

    @Override public ScoreStorage getScoreStorage() { return delegate.getScoreStorage(); }
    @Override public ExerciseRepository getExerciseRepository() { return delegate.getExerciseRepository(); }
    @Override public InstrumentRepository getInstrumentRepository() { return delegate.getInstrumentRepository(); }

    /**
     * The two Startable accessors forward separately; swapping their delegate calls would still
     * compile but would hand out the wrong service.
     */
    @Override public Startable getAnalyticsInitializer() { return delegate.getAnalyticsInitializer(); }
    @Override public ItemLoader getItemLoader() { return delegate.getItemLoader(); }
    @Override public ScoreLoader getScoreLoader() { return delegate.getScoreLoader(); }
    @Override public ExerciseItemRepository exerciseItemRepository() { return delegate.exerciseItemRepository(); }
    @Override public ListItemFactory getListItemFactory() { return delegate.getListItemFactory(); }

    @Override public ItemMapper getItemMapper() { return delegate.getItemMapper(); }

    @Override public RenriTiaDataSource getRenriTiaDataSource() { return delegate.getRenriTiaDataSource(); }
    @Override public ImageLoader getImageLoader() { return delegate.getImageLoader(); }
    @Override public Startable getTimerProvider() { return delegate.getTimerProvider();}

    @Override public ScoreNoteSource getScoreNoteSource() { return delegate.getScoreNoteSource(); }
    @Override public ScoreListener getScoreListener() { return delegate.getScoreListener(); }
    @Override public CustomExerciseSaveRepository getCustomExerciseSaveRepository() { return delegate.getCustomExerciseSaveRepository(); }
    @Override public ExerciseAnswerer currentPageRepository() { return delegate.currentPageRepository(); }
    @Override public StatisticsDao statisticsDao() { return delegate.statisticsDao(); }
    @Override public EarRepository earRepository() { return delegate.earRepository(); }
    @Override public CompletionFactRepository completionFactRepository() { return delegate.completionFactRepository(); }
    @Override public LocalDataSource localDataSource() { return delegate.localDataSource(); }
    /**
     * These use fully qualified types as in the interface, and their order here differs from it,
     * with achievementRepository after presetRepository; order does not matter for overriding.
     */
    @Override public music.staff.StaveStatisticsRepository statisticsRepository() { return delegate.statisticsRepository(); }
    @Override public music.staff.SightReadingPresetRepository presetRepository() { return delegate.presetRepository(); }
    @Override public achievementdb.AchievementsRepository achievementRepository() { return delegate.achievementRepository(); }
    /**
     * The last accessor; new ones go after it and must also be declared in AppComponent.
     */
    @Override public data.sync.SyncService getSyncService() { return delegate.getSyncService(); }
}
