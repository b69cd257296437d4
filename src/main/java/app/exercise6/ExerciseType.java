/*
 * Lists two exercise kinds, each holding the int resource id passed to its constructor and
 * returned unchanged by getTitleResId; entries keeps the constants in declaration order.
 */
package app.exercise6;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import app.resourceids.StyleIds;

public enum ExerciseType {
    EAR_TRAINING(StyleIds.alleVikTitle),
    RHYTHM(StyleIds.rhythmTitle);

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final int titleResId;

    ExerciseType(int titleResId) {
        this.titleResId = titleResId;
    }

    public final int getTitleResId() {
        return this.titleResId;
    }
}
