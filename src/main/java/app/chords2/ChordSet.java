/*
 * Holds a named chord definition with an optional label, which is not null-checked, and builds two
 * chords from the same interval bytes: one on a C note built with 4 and one on a C note built with
 * 5. The getters expose these values.
 */
package app.chords2;

import kotlin.jvm.internal.Intrinsics;

import app.music.theory.Chord;
import app.music.theory.Note;

public final class ChordSet {
   private final byte[] chordDef;
   private final String label;
   private final String name;
   private final Chord primaryChord;
   private final Chord secondaryChord;

   public ChordSet(String name, String label, byte[] chordDef) {
      Intrinsics.checkNotNullParameter(name, "name");
      Intrinsics.checkNotNullParameter(chordDef, "chordDef");
      this.name = name;
      this.label = label;
      this.chordDef = chordDef;
      // Both chords use the same intervals and differ only in their root note. They are built once
      // here, and the final fields keep them from being rebuilt later.
      Chord chord = Chord.fromIntervals(Note.C_NOTE_BUILDER.build(4), chordDef, (short)4);
      Intrinsics.checkNotNullExpressionValue(chord, "buildChord(...)");
      this.primaryChord = chord;
      chord = Chord.fromIntervals(Note.C_NOTE_BUILDER.build(5), this.chordDef, (short)4);
      Intrinsics.checkNotNullExpressionValue(chord, "buildChord(...)");
      this.secondaryChord = chord;
   }

   public final byte[] getChordDef() {
      return this.chordDef;
   }

   public final String getLabel() {
      return this.label;
   }

   public final String getName() {
      return this.name;
   }

   public final Chord getPrimaryChord() {
      return this.primaryChord;
   }

   public final Chord getSecondaryChord() {
      return this.secondaryChord;
   }
}
