/*
 * Immutable snapshot of a game: whether it is timed, the question limit, the current question and
 * whether the game is finished. It can be passed through an Android Parcel and is compared by
 * value across all four fields.
 */
package app.ralmeren;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import com.obraria.musiciankit.pearlets.pitchtrainers.pitch.Limit;

public final class RalmeRenGameState implements Parcelable {
    /**
     * timed has no getter; it is used only in equals, hashCode, toString and parcelling.
     */
    private final boolean timed;
    private final Limit totalQuestions;
    private final RalmeRenQuestion currentQuestion;
    private final boolean finished;
    public static final Creator<RalmeRenGameState> CREATOR = new RalmeRenGameState.RalmeRenGameStateCreator();

    public RalmeRenGameState(
            boolean timed,
            Limit totalQuestions,
            RalmeRenQuestion currentQuestion,
            boolean finished
    ) {
        Intrinsics.checkNotNullParameter(totalQuestions, "totalQuestions");
        Intrinsics.checkNotNullParameter(currentQuestion, "currentQuestion");
        this.timed = timed;
        this.totalQuestions = totalQuestions;
        this.currentQuestion = currentQuestion;
        this.finished = finished;
    }

    public final Limit getTotalQuestions() {
        return this.totalQuestions;
    }

    public final RalmeRenQuestion getCurrentQuestion() {
        return this.currentQuestion;
    }

    public final boolean isFinished() {
        return this.finished;
    }

    public String toString() {
        return "RalmeRenGameState(isTimed=" + this.timed + ", totalQuestions=" + this.totalQuestions + ", currentQuestion=" + this.currentQuestion + ", finished=" + this.finished + ")";
    }

    public int hashCode() {
        int timedHash = Boolean.hashCode(this.timed);
        // Fields are combined in declaration order with the usual multiplier 31, which matches the
        // fields that equals compares.
        int result = (timedHash * 31 + this.totalQuestions.hashCode()) * 31;
        int questionHash = this.currentQuestion.hashCode();
        return (result + questionHash) * 31 + Boolean.hashCode(this.finished);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof RalmeRenGameState)) {
            return false;
        } else {
            RalmeRenGameState state = (RalmeRenGameState)other;
            if (this.timed != state.timed) {
                return false;
            } else if (!Intrinsics.areEqual(this.totalQuestions, state.totalQuestions)) {
                return false;
            } else if (!Intrinsics.areEqual(this.currentQuestion, state.currentQuestion)) {
                return false;
            } else {
                return this.finished == state.finished;
            }
        }
    }

    /**
     * 0 means no file descriptors are carried in the parcel.
     */
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Write order is timed, totalQuestions, currentQuestion, finished, and createFromParcel
        // must read them in exactly that order.
        Intrinsics.checkNotNullParameter(out, "dest");
        out.writeInt(this.timed ? 1 : 0);
        out.writeParcelable(this.totalQuestions, flags);
        // The question is written inline without a class header, so the reader uses
        // RalmeRenQuestion.CREATOR directly and not readParcelable.
        this.currentQuestion.writeToParcel(out, flags);
        out.writeInt(this.finished ? 1 : 0);
    }

    public static final class RalmeRenGameStateCreator implements Creator<RalmeRenGameState> {

        @Override
        public final RalmeRenGameState createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "parcel");
            return new RalmeRenGameState(
                    in.readInt() != 0,
                    (Limit)in.readParcelable(RalmeRenGameState.class.getClassLoader()),
                    RalmeRenQuestion.CREATOR.createFromParcel(in), in.readInt() != 0
            );
        }

        @Override
        public final RalmeRenGameState[] newArray(int size) {
            return new RalmeRenGameState[size];
        }
    }

}
