/*
 * A two-note chord type that orders intervals by semitone span. It also offers static arithmetic
 * on IntervalUtils codes: degrees are added or subtracted, then a quality modifier is picked from
 * the semitone mismatch.
 */
package app.music.theory;

import android.os.Parcel;
import android.os.Parcelable;

public class Interval extends Chord2 implements Comparable {

    public static final Parcelable.Creator<Interval> CREATOR = new Parcelable.Creator<Interval>() {
        @Override
        public Interval createFromParcel(Parcel in) {
            return new Interval(in);
        }

        @Override
        public Interval[] newArray(int size) {
            return new Interval[size];
        }
    };


    public Interval(short tag, Note... notes) {
        super(tag, notes);
    }

    protected Interval(Parcel in) {
        super(in);
    }

    /**
     * Degrees add minus one because both counts include the shared note, so a third plus a third
     * is a fifth. Example: a major third (4 semitones) plus a minor third (3) gives degree 5,
     * whose natural 7 semitones match, so the result is plain code 5. Two major thirds give a
     * difference of -1 and an augmented fifth. Differences outside -1 to 2 leave no modifier.
     */
    public static byte addInterval(byte firstCode, byte secondCode) {
        if (firstCode == 0) return secondCode;
        if (secondCode == 0) return firstCode;

        byte newDegree = (byte) (IntervalUtils.degree(firstCode) + IntervalUtils.degree(secondCode) - 1);
        int semiToneDiff = IntervalUtils.semitones(newDegree) - (IntervalUtils.semitones(firstCode) + IntervalUtils.semitones(secondCode));

        byte modifier = 0;

        switch (semiToneDiff) {
            case -1:
                modifier = (byte) 0b10000000;
                break;
            case 0:
                modifier = 0;
                break;
            case 1:
                modifier = IntervalUtils.isPerfect(newDegree) ? (byte) 0b1000000 : (byte) 0b100000;
                break;
            case 2:
                modifier = (byte) 0b1000000;
                break;
        }

        return IntervalUtils.withModifier(newDegree, modifier);
    }

    /**
     * Example: a fifth (7 semitones) minus a major third (4) gives degree 3. A natural third has 4
     * semitones but the actual gap is 3, so the difference is 1, and since a third is not perfect
     * the result gets the minor code.
     */
    public static byte subtractInterval(byte codeA, byte codeB) {
        byte newDegree = (byte) (IntervalUtils.degree(codeA) - IntervalUtils.degree(codeB) + 1);
        int semiToneDiff = IntervalUtils.semitones(newDegree) - (IntervalUtils.semitones(codeA) - IntervalUtils.semitones(codeB));

        byte modifier = 0;


        switch (semiToneDiff) {
            case -2:
                //become augmented
                modifier = (byte) 0b10000000;
                break;
            case -1:
                //become augmented
                modifier = (byte) 0b10000000;
                break;
            case 0:
                modifier = 0;
                break;
            case 1:
                //become diminished or minor
                modifier = IntervalUtils.isPerfect(newDegree) ? (byte) 0b1000000 : (byte) 0b100000;
                break;
            case 2:
                //become diminished
                modifier = (byte) 0b1000000;
                break;
        }

        return IntervalUtils.withModifier(newDegree, modifier);
    }

    @Override
    public int compareTo(Object object) {
        return compareSize((Interval) object);
    }

    /**
     * Positive when this interval spans more MIDI steps than the argument. Only notes[0] and
     * notes[1] of each interval are read.
     */
    public int compareSize(Interval interval) {
        return ((notes[1].toMidi() - notes[0].toMidi()) - (interval.notes[1].toMidi() - interval.notes[0].toMidi()));
    }
}
