/*
 * Runs a quiz over a fixed table of fifteen key signatures, each tying a major key and its
 * relative minor to a position number. nextQuestion picks a random table entry into current.
 * checkAnswer compares a given position with that entry and increments either the correct or the
 * wrong count. current starts null, so nextQuestion must run before checkAnswer or getCurrent. The
 * counts, the Random and the current question are written to a Parcel and read back in the same
 * order, so a restored game continues where it left off.
 */
package com.obraria.musiciankit.pearlets.circleoffifths;

import app.music.theory.Note;
import app.music.theory.Key;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Random;

import model.Accidental;

public class CircleOfFifthsGame implements Parcelable {

  /**
   * Built once in the static block and shared by all games; nextQuestion only reads it.
   */
  private static final Question[] questions;

  private int correctCount;
  private int wrongCount;
  /**
   * Parceled through serialization, so a restored game keeps the generator state it had.
   */
  private Random random = new Random();

  /**
   * Null until the first nextQuestion call.
   */
  private Question current;

  static {
    // Sharps take positions 0 to 7 and flats count down from 11 to 5, so positions 5, 6 and 7 each
    // belong to two entries: an answer of 7 is correct for both C sharp major and D flat major.
    questions = new Question[15];
    // No accidentals
    questions[0] = new Question(0, Accidental.NO, Key.builder(Note.C_NOTE_BUILDER.build(1)).major(), Key.builder(Note.A_NOTE_BUILDER.build(1)).minor());

    // Sharps
    questions[1] = new Question(1, Accidental.S1, Key.builder(Note.G_NOTE_BUILDER.build(1)).major(), Key.builder(Note.E_NOTE_BUILDER.build(1)).minor());
    questions[2] = new Question(2, Accidental.S2, Key.builder(Note.D_NOTE_BUILDER.build(1)).major(), Key.builder(Note.B_NOTE_BUILDER.build(1)).minor());
    questions[3] = new Question(3, Accidental.S3, Key.builder(Note.A_NOTE_BUILDER.build(1)).major(), Key.builder(Note.F_NOTE_BUILDER.sharp().build(1)).minor());
    questions[4] = new Question(4, Accidental.S4, Key.builder(Note.E_NOTE_BUILDER.build(1)).major(), Key.builder(Note.C_NOTE_BUILDER.sharp().build(1)).minor());
    questions[5] = new Question(5, Accidental.S5, Key.builder(Note.B_NOTE_BUILDER.build(1)).major(), Key.builder(Note.G_NOTE_BUILDER.sharp().build(1)).minor());
    questions[6] = new Question(6, Accidental.S6, Key.builder(Note.F_NOTE_BUILDER.sharp().build(1)).major(), Key.builder(Note.D_NOTE_BUILDER.sharp().build(1)).minor());
    questions[7] = new Question(7, Accidental.S7, Key.builder(Note.C_NOTE_BUILDER.sharp().build(1)).major(), Key.builder(Note.A_NOTE_BUILDER.sharp().build(1)).minor());

    // Flats
    questions[8] = new Question(11, Accidental.F1, Key.builder(Note.F_NOTE_BUILDER.build(1)).major(), Key.builder(Note.D_NOTE_BUILDER.build(1)).minor());
    questions[9] = new Question(10, Accidental.F2, Key.builder(Note.B_NOTE_BUILDER.flat().build(1)).major(), Key.builder(Note.G_NOTE_BUILDER.build(1)).minor());
    questions[10] = new Question(9, Accidental.F3, Key.builder(Note.E_NOTE_BUILDER.flat().build(1)).major(), Key.builder(Note.C_NOTE_BUILDER.build(1)).minor());
    questions[11] = new Question(8, Accidental.F4, Key.builder(Note.A_NOTE_BUILDER.flat().build(1)).major(), Key.builder(Note.F_NOTE_BUILDER.build(1)).minor());
    questions[12] = new Question(7, Accidental.F5, Key.builder(Note.D_NOTE_BUILDER.flat().build(1)).major(), Key.builder(Note.B_NOTE_BUILDER.flat().build(1)).minor());
    questions[13] = new Question(6, Accidental.F6, Key.builder(Note.G_NOTE_BUILDER.flat().build(1)).major(), Key.builder(Note.E_NOTE_BUILDER.flat().build(1)).minor());
    questions[14] = new Question(5, Accidental.F7, Key.builder(Note.C_NOTE_BUILDER.flat().build(1)).major(), Key.builder(Note.A_NOTE_BUILDER.flat().build(1)).minor());
  }

  public CircleOfFifthsGame() {
  }

  /**
   * Fields must be read in exactly the order writeToParcel writes them; reordering one side alone
   * would misread the parcel.
   */
  private CircleOfFifthsGame(Parcel in) {
    correctCount = in.readInt();
    wrongCount = in.readInt();
    random = (Random) in.readSerializable();
    current = in.readParcelable(Question.class.getClassLoader());
  }

  /**
   * Immutable table entry; its fields are package-visible so checkAnswer can read position
   * directly.
   */
  public static class Question implements Parcelable {

    final Key majorKey;
    final Key relativeMinorKey;
    final Accidental keySignature;
    final int position;

    public Question(int position, Accidental keySignature, Key majorKey, Key relativeMinorKey) {
      this.position = position;
      this.keySignature = keySignature;
      this.majorKey = majorKey;
      this.relativeMinorKey = relativeMinorKey;
    }

    private Question(Parcel in) {
      position = in.readInt();
      int tmpKeySignature = in.readInt();
      // The key signature travels as its enum ordinal, with -1 standing for null, so both ends
      // need the same Accidental constant order.
      keySignature = tmpKeySignature == -1 ? null : Accidental.values()[tmpKeySignature];
      majorKey = in.readParcelable(Key.class.getClassLoader());
      relativeMinorKey = in.readParcelable(Key.class.getClassLoader());
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(position);
      dest.writeInt(keySignature == null ? -1 : keySignature.ordinal());
      dest.writeParcelable(majorKey, flags);
      dest.writeParcelable(relativeMinorKey, flags);
    }

    public static final Creator<Question> CREATOR = new Creator<Question>() {
      @Override
      public Question createFromParcel(Parcel in) {
        return new Question(in);
      }

      @Override
      public Question[] newArray(int size) {
        return new Question[size];
      }
    };

    public Accidental getKeySignature() {
      return keySignature;
    }

    public Key getMajorKey() {
      return majorKey;
    }

    public Key getRelativeMinorKey() {
      return relativeMinorKey;
    }

    public int getPosition() {
      return position;
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Each call counts, so answering the same question twice updates the tallies twice. For example,
   * with G major (position 1) current, an answer of 1 increments correctCount and returns true.
   */
  public boolean checkAnswer(int answer) {
    boolean result = current.position == answer;
    if (result) {
      correctCount++;
    } else {
      wrongCount++;
    }
    return result;
  }

  public int getCorrectCount() {
    return correctCount;
  }

  public Question getCurrent() {
    return current;
  }

  public int getWrongCount() {
    return wrongCount;
  }

  /**
   * Draws uniformly from all fifteen entries and may repeat the question just asked.
   */
  public void nextQuestion() {
    current = questions[random.nextInt(questions.length)];
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(correctCount);
    dest.writeInt(wrongCount);
    dest.writeSerializable(random);
    dest.writeParcelable(current, 0);
  }

  /**
   * Parcelable factory; it rebuilds a game through the private Parcel constructor.
   */
  public static final Creator<CircleOfFifthsGame> CREATOR = new Creator<CircleOfFifthsGame>() {
    @Override
    public CircleOfFifthsGame createFromParcel(Parcel in) {
      return new CircleOfFifthsGame(in);
    }

    @Override
    public CircleOfFifthsGame[] newArray(int size) {
      return new CircleOfFifthsGame[size];
    }
  };
}
