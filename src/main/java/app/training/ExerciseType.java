/*
 * The four exercise kinds; getTypes returns the entries list built once when the class loads.
 */
package app.training;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ExerciseType {
   INTERVAL,
   SCALE,
   CHORD,
   RHYTHM;

   private static final EnumEntries<ExerciseType> ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries<ExerciseType> getTypes() {
      return ENTRIES;
   }
}
