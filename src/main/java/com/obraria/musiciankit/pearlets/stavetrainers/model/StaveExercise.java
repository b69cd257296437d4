/*
 * Holds a run of stave questions with a cursor and scores them. Presenters append a question with
 * addQuestion and then call advance, so currentIndex, which starts at -1, points at the newest
 * question; getCurrentQuestion therefore needs at least one advance first. questionCount is the
 * planned length, not the list size, and -1 marks an endless run. The whole state is parcelled so
 * presenters can save and restore it.
 */
package com.obraria.musiciankit.pearlets.stavetrainers.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class StaveExercise implements Parcelable {

    private List<StaveExerciseQuestion> questions = new ArrayList<>();
    private int currentIndex = -1;
    private int questionCount;

    public StaveExercise(int questionCount) {
        this.questionCount = questionCount;
    }

    public static final Creator<StaveExercise> CREATOR = new Creator() {
        @Override
        public StaveExercise createFromParcel(Parcel source) {
            return new StaveExercise(source);
        }

        @Override
        public StaveExercise[] newArray(int size) {
            return new StaveExercise[size];
        }
    };

    protected StaveExercise(Parcel in) {
        this.questions = in.createTypedArrayList(StaveExerciseQuestion.CREATOR);
        this.questionCount = in.readInt();
        this.currentIndex = in.readInt();
    }

    public List<StaveExerciseQuestion> getQuestions() {
        return questions;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void advance() {
        currentIndex++;
    }

    public void addQuestion(StaveExerciseQuestion question) {
        questions.add(question);
    }

    public StaveExerciseQuestion getCurrentQuestion() {
        if (questions.isEmpty()) {
            throw new IllegalStateException("Must have at least one question!");
        }
        return questions.get(currentIndex);
    }

    public boolean isLastQuestion() {
        // Compares with the planned count, so with questionCount 10 the question at index 9 is
        // last; in an endless run (-1) the index would have to be -2, which advance never reaches.
        return currentIndex == questionCount - 1;
    }

    public int getScore() {
        int correct = 0;
        int answered = 0;
        for (StaveExerciseQuestion q : questions) {
            if (q.isAnswered() && q.isCorrect()) {
                correct++;
            }
            if (q.isAnswered()) {
                answered++;
            }
        }
        // Truncated percentage of answered questions that are correct: 3 correct of 4 answered
        // gives 0.75 * 100 = 75. With nothing answered, 0f / 0 is NaN and the int cast turns it
        // into 0.
        return (int) ((float) correct / answered * 100);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these back in the same order: questions, count, index.
        dest.writeTypedList(this.questions);
        dest.writeInt(this.questionCount);
        dest.writeInt(this.currentIndex);
    }

}
