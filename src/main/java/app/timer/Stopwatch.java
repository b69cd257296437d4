/*
 * Measures laps of wall-clock time, minus pauses and a set offset, and can be stored in a Parcel.
 * start stamps the start time and clears the pause state, and pause marks when a pause began.
 * resume adds the paused span, while stop closes any open pause and then appends the lap and adds
 * it to the totals. The lap list, its total and its count keep growing across start calls.
 */
package app.timer;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Stopwatch implements Parcelable {
    private int lapCount;
    private long offset;
    private boolean running;
    private long startTime;
    private long stopTime;
    /**
     * Zero means no pause is open; resume and stop add paused time only when this is nonzero.
     */
    private long pauseStartTime = 0;
    private long pausedTime = 0;
    private ArrayList laps = new ArrayList();
    private long totalLapTime = 0;
    public static final Parcelable.Creator<Stopwatch> CREATOR = new Parcelable.Creator<Stopwatch>() {
        @Override // android.os.Parcelable.Creator
        public Stopwatch createFromParcel(Parcel in) {
            return new Stopwatch(in);
        }

        @Override // android.os.Parcelable.Creator
        public Stopwatch[] newArray(int size) {
            return new Stopwatch[size];
        }
    };

    public Stopwatch() {
    }

    private Stopwatch(Parcel in) {
        this.startTime = in.readLong();
        this.stopTime = in.readLong();
        this.pausedTime = in.readLong();
        this.running = in.readByte() != 0;
        this.pauseStartTime = in.readLong();
        this.laps = new ArrayList();
        in.readList(this.laps, Long.class.getClassLoader());
        this.totalLapTime = in.readLong();
        this.offset = in.readLong();
        this.lapCount = in.readInt();
    }

    public long getElapsedTime() {
        // Example: start at 1000, pause at 3000, resume at 5000 and stop at 9000 with offset 500
        // gives 9000 - 1000 - 2000 - 500 = 5500. Until stop is called after the latest start,
        // stopTime is older than startTime, so the result clamps to 0.
        return Math.max(0L, this.stopTime - this.startTime - this.pausedTime - this.offset);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Only marks when the pause began. running stays true, and nothing is added until resume() or
     * stop().
     */
    public void pause() {
        if (this.running) {
            this.pauseStartTime = System.currentTimeMillis();
        }
    }

    public void stop() {
        this.stopTime = System.currentTimeMillis();
        if (this.running && this.pauseStartTime != 0L) {
            this.pausedTime += this.stopTime - this.pauseStartTime;
            this.pauseStartTime = 0L;
        }
        this.running = false;
        long lap = getElapsedTime();
        this.laps.add(Long.valueOf(lap));
        this.totalLapTime += lap;
        this.lapCount++;
    }

    public void start() {
        this.startTime = System.currentTimeMillis();
        this.running = true;
        this.pausedTime = 0L;
        this.pauseStartTime = 0L;
    }

    public void resume() {
        if (this.running && this.pauseStartTime != 0L) {
            this.pausedTime += System.currentTimeMillis() - this.pauseStartTime;
            this.pauseStartTime = 0L;
        }
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in exactly the order the Parcel constructor reads them, so changing
        // one side without the other shifts every later value.
        dest.writeLong(this.startTime);
        dest.writeLong(this.stopTime);
        dest.writeLong(this.pausedTime);
        dest.writeByte(this.running ? (byte) 1 : (byte) 0);
        dest.writeLong(this.pauseStartTime);
        dest.writeList(this.laps);
        dest.writeLong(this.totalLapTime);
        dest.writeLong(this.offset);
        dest.writeInt(this.lapCount);
    }
}
