/*
 * Converts a RoomPreferredClef to its constant name and back through name() and valueOf, so every
 * constant round-trips.
 */
package app.course2;

import com.obraria.musiciankit.database.entities.RoomPreferredClef;
import kotlin.jvm.internal.Intrinsics;

public final class RoomPreferredClefConverter {
   public static final RoomPreferredClefConverter INSTANCE = new RoomPreferredClefConverter();

   private RoomPreferredClefConverter() {
   }

   public static final RoomPreferredClef fromName(String value) {
      Intrinsics.checkNotNullParameter(value, "value");
      // valueOf needs the exact, case-sensitive constant name and throws IllegalArgumentException
      // for any other string.
      return RoomPreferredClef.valueOf(value);
   }

   public static final String toName(RoomPreferredClef value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return value.name();
   }
}
