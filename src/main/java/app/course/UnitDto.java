/*
 * Value object for a unit: local id, display name, optional short name, an ExerciseType, its
 * UnitData payload, an optional server id and an ordering number. Name, type and data are
 * null-checked; shortName and serverId may be null. All seven fields enter equals, hashCode and
 * toString, so two units with the same id but a different order are not equal.
 */
package app.course;

import app.course.model.UnitData;
import app.training.ExerciseType;
import kotlin.jvm.internal.Intrinsics;

public final class UnitDto {
   private long id;
   private String name;
   private String shortName;
   private ExerciseType type;
   private UnitData data;
   /**
    * Boxed and nullable, separate from the primitive local id; compared by value through
    * Intrinsics.areEqual.
    */
   private Long serverId;
   private int order;

   public UnitDto(long id, String name, String shortName, ExerciseType type, UnitData data, Long serverId, int order) {
      Intrinsics.checkNotNullParameter(name, "name");
      Intrinsics.checkNotNullParameter(type, "type");
      Intrinsics.checkNotNullParameter(data, "data");
      this.id = id;
      this.name = name;
      this.shortName = shortName;
      this.type = type;
      this.data = data;
      this.serverId = serverId;
      this.order = order;
   }

   public final UnitData getData() {
      return this.data;
   }

   public final long getId() {
      return this.id;
   }

   public final String getName() {
      return this.name;
   }

   public final int getOrder() {
      return this.order;
   }

   public final Long getServerId() {
      return this.serverId;
   }

   public final String getShortName() {
      return this.shortName;
   }

   public final ExerciseType getType() {
      return this.type;
   }

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof UnitDto)) {
         return false;
      } else {
         UnitDto that = (UnitDto)other;
         if(this.id != that.id) {
            return false;
         } else if(!Intrinsics.areEqual(this.name, that.name)) {
            return false;
         } else if(!Intrinsics.areEqual(this.shortName, that.shortName)) {
            return false;
         } else if(this.type != that.type) {
            return false;
         } else if(!Intrinsics.areEqual(this.data, that.data)) {
            return false;
         } else if(!Intrinsics.areEqual(this.serverId, that.serverId)) {
            return false;
         } else if(this.order != that.order) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // Long.hashCode folds the high 32 bits into the low ones, so a small non-negative id such as
      // 7 hashes to 7 and the chain starts as (7 * 31 + name hash) * 31.
      int result = (Long.hashCode(this.id) * 31 + this.name.hashCode()) * 31;
      String shortName = this.shortName;
      // valueHash is reused for serverId below; resetting it to this zero keeps a null serverId
      // from inheriting the shortName hash.
      byte zero = 0;
      int valueHash;
      if(shortName == null) {
         valueHash = 0;
      } else {
         valueHash = shortName.hashCode();
      }

      result = (((result + valueHash) * 31 + this.type.hashCode()) * 31 + this.data.hashCode()) * 31;
      Long serverId = this.serverId;
      valueHash = zero;
      if(serverId != null) {
         valueHash = serverId.hashCode();
      }

      // Order is folded in last; e.g. with serverId null, a running value R and order 2 give (R +
      // 0) * 31 + 2.
      return (result + valueHash) * 31 + Integer.hashCode(this.order);
   }

   @Override
   public String toString() {
      long id = this.id;
      String name = this.name;
      String shortName = this.shortName;
      ExerciseType type = this.type;
      UnitData data = this.data;
      Long serverId = this.serverId;
      int order = this.order;
      StringBuilder builder = new StringBuilder().append("UnitDto(id=").append(id).append(", name=").append(name).append(", shortName=").append(shortName).append(", type=").append(type).append(", data=").append(data).append(", serverId=").append(serverId).append(", order=").append(order).append(')');
      return builder.toString();
   }
}
