/*
 * Records one RalmeRenStatistics result: its type, the target note, the note the user gave,
 * whether it was correct, and optional attempts, timer and precision, stamped with a timestamp and
 * a date text. Fields are set once in the constructor and only read afterwards through getters.
 * equals, hashCode and toString cover all ten fields in declared order, so two records with the
 * same data but different ids are not equal.
 */
package app.course2;

import com.obraria.musiciankit.model.RalmeRenStatisticsType;
import app.music.theory.Note;
import app.training.TimerInfo;
import kotlin.jvm.internal.Intrinsics;

public final class RalmeRenStatistics {
   private Long id;
   private RalmeRenStatisticsType type;
   private Note targetNote;
   private Note userNote;
   private boolean isCorrect;
   private Integer attempts;
   private TimerInfo timer;
   private Double precision;
   private long timestamp;
   private String dateText;

   /**
    * type, targetNote, userNote and dateText must be non-null and are rejected with an exception
    * naming the parameter; id, attempts, timer and precision may be null, so a record can leave
    * any of those three measures unset.
    */
   public RalmeRenStatistics(Long id, RalmeRenStatisticsType type, Note targetNote, Note userNote, boolean isCorrect, Integer attempts, TimerInfo timer, Double precision, long timestamp, String dateText) {
      Intrinsics.checkNotNullParameter(type, "type");
      Intrinsics.checkNotNullParameter(targetNote, "targetNote");
      Intrinsics.checkNotNullParameter(userNote, "userNote");
      Intrinsics.checkNotNullParameter(dateText, "dateText");
      this.id = id;
      this.type = type;
      this.targetNote = targetNote;
      this.userNote = userNote;
      this.isCorrect = isCorrect;
      this.attempts = attempts;
      this.timer = timer;
      this.precision = precision;
      this.timestamp = timestamp;
      this.dateText = dateText;
   }

   public final Integer getAttempts() {
      return this.attempts;
   }

   public final String getDateText() {
      return this.dateText;
   }

   public final Long getId() {
      return this.id;
   }

   public final Double getPrecision() {
      return this.precision;
   }

   public final Note getTargetNote() {
      return this.targetNote;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof RalmeRenStatistics)) {
         return false;
      }
      RalmeRenStatistics statistics = (RalmeRenStatistics)other;
      if (!Intrinsics.areEqual(this.id, statistics.id)) {
         return false;
      }
      if (this.type != statistics.type) {
         return false;
      }
      if (!Intrinsics.areEqual(this.targetNote, statistics.targetNote)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.userNote, statistics.userNote)) {
         return false;
      }
      if (this.isCorrect != statistics.isCorrect) {
         return false;
      }
      if (!Intrinsics.areEqual(this.attempts, statistics.attempts)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.timer, statistics.timer)) {
         return false;
      }
      // precision goes through Double.equals, under which two NaN values are equal but 0.0 and
      // -0.0 are not.
      if (!Intrinsics.areEqual(this.precision, statistics.precision)) {
         return false;
      }
      if (this.timestamp != statistics.timestamp) {
         return false;
      }
      if (!Intrinsics.areEqual(this.dateText, statistics.dateText)) {
         return false;
      }
      return true;
   }

   public final TimerInfo getTimer() {
      return this.timer;
   }

   public final long getTimestamp() {
      return this.timestamp;
   }

   public final RalmeRenStatisticsType getType() {
      return this.type;
   }

   @Override
   public int hashCode() {
      Long id = this.id;
      // isCorrect contributes Boolean.hashCode, 1231 for true and 1237 for false, before the
      // multiply that opens the attempts slot.
      int result = (((((id == null ? 0 : id.hashCode()) * 31 + this.type.hashCode()) * 31 + this.targetNote.hashCode()) * 31 + this.userNote.hashCode()) * 31 + Boolean.hashCode(this.isCorrect)) * 31;
      Integer attempts = this.attempts;
      // A null attempts adds 0, the same as attempts 0 since an Integer of 0 hashes to 0; the
      // hashes then match at this step, but equals still tells the two records apart.
      result = (result + (attempts == null ? 0 : attempts.hashCode())) * 31;
      TimerInfo timer = this.timer;
      result = (result + (timer == null ? 0 : timer.hashCode())) * 31;
      Double precision = this.precision;
      // precision adds Double's hash or 0 when null, then timestamp adds (int)(t ^ (t >>> 32)) and
      // dateText's hash comes last.
      return ((result + (precision != null ? precision.hashCode() : 0)) * 31 + Long.hashCode(this.timestamp)) * 31 + this.dateText.hashCode();
   }

   public final Note getUserNote() {
      return this.userNote;
   }

   public final boolean isCorrect() {
      return this.isCorrect;
   }

   @Override
   public String toString() {
      return "RalmeRenStatistics(id=" + this.id + ", type=" + this.type + ", targetNote=" + this.targetNote + ", userNote=" + this.userNote + ", isCorrect=" + this.isCorrect + ", attempts=" + this.attempts + ", timer=" + this.timer + ", precision=" + this.precision + ", timestamp=" + this.timestamp + ", dateText=" + this.dateText + ")";
   }
}
