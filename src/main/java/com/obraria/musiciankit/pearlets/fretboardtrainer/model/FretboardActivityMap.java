/*
 * Keeps a grid of enabled positions, one row per string and one column per fret, with 1 marking an
 * enabled cell and 0 a disabled one. The grid can be turned into JSON with Gson and written to a
 * Parcel, and the two Parcel methods use the same field order. A random note is drawn from the
 * enabled cells. setString refuses to turn off a string when that would leave no enabled cell.
 */
package com.obraria.musiciankit.pearlets.fretboardtrainer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.obraria.musiciankit.theory.MusicNote;
import com.obraria.musiciankit.views.fretboard.FretboardNotes;
import com.obraria.musiciankit.views.instrument.Fretboard;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Random;

public class FretboardActivityMap implements Parcelable, Fretboard {

    public static final Creator<FretboardActivityMap> CREATOR = new FretboardActivityMapCreator();

    public static FretboardActivityMap fromJson(String json) {
        final Gson builder = new Gson();
        return builder.fromJson(json, FretboardActivityMap.class);
    }

    /**
     * Sets every cell to 1, so a 6 by 12 map has 72 enabled positions.
     */
    public static FretboardActivityMap full(int stringsCount, int fretsCount) {
        FretboardActivityMap map = new FretboardActivityMap(stringsCount, fretsCount);
        for (int i = 0, size = map.mFretboard.length; i< size; ++i) {
            Arrays.fill(map.mFretboard[i], (byte) 1);
        }
        return map;
    }

    private byte[][] mFretboard;

    public FretboardActivityMap() {
    }

    public FretboardActivityMap(int stringCount, int fretCount) {
        mFretboard = new byte[stringCount][fretCount];
    }

    /**
     * Counts cells equal to 1, skipping the row at ignoreStringNumber; -1 matches no row, so all
     * rows are counted. A full 6 by 12 map ignoring row 0 gives 60.
     */
    public int countSelectedFrames(int ignoreStringNumber) {
        int result = 0;
        for (int i = 0; i< mFretboard.length; ++i) {
            if (i == ignoreStringNumber) {
                continue;
            }

            for (byte fret : mFretboard[i]) {
                if (fret == 1) {
                    ++result;
                }
            }
        }
        return result;
    }

    public byte[][] getFretboard() {
        return mFretboard;
    }

    public boolean getHasActiveNotes(int feretNumber) {
        for (int i = 0; i< mFretboard[feretNumber].length; ++i) {
            if (mFretboard[feretNumber][i] == 1) {
                return true;
            }
        }
        return false;
    }

    public boolean isFretEnabled(int stringNumber, int fretNumber) {
        return mFretboard[stringNumber][fretNumber] == 1;
    }

    @Override
    public MusicNote getRandomEnabledNote(Random rnd) {
        // Sized to the exact number of enabled cells, which the loop below fills in row order,
        // then column order.
        int[][] positions = new int[countSelectedFrames(-1)][2];
        int index = 0;
        for (int i = 0; i< mFretboard.length; ++i) {
            for (int j = 0; j< mFretboard[i].length; ++j) {
                if (mFretboard[i][j] == 1) {
                    positions[index][0] = i;
                    positions[index][1] = j;
                    index++;
                }
            }
        }

        // With no enabled cell there is nothing to pick, so this throws instead of calling
        // nextInt(0).
        if (index == 0) {
            throw new IllegalStateException("Must have at least on active fret");
        }

        // nextInt(index) gives each enabled cell an equal chance of being picked.
        int[] randomFret = positions[rnd.nextInt(index)];
        return MusicNote.of(FretboardNotes.noteAt(randomFret[0], randomFret[1]));
    }

    public boolean setString(int stringNumber, boolean enabled) {
        if (!enabled) {
            // Disabling a string is refused, returning false with no change, when no other string
            // has an enabled cell. For example, if only string 2 has enabled frets, setString(2,
            // false) returns false.
            if (countSelectedFrames(stringNumber) <= 0) {
                return false;
            }
        }

        Arrays.fill(mFretboard[stringNumber], enabled ? (byte) 1 : 0);
        return true;
    }

    public String toJson() {
        Gson builder = new Gson();
        return builder.toJson(this);
    }

    // Parcel
    FretboardActivityMap(Parcel in) {
        // Reads back in the order writeToParcel wrote: row count, column count, then each row into
        // an array that already has that length.
        int rows = in.readInt();
        int cols = in.readInt();
        mFretboard = new byte[rows][cols];
        for (int i = 0; i< rows; ++i) {
            in.readByteArray(mFretboard[i]);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mFretboard.length);
        // The column count comes from the first row and is used for every row when reading back.
        dest.writeInt(mFretboard[0].length);

        for (byte[] aMFretboard : mFretboard) {
            dest.writeByteArray(aMFretboard);
        }
    }
}
