/*
 * Stores one day of a streak: a date string and a timestamp, a StreakEventStatus, the running
 * streak length and the count of freezes used. Every field but id is required, there are no
 * setters, and equality and hashing use all six fields.
 */
package app.course2;

import com.obraria.musiciankit.database.model.StreakEventStatus;
import kotlin.jvm.internal.Intrinsics;

public final class StreakDay {
   private Long id;
   private String dateString;
   private long timestamp;
   private StreakEventStatus status;
   private int streakSoFar;
   private int freezesUsed;

   /**
    * dateString and status must be non-null; id may be null. streakSoFar and freezesUsed are plain
    * ints with no range check, so negative values are kept as given.
    */
   public StreakDay(Long id, String dateString, long timestamp, StreakEventStatus status, int streakSoFar, int freezesUsed) {
      Intrinsics.checkNotNullParameter(dateString, "dateString");
      Intrinsics.checkNotNullParameter(status, "status");
      this.id = id;
      this.dateString = dateString;
      this.timestamp = timestamp;
      this.status = status;
      this.streakSoFar = streakSoFar;
      this.freezesUsed = freezesUsed;
   }

   public final String getDateString() {
      return this.dateString;
   }

   public final int getFreezesUsed() {
      return this.freezesUsed;
   }

   public final Long getId() {
      return this.id;
   }

   public final StreakEventStatus getStatus() {
      return this.status;
   }

   public final int getStreakSoFar() {
      return this.streakSoFar;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof StreakDay)) {
         return false;
      }
      StreakDay day = (StreakDay)other;
      if (!Intrinsics.areEqual(this.id, day.id)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.dateString, day.dateString)) {
         return false;
      }
      if (this.timestamp != day.timestamp) {
         return false;
      }
      if (this.status != day.status) {
         return false;
      }
      if (this.streakSoFar != day.streakSoFar) {
         return false;
      }
      return this.freezesUsed == day.freezesUsed;
   }

   public final long getTimestamp() {
      return this.timestamp;
   }

   @Override
   public int hashCode() {
      Long id = this.id;
      // With id null the chain starts at 0, then multiplies by 31 and adds dateString, the
      // timestamp, status, streakSoFar and freezesUsed in turn; Integer.hashCode of an int is the
      // int itself, so freezesUsed adds its value directly at the last step.
      return (((((id == null ? 0 : id.hashCode()) * 31 + this.dateString.hashCode()) * 31 + Long.hashCode(this.timestamp)) * 31 + this.status.hashCode()) * 31 + Integer.hashCode(this.streakSoFar)) * 31 + Integer.hashCode(this.freezesUsed);
   }

   @Override
   public String toString() {
      return "StreakDay(id=" + this.id + ", dateString=" + this.dateString + ", timestamp=" + this.timestamp + ", status=" + this.status + ", streakSoFar=" + this.streakSoFar + ", freezesUsed=" + this.freezesUsed + ")";
   }
}
