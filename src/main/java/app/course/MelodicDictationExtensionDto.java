/*
 * Describes melodic dictation settings: a tone count plus two units, a maximum interval and an
 * ambit, with value equality over all three. Both units must be non-null, which the constructor
 * enforces and hashCode relies on.
 */
package app.course;

import kotlin.jvm.internal.Intrinsics;

public final class MelodicDictationExtensionDto {
   private int tonesCount;
   private UnitDto maxInterval;
   private UnitDto ambit;

   public MelodicDictationExtensionDto(int tonesCount, UnitDto maxInterval, UnitDto ambit) {
      // Checked in parameter order, so when both are null the error names maxInterval.
      Intrinsics.checkNotNullParameter(maxInterval, "maxInterval");
      Intrinsics.checkNotNullParameter(ambit, "ambit");
      this.tonesCount = tonesCount;
      this.maxInterval = maxInterval;
      this.ambit = ambit;
   }

   public final UnitDto getAmbit() {
      return this.ambit;
   }

   public final UnitDto getMaxInterval() {
      return this.maxInterval;
   }

   public final int getTonesCount() {
      return this.tonesCount;
   }

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof MelodicDictationExtensionDto)) {
         return false;
      } else {
         MelodicDictationExtensionDto that = (MelodicDictationExtensionDto)other;
         // The primitive count is compared first with !=; the two units then use their own equals
         // through Intrinsics.areEqual.
         if(this.tonesCount != that.tonesCount) {
            return false;
         } else if(!Intrinsics.areEqual(this.maxInterval, that.maxInterval)) {
            return false;
         } else if(!Intrinsics.areEqual(this.ambit, that.ambit)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // Integer.hashCode returns the int itself, so tonesCount 5 starts the chain at 5, giving (5
      // * 31 + maxInterval hash) * 31 + ambit hash.
      return (Integer.hashCode(this.tonesCount) * 31 + this.maxInterval.hashCode()) * 31 + this.ambit.hashCode();
   }

   @Override
   public String toString() {
      int tonesCount = this.tonesCount;
      UnitDto maxInterval = this.maxInterval;
      UnitDto ambit = this.ambit;
      StringBuilder builder = new StringBuilder().append("MelodicDictationExtensionDto(tonesCount=").append(tonesCount).append(", maxInterval=").append(maxInterval).append(", ambit=").append(ambit).append(')');
      return builder.toString();
   }
}
