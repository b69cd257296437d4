/*
 * Holds an on/off grid for a fretted instrument, indexed by string and fret, with 1 meaning
 * enabled and 0 disabled, and picks enabled positions from it at random. Maps are built empty or
 * fully enabled (optionally sized from a Tuning), copied, or restored from JSON through Gson or
 * from a Parcel. writeToParcel and the Parcel constructor must agree on the order: string count,
 * fret count, then one byte array per string. setString refuses to disable a string when no other
 * string has an enabled fret.
 */
package com.obraria.musiciankit.views.instrument;

import android.os.Parcel;
import android.os.Parcelable;

import app.instrument.Tuning;
import android.util.Pair;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Random;

public class FretboardActivityMap implements Parcelable {

    public static final Creator<FretboardActivityMap> CREATOR = new Creator<FretboardActivityMap>() {

        @Override
        public FretboardActivityMap createFromParcel(Parcel source) {
            return new FretboardActivityMap(source);
        }

        @Override
        public FretboardActivityMap[] newArray(int size) {
            return new FretboardActivityMap[size];
        }
    };

    /**
     * Indexed [string][fret]. Rows built by the sized constructors share one length, and
     * writeToParcel takes the fret count from row 0.
     */
    private byte[][] mFretboard;

    /**
     * Leaves mFretboard null; Gson can use this constructor before filling the field from JSON.
     */
    public FretboardActivityMap() {
    }

    private FretboardActivityMap(byte[][] fretboard) {
        this.mFretboard = fretboard;
    }

    public FretboardActivityMap(int stringCount, int fretCount) {
        this.mFretboard = new byte[stringCount][fretCount];
    }

    /**
     * Reads both counts first to allocate the rows, then fills each row in place. Each row's
     * length in the parcel must therefore equal the fret count written before it.
     */
    private FretboardActivityMap(Parcel in) {
        int stringCount = in.readInt();
        int fretCount = in.readInt();
        this.mFretboard = new byte[stringCount][fretCount];

        for (int i = 0; i < stringCount; i++) {
            in.readByteArray(mFretboard[i]);
        }
    }

    /**
     * Deep copy: each row gets its own array, so changes to the copy never reach the source.
     */
    private static byte[][] cloneArray(byte[][] src) {
        int length = src.length;
        int fretCount = src[0].length;
        byte[][] target = new byte[length][fretCount];
        for (int i = 0; i < length; i++) {
            System.arraycopy(src[i], 0, target[i], 0, src[i].length);
        }
        return target;
    }

    public static FretboardActivityMap defaultForInstrument(Tuning tuning) {
        return full(tuning.getStrings(), tuning.getFrets());
    }

    public static FretboardActivityMap fromJson(String json) {
        final Gson converter = new Gson();
        return converter.fromJson(json, FretboardActivityMap.class);
    }

    public static FretboardActivityMap full(int stringCount, int fretCount) {
        final FretboardActivityMap fretboard = new FretboardActivityMap(stringCount, fretCount);
        for (int i = 0; i < fretboard.mFretboard.length; i++) {
            Arrays.fill(fretboard.mFretboard[i], (byte) 1);
        }

        return fretboard;
    }

    public FretboardActivityMap copy() {
        return new FretboardActivityMap(cloneArray(mFretboard));
    }

    /**
     * Counts cells equal to 1 on every string except skippedString; pass -1 to count all. For 3
     * strings with 2, 0 and 4 enabled frets, countSelectedFrames(0) is 4.
     */
    public int countSelectedFrames(int skippedString) {
        int count = 0;
        for (int i = 0; i < mFretboard.length; i++) {
            if (i == skippedString) {
                continue;
            }

            for (byte status : mFretboard[i]) {
                if (status == 1) count++;
            }
        }

        return count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FretboardActivityMap that = (FretboardActivityMap) o;
        // deepEquals compares row contents rather than array identity, matching hashCode's
        // deepHashCode.
        return Arrays.deepEquals(mFretboard, that.mFretboard);
    }

    /**
     * Returns the live array, so writes by the caller change this map.
     */
    public byte[][] getFretboard() {
        return mFretboard;
    }

    public boolean getHasActiveNotes(int stringNumber) {
        for (int i = 0; i < mFretboard[stringNumber].length; i++) {
            if (mFretboard[stringNumber][i] == 1) {
                return true;
            }
        }

        return false;
    }

    /**
     * Collects the (string, fret) of every enabled cell in row-major order, then picks one with
     * random.nextInt(counter). With enabled cells (0,2) and (1,0), a draw of 1 yields (1, 0).
     */
    public Pair<Integer, Integer> getRandomEnabledFret(Random random) {
        // Holds exactly one entry per enabled position.
        int[][] indexes = new int[countSelectedFrames(-1)][2];
        int counter = 0;
        for (int string = 0; string < mFretboard.length; string++) {
            for (int fret = 0; fret < mFretboard[string].length; fret++) {
                if (mFretboard[string][fret] == 1) {
                    indexes[counter][0] = string;
                    indexes[counter][1] = fret;
                    counter++;
                }
            }
        }

        // nextInt needs a positive bound, so an all-disabled grid is rejected here.
        if (counter == 0) {
            throw new IllegalStateException("Must have at least on active fret");
        }

        int[] randomPosition = indexes[random.nextInt(counter)];

        return Pair.create(randomPosition[0], randomPosition[1]);
    }

    @Override
    public int hashCode() {
        return Arrays.deepHashCode(mFretboard);
    }

    public boolean isFretEnabled(int stringNumber, int fretNumber) {
        return mFretboard[stringNumber][fretNumber] == 1;
    }

    public boolean setString(int stringIndex, boolean enabled) {
        // Disabling is refused, returning false and leaving the row untouched, when no other
        // string has an enabled fret. For example, if only string 0 has active frets, setString(0,
        // false) returns false; enabling skips this check.
        if (!enabled && countSelectedFrames(stringIndex) <= 0) {
            return false;
        }
        Arrays.fill(mFretboard[stringIndex], (byte) (enabled ? 1 : 0));
        return true;
    }

    /**
     * Gson writes the mFretboard field, which fromJson reads back.
     */
    public String toJson() {
        final Gson converter = new Gson();
        return converter.toJson(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mFretboard.length);
        dest.writeInt(mFretboard[0].length);

        for (byte[] aMFretboard : mFretboard) {
            dest.writeByteArray(aMFretboard);
        }
    }
}
