/*
 * Outcome of a validation, Good, TooShort or Duplicate, with entries cached once.
 */
package app.editor;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ValidationResult {
    Good,
    TooShort,
    Duplicate;

    private static final EnumEntries<ValidationResult> entries = EnumEntriesKt.enumEntries(values());
}
