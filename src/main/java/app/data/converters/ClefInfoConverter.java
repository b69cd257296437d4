/*
 * Maps ClefInfo values to strings with name() and back with valueOf, so each stored string is the
 * name of one ClefInfo constant.
 */
package app.data.converters;

import com.obraria.musiciankit.database.model.ClefInfo;

public final class ClefInfoConverter {

  public static final ClefInfoConverter INSTANCE = new ClefInfoConverter();

  private ClefInfoConverter() {
  }

  public static final ClefInfo clefFromString(String value) {
    return ClefInfo.valueOf(value);
  }

  public static final String clefToString(ClefInfo value) {
    return value.name();
  }
}
