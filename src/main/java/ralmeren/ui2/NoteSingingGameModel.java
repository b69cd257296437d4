/*
 * Immutable snapshot of a note-singing game: a question Limit, a list of questions, an optional
 * current question and a finished flag. Changes are made by building new instances through copy or
 * copy$default. The model crosses a Parcel in a fixed sequence: the Limit first, then each
 * question inline after its count. A presence flag with the current question follows, and the
 * finished flag comes last. NoteSingingGameModelCreator must read these back in exactly that
 * order.
 */
package ralmeren.ui2;

import android.os.Parcel;
import android.os.Parcelable;

import com.obraria.musiciankit.pearlets.pitchtrainers.pitch.Limit;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class NoteSingingGameModel implements Parcelable {
    private final SingingTrainerQuestion currentQuestion;
    private final boolean finished;
    private final List<SingingTrainerQuestion> questions;
    private final Limit totalQuestions;
    public static final Parcelable.Creator<NoteSingingGameModel> CREATOR = new NoteSingingGameModelCreator();

    /**
     * The questions list is stored by reference as passed. currentQuestion may be null;
     * totalQuestions and questions may not.
     */
    public NoteSingingGameModel(Limit totalQuestions, List<SingingTrainerQuestion> questions, SingingTrainerQuestion currentQuestion, boolean finished) {
        Intrinsics.checkNotNullParameter(totalQuestions, "totalQuestions");
        Intrinsics.checkNotNullParameter(questions, "questions");
        this.totalQuestions = totalQuestions;
        this.questions = questions;
        this.currentQuestion = currentQuestion;
        this.finished = finished;
    }

    /**
     * Each set mask bit keeps the existing value for one parameter, in declaration order: 1
     * totalQuestions, 2 questions, 4 currentQuestion, 8 finished. For example, mask 7 with
     * finished=true returns an identical model except that finished is true. currentQuestion can
     * only be replaced, including by null, when bit 4 is clear.
     */
    public static NoteSingingGameModel copy$default(NoteSingingGameModel noteSingingGameModel, Limit limit, List list, SingingTrainerQuestion currentQuestion, boolean finished, int mask, Object marker) {
        if ((mask & 1) != 0) {
            limit = noteSingingGameModel.totalQuestions;
        }
        if ((mask & 2) != 0) {
            list = noteSingingGameModel.questions;
        }
        if ((mask & 4) != 0) {
            currentQuestion = noteSingingGameModel.currentQuestion;
        }
        if ((mask & 8) != 0) {
            finished = noteSingingGameModel.finished;
        }
        return noteSingingGameModel.copy(limit, list, currentQuestion, finished);
    }

    public final NoteSingingGameModel copy(Limit totalQuestions, List<SingingTrainerQuestion> questions, SingingTrainerQuestion currentQuestion, boolean finished) {
        Intrinsics.checkNotNullParameter(totalQuestions, "totalQuestions");
        Intrinsics.checkNotNullParameter(questions, "questions");
        return new NoteSingingGameModel(totalQuestions, questions, currentQuestion, finished);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NoteSingingGameModel)) {
            return false;
        }
        NoteSingingGameModel noteSingingGameModel = (NoteSingingGameModel) obj;
        if (!Intrinsics.areEqual(this.totalQuestions, noteSingingGameModel.totalQuestions) || !Intrinsics.areEqual(this.questions, noteSingingGameModel.questions) || !Intrinsics.areEqual(this.currentQuestion, noteSingingGameModel.currentQuestion) || this.finished != noteSingingGameModel.finished) {
            return false;
        }
        return true;
    }

    public final SingingTrainerQuestion getCurrentQuestion() {
        return this.currentQuestion;
    }

    public final boolean getFinished() {
        return this.finished;
    }

    public final List<SingingTrainerQuestion> getQuestions() {
        return this.questions;
    }

    public final Limit getTotalQuestions() {
        return this.totalQuestions;
    }

    @Override
    public int hashCode() {
        // Combines the four fields with multiplier 31; a null currentQuestion contributes 0.
        int hashCode = ((this.totalQuestions.hashCode() * 31) + this.questions.hashCode()) * 31;
        SingingTrainerQuestion singingTrainerQuestion = this.currentQuestion;
        return ((hashCode + (singingTrainerQuestion == null ? 0 : singingTrainerQuestion.hashCode())) * 31) + Boolean.hashCode(this.finished);
    }

    @Override
    public String toString() {
        return "NoteSingingGameModel(totalQuestions=" + this.totalQuestions + ", questions=" + this.questions + ", currentQuestion=" + this.currentQuestion + ", finished=" + this.finished + ")";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeParcelable(this.totalQuestions, flags);
        List<SingingTrainerQuestion> list = this.questions;
        dest.writeInt(list.size());
        // Questions are written with their own writeToParcel rather than writeParcelable, so no
        // class name precedes them. The reader must therefore rebuild them through
        // SingingTrainerQuestion.CREATOR directly.
        for (SingingTrainerQuestion singingTrainerQuestion : list) {
            singingTrainerQuestion.writeToParcel(dest, flags);
        }
        SingingTrainerQuestion current = this.currentQuestion;
        // 0 marks an absent current question and 1 a present one, with its fields following the
        // flag.
        if (current == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            current.writeToParcel(dest, flags);
        }
        dest.writeInt(this.finished ? 1 : 0);
    }

    public static final class NoteSingingGameModelCreator implements Parcelable.Creator<NoteSingingGameModel> {

        @Override
        public final NoteSingingGameModel createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            Limit limit = (Limit) parcel.readParcelable(NoteSingingGameModel.class.getClassLoader());
            int readInt = parcel.readInt();
            ArrayList arrayList = new ArrayList(readInt);
            // Builds exactly as many questions as the count written before them, each consuming
            // its own fields from the parcel in sequence; a count of 0 yields an empty list.
            for (int i = 0; i != readInt; i++) {
                arrayList.add(SingingTrainerQuestion.CREATOR.createFromParcel(parcel));
            }
            // Java evaluates these arguments left to right, so the presence flag and the current
            // question are read before the finished int, matching the write order. Any non-zero
            // finished value reads as true.
            return new NoteSingingGameModel(limit, arrayList, parcel.readInt() == 0 ? null : SingingTrainerQuestion.CREATOR.createFromParcel(parcel), parcel.readInt() != 0);
        }

        @Override
        public final NoteSingingGameModel[] newArray(int size) {
            return new NoteSingingGameModel[size];
        }
    }
}
