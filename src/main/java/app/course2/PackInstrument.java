/*
 * Lists four instrument kinds; getEntries returns one list built once from values() at class load,
 * in declaration order from Keyboard to Violin.
 */
package app.course2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PackInstrument {
   Keyboard,
   Guitar,
   BassGuitar,
   Violin;

   private static final EnumEntries<PackInstrument> $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries<PackInstrument> getEntries() {
      return $ENTRIES;
   }
}
