/*
 * Holds a FretboardTuningInfo and a FretMap in final fields and defines equality, hashing and text
 * over both.
 */
package app.fretboard3;

import kotlin.jvm.internal.Intrinsics;

import app.fretboard2.FretMap;

public final class FretboardHeatMapConfig {

   private final FretboardTuningInfo fretboardTrainerConfig;
   private final FretMap heatMap;

   public FretboardHeatMapConfig(FretboardTuningInfo fretboardTrainerConfig, FretMap heatMap) {
      super();
      this.fretboardTrainerConfig = fretboardTrainerConfig;
      this.heatMap = heatMap;
   }

   public final FretMap getHeatMap() {
      return heatMap;
   }

   public final FretboardTuningInfo getTrainerConfig() {
      return fretboardTrainerConfig;
   }

   /**
    * Intrinsics.areEqual is null-safe and otherwise uses equals, so two configs are equal only
    * when both tuning info and heat map match.
    */
   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof FretboardHeatMapConfig)) {
         return false;
      } else {
         FretboardHeatMapConfig config = (FretboardHeatMapConfig)other;
         if(!Intrinsics.areEqual(this.fretboardTrainerConfig, config.fretboardTrainerConfig)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.heatMap, config.heatMap);
         }
      }
   }

   /**
    * Unlike equals, this calls hashCode on both fields directly and throws NullPointerException if
    * either is null; tuning hash 2 and map hash 5 give 2 * 31 + 5 = 67.
    */
   @Override
   public int hashCode() {
      return this.fretboardTrainerConfig.hashCode() * 31 + this.heatMap.hashCode();
   }

   @Override
   public String toString() {
      return "FretboardTrainerInstrumentAndHeatMap(fretboardTrainerConfig=" + this.fretboardTrainerConfig + ", heatMap=" + this.heatMap + ")";
   }
}
