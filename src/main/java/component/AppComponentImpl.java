/*
 * Builds the app's repositories on demand. Most getters construct a new object with new, from the
 * stored application context or from the database that database() returns, and hand it out under
 * the interface that the AppComponent method declares. No getter keeps what it returns, so two
 * calls yield two instances, and any sharing has to come from the database or from the classes
 * themselves. A few getters return lambdas instead, which look up their collaborator only when
 * they are run.
 */
package component;

import android.content.Context;

import app.di2.AppComponent;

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

import app.chords.RenriTiaRepository;
import app.course.data.CourseRepository;
import app.instrument.storage.TrainingDataRepository;
import app.instrument2.RoomSamplePackRepository;
import app.progress.EarStatsRepository;
import app.progress.ExerciseProgressRecorder;
import app.progress.LessonProgressRepository;
import app.progress.NextCourseItemProvider;
import app.repository.PreferredClefRepository;
import app.repository2.ExerciseWriter;
import app.repository2.ResultRepository;
import app.session.data.RoomAttemptWriter;
import app.session.data.RoomSessionRepository;
import app.stats.StatsRepository;
import callbacks.AnalyticsInitializer;
import exercisesession.ExerciseSessionRepository;

import com.obraria.musiciankit.PromoWindows;
import com.obraria.musiciankit.database.PerfectEarDatabase;

/**
 * The release repository graph (AppComponentFactory.createComponent): every getter hands out a new
 * repository over the database of the signed-in account.
 */
public final class AppComponentImpl implements AppComponent {
    /**
     * Application context only, set in the constructor; every repository here and the database
     * lookup are built from it.
     */
    private final Context context;

    public AppComponentImpl(Context context) {
        // Components are created from activities; the dashboard factories, for instance, pass a
        // DashboardActivity. Keeping the application context stops the repositories built here
        // from holding that activity after it is destroyed.
        this.context = context.getApplicationContext();
    }

    /**
     * Fetched through PerfectEarDatabase's getInstance on every call rather than cached in a
     * field; getters that need several DAOs call it once and reuse the result.
     */
    private PerfectEarDatabase database() {
        return PerfectEarDatabase.Companion.getInstance(context);
    }

    @Override public SamplePackRepository samplePackRepository() { return new RoomSamplePackRepository(context); }
    @Override public ScoreRepository getScoreRepository() { return new EarStatsRepository(context); }
    @Override public CourseDataSource courseDataSource() { return new CourseRepository(context); }
    @Override public StatisticsRecorder getRecorder() { return new RoomAttemptWriter(context); }
    @Override public RepositoryProvider getRepositoryProvider() { return new TrainingDataRepository(context); }

    @Override public PelleRelRepository getPelleRelRepository() {
        // One lookup, so all five DAOs handed to the repository come from the same database
        // object.
        PerfectEarDatabase database = database();
        // Fully qualified because the imported ExerciseRepository from exercise.list is a
        // different class with the same simple name. The same clash explains the qualified names
        // in the preferences, item-loader, current-page and local-data getters.
        return new app.exercise8.ExerciseRepository(database.getExerciseDao(), database.getUnitDao(),
                database.getChordProgressionDao(), database.getChordDao(), database.getDailyExerciseDao());
    }
    @Override public PermissionRepository2 getPreferences() { return new app.data.SamplePackRepository(context); }

    @Override public ScoreStorage getScoreStorage() { return new LessonProgressRepository(context); }
    @Override public ExerciseRepository getExerciseRepository() { return new ExerciseWriter(context); }
    @Override public InstrumentRepository getInstrumentRepository() { return new PreferredClefRepository(context); }

    /** The analytics initializer the application starts. */
    @Override public Startable getAnalyticsInitializer() { return new AnalyticsInitializer(context); }
    /**
     * Two classes named ExerciseItemLoader meet here and two lines below: this one comes from its
     * companion's create, and the one in app.exercise.loader from its constructor.
     */
    @Override public ItemLoader getItemLoader() { return exercise.loader.ExerciseItemLoader.Companion.create(context); }
    @Override public ScoreLoader getScoreLoader() { return new NextCourseItemProvider(context); }
    @Override public ExerciseItemRepository exerciseItemRepository() { return new app.exercise.loader.ExerciseItemLoader(context); }
    @Override public ListItemFactory getListItemFactory() { return new ResultRepository(context); }

    /** Run at start: seeds the default instruments and sample packs on the first run. */
    @Override public ItemMapper getItemMapper() {
        // The lambda asks for a new instrument repository each time it runs and passes the
        // coroutine continuation straight to refreshInstruments, so the work happens only when the
        // returned ItemMapper is invoked.
        return continuation -> getInstrumentRepository().refreshInstruments(continuation);
    }

    @Override public RenriTiaDataSource getRenriTiaDataSource() { return new RenriTiaRepository(database()); }
    /**
     * Anonymous subclass that overrides nothing, so every call on it behaves as ImageLoader itself
     * defines.
     */
    @Override public ImageLoader getImageLoader() { return new ImageLoader() { }; }

    /** Started with the app: connects to the store, which syncs the purchases into the inventory. */
    @Override public Startable getTimerProvider() {
        // The app component and its billing connection are looked up when the Startable runs, not
        // when this getter is called.
        return () -> PromoWindows.getAppComponent(context).billingConnection().connect();
    }

    @Override public ScoreNoteSource getScoreNoteSource() { return new ScoreNoteSource() { }; }
    @Override public ScoreListener getScoreListener() { return new ExerciseProgressRecorder(context); }
    @Override public CustomExerciseSaveRepository getCustomExerciseSaveRepository() { return new ExerciseSessionRepository(database()); }
    @Override public ExerciseAnswerer currentPageRepository() { return new app.privotia.ExerciseRepository(context); }
    @Override public StatisticsDao statisticsDao() { return new RoomSessionRepository(context); }
    @Override public EarRepository earRepository() { return new app.training.data.PerfectEarRepository(context); }
    @Override public CompletionFactRepository completionFactRepository() { return new StatsRepository(context); }
    @Override public LocalDataSource localDataSource() { return new data.repository.PerfectEarRepository(database()); }
    @Override public music.staff.StaveStatisticsRepository statisticsRepository() { return new music.staff.StaveStatisticsRepository(database()); }
    /**
     * The staff factory is passed as a supplier rather than as its result, so createStaffs runs
     * only when the preset repository invokes it.
     */
    @Override public music.staff.SightReadingPresetRepository presetRepository() { return new music.staff.SightReadingPresetRepository(database(), () -> (java.util.List<music.staff.SightReadingPreset>) app.staff.StaffFactory.INSTANCE.createStaffs()); }
    @Override public achievementdb.AchievementsRepository achievementRepository() { return new achievementdb.AchievementsRepository(database().getAchievementDao()); }
    /** Run at start (CourseSaver): the course definitions from the content server. */
    @Override public data.sync.SyncService getSyncService() { return new data.sync.SyncService(context); }
}
