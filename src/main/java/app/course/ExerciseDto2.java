/*
 * Describes an exercise by id, name, category and number of questions, with value equality over
 * all four fields. Only name is null-checked. No setters are shown, so the non-final fields are
 * assigned only in the constructor. questionsCount has no getter and is visible only through
 * equals, hashCode and toString.
 */
package app.course;

import kotlin.jvm.internal.Intrinsics;

public final class ExerciseDto2 {
   private long id;
   private String name;
   private int category;
   private int questionsCount;

   public ExerciseDto2(long id, String name, int category, int questionsCount) {
      Intrinsics.checkNotNullParameter(name, "name");
      this.id = id;
      this.name = name;
      this.category = category;
      this.questionsCount = questionsCount;
   }

   public final int getCategory() {
      return this.category;
   }

   public final long getId() {
      return this.id;
   }

   public final String getName() {
      return this.name;
   }

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof ExerciseDto2)) {
         return false;
      } else {
         ExerciseDto2 that = (ExerciseDto2)other;
         if(this.id != that.id) {
            return false;
         } else if(!Intrinsics.areEqual(this.name, that.name)) {
            return false;
         } else if(this.category != that.category) {
            return false;
         } else if(this.questionsCount != that.questionsCount) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // Name is non-null from the constructor, so it is hashed directly; e.g. id 3 gives
      // Long.hashCode 3, then 3 * 31 + name hash, and so on through category and questionsCount.
      return ((Long.hashCode(this.id) * 31 + this.name.hashCode()) * 31 + Integer.hashCode(this.category)) * 31 + Integer.hashCode(this.questionsCount);
   }

   @Override
   public String toString() {
      long id = this.id;
      String name = this.name;
      int category = this.category;
      int questionsCount = this.questionsCount;
      // The printed label is ExerciseDto, without the 2.
      StringBuilder builder = new StringBuilder().append("ExerciseDto(id=").append(id).append(", name=").append(name).append(", category=").append(category).append(", questionsCount=").append(questionsCount).append(')');
      return builder.toString();
   }
}
