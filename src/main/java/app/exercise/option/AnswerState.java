/*
 * Records whether an exercise item has been answered and, for an answered one, whether it was
 * correct, in a form that can travel through a Parcel. Answered stores a single correctness flag
 * and writes it as one int. Unanswered is one shared instance made by its private constructor; it
 * also writes one int, which its creator reads and drops. isWrong is the query both share:
 * Answered reports wrong when its flag is false, while Unanswered never reports wrong.
 */
package app.exercise.option;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public interface AnswerState extends Parcelable {
    boolean isWrong();

    public static final class Answered implements AnswerState {
        public static final Parcelable.Creator<Answered> CREATOR = new AnsweredCreator();
        private final boolean correct;

        public Answered(boolean correct) {
            this.correct = correct;
        }

        /**
         * Inverts the stored flag, so Answered(false) is wrong and Answered(true) is not.
         */
        public boolean isWrong() {
            return !this.correct;
        }

        public int describeContents() {
            return 0;
        }

        public boolean equals(Object object) {
            if (this == object) return true;
            if (!(object instanceof Answered)) return false;
            Answered other = (Answered)object;
            // Two Answered values are equal exactly when their flags match, which agrees with
            // hashCode below.
            if (this.correct != other.correct) return false;
            return true;
        }

        public final boolean getCorrect() {
            return this.correct;
        }

        public int hashCode() {
            return Boolean.hashCode(this.correct);
        }

        public String toString() {
            return "Answered(correct=" + this.correct + ")";
        }

        public final void writeToParcel(Parcel dest, int flags) {
            Intrinsics.checkNotNullParameter(dest, "dest");
            dest.writeInt(this.correct ? 1 : 0);
        }

        public static final class AnsweredCreator implements Parcelable.Creator {
            public final Answered createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Any nonzero int reads back as correct, matching the 1 or 0 written by
                // writeToParcel.
                return new Answered(parcel.readInt() != 0);
            }

            public final Answered[] newArray(int size) {
                return new Answered[size];
            }
        }
    }

    public static final class Unanswered implements AnswerState {
        /**
         * Unanswered does not override equals, so its values compare by identity and code relies
         * on this single instance.
         */
        public static final Unanswered INSTANCE = new Unanswered();
        public static final Parcelable.Creator<Unanswered> CREATOR = new UnansweredCreator();

        private Unanswered() {
        }

        public boolean isWrong() {
            return false;
        }

        public int describeContents() {
            return 0;
        }

        // Singleton; the written value is only a placeholder and is discarded when read
        public final void writeToParcel(Parcel dest, int flags) {
            Intrinsics.checkNotNullParameter(dest, "dest");
            dest.writeInt(1);
        }

        public static final class UnansweredCreator implements Parcelable.Creator {
            public final Unanswered createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                parcel.readInt();
                return Unanswered.INSTANCE;
            }

            public final Unanswered[] newArray(int size) {
                return new Unanswered[size];
            }
        }
    }
}
