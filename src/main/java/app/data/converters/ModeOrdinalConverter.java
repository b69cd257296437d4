/*
 * Stores ExerciseType by ordinal and reads it back by indexing values(), so reordering the
 * constants remaps saved numbers and an out-of-range number throws.
 */
package app.data.converters;

import app.training.ExerciseType;

public final class ModeOrdinalConverter {

  public static final ModeOrdinalConverter INSTANCE = new ModeOrdinalConverter();

  private ModeOrdinalConverter() {
  }

  public static final int toOrdinal(ExerciseType value) {
    return value.ordinal();
  }

  public static final ExerciseType fromOrdinal(int value) {
    return ExerciseType.values()[value];
  }
}
