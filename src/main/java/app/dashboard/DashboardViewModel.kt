/*
 * Builds the home dashboard's LiveData streams by combining flows from goal settings, day
 * statistics, the continue-state provider, the daily-exercise repository and the course source
 * into ordered lists of cards. The goals card depends on streakCounter, which is handed to
 * observeDayInfos and shifted by incrementDay and decrementDay. The streak card comes from
 * observed progress, and each emitted count is saved in shared preferences so that a shorter
 * streak can be reported through streakSubject. loadExerciseItem fetches an exercise and pushes it
 * to exerciseItemSubject. goalsDataProvider is started in init and stopped in onCleared, together
 * with the goals settings listener.
 */
package app.dashboard

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import courses.CourseDataSource
import app.dailyentry.DailyEntryState
import app.dailyentry.PelleRelRepository
import app.di2.AppComponentFactory
import app.livedata.SingleLiveEvent
import app.resourceids.StyleIds
import app.settings.AppPrefs
import app.util2.ThemeResources
import com.obraria.musiciankit.database.model.StreakEventStatus
import com.obraria.musiciankit.model.EntityId
import com.obraria.musiciankit.model.ExerciseItem
import app.beldedor.BeldeDorProvider
import app.beldedor.DailyStatisticsRepository as DailyGoalDataProvider
import app.beldedor.GoalsStore as DailyGoalsRepository
import app.home.cards.HomeCard as DashboardCardModel
import app.home.cards.DashboardCards
import app.home.cards.Goal
import app.home.cards.GoalType
import app.exercise.repository.ExerciseItemRepository as ExerciseItemsRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.progress.data.model.Progress
import streaks.DashboardCardsProvider
import java.util.Calendar

/**
 * Only the two repositories are injected through the constructor. Every other collaborator is
 * built here from the application or taken from AppComponentFactory.
 */
class DashboardViewModel(application: Application,
                         private val pelleRelRepository: PelleRelRepository,
                         private val courseRepository: CourseDataSource)
                        
    : AndroidViewModel(application) {

    /**
     * Only loadExerciseItem writes this field. getExerciseItemSubject exposes it as
     * LiveData<ExerciseItem>, so every value written here must be an ExerciseItem.
     */
    private val exerciseItemSubject = SingleLiveEvent<Any>()

    /**
     * Only updateLastStreak writes this field, and the value it writes is the previous, longer
     * streak length. getStreakSubject exposes it as LiveData<Int>.
     */
    private val streakSubject = SingleLiveEvent<Any>()

    /**
     * Its observeState supplies the continue card. It is started in init and stopped in onCleared.
     */
    private val goalsDataProvider = BeldeDorProvider(application)
    private val dayInfoProvider = DailyGoalDataProvider(application)

    /**
     * The counter starts at 0 and changes by one per incrementDay or decrementDay call. It is
     * passed to observeDayInfos as a flow rather than as a number.
     */
    private val streakCounter = MutableStateFlow(0)

    private val streakTextFormatter = DateLabelFormatter(application)

    private val exerciseItemRepository: ExerciseItemsRepository =
        AppComponentFactory.instance.createComponent(application).exerciseItemRepository()

    private val goalsSettingsRepository = DailyGoalsRepository(application)

    private val dashboardCardsProvider = DashboardCardsProvider(application)

    /**
     * This file holds only the "last_streak" key, which updateLastStreak reads and overwrites.
     */
    private val preferences = application.getSharedPreferences("dashboard", Context.MODE_PRIVATE)

    init {
        // The provider is started while the ViewModel is constructed, before any of the LiveData
        // below is observed.
        goalsDataProvider.start()
    }

    /**
     * Yields the goals card, then the daily entry card if one is present, then the continue card
     * if one is present, then the fixed cards from buildCards.
     */
    val dashboardCardsLiveData: LiveData<DashboardCards> =
        createDashboardFlow()
            .asLiveData()

    /**
     * Has the same contents and order as dashboardCardsLiveData, but without the goals card.
     */
    val exerciseCardsLiveData: LiveData<DashboardCards> =
        createCardsFlow()
            .asLiveData()

    val goalsLiveData: LiveData<DashboardCardModel.GoalCard> =
        createGoalsFlow()
            .asLiveData()

    /**
     * Each read of this property builds a new LiveData over a new observeProgress flow.
     */
    val streakCardLiveData: LiveData<StreakCard?>
        get() {
            val progressFlow = dashboardCardsProvider.observeProgress()
            return progressFlow.map {
                it.toStreakCard()
            }.map {
                // A null card is recorded as 0. If 5 was stored and the card becomes null, 0 is
                // saved and 5 is posted to streakSubject.
                updateLastStreak(it?.count ?: 0)

                return@map it
            }.asLiveData()
        }

    private fun createDashboardFlow(): Flow<DashboardCards> {
        // combine emits nothing until all four flows have produced a value, then emits again on
        // any change. When offline mode is not allowed, the goals flow's loading card lets the
        // first emission happen early.
        return combine(
            createGoalsFlow(),
            goalsDataProvider.observeState(),
            createExerciseCardsFlow(),
            createCourseFlow()
        ) { goals, continueState, dailyExercisesState, coursesAvailable ->
            val items = mutableListOf<DashboardCardModel>(goals)

            // An Empty entry adds no card, so the card list only shifts.
            when (dailyExercisesState) {
                is DailyEntryState.Present -> {
                    items.add(DashboardCardModel.PelleRelCard(
                        dailyExercisesState.dailyEntryId,
                        dailyExercisesState.isCompleted,
                        dailyExercisesState.exerciseId
                    ))
                }
                is DailyEntryState.Empty -> {
                    // do nothing
                }
            }

            // An Absent state adds no card.
            when (continueState) {
                is BeldeDorProvider.ContinueState.Present -> {
                    items.add(
                        DashboardCardModel.ContinueCard(
                            continueState.iconResId,
                            continueState.name,
                            continueState.id
                        )
                    )
                }
                is BeldeDorProvider.ContinueState.Absent -> {
                    // do nothing
                }
            }

            // The fixed cards always come after the daily and continue cards.
            items.addAll(buildCards(coursesAvailable))

            DashboardCards(items = items)
        }
    }

    private fun createCardsFlow(): Flow<DashboardCards> {
        // This mirrors createDashboardFlow without the goals flow. Any change to card order or
        // contents has to be made in both places.
        return combine(
            goalsDataProvider.observeState(),
            createExerciseCardsFlow(),
            createCourseFlow()
        ) { continueState, dailyExercisesState, coursesAvailable ->
            val items = mutableListOf<DashboardCardModel>()

            when (dailyExercisesState) {
                is DailyEntryState.Present -> {
                    items.add(DashboardCardModel.PelleRelCard(
                        dailyExercisesState.dailyEntryId,
                        dailyExercisesState.isCompleted,
                        dailyExercisesState.exerciseId
                    ))
                }
                is DailyEntryState.Empty -> {
                    // do nothing
                }
            }

            when (continueState) {
                is BeldeDorProvider.ContinueState.Present -> {
                    items.add(
                        DashboardCardModel.ContinueCard(
                            continueState.iconResId,
                            continueState.name,
                            continueState.id
                        )
                    )
                }
                is BeldeDorProvider.ContinueState.Absent -> {
                    // do nothing
                }
            }

            items.addAll(buildCards(coursesAvailable))

            DashboardCards(items = items)
        }
    }

    private fun createGoalsFlow(): Flow<DashboardCardModel.GoalCard> {
        // A new goals card is built each time either the settings or the day info emits.
        val goalsFlow = combine(
            goalsSettingsRepository.observeSettings(),
            dayInfoProvider.observeDayInfos(streakCounter),
        ) { goalsSettings, dayInfo ->
            createGoalsCard(goalsSettings, dayInfo)
        }

        // When isOfflineAllowed returns false, GoalsLoadingCard is emitted before the first real
        // goals card. When it returns true, nothing is emitted until both sources have a value.
        return goalsFlow.onStart {
            if (!AppComponentFactory.instance.isOfflineAllowed(getApplication<Application>())) {
                emit(DashboardCardModel.GoalsLoadingCard.instance)
            }
        }
    }

    // Daily exercises turned off in the settings yield an empty entry.
    private fun createExerciseCardsFlow(): Flow<DailyEntryState> {
        // The setting is read only when this method runs, at property initialisation. Changing it
        // later does not alter flows that were already built.
        if (!AppPrefs.PelleRelPrefs.isDailyExercisesEnabled(getApplication<Application>())) {
            return flowOf(DailyEntryState.Empty)
        }
        return pelleRelRepository.observeDailyEntry()
    }

    private fun createCourseFlow(): Flow<Boolean> {
        return courseRepository.observeCourses() as Flow<Boolean>
    }

    private fun createGoalsCard(
        goalsSettings: DailyGoalsRepository.GoalsSettings,
        dayInfo: DailyGoalDataProvider.DayInfo
    ): DashboardCardModel.GoalCard {
        // Achieved values come from the day's aggregated facts and targets from the settings. The
        // exercise count is widened to Long to match the other goals.
        val dayInfoFacts = dayInfo.aggregatedFacts
        val pointsGoal = Goal(
            dayInfoFacts.points,
            goalsSettings.points,
            GoalType.Points
        )

        val timeGoal = Goal(
            dayInfoFacts.time,
            goalsSettings.time,
            GoalType.Time
        )

        val exerciseGoal = Goal(
            dayInfoFacts.exercises.toLong(),
            goalsSettings.exercises,
            GoalType.Exercises
        )

        // daysBack above 0 means the card shows a past day, which sets the last GoalsCard argument
        // to true.
        val streakDay = dayInfo.daysBack
        val dateText = streakTextFormatter.formatDate(streakDay, dayInfo.date)
        // The primary goal goes first and the other two follow in a fixed order. For example, a
        // Time primary gives time, points, exercises.
        return when (goalsSettings.primary) {
            GoalType.Points -> DashboardCardModel.GoalsCard(
                pointsGoal,
                exerciseGoal,
                timeGoal,
                dateText,
                streakDay > 0
            )
            GoalType.Exercises -> DashboardCardModel.GoalsCard(
                exerciseGoal,
                pointsGoal,
                timeGoal,
                dateText,
                streakDay > 0
            )
            GoalType.Time -> DashboardCardModel.GoalsCard(
                timeGoal,
                pointsGoal,
                exerciseGoal,
                dateText,
                streakDay > 0
            )
        }
    }

    /**
     * The result always holds the four exercise cards, statistics, achievements and settings. The
     * courses and clefs cards are added on conditions, so the list has 7 to 9 cards.
     */
    private fun buildCards(coursesAvailable: Boolean): List<DashboardCardModel> {
        val cards = ArrayList<DashboardCardModel>()
        cards.add(DashboardCardModel.ExercisesCard(getApplication<Application>().getString(
            StyleIds.ear_training), DashboardCardModel.ExercisesCard.ExerciseType.AlleVik))
        cards.add(DashboardCardModel.ExercisesCard(getApplication<Application>().getString(
            StyleIds.rhythm_training), DashboardCardModel.ExercisesCard.ExerciseType.RhythmTraining))
        cards.add(DashboardCardModel.ExercisesCard(getApplication<Application>().getString(
            StyleIds.drills), DashboardCardModel.ExercisesCard.ExerciseType.Drills))
        cards.add(DashboardCardModel.ExercisesCard(getApplication<Application>().getString(
            StyleIds.theory), DashboardCardModel.ExercisesCard.ExerciseType.Theory))
        
        // The courses card needs both a matching device language and the flag from the course
        // flow.
        if (isLanguageSupported() && coursesAvailable) {
            cards.add(DashboardCardModel.GuidedCoursesCard.instance)
        }

        cards.add(DashboardCardModel.StatisticsCard.instance)

        if (isAppStoreAvailable()) {
            cards.add(DashboardCardModel.ClefsCard.instance)
        }

        cards.add(DashboardCardModel.AchievementsLeaderboardsCard.instance)
        cards.add(DashboardCardModel.SettingsCard.instance)

        return cards
    }

    /**
     * A null progress, or any status other than ACTIVE or FROZEN, gives no card. FROZEN always
     * sets isToday to false but still checks the 3 PM rule.
     */
    private fun Progress?.toStreakCard(): StreakCard? {
        if (this == null) {
            return null
        }
        return when (this.status) {
            StreakEventStatus.ACTIVE -> {
                StreakCard(this.count, isToday(this.timestamp), is3PmPassed(this.timestamp))
            }
            StreakEventStatus.FROZEN -> {
                StreakCard(this.count, isToday = false, is3PmPassed(this.timestamp))
            }
            else -> null
        }
    }

    fun getExerciseItemSubject(): LiveData<ExerciseItem> {
        @Suppress("UNCHECKED_CAST")
        return exerciseItemSubject as LiveData<ExerciseItem>
    }

    fun getStreakSubject(): LiveData<Int> {
        @Suppress("UNCHECKED_CAST")
        return streakSubject as LiveData<Int>
    }

    /**
     * The fetch runs in viewModelScope, so it is cancelled when the ViewModel is cleared. The
     * returned Job lets the caller cancel it or wait for it.
     */
    fun loadExerciseItem(exerciseId: EntityId): Job {
        return viewModelScope.launch {
            val exerciseItem = exerciseItemRepository.getExerciseItem(exerciseId)
            exerciseItemSubject.value = exerciseItem
        }
    }

    private fun isLanguageSupported(): Boolean {
        // Matching is by substring. A language of "en" matches because it contains "en".
        val language = ThemeResources.getLocale(getApplication<Application>()).language
        if (supportedLanguages.isEmpty()) {
            return false
        }

        for (supportedLanguage in supportedLanguages) {
            if (language.contains(supportedLanguage)) {
                return true
            }
        }

        return false
    }

    fun markDayStarted(day: Long) {
        // The call is not awaited, and the repository call runs in viewModelScope.
        viewModelScope.launch {
            pelleRelRepository.startDay(day)
        }
    }

    fun decrementDay() {
        // No bound is checked here, so calls made from 0 give -1, -2 and so on.
        streakCounter.value = streakCounter.value - 1
    }

    fun incrementDay() {
        streakCounter.value = streakCounter.value + 1
    }

    // Stores the current streak and reports the previous one when the streak got shorter.
    private fun updateLastStreak(streak: Int) {
        // The default is 0, so the first stored value can never be reported as a drop.
        val previousStreak = preferences.getInt("last_streak", 0)
        preferences.edit().putInt("last_streak", streak).apply()
        // Only a strict decrease is reported. Going from 7 to 3 posts 7, while going from 3 to 3
        // or from 3 to 8 posts nothing.
        if (streak < previousStreak) {
            // postValue is used, so this may be called from a non-main thread.
            streakSubject.postValue(previousStreak)
        }
    }

    /**
     * Both calendars use the device's default time zone and compare day of month, month and year.
     * An event from yesterday, or from the same date in a different year, gives false.
     */
    private fun isToday(timeInMillis: Long): Boolean {
        val messageCal = Calendar.getInstance().apply { timeInMillis.let { this.timeInMillis = it } }
        val todayCal: Calendar = Calendar.getInstance()
        return messageCal.get(Calendar.DAY_OF_MONTH) == todayCal.get(Calendar.DAY_OF_MONTH)
                && messageCal.get(Calendar.MONTH) == todayCal.get(Calendar.MONTH)
                && messageCal.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR)
    }

    override fun onCleared() {
        super.onCleared()
        // This releases the settings listener and the provider started in init.
        goalsSettingsRepository.stopListening()
        goalsDataProvider.stop()
    }

    private fun isAppStoreAvailable(): Boolean {
        try {
            val pm = getApplication<Application>().packageManager
            // If this package is not installed, NameNotFoundException is thrown and the method
            // returns false without the launch intent check below ever running.
            val playStore = pm.getPackageInfo("com.android.vending", 0)
            val isPlayStoreEnabled = playStore.applicationInfo?.enabled ?: false
            val isClefsPlaySupported = pm.getLaunchIntentForPackage("com.elsania.clefs") != null
            // Either condition is enough: an enabled store package or a launch intent for the
            // other package.
            return isClefsPlaySupported || isPlayStoreEnabled
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
    }

    /**
     * HOUR_OF_DAY >= 15 is true from 15:00 on, so 14:59 gives false and 15:00 gives true. The event
     * must also fall on the current day in the device time zone.
     */
    private fun is3PmPassed(timeInMillis: Long): Boolean {
        val messageCal = Calendar.getInstance().apply { timeInMillis.let { this.timeInMillis = it } }
        val todayCal: Calendar = Calendar.getInstance()
        return messageCal.get(Calendar.DAY_OF_MONTH) == todayCal.get(Calendar.DAY_OF_MONTH)
                && messageCal.get(Calendar.MONTH) == todayCal.get(Calendar.MONTH)
                && messageCal.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR)
                && messageCal.get(Calendar.HOUR_OF_DAY) >= 15
    }

    companion object {
        /**
         * Each entry is matched with contains against the device locale's language, not by
         * equality.
         */
        private val supportedLanguages = listOf("ru", "en", "pt", "es")
    }
}
