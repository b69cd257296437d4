package app.data.converters;

import app.course.model.InversionMode;

public final class ExtensionTypeConverter {

  public static final ExtensionTypeConverter INSTANCE = new ExtensionTypeConverter();

  private ExtensionTypeConverter() {
  }

  public static final int toOrdinal(InversionMode value) {
    return value.ordinal();
  }

  /**
   * Values are stored by ordinal, so reordering InversionMode constants remaps saved rows. An
   * out-of-range value throws ArrayIndexOutOfBoundsException.
   */
  public static final InversionMode fromOrdinal(int value) {
    return InversionMode.values()[value];
  }
}
