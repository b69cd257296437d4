/*
 * Holds a FretboardTuningInfo and a FretboardActivityMap in final fields, with equality, hashing
 * and string form built from both.
 */
package app.fretboard3;

import kotlin.jvm.internal.Intrinsics;

import com.obraria.musiciankit.views.instrument.FretboardActivityMap;

public final class FretboardInstrumentConfig {

   private final FretboardTuningInfo fretboardTrainerConfig;
   private final FretboardActivityMap activityMap;

   public FretboardInstrumentConfig(FretboardTuningInfo fretboardTrainerConfig, FretboardActivityMap activityMap) {
      super();
      this.fretboardTrainerConfig = fretboardTrainerConfig;
      this.activityMap = activityMap;
   }

   public final FretboardActivityMap getActivityMap() {
      return activityMap;
   }

   public final FretboardTuningInfo getTrainerConfig() {
      return fretboardTrainerConfig;
   }

   /**
    * Returns true at once for the same reference; otherwise requires another
    * FretboardInstrumentConfig whose tuning info and activity map both match via null-safe
    * Intrinsics.areEqual.
    */
   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof FretboardInstrumentConfig)) {
         return false;
      } else {
         FretboardInstrumentConfig config = (FretboardInstrumentConfig)other;
         if(!Intrinsics.areEqual(this.fretboardTrainerConfig, config.fretboardTrainerConfig)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.activityMap, config.activityMap);
         }
      }
   }

   /**
    * Combines field hashes as tuningHash * 31 + mapHash, wrapping on int overflow; a null field
    * throws NullPointerException here even though equals accepts it.
    */
   @Override
   public int hashCode() {
      return this.fretboardTrainerConfig.hashCode() * 31 + this.activityMap.hashCode();
   }

   /**
    * Text begins with the label FretboardTrainerInstrumentAndConfiguration and embeds each field's
    * own toString.
    */
   @Override
   public String toString() {
      return "FretboardTrainerInstrumentAndConfiguration(fretboardTrainerConfig=" + this.fretboardTrainerConfig + ", activityMap=" + this.activityMap + ")";
   }
}
