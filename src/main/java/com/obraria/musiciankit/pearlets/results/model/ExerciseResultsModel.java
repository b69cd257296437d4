/*
 * Holds the outcome of one exercise run: the raw counts are fixed at construction, while the
 * timestamp, completion flag, pass flag and name are set afterwards. It travels between Android
 * components as a Parcelable, so writeToParcel and the Parcel constructor must handle fields in
 * exactly the same order.
 */
package com.obraria.musiciankit.pearlets.results.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ExerciseResultsModel implements Parcelable {

	private long timestamp;

	private boolean completed;

	private boolean passed;

	private final int correctCount;

	private final int totalCount;

	private final int questionCount;

	private String exerciseName;

	public ExerciseResultsModel(int correctCount, int totalCount, int questionCount) {
		this.correctCount = correctCount;
		this.totalCount = totalCount;
		this.questionCount = questionCount;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setCompleted(boolean completed) {
		this.completed = completed;
	}

	public void setPassed(boolean passed) {
		this.passed = passed;
	}

	public int getQuestionCount() {
		return questionCount;
	}

	public void setExerciseName(String exerciseName) {
		this.exerciseName = exerciseName;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public boolean isCompleted() {
		return completed;
	}

	public boolean isPassed() {
		return passed;
	}

	public String getExerciseName() {
		return exerciseName;
	}

	/**
	 * The result is truncated, not rounded: 7 correct of 9 gives 0.777…×100 = 77.7, returned as
	 * 77. With totalCount 0, float division yields NaN when correctCount is 0 (cast to 0) and
	 * Infinity otherwise (cast to Integer.MAX_VALUE).
	 */
	public int getScorePercent() {
		return (int) (((float) correctCount / totalCount) * 100);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.timestamp);
		// Booleans are written as single bytes, 1 or 0, and the reader treats any nonzero byte as
		// true.
		dest.writeByte(completed ? (byte) 1 : (byte) 0);
		dest.writeByte(passed ? (byte) 1 : (byte) 0);
		dest.writeInt(this.correctCount);
		dest.writeInt(this.totalCount);
		dest.writeInt(this.questionCount);
		dest.writeString(this.exerciseName);
	}

	public static final Creator<ExerciseResultsModel> CREATOR = new Creator<ExerciseResultsModel>() {

		@Override
		public ExerciseResultsModel createFromParcel(Parcel source) {
			return new ExerciseResultsModel(source);
		}

		@Override
		public ExerciseResultsModel[] newArray(int size) {
			return new ExerciseResultsModel[size];
		}
	};

	/**
	 * Fields are read in the sequence writeToParcel wrote them; reordering either side scrambles
	 * values without any error.
	 */
	protected ExerciseResultsModel(Parcel in) {
		this.timestamp = in.readLong();
		this.completed = in.readByte() != 0;
		this.passed = in.readByte() != 0;
		this.correctCount = in.readInt();
		this.totalCount = in.readInt();
		this.questionCount = in.readInt();
		this.exerciseName = in.readString();
	}
}
