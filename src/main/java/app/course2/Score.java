/*
 * A score row linking an optional exercise id and category id to the points earned, with an
 * optional user answer and answer time. The constructor checks nothing, since every reference
 * field accepts null and points is a primitive int. Fields have getters only, and equals and
 * hashCode compare all six.
 */
package app.course2;

import kotlin.jvm.internal.Intrinsics;

public final class Score {
   private Long id;
   private Long exerciseId;
   private Integer userAnswered;
   private Integer categoryId;
   private int points;
   private Long answeredAt;

   /**
    * No argument is validated; points may be zero or negative and is stored as given.
    */
   public Score(Long id, Long exerciseId, Integer userAnswered, Integer categoryId, int points, Long answeredAt) {
      this.id = id;
      this.exerciseId = exerciseId;
      this.userAnswered = userAnswered;
      this.categoryId = categoryId;
      this.points = points;
      this.answeredAt = answeredAt;
   }

   public final Long getAnsweredAt() {
      return this.answeredAt;
   }

   public final Integer getCategoryId() {
      return this.categoryId;
   }

   public final Long getExerciseId() {
      return this.exerciseId;
   }

   public final Long getId() {
      return this.id;
   }

   public final int getPoints() {
      return this.points;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof Score)) {
         return false;
      }
      Score score = (Score)other;
      if (!Intrinsics.areEqual(this.id, score.id)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.exerciseId, score.exerciseId)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.userAnswered, score.userAnswered)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.categoryId, score.categoryId)) {
         return false;
      }
      if (this.points != score.points) {
         return false;
      }
      if (!Intrinsics.areEqual(this.answeredAt, score.answeredAt)) {
         return false;
      }
      return true;
   }

   public final Integer getUserAnswered() {
      return this.userAnswered;
   }

   @Override
   public int hashCode() {
      Long id = this.id;
      // Every nullable field adds 0 when null; with all fields null and points 5 the chain stays 0
      // until the categoryId step, which gives ((0 + 0) * 31 + 5) * 31 = 155, and a null
      // answeredAt adds 0, so the hash is 155.
      int result = (id == null ? 0 : id.hashCode()) * 31;
      Long exerciseId = this.exerciseId;
      result = (result + (exerciseId == null ? 0 : exerciseId.hashCode())) * 31;
      Integer userAnswered = this.userAnswered;
      result = (result + (userAnswered == null ? 0 : userAnswered.hashCode())) * 31;
      Integer categoryId = this.categoryId;
      result = ((result + (categoryId == null ? 0 : categoryId.hashCode())) * 31 + Integer.hashCode(this.points)) * 31;
      Long answeredAt = this.answeredAt;
      // Unlike most steps, answeredAt is added last without a trailing multiply.
      return result + (answeredAt != null ? answeredAt.hashCode() : 0);
   }

   @Override
   public String toString() {
      return "Score(id=" + this.id + ", exerciseId=" + this.exerciseId + ", userAnswered=" + this.userAnswered + ", categoryId=" + this.categoryId + ", points=" + this.points + ", answeredAt=" + this.answeredAt + ")";
   }
}
