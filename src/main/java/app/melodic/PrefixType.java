/*
 * Chooses what plays before a dictated melody: nothing, the start note, or cadence chords.
 */
package app.melodic;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PrefixType {
   NONE,
   ROOT,
   CADENCE;

   private static final EnumEntries ALL = EnumEntriesKt.enumEntries(values());
}
