/*
 * Converts a StreakEventStatus to its constant name and back through name() and valueOf, so every
 * constant round-trips.
 */
package app.course2;

import com.obraria.musiciankit.database.model.StreakEventStatus;
import kotlin.jvm.internal.Intrinsics;

public final class StreakEventStatusConverter {
   public static final StreakEventStatusConverter INSTANCE = new StreakEventStatusConverter();

   private StreakEventStatusConverter() {
   }

   public static final StreakEventStatus fromName(String value) {
      Intrinsics.checkNotNullParameter(value, "value");
      // valueOf needs the exact, case-sensitive constant name and throws IllegalArgumentException
      // for any other string.
      return StreakEventStatus.valueOf(value);
   }

   public static final String toName(StreakEventStatus value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return value.name();
   }
}
