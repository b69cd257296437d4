/*
 * Converts UnitData to and from a byte array, using UnitData's own toByteArray method and
 * byte-array constructor for the two directions.
 */
package app.data.converters;

import app.course.model.UnitData;

public final class ByteWrapperConverter {

  public static final ByteWrapperConverter INSTANCE = new ByteWrapperConverter();

  private ByteWrapperConverter() {
  }

  public static final byte[] toBytes(UnitData value) {
    return value.toByteArray();
  }

  public static final UnitData fromBytes(byte[] value) {
    return new UnitData(value);
  }
}
