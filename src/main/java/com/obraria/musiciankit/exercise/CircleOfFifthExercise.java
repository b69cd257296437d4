/*
 * Runs a circle-of-fifths quiz: pickNext draws one entry at random from a fixed table that pairs
 * each key signature with its major and minor tonality, and checkAnswer compares a position with
 * that entry's and tallies the result. pickNext must run before the first checkAnswer, since
 * current starts null and reading its position would throw NullPointerException. The counters, the
 * Random and the current entry all go through a Parcel, so a restored quiz keeps its score and
 * question.
 */
package com.obraria.musiciankit.exercise;

import android.os.Parcel;
import android.os.Parcelable;

import com.obraria.musiciankit.music.Note;
import com.obraria.musiciankit.music.Tonality;
import com.obraria.musiciankit.views.cof.KeySignatureView.KeySignature;

import java.util.Random;

public class CircleOfFifthExercise implements Parcelable {

    /**
     * Fifteen entries over twelve positions: sharps take 0 to 7 and flats go from 11 down to 5, so
     * positions 5, 6 and 7 appear twice. For example, both B major (S5) and C-flat major (F7) are
     * answered with 5.
     */
    private static final CircleOfFifthsItem[] items = new CircleOfFifthsItem[]{
            new CircleOfFifthsItem(0, KeySignature.NO, Tonality.of(Note.C.octave(1)).major(), Tonality.of(Note.A.octave(1)).minor()),
            new CircleOfFifthsItem(1, KeySignature.S1, Tonality.of(Note.G.octave(1)).major(), Tonality.of(Note.E.octave(1)).minor()),
            new CircleOfFifthsItem(2, KeySignature.S2, Tonality.of(Note.D.octave(1)).major(), Tonality.of(Note.B.octave(1)).minor()),
            new CircleOfFifthsItem(3, KeySignature.S3, Tonality.of(Note.A.octave(1)).major(), Tonality.of(Note.F.sharp().octave(1)).minor()),
            new CircleOfFifthsItem(4, KeySignature.S4, Tonality.of(Note.E.octave(1)).major(),  Tonality.of(Note.C.sharp().octave(1)).minor()),
            new CircleOfFifthsItem(5, KeySignature.S5, Tonality.of(Note.B.octave(1)).major(),  Tonality.of(Note.G.sharp().octave(1)).minor()),
            new CircleOfFifthsItem(6, KeySignature.S6, Tonality.of(Note.F.sharp().octave(1)).major(),  Tonality.of(Note.D.sharp().octave(1)).minor()),
            new CircleOfFifthsItem(7, KeySignature.S7, Tonality.of(Note.C.sharp().octave(1)).major(),  Tonality.of(Note.A.sharp().octave(1)).minor()),
            new CircleOfFifthsItem(11, KeySignature.F1, Tonality.of(Note.F.octave(1)).major(), Tonality.of(Note.D.octave(1)).minor()),
            new CircleOfFifthsItem(10, KeySignature.F2, Tonality.of(Note.B.flat().octave(1)).major(), Tonality.of(Note.G.octave(1)).minor()),
            new CircleOfFifthsItem(9, KeySignature.F3, Tonality.of(Note.E.flat().octave(1)).major(), Tonality.of(Note.C.octave(1)).minor()),
            new CircleOfFifthsItem(8, KeySignature.F4, Tonality.of(Note.A.flat().octave(1)).major(), Tonality.of(Note.F.octave(1)).minor()),
            new CircleOfFifthsItem(7, KeySignature.F5, Tonality.of(Note.D.flat().octave(1)).major(), Tonality.of(Note.B.flat().octave(1)).minor()),
            new CircleOfFifthsItem(6, KeySignature.F6, Tonality.of(Note.G.flat().octave(1)).major(), Tonality.of(Note.E.flat().octave(1)).minor()),
            new CircleOfFifthsItem(5, KeySignature.F7, Tonality.of(Note.C.flat().octave(1)).major(), Tonality.of(Note.A.flat().octave(1)).minor()),
    };

    private int correctCount;
    private int wrongCount;
    private Random random = new Random();
    private CircleOfFifthsItem current;

    public CircleOfFifthExercise() {
    }

    public void pickNext() {
        // Each entry has a 1 in 15 chance, so a shared position such as 5 comes up 2 times in 15.
        current = items[random.nextInt(items.length)];
    }

    public boolean checkAnswer(int position) {
        // Only the position is compared, so either spelling of a shared position is marked
        // correct.
        boolean correct = current.position == position;
        if (correct) {
            correctCount++;
        } else {
            wrongCount++;
        }
        return correct;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    public CircleOfFifthsItem getCurrent() {
        return current;
    }

    public static final Parcelable.Creator<CircleOfFifthExercise> CREATOR = new Creator<CircleOfFifthExercise>() {
        @Override
        public CircleOfFifthExercise createFromParcel(Parcel source) {
            return new CircleOfFifthExercise(source);
        }

        @Override
        public CircleOfFifthExercise[] newArray(int size) {
            return new CircleOfFifthExercise[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(correctCount);
        dest.writeInt(wrongCount);
        // java.util.Random is Serializable and keeps its seed, so the restored quiz continues the
        // same sequence of picks.
        dest.writeSerializable(random);
        dest.writeParcelable(current, 0);
    }

    /**
     * Reads in the same order writeToParcel writes: both counts, the Random, then the current
     * entry, which may be null.
     */
    private CircleOfFifthExercise(Parcel source) {
        correctCount = source.readInt();
        wrongCount = source.readInt();
        random = (Random) source.readSerializable();
        current = source.readParcelable(CircleOfFifthsItem.class.getClassLoader());
    }

    public static class CircleOfFifthsItem implements Parcelable {

        /**
         * Package-private so checkAnswer can read the position directly.
         */
        final int position;
        final KeySignature keySignature;
        final Tonality major;
        final Tonality minor;

        public CircleOfFifthsItem(int position, KeySignature keySignature, Tonality major, Tonality minor) {
            this.position = position;
            this.keySignature = keySignature;
            this.major = major;
            this.minor = minor;
        }

        public int getPosition() {
            return position;
        }

        public KeySignature getKeySignature() {
            return keySignature;
        }

        public Tonality getMajor() {
            return major;
        }

        public Tonality getMinor() {
            return minor;
        }

        public static final Parcelable.Creator<CircleOfFifthsItem> CREATOR = new Creator<CircleOfFifthsItem>() {

            @Override
            public CircleOfFifthsItem createFromParcel(Parcel source) {
                return new CircleOfFifthsItem(source);
            }

            @Override
            public CircleOfFifthsItem[] newArray(int size) {
                return new CircleOfFifthsItem[size];
            }

        };


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(position);
            // The enum is written as its ordinal, with -1 standing for null; the reader maps -1
            // back to null and otherwise indexes KeySignature.values(), so both sides need the
            // same enum order.
            dest.writeInt(keySignature == null ? -1 : keySignature.ordinal());
            // Tonality is written as a Parcelable and read back with Tonality's class loader in
            // the same major-then-minor order.
            dest.writeParcelable(major, flags);
            dest.writeParcelable(minor, flags);
        }

        private CircleOfFifthsItem(Parcel source) {
            position = source.readInt();
            int index = source.readInt();
            keySignature = index == -1 ? null : KeySignature.values()[index];
            major = source.readParcelable(Tonality.class.getClassLoader());
            minor = source.readParcelable(Tonality.class.getClassLoader());
        }

    }

}
