/*
 * Immutable record of one fretboard trainer answer: the fret asked about, the verdict and the time
 * taken, parceled so it can travel inside commands.
 */
package com.obraria.musiciankit.pearlets.fretboardtrainer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.obraria.musiciankit.views.overlays.GuitarFret;

public final class FretboardTrainerAnswer implements Parcelable {

	public enum AnswerVerdict {
		CORRECT, INCORRECT, NOT_SURE
	}

	private GuitarFret fret;
	private AnswerVerdict answer;
	private long answerTime;

	public FretboardTrainerAnswer(GuitarFret fret, AnswerVerdict answer,
			long answerTime) {
		this.fret = fret;
		this.answer = answer;
		this.answerTime = answerTime;
	}

	public GuitarFret getFret() {
		return fret;
	}

	public AnswerVerdict getAnswer() {
		return answer;
	}

	public long getAnswerTime() {
		return answerTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.fret, 0);
		// The verdict is stored as its ordinal, with -1 for null; for example, INCORRECT writes 1.
		// Reordering AnswerVerdict changes what a stored ordinal reads back as.
		dest.writeInt(this.answer == null ? -1 : this.answer.ordinal());
		dest.writeLong(this.answerTime);
	}

	public static final Parcelable.Creator<FretboardTrainerAnswer> CREATOR = new Parcelable.Creator<FretboardTrainerAnswer>() {
		public FretboardTrainerAnswer createFromParcel(Parcel source) {
			return new FretboardTrainerAnswer(source);
		}

		public FretboardTrainerAnswer[] newArray(int size) {
			return new FretboardTrainerAnswer[size];
		}
	};

	/**
	 * Fields must be read in the same order writeToParcel writes them: fret, then verdict ordinal,
	 * then time.
	 */
	private FretboardTrainerAnswer(Parcel in) {
		this.fret = in.readParcelable(GuitarFret.class.getClassLoader());
		int tmpAnswer = in.readInt();
		this.answer = tmpAnswer == -1 ? null : AnswerVerdict.values()[tmpAnswer];
		this.answerTime = in.readLong();
	}
}
