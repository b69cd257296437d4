/*
 * Supplies the streaks overview screen with a state flow whose first model pairs one streak state
 * and calendar with two bonus icons, both in the default icon state. The constructor wraps each
 * argument in its own MutableStateFlow and builds that model from the same arguments. getState
 * hands out the flow that holds the model.
 */
package streaks;

import app.core.StreakSettings;
import app.streaks.calendar.StreakCalendar;

import kotlin.NotImplementedError;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class AppIconController implements StreakScreenDataSource {
    /**
     * Returned as is by getState, so a caller holding it can both collect the screen model and
     * replace it.
     */
    private final MutableStateFlow<StreaksOverviewScreenModel> appIcons;
    private final MutableStateFlow<StreakCalendar> streakCalendar;
    private final MutableStateFlow<StreakState> streakState;

    @Override
    public void moveBackward() {
    }

    @Override
    public void moveForward() {
    }

    // Icon selection is not supported by this data source.
    @Override
    public void setStreakIconSelected(final StreakSettings.StreakMode appIcon, final boolean selected) {
        Intrinsics.checkNotNullParameter(appIcon, "appIcon");
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public MutableStateFlow<StreaksOverviewScreenModel> getState() {
        return this.appIcons;
    }

    public AppIconController(StreakState streakState, StreakCalendar streakCalendar) {
        // A null argument throws NullPointerException before any flow is created.
        Intrinsics.checkNotNullParameter(streakState, "streakState");
        Intrinsics.checkNotNullParameter(streakCalendar, "streakCalendar");
        this.streakState = StateFlowKt.MutableStateFlow(streakState);
        this.streakCalendar = StateFlowKt.MutableStateFlow(streakCalendar);
        // The model takes the constructor arguments directly, not the values of the two flows
        // above, and lists its bonus items as Streak30 then Streak30Inv.
        this.appIcons = StateFlowKt.MutableStateFlow(new StreaksOverviewScreenModel(streakState, streakCalendar, CollectionsKt.listOf(new StreakBonusItem[]{new StreakBonusItem(StreakSettings.StreakMode.Streak30, IconState.Default.INSTANCE), new StreakBonusItem(StreakSettings.StreakMode.Streak30Inv, IconState.Default.INSTANCE)})));
    }
}
