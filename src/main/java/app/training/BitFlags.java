/*
 * Immutable set of four training options packed into a short, tested through
 * app.music.theory.BitFlags.hasAll: bit 1 is adaptive modes, 2 adaptive harmonic minor, 4 adaptive
 * melodic minor and 8 infinite frequency.
 */
package app.training;


public final class BitFlags {
   private final short packed;

   public BitFlags(short packed) {
      this.packed = packed;
   }

   public final short getPacked() {
      return this.packed;
   }

   public final boolean getInfiniteFreq() {
      return app.music.theory.BitFlags.hasAll(this.packed, (short) 8);
   }

   public final boolean getAdaptiveModes() {
      return app.music.theory.BitFlags.hasAll(this.packed, (short) 1);
   }

   public final boolean getAdaptiveHarmonicMinor() {
      return app.music.theory.BitFlags.hasAll(this.packed, (short) 2);
   }

   public final boolean getAdaptiveMelodicMinor() {
      return app.music.theory.BitFlags.hasAll(this.packed, (short) 4);
   }

   public final boolean isEmpty() {
      return this.packed == 0;
   }

   // ORs the bits in when enabling, otherwise clears them from the current value
   public final BitFlags withFlags(short flags, boolean enable) {
      // For example, with packed 3 and flags 2, enabling gives 3 and disabling gives 3 & ~2 = 1.
      short result = (short) (enable ? flags | this.packed : this.packed & ~flags);
      return new BitFlags(result);
   }
}
