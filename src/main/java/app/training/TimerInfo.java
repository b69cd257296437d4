/*
 * Value type pairing a non-null session id with a took-time long, compared and hashed by both
 * fields.
 */
package app.training;

import kotlin.jvm.internal.Intrinsics;

public final class TimerInfo {
   private String sessionId;
   private long tookTime;

   /**
    * A null sessionId throws at construction, which lets equals, hashCode and toString use it
    * without null checks.
    */
   public TimerInfo(String sessionId, long tookTime) {
      Intrinsics.checkNotNullParameter(sessionId, "sessionId");
      this.sessionId = sessionId;
      this.tookTime = tookTime;
   }

   public final String getSessionId() {
      return this.sessionId;
   }

   public final long getTookTime() {
      return this.tookTime;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof TimerInfo)) {
         return false;
      }
      TimerInfo info = (TimerInfo) other;
      if (!Intrinsics.areEqual(this.sessionId, info.sessionId)) {
         return false;
      }
      return this.tookTime == info.tookTime;
   }

   @Override
   public int hashCode() {
      // Long.hashCode folds the 64-bit time into an int as (int)(t ^ (t >>> 32)), so both halves
      // of a large time affect the hash.
      return this.sessionId.hashCode() * 31 + Long.hashCode(this.tookTime);
   }

   @Override
   public String toString() {
      return "TimerInfo(sessionId=" + this.sessionId + ", tookTime=" + this.tookTime + ")";
   }
}
