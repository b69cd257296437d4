/*
 * Models a spelled pitch as a letter index from 0 (C) to 6 (B), an accidental counted in
 * semitones, and an octave. It converts between that spelling and an absolute pitch equal to
 * octave * 12 + letter offset + accidental. The random pickers draw an absolute pitch and then
 * choose a spelling for it. The transposers walk letters and then correct the accidental.
 * spellInKey re-spells a pitch using a Key's notes. The shared NoteBuilder constants are a short
 * way to write literal notes, as CHROMATIC_OCTAVE does.
 */
package com.obraria.musiciankit.music;

import android.os.Parcel;
import android.os.Parcelable;

import com.obraria.musiciankit.util.notenames.SortOrderCalculator;
import com.obraria.musiciankit.settings.NoteRange;

import app.music.theory.IntervalUtils;

import java.util.ArrayList;
import java.util.Random;

public final class Note implements Parcelable, Comparable<Note> {
    /**
     * The builders are numbered by letter index, which is also the index into STEP_SIZES,
     * SCALE_OFFSETS and LETTER_NAMES.
     */
    public static final NoteBuilder LETTER_C = new NoteBuilder(0);
    public static final NoteBuilder LETTER_D = new NoteBuilder(1);
    public static final NoteBuilder LETTER_E = new NoteBuilder(2);
    public static final NoteBuilder LETTER_F = new NoteBuilder(3);
    public static final NoteBuilder LETTER_G = new NoteBuilder(4);
    public static final NoteBuilder LETTER_A = new NoteBuilder(5);
    public static final NoteBuilder LETTER_B = new NoteBuilder(6);

    /**
     * STEP_SIZES[i] is the semitone gap from letter i up to the next letter, so its last entry is
     * the B to C gap. SCALE_OFFSETS[i] is how many semitones natural letter i lies above C; for
     * example, A is 9.
     */
    private static final int[] STEP_SIZES = new int[] { 2, 2, 1, 2, 2, 2, 1 };
    private static final int[] SCALE_OFFSETS = new int[] { 0, 2, 4, 5, 7, 9, 11 };
    private static final char[] LETTER_NAMES = new char[] { 'C', 'D', 'E', 'F', 'G', 'A', 'B' };
    /**
     * Declared after the LETTER_ builders so that they are initialised first. Holds the twelve
     * semitones of octave 3 from C upward, with each black key spelled as a sharp.
     */
    public static final Note[] CHROMATIC_OCTAVE = new Note[] {
        LETTER_C.atOctave(3),
        LETTER_C.sharp().atOctave(3),
        LETTER_D.atOctave(3),
        LETTER_D.sharp().atOctave(3),
        LETTER_E.atOctave(3),
        LETTER_F.atOctave(3),
        LETTER_F.sharp().atOctave(3),
        LETTER_G.atOctave(3),
        LETTER_G.sharp().atOctave(3),
        LETTER_A.atOctave(3),
        LETTER_A.sharp().atOctave(3),
        LETTER_B.atOctave(3)
    };

    private byte letter;
    private byte accidental;
    private byte octave;

    /**
     * Orders notes by the sign of their absolute pitch difference, so enharmonic spellings such as
     * C# and Db compare as 0 even though equals() treats them as different.
     */
    @Override
    public int compareTo(Note noteBase) {
        return semitoneDistance(noteBase);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes three bytes in the order letter, accidental, octave, which the Parcel constructor
     * reads back in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.letter);
        dest.writeByte(this.accidental);
        dest.writeByte(this.octave);
    }

    public static final Creator<Note> CREATOR = new Creator<Note>() {
        @Override
        public Note createFromParcel(Parcel source) {
            return new Note(source);
        }

        @Override
        public Note[] newArray(int size) {
            return new Note[size];
        }
    };

    private Note(Parcel in) {
        this.letter = in.readByte();
        this.accidental = in.readByte();
        this.octave = in.readByte();
    }

    private Note(byte letter, byte accidental, byte octave) {
        this.letter = letter;
        this.accidental = accidental;
        this.octave = octave;
    }

    /**
     * Passing -1 for both bounds leaves only the range's own limits. With accidentals true,
     * chromatic pitches keep a sharp or flat; randomDiatonicNote passes false.
     */
    public static Note randomNote(Random random, NoteRange range) {
        return randomNoteInRange(random, range, -1, -1, true);
    }

    public static Note randomDiatonicNote(Random random, NoteRange range) {
        return randomNoteInRange(random, range, -1, -1, false);
    }

    public static Note randomNoteInRange(Random random, NoteRange range, int minPitch, int maxPitch,
                                         boolean accidentals) {
        return pickRandomNote(random, range.getMinPitch(),
            range.getMaxPitch(), minPitch, maxPitch, accidentals);
    }

    public static Note randomDiatonicNoteInRange(Random random, NoteRange range, int minPitch,
                                                 int maxPitch, boolean accidentals) {
        return pickRandomNote(random, range.getMinPitch(), range.getMaxDiatonicPitch(), minPitch,
            maxPitch, accidentals);
    }

    /**
     * Draws a pitch from minPitch inclusive to the upper limit exclusive. minPitch is first raised
     * to the range minimum, and maxPitch, unless it is -1, lowers the range maximum. The upper
     * limit must exceed minPitch, or Random.nextInt throws IllegalArgumentException.
     */
    private static Note pickRandomNote(Random random, int absoluteMinPitch, int absoluteMaxPitch,
                                       int minPitch, int maxPitch, boolean accidentals) {
        minPitch = Math.max(absoluteMinPitch, minPitch);
        int absoluteNote;
        if (maxPitch != -1) {
            absoluteMaxPitch = Math.min(absoluteMaxPitch, maxPitch);
        }
        absoluteNote = minPitch + random.nextInt(absoluteMaxPitch - minPitch);

        // Splits the pitch into octave and semitone within the octave; for example, 61 gives
        // octave 5 and semitone 1.
        byte noteOctave = (byte) (absoluteNote / 12);
        byte noteInOctave = (byte) (absoluteNote % 12);
        Note note = null;

        for (byte i = 0; i < SCALE_OFFSETS.length; i++) {
            if (SCALE_OFFSETS[i] == noteInOctave) {
                note = new Note(i, (byte)0, noteOctave);
                break;
            }
        }

        // A semitone that is not a natural offset gets a coin flip between the letter above and
        // the letter below. For semitone 1 that is D spelled flat or C spelled sharp. For
        // semitones 1, 3, 6, 8 and 10, both neighbours are natural offsets. With accidentals false
        // the sharp or flat is dropped, so the note lies one semitone from the drawn pitch.
        if (note == null) {
            int sideRandom = random.nextInt(2);
            byte semitonesShift = (byte) (sideRandom == 0 ? (noteInOctave + 1) : (noteInOctave - 1));
            for (byte j = 0; j < SCALE_OFFSETS.length; j++) {
                if (SCALE_OFFSETS[j] == semitonesShift) {
                    if (accidentals) {
                        note = new Note(j, sideRandom == 0 ? (byte)-1 : (byte)1, noteOctave);
                    } else {
                        note = new Note(j, (byte)0, noteOctave);
                    }
                    break;
                }
            }
        }

        return note;
    }

    /**
     * Returns startNote itself when the two are equal. Otherwise it draws a pitch from startNote
     * inclusive to endNote exclusive, so endNote must be higher, and spells it the same way
     * pickRandomNote does.
     */
    public static Note randomNoteBetween(Random random, Note startNote, Note endNote,
                                         boolean accidentals) {
        if (startNote.equals(endNote)) {
            return startNote;
        }

        byte startAbsolute = startNote.getAbsolutePitch();
        byte endAbsolute = endNote.getAbsolutePitch();
        int absoluteNote = startAbsolute + random.nextInt(endAbsolute - startAbsolute);
        byte noteOctave = (byte) (absoluteNote / 12);
        byte noteInOctave = (byte) (absoluteNote % 12);
        Note note = null;

        for (byte i = 0; i < SCALE_OFFSETS.length; i++) {
            if (SCALE_OFFSETS[i] == noteInOctave) {
                note = new Note(i, (byte)0, noteOctave);
                break;
            }
        }

        if (note == null) {
            int sideRandom = random.nextInt(2);
            byte semitonesShift = (byte) (sideRandom == 0 ? (noteInOctave + 1) : (noteInOctave - 1));
            for (byte j = 0; j < SCALE_OFFSETS.length; j++) {
                if (SCALE_OFFSETS[j] == semitonesShift) {
                    if (accidentals) {
                        note = new Note(j, sideRandom == 0 ? (byte)-1 : (byte)1, noteOctave);
                    } else {
                        note = new Note(j, (byte)0, noteOctave);
                    }
                    break;
                }
            }
        }

        return note;
    }

    /**
     * Draws a pitch from the range minimum inclusive to the range maximum exclusive and keeps only
     * its octave, so an octave covering more of the range is more likely to be chosen.
     */
    public static byte randomOctave(Random random, NoteRange range) {
        int minPitch = range.getMinPitch();
        int absoluteNote = minPitch + random.nextInt(range.getMaxPitch() - minPitch);
        return (byte) (absoluteNote / 12);
    }

    /**
     * Walks intervalSteps letters upward, adding each STEP_SIZES gap to count the natural
     * semitones covered. It then sets the accidental so the result lies
     * IntervalUtils.semitones(interval) above this note. Example: E with degree 3 and 4 semitones.
     * The gaps E-F (1) and F-G (2) give 3, so the accidental is 4 - (3 - 0) = 1, which is G#. The
     * octave is unchanged because (2 + 2) / 7 is 0.
     */
    public Note transposeUpDiatonic(byte interval) {
        byte intervalSteps = (byte) (IntervalUtils.degree(interval) - 1);
        byte relativeLetter = letter;
        byte relativeAccidental = this.accidental;
        byte newOctave = octave;

        newOctave += ((this.letter + intervalSteps) / 7);

        int semitones = 0;
        int i = relativeLetter;

        for (int step = 0; step < intervalSteps; step++) {
            semitones += STEP_SIZES[i];

            i++;
            i %= STEP_SIZES.length;
        }

        relativeAccidental = (byte) (IntervalUtils.semitones(interval) - (byte) (semitones - relativeAccidental));

        return new Note((byte)i, relativeAccidental, newOctave);
    }

    /**
     * Mirrors transposeUpDiatonic going down: each step adds the gap below the current letter, and
     * the octave drops when the walk passes below C. Example: C down, degree 3, 3 semitones. Steps
     * 2 exceed letter 0, so the octave falls by (2 - 0 - 1) / 7 + 1 = 1. The gaps B-C (1) and A-B
     * (2) give 3, so the accidental is (3 + 0) - 3 = 0, which is A natural.
     */
    public Note transposeDownDiatonic(byte interval) {
        byte intervalSteps = (byte) (IntervalUtils.degree(interval) - 1);
        byte relativeLetter = letter;
        byte relativeAccidental = this.accidental;
        byte newOctave = this.octave;

        if (intervalSteps > this.letter) {
            newOctave -= (((intervalSteps - this.letter - 1) / 7) + 1);
        }

        int semitones = 0;
        int i = relativeLetter;

        for (int step = 0; step < intervalSteps; step++) {
            semitones += STEP_SIZES[(i + STEP_SIZES.length - 1) % STEP_SIZES.length];

            i--;
            i = (i + STEP_SIZES.length) % STEP_SIZES.length;
        }

        relativeAccidental = (byte) ((byte) (semitones + relativeAccidental) - IntervalUtils.semitones(interval));

        return new Note((byte)i, relativeAccidental, newOctave);
    }

    /**
     * Keeps the accidental and moves only the letter, wrapping from B to C in the next octave.
     */
    public Note nextLetter() {
        byte newOctave = octave;
        byte newLetter = (byte)(letter + 1);
        if (newLetter == 7) {
            newLetter = 0;
            newOctave++;
        }
        return new Note(newLetter, accidental, newOctave);
    }

    public Note previousLetter() {
        byte newOctave = octave;
        byte newLetter = (byte)(letter - 1);
        if (newLetter < 0) {
            newLetter = 6;
            newOctave--;
        }
        return new Note(newLetter, accidental, newOctave);
    }

    public Note withOctave(byte newOctave) {
        return new Note(letter, accidental, newOctave);
    }

    /**
     * Moves one semitone through fromPitch, which spells only naturals and sharps, and then lets
     * spellInKey choose the key's spelling.
     */
    public Note nextInKey(Key key) {
        Note nextNote = fromPitch(getAbsolutePitch() + 1);
        return spellInKey(key, nextNote);
    }

    public Note previousInKey(Key key) {
        Note nextNote = fromPitch(getAbsolutePitch() - 1);
        return spellInKey(key, nextNote);
    }

    /**
     * Changes nextNote in place, so callers pass a note created for this call. A pitch class found
     * among key.getNotes() takes that key note's letter and accidental. When the letter crosses
     * between B and C, the octave is adjusted so the pitch stays the same; for example, a C at
     * octave 5 re-spelled as B# becomes B# at octave 4.
     */
    private static Note spellInKey(Key key, Note nextNote) {
        byte oldLetter = nextNote.letter;
        boolean matched = false;

        int signature = key.getSignature();
        for (Note keyNote : key.getNotes()) {
            if (keyNote.getAbsolutePitch() % 12 == nextNote.getAbsolutePitch() % 12) {
                nextNote.letter = keyNote.letter;
                nextNote.accidental = keyNote.accidental;

                if (oldLetter == 6 && nextNote.letter == 0) {
                    nextNote.octave++;
                }

                if (oldLetter == 0 && nextNote.letter == 6) {
                    nextNote.octave--;
                }

                matched = true;
                break;
            }
        }

        // With no match in a flat key, a sharp on any letter other than E or B is re-spelled as
        // the flat of the next letter; for example, C# becomes Db.
        if (!matched && signature < 0 && nextNote.accidental == 1 && nextNote.letter != 6
            && nextNote.letter != 2) {
            nextNote.letter++;
            nextNote.accidental = -1;
        }

        return nextNote;
    }

    public byte getLetter() {
        return letter;
    }

    public byte getAccidental() {
        return accidental;
    }

    public byte getOctave() {
        return octave;
    }

    /**
     * Octave times twelve, plus the letter's offset, plus the accidental; for example, C# at
     * octave 5 gives 61. The result is cast to byte, so it holds pitches only up to 127.
     */
    public byte getAbsolutePitch() {
        return (byte) (octave * 12 + SCALE_OFFSETS[letter] + accidental);
    }

    public byte getNaturalPitch() {
        return (byte) (octave * 12 + SCALE_OFFSETS[letter]);
    }

    /**
     * Maps sharp to 0, flat to 1, double flat to 2 and double sharp to 3. Natural and any other
     * value give -1.
     */
    public int getAccidentalIndex() {
        switch (accidental) {
            case -2:
                return 2;
            case -1:
                return 1;
            case 1:
                return 0;
            case 2:
                return 3;
        }

        return -1;
    }

    public String getAccidentalSymbol() {
        String symbol = null;
        switch (accidental) {
            case -2:
                symbol = "\u266D" + "\u266D";
                break;
            case -1:
                symbol = "\u266D";
                break;
            case 1:
                symbol = "\u266F";
                break;
            case 2:
                symbol = "x";
                break;
        }

        return symbol != null ? symbol : "";
    }

    @Override
    public String toString() {
        String accidentalSymbol = null;
        switch (accidental) {
            case -2:
                accidentalSymbol = "\u266D" + "\u266D";
                break;
            case -1:
                accidentalSymbol = "\u266D";
                break;
            case 1:
                accidentalSymbol = "\u266F";
                break;
            case 2:
                accidentalSymbol = "x";
                break;
        }

        return LETTER_NAMES[letter] + (accidentalSymbol != null ? accidentalSymbol : "");
    }

    /**
     * Prints the letter, the accidental symbol and the octave minus one, so C at octave 5
     * (absolute pitch 60) reads C4. localizedName, localizedAltName and getAsciiName apply the
     * same octave shift.
     */
    public String getScientificName() {
        String scientific;
        String accidentalSymbol = null;
        switch (accidental) {
            case -2:
                accidentalSymbol = "\u266D" + "\u266D";
                break;
            case -1:
                accidentalSymbol = "\u266D";
                break;
            case 1:
                accidentalSymbol = "\u266F";
                break;
            case 2:
                accidentalSymbol = "x";
                break;
        }

        // note names for scientific notation
        scientific =  LETTER_NAMES[letter] + (accidentalSymbol != null ? accidentalSymbol : "") + (octave - 1);

        return scientific;
    }

    public String localizedName(SortOrderCalculator noteNames) {
        return noteNames.nameOf(this) + (octave - 1);
    }

    public String localizedAltName(SortOrderCalculator noteNames) {
        return noteNames.altNameOf(this) + (octave - 1);
    }

    public String getAsciiName() {
        String accidentalSymbol = getAsciiAccidental();
        return LETTER_NAMES[letter] + (accidentalSymbol != null ? accidentalSymbol : "")
            + (octave - 1);
    }

    public String getAsciiAccidental() {
        String accidentalSymbol = null;
        switch (accidental) {
            case -2:
                accidentalSymbol = "bb";
                break;
            case -1:
                accidentalSymbol = "b";
                break;
            case 1:
                accidentalSymbol = "#";
                break;
            case 2:
                accidentalSymbol = "x";
                break;
        }

        return accidentalSymbol != null ? accidentalSymbol : "";
    }

    /**
     * Hashes the same three fields that equals() compares, so enharmonic spellings such as C# and
     * Db act as distinct keys.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + accidental;
        result = prime * result + letter;
        result = prime * result + octave;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Note other = (Note) obj;
        if (accidental != other.accidental)
            return false;
        if (letter != other.letter)
            return false;
        if (octave != other.octave)
            return false;
        return true;
    }

    /**
     * Compares letter and accidental but not octave, so C# at octave 3 matches C# at octave 5.
     */
    public boolean hasSameSpelling(Note pitch) {
        return this == pitch || (pitch != null && this.accidental == pitch.accidental && this.letter == pitch.letter);
    }

    public boolean hasSamePitchClass(Note pitch) {
        return getAbsolutePitch() % 12 == pitch.getAbsolutePitch() % 12;
    }

    /**
     * True only when the two absolute pitches are equal, so enharmonic spellings in the same
     * octave, such as C# and Db, match.
     */
    public boolean hasSamePitch(Note pitch) {
        return getAbsolutePitch() % 12 == pitch.getAbsolutePitch() % 12
            && pitch.getAbsolutePitch() == this.getAbsolutePitch();
    }

    public int semitoneDistance(Note other) {
        return getAbsolutePitch() - other.getAbsolutePitch();
    }

    /**
     * Scans letters from B down to C and takes the first one whose offset equals the remainder (a
     * natural) or is one below it (a sharp). Because the scan runs downward, remainder 5 comes out
     * as F rather than E#. Pitch 61 gives octave 5, remainder 1, and so C#.
     */
    public static Note fromPitch(int pitch) {
        byte letter = 0;
        byte accidental = 0;
        byte octave = (byte) (pitch / 12);
        int remainder = pitch % 12;
        for (int i = SCALE_OFFSETS.length - 1; i >= 0; i--) {
            if (remainder == SCALE_OFFSETS[i]) {
                letter = (byte) i;
                accidental = 0;
            } else if (remainder == SCALE_OFFSETS[i] + 1) {
                letter = (byte) i;
                accidental = 1;
            } else {
                continue;
            }
            break;
        }

        return new Note(letter, accidental, octave);
    }

    public static Note fromPitchInKey(int pitch, Key key) {
        Note nextNote = fromPitch(pitch);
        return spellInKey(key, nextNote);
    }

    /**
     * fromPitch yields a natural or a sharp, so these are the two cases. For a natural such as D,
     * the list gets D, then the letter below raised to the same pitch (C double sharp, or a single
     * sharp when that letter is E or B), then the letter above lowered (E double flat, or a single
     * flat when that letter is C or F). The last two are each inserted at the front, giving Ebb,
     * Cx, D. A sharp keeps itself and adds the next letter's flat. For F# or C#, E or B double
     * sharp goes in front.
     */
    public static ArrayList<Note> enharmonicSpellings(int pitch) {
        Note source = Note.fromPitch(pitch);
        ArrayList<Note> spellings = new ArrayList<>(3);

        if (source.accidental == 0) {
            spellings.add(source);

            Note higher = source.previousLetter();
            if (higher.letter != 6 && higher.letter != 2) {
                higher.accidental = 2;
            } else {
                higher.accidental = 1;
            }
            spellings.add(0, higher);

            Note lower = source.nextLetter();
            if (lower.letter != 0 && lower.letter != 3) {
                lower.accidental = -2;
            } else {
                lower.accidental = -1;
            }
            spellings.add(0, lower);
        } else {
            spellings.add(source);
            if (source.accidental == 1) {
                if (source.letter != 2 && source.letter != 6) {
                    Note headAlt = source.nextLetter();
                    headAlt.accidental = -1;
                    spellings.add(headAlt);
                }

                if (source.letter == 3) {
                    Note head = source.previousLetter();
                    head.accidental = 2;
                    spellings.add(0, head);
                }

                if (source.letter == 0) {
                    Note head = source.previousLetter();
                    head.accidental = 2;
                    spellings.add(0, head);
                }
            }
        }


        return spellings;
    }

    public Note copy() {
        return new Note(letter, accidental, octave);
    }

    public static class NoteSpec {
        private final int letter;
        private final int accidental;

        private NoteSpec(int letter, int accidental) {
            this.letter = letter;
            this.accidental = accidental;
        }

        public Note atOctave(int octave) {
            return new Note((byte)letter, (byte)accidental, (byte)octave);
        }
    }

    /**
     * Each LETTER_ constant is one shared builder. sharp() or flat() stores a pending accidental
     * on it, and the next atOctave or toSpec uses it and then resets it to natural. The two calls
     * therefore belong in one chain, or the accidental carries over into a later note.
     */
    public static class NoteBuilder {
        private final int letter;
        private int accidental = 0;

        private NoteBuilder(int letter) {
            this.letter = letter;
        }

        public NoteBuilder sharp() {
            this.accidental = 1;
            return this;
        }

        public NoteBuilder flat() {
            this.accidental = -1;
            return this;
        }

        public NoteSpec toSpec() {
            final int acc = accidental;
            accidental = 0;
            return new NoteSpec(letter, acc);
        }

        public Note atOctave(int octave) {
            final Note note = new Note((byte)letter, (byte)accidental, (byte)octave);
            accidental = 0;
            return note;
        }
    }
}
