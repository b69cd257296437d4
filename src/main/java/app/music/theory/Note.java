/*
 * Models a note as a letter index (0–6 for C–B), an accidental in semitones and a stored octave.
 * MIDI numbers come from octave*12 + letter offset + accidental. Every text form prints the stored
 * octave minus one. Transposition walks letters and then corrects the accidental, so spelling is
 * kept apart from pitch. applyKey and neighbours respell freshly built notes by mutating their
 * fields. The nested builder holds a pending accidental that build and toTemplate reset to zero.
 */
package app.music.theory;

import app.music.naming.NoteNameFormatter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A note spelled as letter, accidental and octave.
 */
public final class Note implements Comparable, Parcelable {

    public static final NoteBuilder C_NOTE_BUILDER = new NoteBuilder(0);
    public static final NoteBuilder D_NOTE_BUILDER = new NoteBuilder(1);
    public static final NoteBuilder E_NOTE_BUILDER = new NoteBuilder(2);
    public static final NoteBuilder F_NOTE_BUILDER = new NoteBuilder(3);
    public static final NoteBuilder G_NOTE_BUILDER = new NoteBuilder(4);
    public static final NoteBuilder A_NOTE_BUILDER = new NoteBuilder(5);
    public static final NoteBuilder B_NOTE_BUILDER = new NoteBuilder(6);
    
    /**
     * Each sharp() call is consumed by the build(3) right after it, so the shared static builders
     * return to natural for later users.
     */
    public static final Note[] OCTAVE_NOTES = new Note[] { 
        C_NOTE_BUILDER.build(3),
        C_NOTE_BUILDER.sharp().build(3),
        D_NOTE_BUILDER.build(3),
        D_NOTE_BUILDER.sharp().build(3),
        E_NOTE_BUILDER.build(3),
        F_NOTE_BUILDER.build(3),
        F_NOTE_BUILDER.sharp().build(3),
        G_NOTE_BUILDER.build(3),
        G_NOTE_BUILDER.sharp().build(3),
        A_NOTE_BUILDER.build(3),
        A_NOTE_BUILDER.sharp().build(3),
        B_NOTE_BUILDER.build(3)
    };

    /**
     * Reads the three bytes in the same order writeToParcel writes them.
     */
    private Note(Parcel in) {
        letter = in.readByte();
        accidental = in.readByte();
        octave = in.readByte();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(letter);
        dest.writeByte(accidental);
        dest.writeByte(octave);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Note> CREATOR = new Creator<>() {

        @Override
        public Note createFromParcel(Parcel in) {
            return new Note(in);
        }

        @Override
        public Note[] newArray(int size) {
            return new Note[size];
        }
    };

    /**
     * STEP_SIZES[i] is the semitone gap from letter i up to letter i+1, and LETTER_OFFSETS[i] is
     * letter i's semitone offset above C.
     */
    private static final int STEP_SIZES[] = new int[] { 2, 2, 1, 2, 2, 2, 1 };
    private static final int LETTER_OFFSETS[] = new int[] { 0, 2, 4, 5, 7, 9, 11 };
    private static final char[] LETTER_NAMES = new char[] { 'C', 'D', 'E', 'F', 'G', 'A', 'B' };

    /**
     * The search runs from B down to C and tests an exact offset before offset+1. This makes
     * naturals win: 5 gives F rather than E♯, and 61 gives 61/12 = 5 and 61%12 = 1, so C♯ in
     * octave 5. Black keys always come out as sharps.
     */
    public static Note fromMidi(int midi) {
        byte midiOct = (byte) ((midi) / 12);
        int val = (midi) % 12;
        boolean sharp = false;
        byte midiNt = 0;
        for (int i = LETTER_OFFSETS.length - 1; i >= 0; i--) {
            int off = LETTER_OFFSETS[i];
            if (val == off) {
                midiNt = (byte) i;
                break;
            } else if (val == off + 1) {
                sharp = true;
                midiNt = (byte) i;
                break;
            }
        }
        return new Note(midiNt, (byte) (sharp ? 1 : 0), midiOct);
    }

    public static Note fromMidiInKey(int midi, ChordProgression key) {
        return applyKey(key, fromMidi(midi));
    }

    public Note copy() {
        return new Note(this.letter, this.accidental, this.octave);
    }

    /**
     * Both the formatter output and the appended number depend on the stored octave; stored octave
     * 5 prints as 4.
     */
    public String toNameWith(NoteNameFormatter transformer) {
        return transformer.name(this) + (octave - 1);
    }

    public String formatAscii() {
        String accidental = accidentalAscii();
        return LETTER_NAMES[letter] + (accidental != null ? accidental : "") + (octave - 1);
    }

    public String toAltNameWith(NoteNameFormatter transformer) {
        return transformer.altName(this) + (octave - 1);
    }

    /**
     * Uses the spelled accidental, so C♯5 and D♭5 both give 61. A double flat on C at octave 0
     * goes below zero.
     */
    public byte toMidi() {
        return (byte) (octave * 12 + LETTER_OFFSETS[letter] + accidental);
    }

    public byte toNaturalMidi() {
        return (byte) (octave * 12 + LETTER_OFFSETS[letter]);
    }

    public byte getAccidental() {
        return accidental;
    }

    /**
     * The single flat and sharp are followed by U+FE0E, the Unicode text-presentation selector,
     * and double sharp is a plain "x". Unknown values print as an empty string.
     */
    public String accidentalSymbol() {
        String ret;
        switch (accidental) {
            case -2:
                ret = "\u266d\u266d";
                break;
            case -1:
                ret = "\u266d\ufe0e";
                break;
            case 1:
                ret = "\u266f\ufe0e";
                break;
            case 2:
                ret = "x";
                break;
            case 0:
            default:
                ret = null;
                break;
        }
        return ret != null ? ret : "";
    }

    public String accidentalAscii() {
        String ret;
        switch (accidental) {
            case -2:
                ret = "bb";
                break;
            case -1:
                ret = "b";
                break;
            case 1:
                ret = "#";
                break;
            case 2:
                ret = "x";
                break;
            case 0:
            default:
                ret = null;
                break;
        }
        return ret != null ? ret : "";
    }

    public String format(boolean includeOctave) {
        String ret;
        String accidental;
        switch (this.accidental) {
            case -2:
                accidental = "\u266d\u266d";
                break;
            case -1:
                accidental = "\u266d\ufe0e";
                break;
            case 1:
                accidental = "\u266f\ufe0e";
                break;
            case 2:
                accidental = "x";
                break;
            case 0:
            default:
                accidental = null;
                break;
        }
        char letter = LETTER_NAMES[this.letter];
        ret = letter + (accidental != null ? accidental : "");
        if (includeOctave)
            ret += (octave - 1);
        return ret;
    }

    public byte getLetter() {
        return letter;
    }

    public byte getOctave() {
        return octave;
    }

    public Note withOctave(byte octave) {
        return new Note(this.letter, this.accidental, octave);
    }

    /**
     * Reduces to a full MIDI comparison, so the octave must match as well.
     */
    public boolean isSameMidi(Note b) {
        return (toMidi() % 12) == (b.toMidi() % 12) && b.toMidi() == toMidi();
    }

    public boolean isSamePitchClass(Note b) {
        return (toMidi() % 12) == (b.toMidi() % 12);
    }

    public boolean isSameSpelling(Note b) {
        return (this == b) || (b != null && this.accidental == b.accidental && this.letter == b.letter);
    }

    /**
     * Orders by sounding pitch only, so differently spelled notes such as C♯ and D♭ compare as 0
     * while equals reports them as different.
     */
    @Override
    public int compareTo(Object other) {
        return midiDistance((Note) other);
    }

    /**
     * Compares spelling and octave, not pitch, and is consistent with hashCode.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null)
            return false;
        if (getClass() != other.getClass())
            return false;
        Note note = (Note) other;
        if (accidental != note.accidental)
            return false;
        if (letter != note.letter)
            return false;
        if (octave != note.octave)
            return false;
        return true;
    }

    /**
     * Keeps the accidental and steps back across C to B of the previous octave.
     */
    public Note previousLetter() {
        byte oct = octave;
        byte oLetter = letter;
        oLetter -= 1;
        if (oLetter < 0) {
            oLetter = 6;
            oct -= 1;
        }
        return new Note(oLetter, accidental, oct);
    }

    public Note previousInKey(ChordProgression key) {
        Note note = Note.fromMidi(toMidi() - 1);
        return applyKey(key, note);
    }

    /**
     * step is the number of letters to move down. The loop walks letters downward with +6 mod 7
     * and adds the natural gap crossed each time. The accidental then absorbs that natural
     * distance minus the interval's semitones. From D with step 2 it reaches C (+2) and then B
     * (+1), giving 3; if IntervalUtils.semitones reports 3, the accidental stays 0 and the result
     * is B natural.
     */
    public Note transposeDown(byte interval) {
        byte step = (byte) (IntervalUtils.degree(interval) - 1);
        byte targetLetter = letter;
        byte targetAccidental = accidental;
        byte targetOctave = octave;
        // The octave drops once for every wrap below C: from D (1) with step 2, (2-1-1)/7+1 = 1
        // octave.
        if (step > targetLetter) {
            targetOctave -= ((step - targetLetter - 1) / 7) + 1;
        }
        byte semitones = 0;
        for (int i = 0; i < step; i++) {
            targetLetter += 6;
            targetLetter = (byte) (targetLetter % 7);
            semitones += STEP_SIZES[targetLetter];
        }
        targetAccidental += semitones;
        targetAccidental -= IntervalUtils.semitones(interval);
        return new Note(targetLetter, targetAccidental, targetOctave);
    }

    public Note nextInKey(ChordProgression key) {
        Note note = Note.fromMidi(toMidi() + 1);
        return applyKey(key, note);
    }

    /**
     * The key's spelling of a matching pitch class is copied onto the note in place. The octave is
     * then corrected when the letter wraps: B respelled as C♭ needs octave+1, and C respelled as
     * B♯ needs octave-1 to keep the same MIDI value. Only the first matching key note is used.
     */
    private static Note applyKey(ChordProgression key, Note note) {
        byte orig = note.letter;
        int drn = key.getDirection();
        for (Note candidate : key.getNotes()) {
            if (candidate.toMidi() % 12 == note.toMidi() % 12) {
                note.letter = candidate.letter;
                note.accidental = candidate.accidental;
                if (orig == 6 && note.letter == 0) {
                    note.octave += 1;
                }
                if (orig == 0 && note.letter == 6) {
                    note.octave -= 1;
                }
                return note;
            }
        }
        // With no key match and a key direction below zero, a sharp is respelled as the flat of
        // the next letter, for example C♯ to D♭. E and B are excluded because they have no
        // sharp-to-flat neighbour a semitone up.
        if (drn < 0 && note.accidental == 1 && !(note.letter == 6 || note.letter == 2)) {
            note.letter += 1;
            note.accidental = -1;
        }
        return note;
    }

    @Override
    public int hashCode() {
        int prime = 31;
        int result = 1;
        result = prime * result + accidental;
        result = prime * result + letter;
        result = prime * result + octave;
        return result;
    }

    /**
     * Non-final because applyKey and neighbours adjust fresh instances in place.
     */
    private byte letter;
    private byte accidental;
    private byte octave;

    Note(byte note, byte accidental, byte octave) {
        this.letter = note;
        this.accidental = accidental;
        this.octave = octave;
    }

    public int accidentalIndex() {
        switch (accidental) {
            case 1:
                return 0;
            case -1:
                return 1;
            case -2:
                return 2;
            case 2:
                return 3;
            default:
                return -1;
        }
    }

    @Override
    public String toString() {
        return format(true);
    }

    /**
     * Mirrors transposeDown: it walks step letters upward and subtracts the natural semitones
     * crossed. From E with step 2 the walk crosses E→F (1) and F→G (2), so 3; if
     * IntervalUtils.semitones reports 4, G gets accidental +1, giving G♯.
     */
    public Note transposeUp(byte interval) {
        byte step = (byte) (IntervalUtils.degree(interval) - 1);
        byte targetLetter = letter;
        byte targetAccidental = accidental;
        byte targetOctave = octave;
        // Each time the letter count passes B, the octave rises by one.
        targetOctave += (targetLetter + step) / 7;
        byte semitones = 0;
        for (int i = 0; i < step; i++) {
            semitones += STEP_SIZES[targetLetter];
            targetLetter += 1;
            targetLetter = (byte) (targetLetter % 7);
        }
        targetAccidental -= semitones;
        targetAccidental += IntervalUtils.semitones(interval);
        return new Note(targetLetter, targetAccidental, targetOctave);
    }

    public Note nextLetter() {
        byte oct = octave;
        byte oLetter = letter;
        oLetter += 1;
        if (oLetter == 7) {
            oLetter = 0;
            oct += 1;
        }
        return new Note(oLetter, accidental, oct);
    }

    /**
     * The accidental is offset by 10 so that flats stay non-negative inside their byte. C♯ in
     * octave 5 packs as 5<<16 | 11<<8 | 0 = 330496, and fromPacked subtracts the 10 again.
     */
    public int toPackedInt() {
        return (octave << 16) | ((accidental+10) << 8) | letter;
    }

    public Note canonical() {
        return Note.fromMidi(toMidi());
    }

    public int midiDistance(Note note) {
        return this.toMidi() - note.toMidi();
    }

    public static Note fromPacked(int packed) {
        byte letter = (byte) (packed & 0xFF);
        byte acc = (byte) (((packed & 0xFF00) >> 8)-10);
        byte octave = (byte) ((packed & 0xFF0000) >> 16);
        return new Note(letter, acc, octave);
    }

    /**
     * Returns the spellings of one MIDI pitch. For a natural, the previous letter gets a sharp
     * (for B or E) or a double sharp, and the next letter gets a flat (for C or F) or a double
     * flat. Both are inserted at the front, so 62 gives [E♭♭, C×, D]. For a sharp, the next-letter
     * flat is appended, and F♯ or C♯ also get the previous letter double-sharped at the front. So
     * 61 gives [B×, C♯, D♭], with the B one octave lower.
     */
    public static ArrayList neighbours(int midi) {
        Note note = Note.fromMidi(midi);
        ArrayList ret = new ArrayList(3);
        if (note.accidental == 0) {
            ret.add(note);
            Note previousLetter = note.previousLetter();
            if (previousLetter.letter == 6 || previousLetter.letter == 2) {
                previousLetter.accidental = 1;
            } else {
                previousLetter.accidental = 2;
            }
            ret.add(0, previousLetter);
            Note nextLetter = note.nextLetter();
            if (nextLetter.letter == 0 || nextLetter.letter == 3) {
                nextLetter.accidental = -1;
            } else {
                nextLetter.accidental = -2;
            }
            ret.add(0, nextLetter);
        } else {
            ret.add(note);
            if (note.accidental == 1) {
                if (note.letter != 2 && note.letter != 6) {
                    Note nextLetter = note.nextLetter();
                    nextLetter.accidental = -1;
                    ret.add(nextLetter);
                }
                if (note.letter == 3) {
                    Note previousLetter = note.previousLetter();
                    previousLetter.accidental = 2;
                    ret.add(0, previousLetter);
                }
                if (note.letter == 0) {
                    Note previousLetter = note.previousLetter();
                    previousLetter.accidental = 2;
                    ret.add(0, previousLetter);
                }
            }
        }
        return ret;
    }

    /**
     * Returns the full MIDI number of the natural letter under the pitch, not a 0–11 class: 61 and
     * 60 both give 60.
     */
    public static byte pitchClassOf(int midi) {
        byte midiOct = (byte) ((midi) / 12);
        int val = (midi) % 12;
        byte midiNt = 0;
        for (int i = LETTER_OFFSETS.length - 1; i >= 0; i--) {
            int off = LETTER_OFFSETS[i];
            if (val == off || val == (off + 1)) {
                midiNt = (byte) i;
                break;
            }
        }
        return (byte) (midiOct * 12 + LETTER_OFFSETS[midiNt]);
    }

    /**
     * Scans every character. Digits build the stored octave with no minus-one shift, so "C4"
     * formats back as "C3". ♯ and # set a sharp and ♭ sets a flat. Only uppercase C–B set the
     * letter, with the last one winning. Other characters, including a lowercase b, are ignored,
     * and no letter means C.
     */
    public static Note parse(String value) {
        int index = 0;
        byte accidental = 0;
        byte octave = 0;
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (Character.isDigit(c)) {
                octave = (byte) (octave * 10 + Character.getNumericValue(c));
            } else if (c == '\u266f' || c == '#') {
                accidental = 1;
            } else if (c == '\u266d') {
                accidental = -1;   // single flat
            } else {
                for (int j = 0; j < LETTER_NAMES.length; j++) {
                    if (c == LETTER_NAMES[j]) {
                        index = j;
                        break;
                    }
                }
            }
        }

        return new Note((byte) index, accidental, octave);
    }

    /**
     * Holds one pending accidental. flat() or sharp() set it, and build or toTemplate consume it
     * and reset it to natural. Because the static builders are shared, the accidental call and the
     * build must happen together.
     */
    public static class NoteBuilder {
        private final int letter;
        private int accidental = 0;

        private NoteBuilder(int letter) {
            this.letter = letter;
        }

        public NoteBuilder flat() {
            this.accidental = -1;
            return this;
        }

        public Note build(int octave) {
            Note ret = new Note((byte) letter, (byte) accidental, (byte) octave);
            this.accidental = 0;
            return ret;
        }

        public Note inOctave(int octave) {
            return build(octave);
        }

        public NoteTemplate toTemplate() {
            int acc = this.accidental;
            this.accidental = 0;
            return new NoteTemplate(letter, acc);
        }

        public NoteBuilder sharp() {
            this.accidental = 1;
            return this;
        }

    }

    /**
     * Fixes a letter and accidental so that the same spelling can be placed in any octave.
     */
    public static class NoteTemplate {
        private final int letter;
        private final int accidental;

        private NoteTemplate(int letter, int accidental) {
            this.letter = letter;
            this.accidental = accidental;
        }

        public Note withOctave(int oct) {
            return new Note((byte) letter, (byte) accidental, (byte) oct);
        }

    }
}
