/*
 * Picks a target fret for a fretboard quiz and tracks whether an answer is awaited and how long
 * the fret has been shown. Without an activity map, nextFret draws any of 6 strings and frets 0 to
 * 24. With a map, it draws from positions, which setActivityMap builds from the cells marked 1.
 * nextFret sets awaiting and restarts the timer, and markAnswered clears awaiting. Only the
 * current fret, the two flags and the start time are parcelled. After a restore, nextFret
 * therefore draws from the full board until setActivityMap is called again.
 */
package com.obraria.musiciankit.pearlets.fretboardtrainer;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.Pair;

import com.obraria.musiciankit.music.Note;
import com.obraria.musiciankit.pearlets.fretboardtrainer.model.FretboardActivityMap;
import com.obraria.musiciankit.views.overlays.GuitarFret;

import java.util.ArrayList;
import java.util.Random;

public class FretboardTrainerExercise implements Parcelable {

    private final Random random = new Random();
    private FretboardActivityMap activityMap;
    /**
     * Each pair holds a string index and a fret index.
     */
    private ArrayList<Pair<Integer, Integer>> positions = new ArrayList<>();

    private GuitarFret currentFret;
    private boolean awaiting;
    private boolean started;

    private long startTime;

    public GuitarFret nextFret() {
        started = true;

        if (activityMap == null) {
            final int string = random.nextInt(6);
            final int fret = random.nextInt(25);
            currentFret = new GuitarFret(string, fret, Color.GREEN);
            currentFret.setHighlighted(true);
        } else {
            // If no cell in the map is 1, positions is empty and nextInt(0) throws
            // IllegalArgumentException.
            final Pair<Integer, Integer> position = positions.get(random.nextInt(positions.size()));
            currentFret = new GuitarFret(position.first, position.second, Color.GREEN);
            currentFret.setHighlighted(true);
        }
        awaiting = true;
        // elapsedRealtime is monotonic, so wall-clock changes do not affect getElapsedTime.
        startTime = SystemClock.elapsedRealtime();
        return currentFret;
    }

    public long getElapsedTime() {
        // Measured from the last nextFret. Before any call startTime is 0, so this returns the
        // time since boot.
        return SystemClock.elapsedRealtime() - startTime;
    }

    public GuitarFret getCurrentFret() {
        return currentFret;
    }

    public boolean isCurrentNote(Note note) {
        // Returns false when there is no fret yet or the fret has no note.
        return currentFret != null && currentFret.getNote() != null && currentFret.getNote().matches(note);
    }

    public boolean isAwaiting() {
        return awaiting;
    }

    public boolean isStarted() {
        return started;
    }

    public void markAnswered() {
        awaiting = false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.currentFret, flags);
        dest.writeByte(awaiting ? (byte) 1 : (byte) 0);
        dest.writeByte(started ? (byte) 1 : (byte) 0);
        dest.writeLong(this.startTime);
    }

    public FretboardTrainerExercise() {
    }

    private FretboardTrainerExercise(Parcel in) {
        this.currentFret = in.readParcelable(GuitarFret.class.getClassLoader());
        this.awaiting = in.readByte() != 0;
        this.started = in.readByte() != 0;
        this.startTime = in.readLong();
    }

    public static final Parcelable.Creator<FretboardTrainerExercise> CREATOR = new Parcelable.Creator<FretboardTrainerExercise>() {
        public FretboardTrainerExercise createFromParcel(Parcel source) {
            return new FretboardTrainerExercise(source);
        }

        public FretboardTrainerExercise[] newArray(int size) {
            return new FretboardTrainerExercise[size];
        }
    };

    /**
     * Passing null only clears positions. Otherwise every cell is scanned; for example, map[2][5]
     * == 1 adds the pair (2, 5).
     */
    public void setActivityMap(FretboardActivityMap activityMap) {
        this.activityMap = activityMap;

        positions.clear();

        if (activityMap != null) {
            final byte[][] fretboardMap = activityMap.getFretboard();

            for (int s=0;s<fretboardMap.length;s++) {
                for (int f=0;f<fretboardMap[s].length;f++) {
                    if (fretboardMap[s][f] == 1) {
                        positions.add(Pair.create(s, f));
                    }
                }
            }
        }
    }
}
