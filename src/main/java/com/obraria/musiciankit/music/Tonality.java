/*
 * Models a musical key as a root note plus a mode flag (0 major, 1 minor), and derives its scale,
 * tonic triad, dominant chord and localized name from those two values. Static helpers classify an
 * interval sequence, first against fixed pattern strings and then by a running-sum chord-shape
 * test. The result is used to pick a random key root within the configured range, to name a key
 * for a given first note, or to respell a note to the key-list spelling. Instances come only from
 * TonalityBuilder or from a Parcel, whose format writes mode before root.
 */
package com.obraria.musiciankit.music;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.obraria.musiciankit.R;
import com.obraria.musiciankit.settings.Settings;
import com.obraria.musiciankit.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public final class Tonality implements Parcelable {

    /**
     * Step tables walked by getScaleNotes; only the first six of the seven entries are applied,
     * because the loop there stops one short of the array length.
     */
    private static final byte[] MAJOR_INTERVALS = {2, 2, Intervals.negate((byte)2), 2, 2, 2, Intervals.negate((byte)2)};
    private static final byte[] MINOR_INTERVALS = {2, Intervals.negate((byte)2), 2, 2, Intervals.negate((byte)2), 2, 2};

    /**
     * Chord shapes passed to Chord.create; getTriad picks the major or minor shape by mode, while
     * the dominant shape is shared by both modes.
     */
    private static final byte[] MAJOR_TRIAD = Intervals.parse("3,m3,4");
    private static final byte[] MINOR_TRIAD = Intervals.parse("m3,3,4");
    private static final byte[] DOMINANT_CHORD = Intervals.parse("5,4,3");

    /**
     * Candidate key roots, 15 per mode; randomTonality chooses among them, and normalizeNote scans
     * them in order, so an earlier entry wins when two share a pitch class.
     */
    private static final Note.NoteSpec[] MAJOR_KEY_NOTES = {Note.C.nextLetter().toSpec(), Note.F.nextLetter().toSpec(), Note.B.toSpec(),
            Note.E.toSpec(), Note.A.toSpec(), Note.D.toSpec(), Note.G.toSpec(), Note.C.toSpec(), Note.F.toSpec(), Note.B.previousLetter().toSpec(),
            Note.E.previousLetter().toSpec(), Note.A.previousLetter().toSpec(), Note.D.previousLetter().toSpec(), Note.G.previousLetter().toSpec(),
            Note.C.previousLetter().toSpec()};
    private static final Note.NoteSpec[] MINOR_KEY_NOTES = {Note.A.nextLetter().toSpec(), Note.D.nextLetter().toSpec(), Note.G.nextLetter().toSpec(),
            Note.C.nextLetter().toSpec(), Note.F.nextLetter().toSpec(), Note.B.toSpec(),
            Note.E.toSpec(), Note.A.toSpec(), Note.D.toSpec(), Note.G.toSpec(), Note.C.toSpec(),
            Note.F.toSpec(), Note.B.previousLetter().toSpec(), Note.E.previousLetter().toSpec(), Note.A.previousLetter().toSpec()};
    /**
     * Exact interval sequences that classify a mode directly; minor patterns are checked before
     * major ones, and only when none match does the chord-shape test run.
     */
    private static final String[] MINOR_PATTERNS = {"m3,2,m2,m2,m3",
            "2,m2,2,2,m2,m2,a1"};
    private static final String[] MAJOR_PATTERNS = {"2,m2,m2,m3,2",
            "2,2,m2,2,2,m2,a1", "2,2,m2,2,2,m2,m2"};
    // Indexed by mode: 0 = major, 1 = minor.
    private static final byte[][] MODE_INTERVALS = new byte[][] { MAJOR_INTERVALS, MINOR_INTERVALS };

    /**
     * Only 0 or 1 is produced by TonalityBuilder; the value indexes MODE_INTERVALS and selects the
     * triad shape and display string.
     */
    private final int mode;
    private Note root;

    public Note getRoot() {
        return root;
    }

    /**
     * Starts from the root and applies one diatonic step per iteration, each from the previous
     * note, giving the root plus six more notes, seven in all.
     */
    public List<Note> getScaleNotes() {
        List<Note> notes = new ArrayList<>(7);
        byte[] intervals = MODE_INTERVALS[mode];
        Note base = root;

        notes.add(base);

        for (int i = 1; i < intervals.length; i++) {
            byte interval = intervals[i - 1];
            base = base.transposeUpDiatonic(interval);
            notes.add(base);
        }

        return notes;
    }

    /**
     * Returns null when the intervals classify as neither mode or when no key root of the randomly
     * drawn octave falls inside the min..max pitch window.
     */
    public static Tonality randomTonality(Random rnd, Settings settings,
            byte[] intervals) {
        byte octave = Note.randomOctave(rnd, settings);
        int mode = classifyIntervals(intervals);
        int min = settings.getRange().getAbsolutePitch();
        int max = settings.getRange().getAbsolutePitch();

        // Only the list for the classified mode is searched; the chosen root's spelling therefore
        // follows that mode's key-note table.
        if (mode == 1) {
            ArrayList<Note> minorNotes = filterNotes(octave, min, max,
                    MINOR_KEY_NOTES);

            if (!minorNotes.isEmpty()) {
                int i = rnd.nextInt(minorNotes.size());
                return builderFor(minorNotes.get(i)).asMinor();
            }
        } else if (mode == 0) {
            ArrayList<Note> majorNotes = filterNotes(octave, min, max,
                    MAJOR_KEY_NOTES);

            if (!majorNotes.isEmpty()) {
                int i = rnd.nextInt(majorNotes.size());
                return builderFor(majorNotes.get(i)).asMajor();
            }
        }

        return null;
    }

    /**
     * Places every key-note spec at the given octave and keeps those whose absolute pitch lies
     * within min and max inclusive, preserving the table order.
     */
    private static ArrayList<Note> filterNotes(byte octave, int min, int max,
            Note.NoteSpec[] keyNotes) {
        ArrayList<Note> notes = new ArrayList<Note>();
        for (Note.NoteSpec nspec : keyNotes) {
            Note n = nspec.atOctave(octave);
            int absPitch = n.getAbsolutePitch();

            if (absPitch >= min && absPitch <= max) {
                notes.add(n);
            }
        }

        return notes;
    }

    /**
     * Uses the same classification steps as classifyIntervals but builds the key on the given
     * first note; only a match on a pattern string is logged, and null means no mode fits.
     */
    public static Tonality detectTonality(Note first, byte[] intervals) {
        for (String in : MINOR_PATTERNS) {
            if (Arrays.equals(Intervals.parse(in), intervals)) {
                Logger.log("Chosen known tonality: " + first.toString()
                        + " minor");
                return builderFor(first).asMinor();
            }
        }

        for (String in : MAJOR_PATTERNS) {
            if (Arrays.equals(Intervals.parse(in), intervals)) {
                Logger.log("Chosen known tonality: " + first.toString()
                        + " major");

                return builderFor(first).asMajor();
            }
        }

        // Chord-shape test for 4 or 6 intervals: a running sum starting at 1 is advanced with
        // IntervalMath.add, and major needs the sum to reach m3 and p5 but never n_m3, for example
        // sums reaching 3 and then 5; minor is the mirror case, and reaching both or no fifth
        // yields no result.
        if (intervals.length == 6 || intervals.length == 4) {
            byte curr = 1, m3 = 3, n_m3 = Intervals.negate((byte) 3), p5 = 5;
            boolean major, minor, fifth;
            major = minor = fifth = false;
            for (byte interval : intervals) {
                curr = IntervalMath.add(curr, interval);

                if (curr == m3) {
                    major = true;
                }

                if (curr == n_m3) {
                    minor = true;
                }

                if (curr == p5) {
                    fifth = true;
                }
            }

            if (major && !minor && fifth) {
                return builderFor(first).asMajor();
            } else if (!major && minor && fifth) {
                return builderFor(first).asMinor();
            }
        }

        return null;
    }

    /**
     * Respells a note to the first key-note entry of its classified mode that shares its pitch
     * class, keeping the note's own octave; octave 4 is used only to build a comparable note, and
     * the note is returned unchanged when nothing classifies or matches.
     */
    public static Note normalizeNote(Note note, byte[] intervals) {
        final int mode = classifyIntervals(intervals);
        if (mode == 0) {
            for (Note.NoteSpec spec : MAJOR_KEY_NOTES) {
                Note n = spec.atOctave((byte) 4);
                if (n.hasSamePitchClass(note)) {
                    note = n.withOctave(note.getOctave());
                    break;
                }
            }
        } else if (mode == 1) {
            for (Note.NoteSpec spec : MINOR_KEY_NOTES) {
                Note n = spec.atOctave((byte) 4);
                if (n.hasSamePitchClass(note)) {
                    note = n.withOctave(note.getOctave());
                    break;
                }
            }
        }

        return note;
    }

    // Returns 0 for major, 1 for minor and -1 if the intervals fit neither.
    private static int classifyIntervals(byte[] intervals) {
        for (String in : MINOR_PATTERNS) {
            if (Arrays.equals(Intervals.parse(in), intervals)) {
                return 1;
            }
        }

        for (String in : MAJOR_PATTERNS) {
            if (Arrays.equals(Intervals.parse(in), intervals)) {
                return 0;
            }
        }

        if (intervals.length == 6 || intervals.length == 4) {
            byte curr = 1, m3 = 3, n_m3 = Intervals.negate((byte) 3), p5 = 5;
            boolean major, minor, fifth;
            major = minor = fifth = false;
            for (byte interval : intervals) {
                curr = IntervalMath.add(curr, interval);

                if (curr == m3) {
                    major = true;
                }

                if (curr == n_m3) {
                    minor = true;
                }

                if (curr == p5) {
                    fifth = true;
                }
            }

            if (major && !minor && fifth) {
                return 0;
            } else if (!major && minor && fifth) {
                return 1;
            }
        }

        return -1;
    }

    /**
     * Private so that keys are made only through TonalityBuilder or the Parcel constructor.
     */
    private Tonality(int mode, Note root) {
        this.mode = mode;
        this.root = root;
    }

    /**
     * The triad is always built on the root moved to octave 5, whatever octave the root has.
     */
    public Chord getTriad() {
        return Chord.create(root.withOctave((byte) 5),
                mode == 0 ? MAJOR_TRIAD : MINOR_TRIAD, (short) 4);
    }

    /**
     * Builds on the note a diatonic fourth below the root at octave 5 and always uses the dominant
     * shape, regardless of mode.
     */
    public Chord getDominantChord() {
        return Chord.create(root.withOctave((byte) 5)
                .transposeDownDiatonic((byte) 4), DOMINANT_CHORD, (short) 4);
    }

    public static TonalityBuilder builderFor(Note root) {
        return new TonalityBuilder(root);
    }

    /**
     * Holds the root until the mode is chosen; asMajor and asMinor each return a new Tonality and
     * leave the builder reusable.
     */
    public static class TonalityBuilder {
        Note note;

        private TonalityBuilder(Note note) {
            this.note = note;
        }

        public Tonality asMajor() {
            return new Tonality(0, note);
        }

        public Tonality asMinor() {
            return new Tonality(1, note);
        }
    }

    /**
     * Formats the root's text into the mode's string resource, so each resource needs one
     * placeholder.
     */
    public String getDisplayName(Context context) {
        int resId = mode == 0 ? R.string.fmt_major : R.string.fmt_minor;
        return context.getString(resId, root.toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mode is written before the root; the Parcel constructor reads in the same order, and
     * swapping either side breaks unparcelling.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(mode);
        parcel.writeParcelable(root, 0);
    }

    private Tonality(Parcel parcel) {
        mode = parcel.readInt();
        // The Note class loader is needed here because the root is written with writeParcelable.
        root = parcel.readParcelable(Note.class.getClassLoader());
    }

    public static final Parcelable.Creator<Tonality> CREATOR = new Parcelable.Creator<Tonality>() {
        @Override
        public Tonality createFromParcel(Parcel parcel) {
            return new Tonality(parcel);
        }

        @Override
        public Tonality[] newArray(int size) {
            return new Tonality[size];
        }
    };
}
