/*
 * Summary of an exercise as shown in a list: identity, name, category, custom, paid and loaded
 * state, question count, a flag word, optional direction bit flags, a common-root switch and an
 * optional bar count. Only id and name are null-checked; directions and barCount may be null. All
 * eleven fields take part in equals, hashCode and toString, so changing any one of them changes
 * the value's place in hashed collections. No setters are shown, so the non-final fields are set
 * only by the constructor.
 */
package app.course;

import app.training.BitFlags;
import com.obraria.musiciankit.model.EntityId;
import kotlin.jvm.internal.Intrinsics;

public final class ExerciseListItemExerciseDto {
   private EntityId id;
   private String name;
   private int category;
   private boolean isCustom;
   private int questionsCount;
   /**
    * Raw int compared as a whole in equals; its individual bits are not read here.
    */
   private int flags;
   private boolean isPaid;
   private boolean isLoaded;
   /**
    * Nullable; a null value hashes as 0 and is equal to another null.
    */
   private BitFlags directions;
   private boolean isCommonRoot;
   /**
    * Boxed and nullable; compared through Intrinsics.areEqual, so two distinct Integer objects
    * with the same value are equal.
    */
   private Integer barCount;

   public ExerciseListItemExerciseDto(EntityId id, String name, int category, boolean isCustom, int questionsCount, int flags, boolean isPaid, boolean isLoaded, BitFlags directions, boolean isCommonRoot, Integer barCount) {
      // Both checks run before assignment, so a null id or name throws and no partly built object
      // is returned.
      Intrinsics.checkNotNullParameter(id, "id");
      Intrinsics.checkNotNullParameter(name, "name");
      this.id = id;
      this.name = name;
      this.category = category;
      this.isCustom = isCustom;
      this.questionsCount = questionsCount;
      this.flags = flags;
      this.isPaid = isPaid;
      this.isLoaded = isLoaded;
      this.directions = directions;
      this.isCommonRoot = isCommonRoot;
      this.barCount = barCount;
   }

   public final Integer getBarCount() {
      return this.barCount;
   }

   public final int getCategory() {
      return this.category;
   }

   public final BitFlags getDirections() {
      return this.directions;
   }

   public final int getFlags() {
      return this.flags;
   }

   public final EntityId getId() {
      return this.id;
   }

   public final String getName() {
      return this.name;
   }

   public final int getQuestionsCount() {
      return this.questionsCount;
   }

   public final boolean isCommonRoot() {
      return this.isCommonRoot;
   }

   public final boolean isCustom() {
      return this.isCustom;
   }

   public final boolean isLoaded() {
      return this.isLoaded;
   }

   public final boolean isPaid() {
      return this.isPaid;
   }

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof ExerciseListItemExerciseDto)) {
         return false;
      } else {
         ExerciseListItemExerciseDto that = (ExerciseListItemExerciseDto)other;
         // Fields are checked in declaration order and the first mismatch returns false; object
         // fields use null-safe equality, primitives use !=.
         if(!Intrinsics.areEqual(this.id, that.id)) {
            return false;
         } else if(!Intrinsics.areEqual(this.name, that.name)) {
            return false;
         } else if(this.category != that.category) {
            return false;
         } else if(this.isCustom != that.isCustom) {
            return false;
         } else if(this.questionsCount != that.questionsCount) {
            return false;
         } else if(this.flags != that.flags) {
            return false;
         } else if(this.isPaid != that.isPaid) {
            return false;
         } else if(this.isLoaded != that.isLoaded) {
            return false;
         } else if(!Intrinsics.areEqual(this.directions, that.directions)) {
            return false;
         } else if(this.isCommonRoot != that.isCommonRoot) {
            return false;
         } else if(!Intrinsics.areEqual(this.barCount, that.barCount)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // Hashes the eight non-null leading fields with multiplier 31; Boolean.hashCode yields 1231
      // for true and 1237 for false, so each flag changes the result even when the other fields
      // match. The trailing * 31 makes room for directions.
      int result = (((((((this.id.hashCode() * 31 + this.name.hashCode()) * 31 + Integer.hashCode(this.category)) * 31 + Boolean.hashCode(this.isCustom)) * 31 + Integer.hashCode(this.questionsCount)) * 31 + Integer.hashCode(this.flags)) * 31 + Boolean.hashCode(this.isPaid)) * 31 + Boolean.hashCode(this.isLoaded)) * 31;
      BitFlags directions = this.directions;
      int directionsHash;
      if(directions == null) {
         directionsHash = 0;
      } else {
         directionsHash = directions.hashCode();
      }

      // Adds the directions hash, or 0 when null, then folds in isCommonRoot and makes room for
      // barCount; e.g. with null directions and isCommonRoot false, a running value R becomes (R *
      // 31 + 1237) * 31.
      result = ((result + directionsHash) * 31 + Boolean.hashCode(this.isCommonRoot)) * 31;
      Integer barCount = this.barCount;
      int barCountHash;
      // A null barCount adds 0, the same as a barCount of 0, so those two hash alike while equals
      // still tells them apart.
      if(barCount == null) {
         barCountHash = 0;
      } else {
         barCountHash = barCount.hashCode();
      }

      return result + barCountHash;
   }

   @Override
   public String toString() {
      EntityId id = this.id;
      String name = this.name;
      int category = this.category;
      boolean isCustom = this.isCustom;
      int questionsCount = this.questionsCount;
      int flags = this.flags;
      boolean isPaid = this.isPaid;
      boolean isLoaded = this.isLoaded;
      BitFlags directions = this.directions;
      boolean isCommonRoot = this.isCommonRoot;
      Integer barCount = this.barCount;
      StringBuilder builder = new StringBuilder().append("ExerciseListItemExerciseDto(id=").append(id).append(", name=").append(name).append(", category=").append(category).append(", isCustom=").append(isCustom).append(", questionsCount=").append(questionsCount).append(", flags=").append(flags).append(", isPaid=").append(isPaid).append(", isLoaded=").append(isLoaded).append(", directions=").append(directions).append(", isCommonRoot=").append(isCommonRoot).append(", barCount=").append(barCount).append(')');
      return builder.toString();
   }
}
