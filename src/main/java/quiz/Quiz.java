/*
 * Holds a quiz's questions and a cursor into them, and carries both across Parcel boundaries.
 * Questions are appended with addQuestion. position starts at -1, so advance must run before
 * getCurrentQuestion can read the first question. questionCount is fixed at construction, and
 * isLastQuestion compares against it rather than against how many questions were added.
 */
package quiz;

import android.os.Parcel;
import android.os.Parcelable;

import com.obraria.musiciankit.pearlets.stavetrainers.model.StaveExerciseQuestion;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Quiz implements Parcelable {
    private List questions;
    private int position;
    private final int questionCount;

    public static final Parcelable.Creator<Quiz> CREATOR = new Parcelable.Creator() {
        @Override
        public Quiz createFromParcel(Parcel parcel) {
            return new Quiz(parcel);
        }

        @Override
        public Quiz[] newArray(int size) {
            return new Quiz[size];
        }
    };

    public Quiz(int questionCount) {
        questions = new ArrayList();
        // -1 means no question is current yet; the first advance moves to index 0.
        position = -1;
        this.questionCount = questionCount;
    }

    private Quiz(Parcel in) {
        questions = new ArrayList();
        position = -1;
        // Read order must match writeToParcel: question list, then count, then position.
        questions = in.createTypedArrayList(StaveExerciseQuestion.CREATOR);
        questionCount = in.readInt();
        position = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void addQuestion(StaveExerciseQuestion question) {
        questions.add(question);
    }

    public void advance() {
        position++;
    }

    // Share of correctly answered questions among the answered ones.
    public int scorePercent() {
        int correctCount = 0;
        int answeredCount = 0;

        Iterator iterator = questions.iterator();
        while (iterator.hasNext()) {
            StaveExerciseQuestion question = (StaveExerciseQuestion) iterator.next();
            if (question.isAnswered() && question.isCorrect()) {
                correctCount++;
            }

            if (question.isAnswered()) {
                answeredCount++;
            }
        }

        // 3 correct of 4 answered gives 0.75 * 100 = 75. The cast truncates, so 2 of 3 gives 66.
        // With nothing answered, 0f/0f is NaN and the cast yields 0.
        float percent = ((float) correctCount / (float) answeredCount) * 100.0f;
        return (int) percent;
    }

    public StaveExerciseQuestion getCurrentQuestion() {
        if (!questions.isEmpty()) {
            // Throws IndexOutOfBoundsException while position is still -1 or once it has passed
            // the last added question.
            return (StaveExerciseQuestion) questions.get(position);
        } else {
            throw new IllegalStateException("Must have at least one question!");
        }
    }

    public int getPosition() {
        return position;
    }

    public List getQuestions() {
        return questions;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public boolean isLastQuestion() {
        // With questionCount 10, the last question is at position 9, whatever the list's actual
        // size.
        return position == questionCount - 1;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes the list, count and position in the order the Parcel constructor reads them.
        parcel.writeTypedList(questions);
        parcel.writeInt(questionCount);
        parcel.writeInt(position);
    }
}
