/*
 * Converts an InstrumentType to its constant name and back through name() and valueOf, so the pair
 * round-trips for every constant.
 */
package app.course2;

import com.obraria.musiciankit.database.entities.InstrumentType;
import kotlin.jvm.internal.Intrinsics;

public final class InstrumentTypeConverter {
   public static final InstrumentTypeConverter INSTANCE = new InstrumentTypeConverter();

   private InstrumentTypeConverter() {
   }

   public static final InstrumentType fromName(String value) {
      Intrinsics.checkNotNullParameter(value, "value");
      // valueOf matches the exact, case-sensitive name and throws IllegalArgumentException for any
      // other string.
      return InstrumentType.valueOf(value);
   }

   public static final String toName(InstrumentType value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return value.name();
   }
}
