/*
 * Builds the streak overview screen state. Progress from DashboardCardsProvider is mapped to a
 * StreakState, combined with the month calendar from StreakCalendarViewModel, and turned into a
 * screen model carrying two 30-day icon options. The resulting flow emits null before the first
 * combined value. User actions either switch the streak mode in the app component's StreakSettings
 * or move the calendar month. A Factory and a composable helper supply the constructor arguments.
 */
package streaks

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.streaks.calendar.StreakCalendar
import app.streaks.calendar.StreakCalendarViewModel
import com.obraria.musiciankit.PromoWindows
import com.obraria.musiciankit.database.model.StreakEventStatus
import app.core.StreakSettings
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import app.progress.data.model.Progress
import app.settings.AppPrefs.AppIconPrefs

class StreaksOverviewViewModel(
    private val application: Application,
    streakDataRepository: DashboardCardsProvider,
) : ViewModel(),
    StreakScreenDataSource {

    private val streakController = StreakCalendarViewModel(streakDataRepository)
    private val streakStateFlow: Flow<StreakState> = streakDataRepository.observeProgress().map { it.mapStreakState() }

    /**
     * combine emits only after both the progress and calendar flows have emitted once, then again
     * on each later value from either. onStart puts a null in front so collectors get a value
     * right away.
     */
    private val screenModelFlow: Flow<StreaksOverviewScreenModel?> =
        combine<StreakState, StreakCalendar, StreaksOverviewScreenModel?>(
            streakDataRepository.observeProgress().map { it.mapStreakState() },
            streakController.calendarFlow,
            ::createScreenModel,
        )
            .onStart { emit(null) }

    override fun getState(): Flow<StreaksOverviewScreenModel?> = screenModelFlow

    // True when the given time falls on the current day
    private fun isSameDay(time: Long): Boolean {
        // Compares calendar fields in the default time zone, so a timestamp at 23:59 yesterday
        // does not count as the same day even if it was two minutes ago.
        val c1 = Calendar.getInstance()
        c1.timeInMillis = time
        val c2 = Calendar.getInstance()
        return c1[Calendar.DAY_OF_MONTH] == c2[Calendar.DAY_OF_MONTH] && c1[Calendar.MONTH] == c2[Calendar.MONTH] &&
            c1[Calendar.YEAR] == c2[Calendar.YEAR]
    }

    private fun createScreenModel(
        streakState: StreakState,
        calendar: StreakCalendar,
    ): StreaksOverviewScreenModel {
        // The icons are offered only for an Active state of 30 days or more, frozen streaks
        // included. For example, 29 days gives Default for both. At 30 days, with the custom icon
        // set to "streak_30", this one is Toggled(true) and the inverted one is Toggled(false).
        val streak30Icon = if (streakState is StreakState.Active && streakState.currentStreakDuration >= 30) {
            IconState.Toggled(
                AppIconPrefs.getCustomAppIcon(application) == "streak_30",
            )
        } else {
            IconState.Default
        }

        val streak30InvIcon = if (streakState is StreakState.Active && streakState.currentStreakDuration >= 30) {
            IconState.Toggled(
                AppIconPrefs.getCustomAppIcon(application) == "streak_30_inv",
            )
        } else {
            IconState.Default
        }

        return StreaksOverviewScreenModel(
            streakState,
            calendar,
            listOf(
                StreakBonusItem(
                    StreakSettings.StreakMode.Streak30,
                    streak30Icon,
                ),
                StreakBonusItem(
                    StreakSettings.StreakMode.Streak30Inv,
                    streak30InvIcon,
                ),
            ),
        )
    }

    /**
     * A null progress and BROKEN both map to None. ACTIVE keeps the count with the second flag
     * false and the third from isSameDay. FROZEN keeps the count with the second flag true and the
     * third always false.
     */
    private fun Progress?.mapStreakState(): StreakState {
        return this?.let {
            return when (it.status) {
                StreakEventStatus.ACTIVE -> StreakState.Active(it.count, false, isSameDay(it.timestamp))
                StreakEventStatus.FROZEN -> StreakState.Active(it.count, true, false)
                StreakEventStatus.BROKEN -> StreakState.None.INSTANCE
            }
        } ?: StreakState.None.INSTANCE
    }

    /**
     * Deselecting either icon resets the mode to Regular, whichever icon was passed.
     */
    override fun setStreakIconSelected(appIcon: StreakSettings.StreakMode, selected: Boolean) {
        val appComponent = PromoWindows.getAppComponent(application)

        if (selected) {
            appComponent.streakSettings.setStreakMode(appIcon)
        } else {
            appComponent.streakSettings.setStreakMode(StreakSettings.StreakMode.Regular)
        }
    }

    /**
     * Month changes go through the calendar controller, whose calendarFlow feeds the combine that
     * rebuilds the screen model.
     */
    override fun moveBackward() {
        streakController.goToPreviousMonth()
    }

    override fun moveForward() {
        streakController.goToNextMonth()
    }

    class Factory(
        private val application: Application,
        private val streakDataRepository: DashboardCardsProvider
    ) : ViewModelProvider.Factory {

        /**
         * modelClass is ignored, so this factory only yields StreaksOverviewViewModel whatever
         * class is requested.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            StreaksOverviewViewModel(application, streakDataRepository) as T

    }

}

/** The screen's view model from the nearest ViewModelStoreOwner, built by [StreaksOverviewViewModel.Factory]. */
@Composable
fun streaksOverviewViewModel(): StreaksOverviewViewModel {
    val application = LocalContext.current.applicationContext as Application
    // A new factory and provider are built on each call, but viewModel() uses them only when the
    // store holds no instance yet.
    return viewModel(factory = StreaksOverviewViewModel.Factory(application, DashboardCardsProvider(application)))
}
