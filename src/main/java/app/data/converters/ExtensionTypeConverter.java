package app.data.converters;

import app.course2.Question;

public final class ExtensionTypeConverter {

  public static final ExtensionTypeConverter INSTANCE = new ExtensionTypeConverter();

  private ExtensionTypeConverter() {
  }

  public static final int toOrdinal(Question.InversionMode value) {
    return value.ordinal();
  }

  /**
   * Values are stored by ordinal, so reordering InversionMode constants remaps saved rows. An
   * out-of-range value throws ArrayIndexOutOfBoundsException.
   */
  public static final Question.InversionMode fromOrdinal(int value) {
    return Question.InversionMode.values()[value];
  }
}
