/*
 * Holds the notes of one bar under a meter code and derives its timing and fill status. The
 * constructor splits the meter code into numerator and denominator, and the duration methods scale
 * a tempo by them. updateStatus compares the summed note beats with the numerator, and
 * isIncomplete and getStatus recompute the status before answering. The Parcel constructor reads
 * fields in the exact order writeToParcel writes them.
 */
package app.hash;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import app.rhythm.BarTimingKt;

import app.util2.ParcelUtils;

public final class Bar implements Cloneable, Parcelable {
    public static final Parcelable.Creator<Bar> CREATOR = new Parcelable.Creator<Bar>(){

        public Bar createFromParcel(Parcel parcel) {
            return new Bar(parcel);
        }

        public Bar[] newArray(int size) {
            return new Bar[size];
        }
    };
    private final int denominator;
    private final int meterCode;
    /**
     * Package-visible, so BarBuilder and RhythmUtils append to it directly; status changes only
     * when updateStatus runs.
     */
    ArrayList<Beat> notes = new ArrayList();
    private final int numerator;
    private long startTime;
    private BarStatus status;

    public Bar(int meterCode) {
        this.meterCode = meterCode;
        this.numerator = BarTimingKt.numerator(meterCode);
        this.denominator = BarTimingKt.denominator(meterCode);
    }

    private Bar(Parcel parcel) {
        this.notes = parcel.createTypedArrayList(Beat.CREATOR);
        this.meterCode = parcel.readInt();
        this.startTime = parcel.readLong();
        this.numerator = parcel.readInt();
        this.denominator = parcel.readInt();
        this.status = (BarStatus) ParcelUtils.readEnum(parcel, BarStatus.class);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The copy recomputes numerator and denominator from the meter code but shares the same notes
     * list, so a change to either bar's notes shows in both.
     */
    public Bar clone() {
        Bar copy = new Bar(this.meterCode);
        copy.status = this.status;
        copy.notes = this.notes;
        copy.startTime = this.startTime;
        return copy;
    }

    public long noteDurationNanos(int tempo) {
        double secondsPerMinute = 60.0;
        // Gives the length of one denominator note in nanoseconds. Example: tempo 120 and
        // denominator 8 give 0.5 × 1e9 × 0.5 = 250,000,000. Tempo 0 yields infinity, which the
        // long cast turns into Long.MAX_VALUE.
        return ((long) (secondsPerMinute / tempo * 1000000000.0 * (4.0 / ((double) this.denominator))));
    }

    public int getMeterCode() {
        return this.meterCode;
    }

    public long barDurationMillis(int tempo) {
        double millisPerSecond = 1000.0;
        double secondsPerMinute = 60.0;
        // Multiplies seconds per quarter by the numerator and by 4/denominator. Example: tempo 120
        // with numerator 3 and denominator 4 gives 0.5 × 1000 × 3 × 1 = 1500 ms.
        return ((long) (secondsPerMinute / tempo * millisPerSecond * ((double) this.numerator) * (4.0 / ((double) this.denominator))));
    }

    public long barDurationNanos(int tempo) {
        // Uses the same formula as barDurationMillis at nanosecond scale.
        return ((long) (60.0 / tempo * 1000000000.0 * ((double) this.numerator) * (4.0 / ((double) this.denominator))));
    }

    public boolean isEmpty() {
        return this.notes.isEmpty();
    }

    public boolean isIncomplete() {
        this.updateStatus();
        return this.status == BarStatus.INCOMPLETE;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public ArrayList<Beat> getNotes() {
        return this.notes;
    }

    /**
     * An empty bar sums to 0 and so is INCOMPLETE for any positive numerator.
     */
    public void updateStatus() {
        Iterator iterator = this.notes.iterator();
        double beats = 0;
        do {
            if(!iterator.hasNext()) {
                break;
            }

            beats += ((Beat)iterator.next()).getBeats();
        }
        while(true);

        // Beats are counted in quarter notes, so scale them to the meter's denominator
        double scaledBeats = beats * (((double)this.denominator) / 4);
        // A margin of 0.005 absorbs rounding. Example: numerator 6, denominator 8 and beats
        // summing 3.0 scale to 6.0, which is CORRECT, while 2.9 scales to 5.8 and is INCOMPLETE.
        if(scaledBeats < (((double)this.numerator) - 0.005)) {
            this.status = BarStatus.INCOMPLETE;
        }
        else if(scaledBeats > (((double)this.numerator) + 0.005)) {
            this.status = BarStatus.OVERFLOW;
        }
        else {
            this.status = BarStatus.CORRECT;
        }
    }

    public BarStatus getStatus() {
        this.updateStatus();
        return this.status;
    }

    /**
     * This order must match the Parcel constructor. Numerator and denominator are written as well,
     * although they follow from the meter code.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedList(this.notes);
        parcel.writeInt(this.meterCode);
        parcel.writeLong(this.startTime);
        parcel.writeInt(this.numerator);
        parcel.writeInt(this.denominator);
        ParcelUtils.writeEnum(parcel, this.status);
    }

    public enum BarStatus {
        INCOMPLETE,
        CORRECT,
        OVERFLOW;

    }
}
