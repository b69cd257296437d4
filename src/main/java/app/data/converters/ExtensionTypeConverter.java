package app.data.converters;

import app.course2.ExtensionChordProgression.InversionType;

public final class ExtensionTypeConverter {

  public static final ExtensionTypeConverter INSTANCE = new ExtensionTypeConverter();

  private ExtensionTypeConverter() {
  }

  public static final int toOrdinal(InversionType value) {
    return value.ordinal();
  }

  /**
   * Values are stored by ordinal, so reordering InversionType constants remaps saved rows. An
   * out-of-range value throws ArrayIndexOutOfBoundsException.
   */
  public static final InversionType fromOrdinal(int value) {
    return InversionType.values()[value];
  }
}
