/*
 * Models three kinds of exercise entry as holders that share itemCount. Each variant pairs an
 * Exercise with a list of names and a list of mappings: unit mappings in two variants and
 * progression mappings for chord progressions. The two extended variants also carry an extension
 * object. itemCount adds the list sizes to a fixed count for the single objects held, so callers
 * can total the items an entry stands for. equals, hashCode and toString compare, hash and print
 * every field, one field at a time.
 */
package app.exercises.loader;

import app.course2.Exercise;
import app.course2.ExtensionMelodicDictation;
import app.course2.ExtensionChordProgression;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public interface ExerciseEntry {


  /**
   * Variant without an extension; the constructor stores the names and unit-mapping lists by
   * reference.
   */
  public final class MusicOrRhythmEntry implements ExerciseEntry {

    private final Exercise exercise;
    private final List names;
    private final List unitMappings;

    public MusicOrRhythmEntry(Exercise exercise, List names,
        List unitMappings) {
      this.exercise = exercise;
      this.names = names;
      this.unitMappings = unitMappings;
    }

    @Override
    public int itemCount() {
      // The +1 counts the exercise itself on top of the two list sizes; for example 3 names and 2
      // unit mappings give 6.
      return getNames().size() + this.unitMappings.size() + 1;
    }


    public Exercise getExercise() {
      return this.exercise;
    }


    public List getNames() {
      return this.names;
    }

    public final List getUnitMappings() {
      return this.unitMappings;
    }

    @Override
    public final boolean equals(Object other) {
      if (this == other) {
        return true;
      }
      if (!(other instanceof MusicOrRhythmEntry)) {
        return false;
      }
      MusicOrRhythmEntry musicOrRhythmEntry = (MusicOrRhythmEntry) other;
      if (!Intrinsics.areEqual(
          this.exercise, musicOrRhythmEntry.exercise) || !Intrinsics.areEqual(this.names,
          musicOrRhythmEntry.names) || !Intrinsics.areEqual(this.unitMappings,
          musicOrRhythmEntry.unitMappings)) {
        return false;
      }
      return true;
    }

    @Override
    public final int hashCode() {
      // Chains the fields with the multiplier 31 in declaration order, so entries that are equal
      // under equals, with non-null fields, always hash alike.
      return (this.exercise.hashCode() * 31 + this.names.hashCode()) * 31
          + this.unitMappings.hashCode();
    }

    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("MusicOrRhythm(exercise=");
      sb.append(exercise);
      sb.append(", names=");
      sb.append(names);
      sb.append(", unitMappings=");
      sb.append(unitMappings);
      sb.append(")");
      return sb.toString();
    }
  }


  /**
   * Same shape as MusicOrRhythmEntry plus an ExtensionMelodicDictation, which also takes part in
   * equals, hashCode and toString.
   */
  public final class MelodicDictationEntry implements ExerciseEntry {

    private final Exercise exercise;
    private final List names;
    private final List unitMappings;
    private final ExtensionMelodicDictation extension;

    public MelodicDictationEntry(Exercise exercise, List names,
        List unitMappings, ExtensionMelodicDictation extension) {
      this.exercise = exercise;
      this.names = names;
      this.unitMappings = unitMappings;
      this.extension = extension;
    }

    @Override
    public int itemCount() {
      // The +2 covers the exercise and the extension; for example 2 names and 3 unit mappings give
      // 7.
      return getNames().size() + this.unitMappings.size() + 2;
    }


    public Exercise getExercise() {
      return this.exercise;
    }

    public final ExtensionMelodicDictation getExtension() {
      return this.extension;
    }


    public List getNames() {
      return this.names;
    }

    public final List getUnitMappings() {
      return this.unitMappings;
    }

    @Override
    public final boolean equals(Object other) {
      if (this == other) {
        return true;
      }
      if (!(other instanceof MelodicDictationEntry)) {
        return false;
      }
      MelodicDictationEntry melodicDictationEntry = (MelodicDictationEntry) other;
      if (!Intrinsics.areEqual(this.exercise,
          melodicDictationEntry.exercise) || !Intrinsics.areEqual(this.names, melodicDictationEntry.names)
          || !Intrinsics.areEqual(this.unitMappings,
          melodicDictationEntry.unitMappings) || !Intrinsics.areEqual(this.extension,
          melodicDictationEntry.extension)) {
        return false;
      }
      return true;
    }

    @Override
    public final int hashCode() {
      // Extends the 31-multiplier chain with the extension; every field must be non-null here,
      // although equals accepts nulls.
      return ((this.exercise.hashCode() * 31 + this.names.hashCode()) * 31
          + this.unitMappings.hashCode()) * 31 + this.extension.hashCode();
    }

    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("MelodicDictation(exercise=");
      sb.append(exercise);
      sb.append(", names=");
      sb.append(names);
      sb.append(", unitMappings=");
      sb.append(unitMappings);
      sb.append(", extension=");
      sb.append(extension);
      sb.append(")");
      return sb.toString();
    }
  }


  /**
   * This variant carries progression mappings in place of unit mappings and uses a ExtensionChordProgression as its
   * extension.
   */
  public final class ChordProgressionsEntry implements ExerciseEntry {

    private final Exercise exercise;
    private final List names;
    private final List progressionMappings;
    private final ExtensionChordProgression extension;

    public ChordProgressionsEntry(Exercise exercise, List names,
        List progressionMappings, ExtensionChordProgression extension) {
      this.exercise = exercise;
      this.names = names;
      this.progressionMappings = progressionMappings;
      this.extension = extension;
    }

    @Override
    public int itemCount() {
      // The +2 covers the exercise and the ExtensionChordProgression extension. Example: 1 name and 4 progression
      // mappings give 7.
      return getNames().size() + this.progressionMappings.size() + 2;
    }


    public Exercise getExercise() {
      return this.exercise;
    }

    public final ExtensionChordProgression getExtension() {
      return this.extension;
    }


    public List getNames() {
      return this.names;
    }

    public final List getProgressionMappings() {
      return this.progressionMappings;
    }

    @Override
    public final boolean equals(Object other) {
      if (this == other) {
        return true;
      }
      if (!(other instanceof ChordProgressionsEntry)) {
        return false;
      }
      ChordProgressionsEntry chordProgressionsEntry = (ChordProgressionsEntry) other;
      if (!Intrinsics.areEqual(
          this.exercise, chordProgressionsEntry.exercise) || !Intrinsics.areEqual(this.names,
          chordProgressionsEntry.names) || !Intrinsics.areEqual(this.progressionMappings,
          chordProgressionsEntry.progressionMappings) || !Intrinsics.areEqual(this.extension,
          chordProgressionsEntry.extension)) {
        return false;
      }
      return true;
    }

    @Override
    public final int hashCode() {
      // Hashes progressionMappings in the slot that unit mappings take in the other variants, then
      // folds in the extension.
      return ((this.exercise.hashCode() * 31 + this.names.hashCode()) * 31
          + this.progressionMappings.hashCode()) * 31 + this.extension.hashCode();
    }

    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("ChordProgressions(exercise=");
      sb.append(exercise);
      sb.append(", names=");
      sb.append(names);
      sb.append(", progressionMappings=");
      sb.append(progressionMappings);
      sb.append(", extension=");
      sb.append(extension);
      sb.append(")");
      return sb.toString();
    }
  }

  /**
   * The number of items an entry stands for is its list sizes plus one for each single object it
   * holds, so it is at least 1 for MusicOrRhythmEntry and at least 2 for the extended variants.
   */
  int itemCount();
}
