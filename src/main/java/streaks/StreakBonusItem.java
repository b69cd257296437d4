/*
 * Immutable value pairing a streak mode with its reward state; both are required to be non-null.
 * iconRewardCard reads the two fields to choose the image and the layout.
 */
package streaks;

import kotlin.jvm.internal.Intrinsics;

import app.core.StreakSettings;

public final class StreakBonusItem {
    private final StreakSettings.StreakMode icon;
    private final IconState iconState;

    public StreakBonusItem(StreakSettings.StreakMode icon, IconState iconState) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(iconState, "iconState");
        this.icon = icon;
        this.iconState = iconState;
    }

    /**
     * Modes are compared by identity, which is enough for enum constants, and states are compared
     * with equals.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StreakBonusItem)) {
            return false;
        }
        StreakBonusItem streakBonusItem = (StreakBonusItem) other;
        if (this.icon != streakBonusItem.icon || !Intrinsics.areEqual(this.iconState, streakBonusItem.iconState)) {
            return false;
        }
        return true;
    }

    public final StreakSettings.StreakMode getIcon() {
        return this.icon;
    }

    public final IconState getIconState() {
        return this.iconState;
    }

    /**
     * Combines the same two fields with multiplier 31, so items that are equal also hash alike.
     */
    public int hashCode() {
        return (this.icon.hashCode() * 31) + this.iconState.hashCode();
    }

    public String toString() {
        return "StreakBonusItem(icon=" + this.icon + ", iconState=" + this.iconState + ")";
    }
}
