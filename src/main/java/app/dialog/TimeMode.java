/*
 * Two-value choice between timed and untimed modes; entries lists them in declared order.
 */
package app.dialog;

public enum TimeMode {
    Timed,
    Untimed;
    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
