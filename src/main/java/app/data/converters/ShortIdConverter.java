/*
 * Converts between a nullable Short and BitFlags, building BitFlags from the Short and reading
 * getPacked back; null passes through unchanged in both directions.
 */
package app.data.converters;

import app.training.BitFlags;

public final class ShortIdConverter {

  public static final ShortIdConverter INSTANCE = new ShortIdConverter();

  private ShortIdConverter() {
  }

  public static final BitFlags toShortId(Short value) {
    if (value != null) {
      return new BitFlags(value);
    }
    return null;
  }

  public static final Short fromShortId(BitFlags value) {
    if (value != null) {
      return value.getPacked();
    }
    return null;
  }
}
