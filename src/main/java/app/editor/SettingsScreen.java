/*
 * Names the five settings screens; entries caches an EnumEntries list built once from values().
 */
package app.editor;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SettingsScreen {
    GeneralSettings,
    GeneralSettingsRhythm,
    UnitSelector,
    PatternSelector,
    SignatureSelector;

    private static final EnumEntries<SettingsScreen> entries = EnumEntriesKt.enumEntries(values());
}
