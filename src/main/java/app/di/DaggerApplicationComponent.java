/*
 * Hand-assembles the application's dependency graph and its two subcomponents.
 * factory().create(application) builds ApplicationComponentImpl, whose initialize chains providers
 * from the Application through the context, the GarraTor view-model pieces, a one-entry view-model
 * map, a shared ViewModelFactory and a navigator. The dashboard activity and daily-generator job
 * service subcomponents come from builders that hold the parent impl and read its providers
 * directly. Objects behind DoubleCheck are built once per owning component; anything made by a
 * create method is built anew on each call, so one injection can build many objects of the same
 * type.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.di2.AppComponent;

import com.obraria.musiciankit.MKMultiDexApplication;
import com.obraria.musiciankit.ApplicationInjector;
import com.obraria.musiciankit.pearlets.dashboard.DashboardActivity;
import com.obraria.musiciankit.pearlets.dashboard.DashboardFragment;
import com.obraria.musiciankit.pearlets.dashboard.dailies.DailyGeneratorJobService;
import com.obraria.musiciankit.pearlets.dashboard.statistics.daily.DailyStatsFragment;
import com.obraria.musiciankit.pearlets.dashboard.statistics.day.DayStatisticsFragment;
import com.obraria.musiciankit.pearlets.garrator.GarraTorPageFragment;
import com.obraria.musiciankit.pearlets.garrator.statistics.UnitTypeStatisticsFragment;

import completion.CompletionFactRepository;
import app.beldedor.DailyStatisticsRepository;
import app.beldedor.GoalsStore;
import courses.CourseDataSource;
import dailies.PelleRelGenerator;
import dailies.PelleRelNotifier;
import dailies.DailyJobInjector;
import dailies.TimestampFormatter;
import app.pellerel.RandomPelleRelGenerator;
import app.pellerel.DailyChordGenerator;
import app.pellerel.PelleRelGenerator2;
import pellerel.PelleRelTypeGeneratorFactory;
import app.pellerel.DailyGroupedGenerator;
import app.pellerel.DailyPitchGenerator;
import app.daily.DailyGeneratorComponent;
import app.daily.LocalizedDateFormats;
import dailystats.DailyStatsFragmentBinder;
import dailystats.DailyStatsRepository;
import dailystats.DailyStatsRepository2;
import dailystats.DailyStatsViewModelFactory;
import app.dashboard.DashboardActivityFields;
import app.dashboard.DashboardFragmentFields;
import app.dashboard.DashboardRepositoryViewModelFactory;
import app.dashboard.DateLabelFormatter;
import app.dashboard2.DashboardAnalytics;
import app.dashboard2.DashboardAnalyticsProvider;
import dashboardmodule.CompletionFactRepositoryFactory;
import dashboardmodule.DailyStatisticsRepositoryFactory;
import dashboardmodule.DailyStatsRepositoryFactory;
import dashboardmodule.DashboardActivityComponent;
import dashboardmodule.DateFormatFactory;
import dashboardmodule.GoalsStoreFactory;
import dashboardmodule.WeekdayDateFormatFactory;
import daystats.DayStatisticsFragmentBinder;
import app.exercise.save.CustomExerciseSaveRepository;
import app.exercise.save.SaveRepositoryModule;
import app.garrator.GarraTorItemFactory_Factory;
import app.garrator.GarraTorPageFragment_MembersInjector;
import app.garrator.GarraTorViewModel;
import app.garrator.GarraTorViewModel_Factory;
import app.dailyentry.PelleRelRepository;
import app.home.GarraTorViewModelFactory;
import navigation.AppNavigator;
import navigation.NavigatorProvider;
import app.provider.DatabaseProvider;
import app.provider.HistoryRepositoryProvider;
import app.provider.ProgressRepositoryProvider;
import app.provider.ResultRepositoryProvider;
import settings.SettingsProvider_Factory;
import statistics.StatisticsPresenter;
import statistics.StatisticsPresenterFactory;
import statistics.StatisticsDao;
import app.lifecycle2.Startable;
import app.statistics.viewmodel.StatisticsFragmentBinder;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.text.DateFormat;

public abstract class DaggerApplicationComponent {
  public static ApplicationComponent.Factory factory() {
    // Returns a new Factory on each call; the factory holds no state.
    return new Factory();
  }

  private static final class Factory implements ApplicationComponent.Factory {
    @Override
    public ApplicationComponent create(Application application) {
      // Rejects a null application with a NullPointerException before any provider is built.
      Preconditions.checkNotNull(application);
      return new ApplicationComponentImpl(application);
    }
  }

  private static final class ApplicationComponentImpl implements ApplicationComponent {
    /**
     * Read by the subcomponent impls, which reach contextProvider, viewModelProvider and
     * dispatcherProvider through their componentImpl reference.
     */
    Provider applicationProvider;

    Provider contextProvider;

    Provider schedulerProvider;

    Provider databaseProvider;

    Provider notificationProvider;

    Provider jobProvider;

    Provider mapOfClassOfAndProviderOfViewModelOf;

    Provider viewModelProvider;

    Provider dispatcherProvider;

    private final ApplicationComponentImpl componentImpl = this;

    private final Application application;

    /**
     * initialize must run in the constructor, since the subcomponent builders and inject read the
     * provider fields it assigns.
     */
    ApplicationComponentImpl(Application applicationParam) {
      this.application = applicationParam;
      initialize(applicationParam);
    }

    static Application getApplication(ApplicationComponentImpl impl) {
      return impl.application;
    }

    private void initialize(final Application applicationParam) {
      // Assignment order matters: each factory captures the provider references passed to it, so
      // moving a line above the one that assigns its input would capture null. For example,
      // schedulerProvider, built from GarraTorItemFactory_Factory, needs contextProvider set
      // first, and databaseProvider needs both.
      this.applicationProvider = InstanceFactory.create(applicationParam);
      // DoubleCheck memoizes the first get, so every consumer of this graph receives the same
      // Context, which ApplicationBindings makes the Application itself.
      this.contextProvider = DoubleCheck.provider(ContextProvider.create(applicationProvider));
      this.schedulerProvider = GarraTorItemFactory_Factory.create(contextProvider);
      this.databaseProvider = GarraTorViewModelFactory.create(contextProvider, schedulerProvider);
      this.notificationProvider = SettingsProvider_Factory.create(contextProvider);
      // jobProvider is the GarraTorViewModel factory that the view-model map registers below.
      this.jobProvider = GarraTorViewModel_Factory.create(databaseProvider, notificationProvider);
      // The map has one entry. ViewModelFactory throws for any class that is neither
      // GarraTorViewModel nor a supertype of it.
      this.mapOfClassOfAndProviderOfViewModelOf =
          MapProviderFactory.<Class<?>, GarraTorViewModel>builder(1).put(GarraTorViewModel.class, jobProvider).build();
      // The ViewModelFactory is memoized too, so the dashboard activity and GarraTor page fragment
      // share one factory instance; jobProvider behind it is not wrapped in DoubleCheck.
      this.viewModelProvider =
          DoubleCheck.provider(ViewModelFactoryProvider.create(mapOfClassOfAndProviderOfViewModelOf));
      // The navigator provider is memoized for the life of this component and shared by the
      // activity and fragment injections.
      this.dispatcherProvider = DoubleCheck.provider(NavigatorProvider.getInstance());
    }

    private MKMultiDexApplication injectApplication(MKMultiDexApplication instance) {
      // A new PelleRelNotifier is built here from the memoized context; it is not cached, so the
      // daily generator graph gets a different one.
      ApplicationInjector.injectStartupInitializer(
          instance, createPelleRelNotifier());

      // The analytics initializer comes from AppComponentFactory's graph for the application, not
      // from this graph's providers.
      ApplicationInjector.injectAnalyticsInitializer(instance, createAnalyticsInitializer());

      return instance;
    }

    @Override
    public DashboardActivityComponent.Builder createDashboardActivityComponentBuilder() {
      // Each call returns a new builder bound to this component; the activity subcomponent it
      // creates owns its own memoized presenter and analytics.
      return new DashboardActivityComponentBuilder(componentImpl);
    }

    @Override
    public DailyGeneratorComponent.Factory createDailyGeneratorJobServiceComponentBuilder() {
      return new DailyGeneratorJobServiceComponentBuilder(componentImpl);
    }

    @Override
    public void inject(MKMultiDexApplication arg0) {
      injectApplication(arg0);
    }

    @Override
    public androidx.work.Configuration getWorkConfiguration() {
      // Builds a fresh Configuration with every builder default on each call; no worker factory or
      // other setting is applied.
      return new androidx.work.Configuration.Builder().build();
    }

    PelleRelNotifier createPelleRelNotifier() {
      // Casts the memoized context; createPelleRelNotifier2 in the job service subcomponent also
      // calls this.
      return new PelleRelNotifier((Context) contextProvider.get());
    }

    Startable createAnalyticsInitializer() {
      // Goes through ApplicationComponentProvider so a null initializer fails at its provision
      // null check.
      return ApplicationComponentProvider.provideAnalyticsInitializer(application);
    }
  }

  /**
   * Subcomponent for DailyGeneratorJobService; it caches nothing, so every create method below
   * builds new objects, and the service argument is not kept.
   */
  private static final class DailyGeneratorJobServiceComponentImpl
      implements DailyGeneratorComponent {
    private final DailyGeneratorJobServiceComponentImpl self = this;

    private final ApplicationComponentImpl componentImpl;

    DailyGeneratorJobServiceComponentImpl(
        ApplicationComponentImpl componentImpl, DailyGeneratorJobService serviceParam) {
      this.componentImpl = componentImpl;
    }

    private DailyGeneratorJobService injectDailyGeneratorJobService(
        DailyGeneratorJobService instance) {
      // The listener is a PelleRelGenerator, rebuilt with its whole generator graph on each
      // inject.
      DailyJobInjector.injectListener(instance, createPelleRelNotifier2());

      return instance;
    }

    @Override
    public void inject(DailyGeneratorJobService arg0) {
      injectDailyGeneratorJobService(arg0);
    }

    /**
     * Result repository over the AppComponent that createAppComponent obtains from
     * DatabaseProvider on this call.
     */
    StatisticsDao createCalculator() {
      return ResultRepositoryProvider.resultRepository(createAppComponent());
    }

    DailyPitchGenerator createPitchGenerator() {
      return new DailyPitchGenerator(createDao(), createTimestampFormatter(), createSaver());
    }

    DailyChordGenerator createChordGenerator() {
      return new DailyChordGenerator(createDao(), createTimestampFormatter(), createSaver());
    }

    CustomExerciseSaveRepository createSaver() {
      return SaveRepositoryModule.resolveSaveRepository(createAppComponent());
    }

    /**
     * One inject reaches createAppComponent twelve times: once each for createCalculator and
     * createDao here, and twice for each of the five generators in createSettingsBundle (its DAO
     * and its save repository).
     */
    PelleRelGenerator createPelleRelNotifier2() {
      return new PelleRelGenerator(
          (Context) componentImpl.contextProvider.get(),
          componentImpl.createPelleRelNotifier(),
          createCalculator(),
          createDao(),
          createSettingsBundle());
    }

    /**
     * Each formatter gets its own DateFormat from createDateFormat, so one settings bundle builds
     * five formatters and five formats.
     */
    TimestampFormatter createTimestampFormatter() {
      return new TimestampFormatter((Context) componentImpl.contextProvider.get(), createDateFormat());
    }

    PelleRelRepository createDao() {
      return ProgressRepositoryProvider.progressRepository(createAppComponent());
    }

    /**
     * Positional order must match the PelleRelTypeGeneratorFactory constructor. createTracker
     * returns PelleRelGenerator2, createSyncer returns DailyGroupedGenerator, and
     * createRepository returns CategoryChecks.
     */
    PelleRelTypeGeneratorFactory createSettingsBundle() {
      // The five generators are built independently, each with its own createDao,
      // createTimestampFormatter and createSaver calls; nothing is passed from one to another.
      return new PelleRelTypeGeneratorFactory(
          createTracker(),
          createSyncer(),
          createRepository(),
          createPitchGenerator(),
          createChordGenerator());
    }

    DateFormat createDateFormat() {
      // Uses the application context through LocalizedDateFormats, unlike the dashboard
      // subcomponent, which builds its DateFormat from the activity.
      return LocalizedDateFormats.getDateFormat((Context) componentImpl.contextProvider.get());
    }

    PelleRelGenerator2 createTracker() {
      return new PelleRelGenerator2(createDao(), createTimestampFormatter(), createSaver());
    }

    DailyGroupedGenerator createSyncer() {
      return new DailyGroupedGenerator(createDao(), createTimestampFormatter(), createSaver());
    }

    RandomPelleRelGenerator createRepository() {
      return new RandomPelleRelGenerator(createDao(), createTimestampFormatter(), createSaver());
    }

    AppComponent createAppComponent() {
      // Called by every repository method in this subcomponent; the result is not held, so each
      // caller makes its own DatabaseProvider.database call.
      return DatabaseProvider.database((Context) componentImpl.contextProvider.get());
    }
  }

  /**
   * Subcomponent created per DashboardActivity; it memoizes a StatisticsPresenter and
   * DashboardAnalytics for its own lifetime and builds other dependencies per injection, mostly
   * from the activity.
   */
  private static final class DashboardActivityComponentImpl implements DashboardActivityComponent {
    Provider statisticsPresenterProvider;

    Provider dashboardAnalyticsProvider;

    private final DashboardActivityComponentImpl self = this;

    private final ApplicationComponentImpl componentImpl;

    /**
     * Kept so the create methods can pass the activity to the repository, goals store and date
     * format factories.
     */
    private final DashboardActivity activity;

    DashboardActivityComponentImpl(
        ApplicationComponentImpl componentImpl, DashboardActivity activityParam) {
      this.componentImpl = componentImpl;
      this.activity = activityParam;
      initialize(activityParam);
    }

    private void initialize(final DashboardActivity activityParam) {
      // Both are wrapped in DoubleCheck, so GarraTorPageFragment and UnitTypeStatisticsFragment
      // injected by the same subcomponent share one presenter, and DashboardFragment injections
      // share one analytics object.
      this.statisticsPresenterProvider = DoubleCheck.provider(StatisticsPresenterFactory.create());
      this.dashboardAnalyticsProvider = DoubleCheck.provider(DashboardAnalyticsProvider.getInstance());
    }

    private DailyStatsFragment injectDailyStatsFragment(DailyStatsFragment instance) {
      // A new DailyStatsViewModelFactory, with its repositories, is built on every injection.
      DailyStatsFragmentBinder.injectFactory(instance, createDailyStatsViewModelFactory());
      return instance;
    }

    /**
     * The activity gets the root view-model factory and navigator, so only GarraTorViewModel or
     * its supertypes resolve through that factory.
     */
    private DashboardActivity injectDashboardActivity(DashboardActivity instance) {
      DashboardActivityFields.injectViewModelFactory(
          instance, (ViewModelProvider.Factory) componentImpl.viewModelProvider.get());
      // dispatcherProvider lives in the application component, so this navigator is the same
      // instance the fragments receive and outlives the activity component.
      DashboardActivityFields.injectNavigation(
          instance, (AppNavigator) componentImpl.dispatcherProvider.get());
      return instance;
    }

    private DashboardFragment injectDashboardFragment2(DashboardFragment instance) {
      // The view-model factory is built per injection; the analytics come from the subcomponent's
      // memoized provider.
      DashboardFragmentFields.injectFactory(instance, createDashboardRepositoryViewModelFactory());
      DashboardFragmentFields.injectAnalytics(instance, (DashboardAnalytics) dashboardAnalyticsProvider.get());
      return instance;
    }

    private DayStatisticsFragment injectDayStatisticsFragment(DayStatisticsFragment instance) {
      // Four independent objects are injected; createDailyStatsRepository2 calls the
      // DailyStatisticsRepository and CompletionFactRepository factories itself rather than
      // reusing anything from createDailyStatsRepository.
      DayStatisticsFragmentBinder.injectStatisticsRepository(
          instance, createDailyStatsRepository2());
      DayStatisticsFragmentBinder.injectGoalsStore(
          instance, createGoalsStore());
      DayStatisticsFragmentBinder.injectWeekdayDateFormat(
          instance, createWeekdayDateFormat());
      // This DateFormat comes from DateFormatFactory with the activity, separate from the weekday
      // format injected just above.
      DayStatisticsFragmentBinder.injectDateFormat(instance, createDateFormat());
      return instance;
    }

    private GarraTorPageFragment injectGarraTorPageFragment(GarraTorPageFragment instance) {
      // injectAnalytics receives the navigator from dispatcherProvider, the same AppNavigator
      // handed to the activity.
      GarraTorPageFragment_MembersInjector.injectAnalytics(
          instance, (AppNavigator) componentImpl.dispatcherProvider.get());
      GarraTorPageFragment_MembersInjector.injectViewModelFactory(
          instance, (ViewModelProvider.Factory) componentImpl.viewModelProvider.get());
      GarraTorPageFragment_MembersInjector.injectPresenter(
          instance, (StatisticsPresenter) statisticsPresenterProvider.get());
      return instance;
    }

    private UnitTypeStatisticsFragment injectUnitTypeStatisticsFragment(
        UnitTypeStatisticsFragment instance) {
      StatisticsFragmentBinder.setNavigator(
          instance, (AppNavigator) componentImpl.dispatcherProvider.get());
      StatisticsFragmentBinder.setPresenter(
          instance, (StatisticsPresenter) statisticsPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(DashboardActivity arg0) {
      injectDashboardActivity(arg0);
    }

    @Override
    public void inject(GarraTorPageFragment arg0) {
      injectGarraTorPageFragment(arg0);
    }

    @Override
    public void inject(
        UnitTypeStatisticsFragment arg0) {
      injectUnitTypeStatisticsFragment(arg0);
    }

    @Override
    public void inject(DailyStatsFragment arg0) {
      injectDailyStatsFragment(arg0);
    }

    @Override
    public void inject(DayStatisticsFragment arg0) {
      injectDayStatisticsFragment(arg0);
    }

    @Override
    public void inject(DashboardFragment arg0) {
      injectDashboardFragment2(arg0);
    }

    CompletionFactRepository createCompletionFactRepository() {
      return CompletionFactRepositoryFactory.create(activity);
    }

    /**
     * History repository over the AppComponent from createAppComponent; not cached between calls.
     */
    CourseDataSource createCourseDataSource() {
      return HistoryRepositoryProvider.historyRepository(createAppComponent());
    }

    PelleRelRepository createPelleRelRepository() {
      return ProgressRepositoryProvider.progressRepository(createAppComponent());
    }

    DailyStatisticsRepository createDailyStatisticsRepository() {
      return DailyStatisticsRepositoryFactory.create(activity);
    }

    GoalsStore createGoalsStore() {
      return GoalsStoreFactory.create(activity);
    }

    DailyStatsRepository createDailyStatsRepository() {
      return DailyStatsRepositoryFactory.create(
          activity, createDailyStatisticsRepository(), createCompletionFactRepository());
    }

    DailyStatsRepository2 createDailyStatsRepository2() {
      return new DailyStatsRepository2(
          createDailyStatisticsRepository(), createCompletionFactRepository());
    }

    DailyStatsViewModelFactory createDailyStatsViewModelFactory() {
      // CompletionFactRepositoryFactory.create is called twice for one factory: once directly here
      // and once inside createDailyStatsRepository.
      return new DailyStatsViewModelFactory(
          ApplicationComponentImpl.getApplication(componentImpl),
          createCompletionFactRepository(),
          createDailyStatsRepository(),
          createDateLabelFormatter());
    }

    DashboardRepositoryViewModelFactory createDashboardRepositoryViewModelFactory() {
      // Takes the Application from the parent component through getApplication, plus repositories
      // over the database AppComponent.
      return new DashboardRepositoryViewModelFactory(
          ApplicationComponentImpl.getApplication(componentImpl),
          createPelleRelRepository(),
          createCourseDataSource());
    }

    DateFormat createDateFormat() {
      return DateFormatFactory.create(activity);
    }

    DateLabelFormatter createDateLabelFormatter() {
      // Uses the application-wide context, not the activity, unlike the other formatters in this
      // subcomponent.
      return new DateLabelFormatter((Context) componentImpl.contextProvider.get());
    }

    DateFormat createWeekdayDateFormat() {
      return WeekdayDateFormatFactory.create(activity);
    }

    AppComponent createAppComponent() {
      // Same lookup as the job service subcomponent's createAppComponent: one
      // DatabaseProvider.database call per use, with the memoized application context.
      return DatabaseProvider.database((Context) componentImpl.contextProvider.get());
    }
  }

  private static final class DailyGeneratorJobServiceComponentBuilder
      implements DailyGeneratorComponent.Factory {
    private final ApplicationComponentImpl componentImpl;

    private DailyGeneratorJobServiceComponentBuilder(ApplicationComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public DailyGeneratorComponent create(DailyGeneratorJobService service) {
      // A null service throws before a subcomponent is built; each call returns a new subcomponent
      // sharing this builder's parent.
      Preconditions.checkNotNull(service);

      return new DailyGeneratorJobServiceComponentImpl(componentImpl, service);
    }
  }

  private static final class DashboardActivityComponentBuilder
      implements DashboardActivityComponent.Builder {
    private final ApplicationComponentImpl componentImpl;

    private DashboardActivityComponentBuilder(ApplicationComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public DashboardActivityComponent create(DashboardActivity activity) {
      // Each call builds a new DashboardActivityComponentImpl, so presenter and analytics
      // instances are shared only among injections through the same returned component.
      Preconditions.checkNotNull(activity);

      return new DashboardActivityComponentImpl(componentImpl, activity);
    }
  }
}
