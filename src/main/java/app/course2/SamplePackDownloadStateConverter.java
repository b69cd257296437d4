/*
 * Converts a SamplePackDownloadState to its constant name and back through name() and valueOf, so
 * every constant round-trips unchanged.
 */
package app.course2;

import com.obraria.musiciankit.database.entities.SamplePackDownloadState;
import kotlin.jvm.internal.Intrinsics;

public final class SamplePackDownloadStateConverter {
   public static final SamplePackDownloadStateConverter INSTANCE = new SamplePackDownloadStateConverter();

   private SamplePackDownloadStateConverter() {
   }

   public static final SamplePackDownloadState fromName(String value) {
      Intrinsics.checkNotNullParameter(value, "value");
      // valueOf needs the exact, case-sensitive constant name and throws IllegalArgumentException
      // for an unknown string.
      return SamplePackDownloadState.valueOf(value);
   }

   public static final String toName(SamplePackDownloadState value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return value.name();
   }
}
