/*
 * Configures a stave exercise: a category, a required first clef and optional second clef, a note
 * range from startNote to endNote, a question count, an accidentals flag, a custom flag with an
 * optional name, a display order and a creation time. The class is partly mutable: setters change
 * the clefs, the range, the question count, the accidentals flag and the custom name, while id,
 * category, isCustom, order and createdAt keep their constructed values. equals and hashCode read
 * the mutable fields as well.
 */
package app.course2;

import com.obraria.musiciankit.database.model.ClefInfo;
import app.music.theory.Note;
import kotlin.jvm.internal.Intrinsics;

public final class StaveExercise {
   private Long id;
   private String category;
   private ClefInfo clef1;
   private ClefInfo clef2;
   private Note startNote;
   private Note endNote;
   private int questionsCount;
   private boolean isAccidentals;
   private boolean isCustom;
   private String customName;
   private int order;
   private long createdAt;

   /**
    * category, clef1, startNote and endNote must be non-null; id, clef2 and customName may be
    * null, e.g. an exercise with a single clef passes null for clef2.
    */
   public StaveExercise(Long id, String category, ClefInfo clef1, ClefInfo clef2, Note startNote, Note endNote, int questionsCount, boolean isAccidentals, boolean isCustom, String customName, int order, long createdAt) {
      Intrinsics.checkNotNullParameter(category, "category");
      Intrinsics.checkNotNullParameter(clef1, "clef1");
      Intrinsics.checkNotNullParameter(startNote, "startNote");
      Intrinsics.checkNotNullParameter(endNote, "endNote");
      this.id = id;
      this.category = category;
      this.clef1 = clef1;
      this.clef2 = clef2;
      this.startNote = startNote;
      this.endNote = endNote;
      this.questionsCount = questionsCount;
      this.isAccidentals = isAccidentals;
      this.isCustom = isCustom;
      this.customName = customName;
      this.order = order;
      this.createdAt = createdAt;
   }

   public final String getCategory() {
      return this.category;
   }

   public final ClefInfo getClef1() {
      return this.clef1;
   }

   /**
    * Rejects null like the constructor, so clef1 never becomes null and hashCode can call
    * clef1.hashCode without a check.
    */
   public final void setClef1(ClefInfo clef1) {
      Intrinsics.checkNotNullParameter(clef1, "<set-?>");
      this.clef1 = clef1;
   }

   public final ClefInfo getClef2() {
      return this.clef2;
   }

   /**
    * clef2 has no null check, so it can be cleared with null and hashCode then adds 0 for it.
    */
   public final void setClef2(ClefInfo clef2) {
      this.clef2 = clef2;
   }

   public final long getCreatedAt() {
      return this.createdAt;
   }

   public final Note getStartNote() {
      return this.startNote;
   }

   /**
    * startNote and endNote are checked for null separately; this class does not compare the two,
    * so callers decide the direction of the range.
    */
   public final void setStartNote(Note startNote) {
      Intrinsics.checkNotNullParameter(startNote, "<set-?>");
      this.startNote = startNote;
   }

   public final Note getEndNote() {
      return this.endNote;
   }

   public final void setEndNote(Note endNote) {
      Intrinsics.checkNotNullParameter(endNote, "<set-?>");
      this.endNote = endNote;
   }

   public final Long getId() {
      return this.id;
   }

   public final int getQuestionsCount() {
      return this.questionsCount;
   }

   public final void setQuestionsCount(int questionsCount) {
      this.questionsCount = questionsCount;
   }

   public final boolean isAccidentals() {
      return this.isAccidentals;
   }

   public final void setAccidentals(boolean isAccidentals) {
      this.isAccidentals = isAccidentals;
   }

   public final boolean isCustom() {
      return this.isCustom;
   }

   public final String getCustomName() {
      return this.customName;
   }

   /**
    * customName accepts null, and setting it leaves isCustom unchanged because isCustom has no
    * setter.
    */
   public final void setCustomName(String customName) {
      this.customName = customName;
   }

   public final int getOrder() {
      return this.order;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof StaveExercise)) {
         return false;
      }
      StaveExercise exercise = (StaveExercise)other;
      if (!Intrinsics.areEqual(this.id, exercise.id)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.category, exercise.category)) {
         return false;
      }
      if (this.clef1 != exercise.clef1) {
         return false;
      }
      if (this.clef2 != exercise.clef2) {
         return false;
      }
      if (!Intrinsics.areEqual(this.startNote, exercise.startNote)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.endNote, exercise.endNote)) {
         return false;
      }
      if (this.questionsCount != exercise.questionsCount) {
         return false;
      }
      if (this.isAccidentals != exercise.isAccidentals) {
         return false;
      }
      if (this.isCustom != exercise.isCustom) {
         return false;
      }
      if (!Intrinsics.areEqual(this.customName, exercise.customName)) {
         return false;
      }
      if (this.order != exercise.order) {
         return false;
      }
      return this.createdAt == exercise.createdAt;
   }

   @Override
   public int hashCode() {
      Long id = this.id;
      int result = (((id == null ? 0 : id.hashCode()) * 31 + this.category.hashCode()) * 31 + this.clef1.hashCode()) * 31;
      ClefInfo clef2 = this.clef2;
      // A null clef2 adds 0; the booleans add 1231 for true and 1237 for false.
      result = ((((((result + (clef2 == null ? 0 : clef2.hashCode())) * 31 + this.startNote.hashCode()) * 31 + this.endNote.hashCode()) * 31 + Integer.hashCode(this.questionsCount)) * 31 + Boolean.hashCode(this.isAccidentals)) * 31 + Boolean.hashCode(this.isCustom)) * 31;
      String customName = this.customName;
      return ((result + (customName != null ? customName.hashCode() : 0)) * 31 + Integer.hashCode(this.order)) * 31 + Long.hashCode(this.createdAt);
   }

   @Override
   public String toString() {
      return "StaveExercise(id=" + this.id + ", category=" + this.category + ", clef1=" + this.clef1 + ", clef2=" + this.clef2 + ", startNote=" + this.startNote + ", endNote=" + this.endNote + ", questionsCount=" + this.questionsCount + ", isAccidentals=" + this.isAccidentals + ", isCustom=" + this.isCustom + ", customName=" + this.customName + ", order=" + this.order + ", createdAt=" + this.createdAt + ")";
   }
}
