/*
 * Holds an EntityId, a name, an InstrumentType2 and a Tuning in final fields, read through getters
 * and compared, hashed and printed over all four.
 */
package app.fretboard3;

import kotlin.jvm.internal.Intrinsics;

import app.instrument.InstrumentType2;
import app.instrument.Tuning;

import com.obraria.musiciankit.model.EntityId;

public final class FretboardTuningInfo {

   private final EntityId id;
   private final String name;
   private final InstrumentType2 type;
   private final Tuning tuningConfig;

   public FretboardTuningInfo(EntityId id, String name, InstrumentType2 type, Tuning tuningConfig) {
      super();
      this.id = id;
      this.name = name;
      this.type = type;
      this.tuningConfig = tuningConfig;
   }

   public final String getDisplayName() {
      return name;
   }

   public final EntityId getEntityId() {
      return id;
   }

   public final Tuning getTuningConfig() {
      return tuningConfig;
   }

   public final InstrumentType2 getTuningType() {
      return type;
   }

   /**
    * Fields are checked in the order id, name, type, tuning and the first mismatch returns false;
    * type is compared by reference with != while the others use null-safe Intrinsics.areEqual.
    */
   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof FretboardTuningInfo)) {
         return false;
      } else {
         FretboardTuningInfo info = (FretboardTuningInfo)other;
         if(!Intrinsics.areEqual(this.id, info.id)) {
            return false;
         } else if(!Intrinsics.areEqual(this.name, info.name)) {
            return false;
         } else if(this.type != info.type) {
            return false;
         } else {
            return Intrinsics.areEqual(this.tuningConfig, info.tuningConfig);
         }
      }
   }

   /**
    * Folds the four field hashes in declaration order with multiplier 31, wrapping on overflow:
    * hashes 1, 2, 3 and 4 give ((1*31+2)*31+3)*31+4 = 31810; any null field throws
    * NullPointerException.
    */
   @Override
   public int hashCode() {
      return ((this.id.hashCode() * 31 + this.name.hashCode()) * 31 + this.type.hashCode()) * 31 + this.tuningConfig.hashCode();
   }

   @Override
   public String toString() {
      return "FretboardTuningInfo(id=" + this.id + ", name=" + this.name + ", type=" + this.type + ", tuningConfig=" + this.tuningConfig + ")";
   }
}
