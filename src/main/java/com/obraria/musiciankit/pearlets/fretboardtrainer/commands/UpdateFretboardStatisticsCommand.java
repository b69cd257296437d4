/*
 * Records one fretboard trainer answer in a per-fret statistics table through the app's content
 * provider. execute looks up the row for tuning 0 and the answer's string and fret. If that row
 * exists, updateEntry adds the answer to the row's counters and times; otherwise insertEntry
 * creates a row seeded from the answer. The command is Parcelable and carries only its answer,
 * which the private Parcel constructor restores.
 */
package com.obraria.musiciankit.pearlets.fretboardtrainer.commands;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.obraria.musiciankit.util.Logger;
import com.obraria.musiciankit.util.SelectionUtils;
import com.obraria.musiciankit.pearlets.fretboardtrainer.model.FretboardTrainerAnswer;
import com.obraria.musiciankit.provider.MKProvider;
import com.obraria.musiciankit.service.commands.BaseCommand;
import com.obraria.musiciankit.views.overlays.GuitarFret;

public class UpdateFretboardStatisticsCommand extends BaseCommand implements
		Parcelable {

	private FretboardTrainerAnswer answer;

	public UpdateFretboardStatisticsCommand(FretboardTrainerAnswer answer) {
		this.answer = answer;
	}

	@Override
	public void execute(Context context) {
		GuitarFret fret = answer.getFret();
		int fretNumber = fret.getFretNumber();
		int fretString = fret.getStringNumber();

		// The tuning argument is fixed at 0, matching the tuning_id that insertEntry writes.
		Cursor cursor = context.getContentResolver().query(
				MKProvider.contentUri("fretboard_trainer_statistics"), null,
				SelectionUtils.buildSelection(new String[] { "tuning_id",
						"string",
						"fret" }),
				SelectionUtils.buildArgs(0, fretString, fretNumber), null);
		// Any failure while reading, inserting or updating is logged and not rethrown, including a
		// null verdict reaching a switch; the cursor is closed in every case.
		try {
			if (cursor.moveToFirst()) {
				updateEntry(context, cursor);
			} else {
				insertEntry(context);
			}
		} catch (Throwable t) {
			Logger.log("Failed updating statistics entry.", t);
		} finally {
			cursor.close();
		}
	}

	private void insertEntry(Context context) {
		ContentValues values = new ContentValues();

		// Only the counter for this verdict is put, set to 1; the other two counters are left out
		// of the insert.
		switch (answer.getAnswer()) {
		case CORRECT:
			values.put("correct", 1);
			break;
		case INCORRECT:
			values.put("incorrect", 1);
			break;
		case NOT_SURE:
			values.put("unknown", 1);
			break;
		}

		values.put("fret", answer.getFret().getFretNumber());
		values.put("string", answer.getFret().getStringNumber());
		values.put("tuning_id", 0);
		// With a single answer, both the total and the best time equal that answer's time.
		values.put("time_total",
				answer.getAnswerTime());
		values.put("time_best",
				answer.getAnswerTime());
		values.put("times_answered", 1);

		context.getContentResolver().insert(
				MKProvider.contentUri("fretboard_trainer_statistics"), values);
		Logger.log("Successfully created new entry");
	}

	/**
	 * Reads the row's current counters, adds this answer and writes the changed columns back by
	 * row id. Example: correct 3, time_total 12000, time_best 1800 and times_answered 5, plus a
	 * CORRECT answer taking 1500, give correct 4, time_total 13500, time_best 1500 and
	 * times_answered 6.
	 */
	private void updateEntry(Context context, Cursor cursor) {
		long id = cursor.getLong(cursor.getColumnIndex("_id"));
		int correct = cursor.getInt(cursor
				.getColumnIndex("correct"));
		int incorrect = cursor.getInt(cursor
				.getColumnIndex("incorrect"));
		int unknown = cursor.getInt(cursor
				.getColumnIndex("unknown"));
		long timeTotal = cursor.getLong(cursor
				.getColumnIndex("time_total"));
		long timeBest = cursor.getLong(cursor
				.getColumnIndex("time_best"));
		int timesAnswered = cursor.getInt(cursor
				.getColumnIndex("times_answered"));

		ContentValues values = new ContentValues();
		switch (answer.getAnswer()) {
		case CORRECT:
			values.put("correct", ++correct);
			break;
		case INCORRECT:
			values.put("incorrect", ++incorrect);
			break;
		case NOT_SURE:
			values.put("unknown", ++unknown);
			break;
		}
		values.put("time_total", timeTotal
				+ answer.getAnswerTime());

		// time_best is rewritten only when this answer is strictly faster; an equal or slower time
		// leaves that column out of the update.
		if (answer.getAnswerTime() < timeBest) {
			values.put("time_best",
					answer.getAnswerTime());
		}
		values.put("times_answered",
				++timesAnswered);

		// The URI built with the row id targets a single row, so no selection is passed.
		context.getContentResolver().update(
				MKProvider.contentUri("fretboard_trainer_statistics", id), values,
				null, null);
		Logger.log("Successfully updated entry");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.answer, 0);
	}

	public static final Parcelable.Creator<UpdateFretboardStatisticsCommand> CREATOR = new Parcelable.Creator<UpdateFretboardStatisticsCommand>() {
		public UpdateFretboardStatisticsCommand createFromParcel(Parcel source) {
			return new UpdateFretboardStatisticsCommand(source);
		}

		public UpdateFretboardStatisticsCommand[] newArray(int size) {
			return new UpdateFretboardStatisticsCommand[size];
		}
	};

	private UpdateFretboardStatisticsCommand(Parcel in) {
		this.answer = in.readParcelable(FretboardTrainerAnswer.class
				.getClassLoader());
	}
}
