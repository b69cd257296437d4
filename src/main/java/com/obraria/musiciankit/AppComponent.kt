/*
 * Builds the app-wide services from the Application in its field initializers, so declaration
 * order decides what each constructor can see, and hands them out through the AppServices getters.
 * initialize() runs the startup sequence once the component exists. It applies the theme, starts
 * reminders, reapplies locale resources, sets up crash reporting and notification channels,
 * registers the foreground observer, and schedules background and daily jobs. Coroutine work, both
 * here and in BillingManager, runs on the shared appScope. The two lateinit fields are assigned
 * only inside initialize(), so it has to run before anything relies on them.
 */
package com.obraria.musiciankit

import android.app.Application
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Looper
import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import app.account.SettingsFactory
import app.billing.BillingManager
import app.backup.BackupDataHandler
import app.backup.BackupScheduler
import app.achievements3.AchievementSync
import app.core.AchievementManager
import app.core.AchievementTriggerListener
import app.core.ExerciseEventListener
import app.core.ForegroundSyncObserver
import app.core.LocaleHelper
import app.core.StreakSettings
import app.crashreporting.CrashReporter
import app.datalayer.permissions.PermissionRepository
import app.di2.AccountPrefs
import app.di2.AppComponentFactory
import app.instrument.SessionManager
import app.launcher.LauncherIconManager
import app.launcher.ReminderScheduler
import app.lifecycle2.Startable
import app.settings.AppPrefs
import app.settings2.AppLocale
import app.task.background.BackgroundTaskRunner
import app.util2.PackageVerifier
import app.reminder.ReminderNotifier
import app.cleanup.CleanupJobs as CleanupJobsAlias
import codec.BufferedCodec
import com.obraria.musiciankit.localdata.AppDataInitializer
import com.obraria.musiciankit.service.CommandsProcessorService
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dailies.DailyJobScheduler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import model.parcel.ContextualParcelable
import navigation.AppNavigator
import navigation.AppNavigatorImpl
import streaks.DashboardCardsProvider
import streaks.StreakReminderScheduler

@Suppress("DEPRECATION")
class AppComponent(
    private val application: Application,
) : AppServices {
    private val streakReminderScheduler = StreakReminderScheduler(application)
    private val achievementManager = AchievementManager(application)
    private val appNavigator = AppNavigatorImpl()
    private val backgroundTaskRunner = BackgroundTaskRunner(application)
    private val achievementSync = AchievementSync(application)
    private val backupScheduler = BackupScheduler(application)
    private val sessionManager = SessionManager(application)
    private val launcherIconManager = LauncherIconManager(application)
    private val foregroundSyncObserver = ForegroundSyncObserver(application)
    private val backupDataHandler: BufferedCodec = BackupDataHandler(application)
    /**
     * This reads streakSyncer and launcherIconManager, whose backing fields are set by the
     * initializers above; moving this declaration higher would pass nulls.
     */
    private val reminderScheduler: ReminderScheduler =
        ReminderScheduler(
            streakSyncer,
            launcherIconManager,
            DashboardCardsProvider(application)
        )
    /**
     * MainScope pairs a SupervisorJob with Dispatchers.Main, so one failed child coroutine does
     * not cancel the others, and nothing in this class cancels the scope.
     */
    private val appScope: CoroutineScope = MainScope()
    private val preferencesSync = BillingManager(application, appScope)
    private val localData = AppDataInitializer(application)
    private val settings = SettingsFactory.create(application)
    private val userSession = AccountPrefs(application)
    private val purchases =
        PermissionRepository(
            application,
            false,
            false,
        )
    /**
     * Assigned in initCrashReporting; reading it before initialize() throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var crashReporter: CrashReporter
    /**
     * Holds the timerProvider from the component built in initialize(), which starts it.
     */
    private lateinit var syncManager: Startable

    /**
     * The checks run in order, so the first failing one decides the result; for example, an
     * installed app below the minimum version gives OLD, while a missing app gives MISSING without
     * a version check.
     */
    override fun promoStatus(): PromoWindows.PromoStatus =
            if (!PackageVerifier.isPpianoInstalled(application)) {
                PromoWindows.PromoStatus.MISSING
            } else if (!PackageVerifier.hasMinimumVersion(application)) {
                PromoWindows.PromoStatus.OLD
            } else {
                PromoWindows.PromoStatus.OK
            }
    /**
     * Each call returns a new listener whose callback increments the stored drills-performed count
     * in preferences.
     */
    override fun promoWindows(): AppServices.DrillListener =
            AppServices.DrillListener { AppPrefs.PromoDisplayPrefs.incrementDrillsPerformed(application) }
    override fun isPremium(): Boolean = false

    override fun achievementProvider(): AchievementManager = achievementManager

    override fun billingConnection(): app.billing.BillingConnection = preferencesSync

    override fun getAppComponents(): app.core.AppComponents = purchases

    override fun backupManager(): BufferedCodec = backupDataHandler

    override fun getNavigator(): AppNavigator = appNavigator

    override fun getStreakSyncer(): StreakReminderScheduler = streakReminderScheduler

    override fun getStreakSettings(): StreakSettings = launcherIconManager

    override fun commandDispatcher(): ExerciseEventListener = backgroundTaskRunner

    override fun achievementTriggerListener(): AchievementTriggerListener = achievementSync

    /**
     * Suspends until localData finishes reloading, passing the sync flag through unchanged.
     */
    override suspend fun requestAccess(sync: Boolean) = localData.reloadData(sync)

    /**
     * The command is handed to CommandsProcessorService with the application context rather than
     * run here.
     */
    override fun registerObserver(command: ContextualParcelable) {
        CommandsProcessorService.enqueueCommand(application, command)
    }

    override fun updateResources(resources: Resources) {
        LocaleHelper().updateResources(application, resources)
    }

    override fun scheduleGamesBackup() {
        backupScheduler.scheduleGamesBackup()
    }

    override fun scheduleGamesRestore() {
        backupScheduler.scheduleGamesRestore()
    }

    /**
     * Schedules the same restore work as scheduleGamesRestore.
     */
    override fun restorePlayGamesSession() {
        backupScheduler.scheduleGamesRestore()
    }

    /**
     * Every time the listener fires it calls reminderScheduler.start() again, on top of the call
     * made in initialize().
     */
    override fun getForegroundListener() = AppServices.ForegroundListener { reminderScheduler.start() }

    override fun getOnboardingCallback() = AppServices.OnboardingCallback { appNavigator.openDashboard(it) }

    /**
     * Reapplies the locale to the application's current resources, the same step initialize()
     * runs.
     */
    fun onConfigurationChanged(newConfig: Configuration) {
        val resources = application.resources
        updateResources(resources)
    }

    fun initialize() {
        // On the promo day the theme is forced to dark and the saved theme preference is not read.
        if (PromoWindows.isBlackFridayDay(application)) {
            AppLocale.applyTheme("dark")
        } else {
            val theme = AppPrefs.GeneralPrefs.getThemePreference(application)
            AppLocale.applyTheme(theme)
        }
        billingConnection().disconnect()
        reminderScheduler.start()
        val resources = application.resources
        updateResources(resources)
        // A new callbacks object is registered on each call, so calling initialize() twice would
        // register the callbacks twice.
        application.registerActivityLifecycleCallbacks(SingingAnswer(this))
        // Runs before the lifecycle observer step, so Crashlytics is configured by the time that
        // step's catch block logs to it.
        initCrashReporting()
        app.notifications.NotificationHelper
            .createChannels(application)
        // A NullPointerException while adding the observer is logged, together with whether the
        // call is on the main thread, and recorded; startup then carries on without the observer.
        try {
            ProcessLifecycleOwner
                .get()
                .lifecycle
                .addObserver(foregroundSyncObserver)
        } catch (e: NullPointerException) {
            FirebaseCrashlytics.getInstance().log("Is on main thread: " + (Looper.myLooper() == Looper.getMainLooper()))
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        // Cleanup runs on Dispatchers.Default so it stays off the main thread.
        appScope.launch(Dispatchers.Default) { CleanupJobsAlias(application).runCleanup() }
        ReminderNotifier(application).createNotificationChannel()
        DailyJobScheduler(application).scheduleDailyJob()
        localData.start()
        sessionManager.refresh()

        val appComponent = AppComponentFactory.instance.createComponent(application)
        // Mapping is launched in the background, while the timer provider below is started
        // synchronously on the calling thread.
        appScope.launch(Dispatchers.Default) { appComponent.itemMapper.map() }
        syncManager = appComponent.timerProvider
        syncManager.start()

        appScope.launch {
            settings.observeChanges().collect { email ->
                val dbName = if (email == null) "musiciankit.sqlite" else "pe_$email.sqlite"
                Log.d("PerfectEar", "Local user database changed to $dbName")
            }
        }
    }

    /**
     * Counterpart to localData.start() in initialize().
     */
    fun clearLocalData() {
        localData.shutdown()
    }

    /**
     * Firebase counts as set up if an app already exists or initializeApp returns one; collection
     * is then switched on or off from the stored crash-report preference.
     */
    private fun initCrashReporting() {
        // Don't enable Crashlytics, if Firebase is not properly set up
        if (FirebaseApp.getApps(application).isNotEmpty()
            || FirebaseApp.initializeApp(application) != null
        ) {
            FirebaseCrashlytics
                .getInstance()
                .setCrashlyticsCollectionEnabled(AppPrefs.CrashReportPrefs.isCrashReportingAllowed(application))
        }
        // The CrashReporter is created and initialised whether or not the Firebase check passed.
        crashReporter = CrashReporter(application)
        crashReporter.init()
    }
}
