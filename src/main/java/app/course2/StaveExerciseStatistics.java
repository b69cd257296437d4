/*
 * Records one answer in a stave exercise: the clef shown, the target note, the note answered, when
 * the answer was given and the exercise category. answerNote may be null; all fields are private
 * with getters only and take part in value equality and hashing.
 */
package app.course2;

import com.obraria.musiciankit.database.model.ClefInfo;
import app.music.theory.Note;
import kotlin.jvm.internal.Intrinsics;

public final class StaveExerciseStatistics {
   private Long id;
   private ClefInfo clef;
   private Note targetNote;
   private Note answerNote;
   private long answerTimestamp;
   private String category;

   /**
    * clef, targetNote and category must be non-null and are rejected with an exception naming the
    * parameter; id and answerNote are not checked.
    */
   public StaveExerciseStatistics(Long id, ClefInfo clef, Note targetNote, Note answerNote, long answerTimestamp, String category) {
      Intrinsics.checkNotNullParameter(clef, "clef");
      Intrinsics.checkNotNullParameter(targetNote, "targetNote");
      Intrinsics.checkNotNullParameter(category, "category");
      this.id = id;
      this.clef = clef;
      this.targetNote = targetNote;
      this.answerNote = answerNote;
      this.answerTimestamp = answerTimestamp;
      this.category = category;
   }

   public final Note getAnswerNote() {
      return this.answerNote;
   }

   public final long getAnswerTimestamp() {
      return this.answerTimestamp;
   }

   public final String getCategory() {
      return this.category;
   }

   public final ClefInfo getClef() {
      return this.clef;
   }

   public final Long getId() {
      return this.id;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof StaveExerciseStatistics)) {
         return false;
      }
      StaveExerciseStatistics statistics = (StaveExerciseStatistics)other;
      if (!Intrinsics.areEqual(this.id, statistics.id)) {
         return false;
      }
      if (this.clef != statistics.clef) {
         return false;
      }
      if (!Intrinsics.areEqual(this.targetNote, statistics.targetNote)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.answerNote, statistics.answerNote)) {
         return false;
      }
      if (this.answerTimestamp != statistics.answerTimestamp) {
         return false;
      }
      if (!Intrinsics.areEqual(this.category, statistics.category)) {
         return false;
      }
      return true;
   }

   public final Note getTargetNote() {
      return this.targetNote;
   }

   @Override
   public int hashCode() {
      Long id = this.id;
      // Folds id, clef and targetNote in order, with a null id adding 0, then multiplies by 31 to
      // open the answerNote slot.
      int result = (((id == null ? 0 : id.hashCode()) * 31 + this.clef.hashCode()) * 31 + this.targetNote.hashCode()) * 31;
      Note answerNote = this.answerNote;
      // A null answerNote adds 0, and answerTimestamp adds (int)(t ^ (t >>> 32)); e.g. a timestamp
      // of 4294967296 adds 1, the same as a timestamp of 1.
      return ((result + (answerNote != null ? answerNote.hashCode() : 0)) * 31 + Long.hashCode(this.answerTimestamp)) * 31 + this.category.hashCode();
   }

   @Override
   public String toString() {
      return "StaveExerciseStatistics(id=" + this.id + ", clef=" + this.clef + ", targetNote=" + this.targetNote + ", answerNote=" + this.answerNote + ", answerTimestamp=" + this.answerTimestamp + ", category=" + this.category + ")";
   }
}
