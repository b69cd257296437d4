/*
 * Stores RalmeRenStatisticsType by ordinal and restores it by indexing values(); reordering its
 * constants changes what stored numbers mean, and a number outside the range throws
 * ArrayIndexOutOfBoundsException.
 */
package app.data.converters;

import com.obraria.musiciankit.model.RalmeRenStatisticsType;

public final class RalmeRenStatisticsTypeConverter {

  public static final RalmeRenStatisticsTypeConverter INSTANCE =
      new RalmeRenStatisticsTypeConverter();

  private RalmeRenStatisticsTypeConverter() {
  }

  public static final int toOrdinal(RalmeRenStatisticsType value) {
    return value.ordinal();
  }

  public static final RalmeRenStatisticsType fromOrdinal(int value) {
    return RalmeRenStatisticsType.values()[value];
  }
}
