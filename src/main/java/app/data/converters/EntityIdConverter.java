/*
 * Wraps a nullable Long into an EntityId and passes null through as null; this class has no
 * reverse conversion.
 */
package app.data.converters;

import com.obraria.musiciankit.model.EntityId;

public final class EntityIdConverter {

  public static final EntityIdConverter INSTANCE = new EntityIdConverter();

  private EntityIdConverter() {
  }

  public static final EntityId toEntityId(Long value) {
    if (value != null) {
      return new EntityId(value.longValue());
    }
    return null;
  }

}
