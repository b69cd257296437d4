/*
 * Stores one timed session: a session id string, a duration in seconds, a timestamp and a date
 * text, with an optional row id. Fields are private with getters only, and records compare and
 * hash by all five fields.
 */
package app.course2;

import kotlin.jvm.internal.Intrinsics;

public final class TimedSession {
   private Long id;
   private String sessionId;
   private long timeSeconds;
   private long timestamp;
   private String dateText;

   /**
    * sessionId and dateText must be non-null; timeSeconds and timestamp are longs with no check,
    * so zero or negative durations are kept as given.
    */
   public TimedSession(Long id, String sessionId, long timeSeconds, long timestamp, String dateText) {
      Intrinsics.checkNotNullParameter(sessionId, "sessionId");
      Intrinsics.checkNotNullParameter(dateText, "dateText");
      this.id = id;
      this.sessionId = sessionId;
      this.timeSeconds = timeSeconds;
      this.timestamp = timestamp;
      this.dateText = dateText;
   }

   public final String getDateText() {
      return this.dateText;
   }

   public final Long getId() {
      return this.id;
   }

   public final String getSessionId() {
      return this.sessionId;
   }

   public final long getTimeSeconds() {
      return this.timeSeconds;
   }

   public final long getTimestamp() {
      return this.timestamp;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof TimedSession)) {
         return false;
      }
      TimedSession session = (TimedSession)other;
      if (!Intrinsics.areEqual(this.id, session.id)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.sessionId, session.sessionId)) {
         return false;
      }
      if (this.timeSeconds != session.timeSeconds) {
         return false;
      }
      if (this.timestamp != session.timestamp) {
         return false;
      }
      if (!Intrinsics.areEqual(this.dateText, session.dateText)) {
         return false;
      }
      return true;
   }

   @Override
   public int hashCode() {
      Long id = this.id;
      // timeSeconds and timestamp each add (int)(v ^ (v >>> 32)); a duration of 90 seconds adds 90
      // because its upper 32 bits are zero.
      return ((((id == null ? 0 : id.hashCode()) * 31 + this.sessionId.hashCode()) * 31 + Long.hashCode(this.timeSeconds)) * 31 + Long.hashCode(this.timestamp)) * 31 + this.dateText.hashCode();
   }

   @Override
   public String toString() {
      return "TimedSession(id=" + this.id + ", sessionId=" + this.sessionId + ", timeSeconds=" + this.timeSeconds + ", timestamp=" + this.timestamp + ", dateText=" + this.dateText + ")";
   }
}
