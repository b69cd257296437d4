/*
 * Immutable record of one trainer result that can travel between Android components as a
 * Parcelable: a statistics type, target and user notes, attempts, correctness, an optional
 * sessionId, precision and two long times. writeToParcel and
 * TrainerStatisticsModelCreator.createFromParcel must write and read the nine fields in the same
 * order and encoding. equals, hashCode and toString cover the same nine fields.
 */
package app.domain;

import kotlin.jvm.internal.Intrinsics;

import app.music.theory.Note;

import android.os.Parcel;
import android.os.Parcelable;

import com.obraria.musiciankit.model.RalmeRenStatisticsType;

public final class TrainerStatisticsModel implements Parcelable {

   /**
    * Android finds this public static CREATOR field by name to rebuild instances from a Parcel.
    */
   public static final Creator CREATOR = new TrainerStatisticsModel.TrainerStatisticsModelCreator();
   private final int attempts;
   private final boolean correct;
   private final double precision;
   /**
    * sessionId is the only reference the constructor does not null-check. A null value hashes to 0
    * and is carried through writeString and readString.
    */
   private final String sessionId;
   private final Note targetNote;
   private final long timeTook;
   private final long timestamp;
   private final RalmeRenStatisticsType type;
   private final Note userNote;

   public TrainerStatisticsModel(RalmeRenStatisticsType type, Note targetNote, Note userNote, int attempts, boolean correct, String sessionId, double precision, long timeTook, long timestamp) {
      Intrinsics.checkNotNullParameter(type, "type");
      Intrinsics.checkNotNullParameter(targetNote, "targetNote");
      Intrinsics.checkNotNullParameter(userNote, "userNote");
      this.type = type;
      this.targetNote = targetNote;
      this.userNote = userNote;
      this.attempts = attempts;
      this.correct = correct;
      this.sessionId = sessionId;
      this.precision = precision;
      this.timeTook = timeTook;
      this.timestamp = timestamp;
   }

   /**
    * Returning 0 declares that the parcelled data holds no file descriptors.
    */
   public final int describeContents() {
      return 0;
   }

   public boolean equals(Object other) {
      if(this != other) {
         if(!(other instanceof TrainerStatisticsModel)) {
            return false;
         }

         TrainerStatisticsModel model = (TrainerStatisticsModel)other;
         if(this.type != model.type) {
            return false;
         }

         if(!Intrinsics.areEqual(this.targetNote, model.targetNote)) {
            return false;
         }

         if(!Intrinsics.areEqual(this.userNote, model.userNote)) {
            return false;
         }

         if(this.attempts != model.attempts) {
            return false;
         }

         if(this.correct != model.correct) {
            return false;
         }

         if(!Intrinsics.areEqual(this.sessionId, model.sessionId)) {
            return false;
         }

         // Uses Double.compare rather than ==, so two NaN precisions count as equal while 0.0 and
         // -0.0 do not. This matches Double.hashCode in hashCode.
         if(Double.compare(this.precision, model.precision) != 0) {
            return false;
         }

         if(this.timeTook != model.timeTook) {
            return false;
         }

         if(this.timestamp != model.timestamp) {
            return false;
         }
      }

      return true;
   }

   public final int getAttempts() {
      return this.attempts;
   }

   public final double getPrecision() {
      return this.precision;
   }

   public final Note getTargetNote() {
      return this.targetNote;
   }

   public final long getTimeTook() {
      return this.timeTook;
   }

   public final long getTimestamp() {
      return this.timestamp;
   }

   public final RalmeRenStatisticsType getType() {
      return this.type;
   }

   public final Note getUserNote() {
      return this.userNote;
   }

   public final boolean isCorrect() {
      return this.correct;
   }

   /**
    * Follows the constructor's field order and multiplies by 31 at each step. The boolean goes
    * through Boolean.hashCode, and a null sessionId adds 0.
    */
   public int hashCode() {
      int result = ((((this.type.hashCode() * 31 + this.targetNote.hashCode()) * 31 + this.userNote.hashCode()) * 31 + Integer.hashCode(this.attempts)) * 31 + Boolean.hashCode(this.correct)) * 31;
      String sessionId = this.sessionId;
      return (((result + (sessionId == null ? 0 : sessionId.hashCode())) * 31 + Double.hashCode(this.precision)) * 31 + Long.hashCode(this.timeTook)) * 31 + Long.hashCode(this.timestamp);
   }

   public String toString() {
      return "TrainerStatisticsModel(type=" + type + ", targetNote=" + targetNote + ", userNote=" + userNote + ", attempts=" + attempts + ", isCorrect=" + correct + ", sessionId=" + sessionId + ", precision=" + precision + ", timeTook=" + timeTook + ", timestamp=" + timestamp + ")";
   }

   /**
    * Writes in fixed order: the type by enum name, both notes as Parcelables, attempts, correct as
    * 1 or 0, sessionId, precision, timeTook and timestamp. Changing this order without matching
    * createFromParcel misreads every field after the change.
    */
   public final void writeToParcel(Parcel dest, int flags) {
      Intrinsics.checkNotNullParameter(dest, "dest");
      dest.writeString(this.type.name());
      dest.writeParcelable(this.targetNote, flags);
      dest.writeParcelable(this.userNote, flags);
      dest.writeInt(this.attempts);
      dest.writeInt(this.correct ? 1 : 0);
      dest.writeString(this.sessionId);
      dest.writeDouble(this.precision);
      dest.writeLong(this.timeTook);
      dest.writeLong(this.timestamp);
   }

   /**
    * Rebuilds models by reading fields in exactly the order writeToParcel wrote them.
    */
   public static final class TrainerStatisticsModelCreator implements Creator {
      public final TrainerStatisticsModel createFromParcel(Parcel parcel) {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         // valueOf turns the enum name written by writeToParcel back into a constant, and throws
         // if the string names no RalmeRenStatisticsType constant.
         RalmeRenStatisticsType type = RalmeRenStatisticsType.valueOf(parcel.readString());
         // The class loader of this model is handed to readParcelable so the Note class can be
         // resolved while unparcelling.
         ClassLoader targetLoader = TrainerStatisticsModel.class.getClassLoader();
         Note targetNote = (Note)parcel.readParcelable(targetLoader);
         ClassLoader userLoader = TrainerStatisticsModel.class.getClassLoader();
         Note userNote = (Note)parcel.readParcelable(userLoader);
         int attempts = parcel.readInt();
         boolean correct;
         // Any nonzero int reads as true, and writeToParcel only ever writes 1 or 0.
         if(parcel.readInt() != 0) {
            correct = true;
         } else {
            correct = false;
         }

         String sessionId = parcel.readString();
         double precision = parcel.readDouble();
         long timeTook = parcel.readLong();
         long timestamp = parcel.readLong();

         return new TrainerStatisticsModel(type, targetNote, userNote, attempts, correct, sessionId, precision, timeTook, timestamp);
      }

      /**
       * Allocates an array of nulls of the requested size, as the Parcelable array contract needs.
       */
      public final TrainerStatisticsModel[] newArray(int size) {
         return new TrainerStatisticsModel[size];
      }
   }
}
