package midi.player;

import app.core.ScoreData;
import app.music.theory.Chord2;
import app.music.theory.ChordProgression;
import app.music.theory.Note;
import app.music.theory.NoteSequence;
import app.record.type.InstrumentType2;

import java.util.List;

/**
 * Writes notes into a ScoreData: a length code (2 a half, 4 a quarter ...) set with the byte marker,
 * sequential notes after the command marker, notes sounding together after the list marker, a rest
 * with the end marker. Directions as the notes' tags: 1 ascending, 2 descending, 4 together.
 */
public final class PlaybackEvents {

    private PlaybackEvents() {
    }

    private static void setLength(ScoreData score, byte length) {
        score.addSetByteMarker();
        score.appendRaw(length);
    }

    private static void writeTogether(ScoreData score, byte length, Note[] notes) {
        if (notes.length == 0) {
            return;
        }
        setLength(score, length);
        score.addListStart();
        for (Note note : notes) {
            score.appendRaw(note.toMidi());
        }
    }

    private static void writeInTurn(ScoreData score, byte firstLength, byte length, Note[] notes, boolean descending) {
        for (int i = 0; i < notes.length; i++) {
            Note note = notes[descending ? notes.length - 1 - i : i];
            if (i == 0 || (i == 1 && firstLength != length)) {
                setLength(score, i == 0 ? firstLength : length);
                score.addCommandMarker();
            }
            score.appendRaw(note.toMidi());
        }
    }

    /**
     * The notes in the direction given: together with chordLength, else one by one with noteLength.
     */
    public static void appendNotes(ScoreData score, Chord2 notes, byte chordLength, byte noteLength, short direction) {
        write(score, notes.getNotes(), chordLength, noteLength, direction, false);
    }

    /**
     * The notes in their own direction (tag); with lengthenFirst the first of notes played in turn
     * lasts chordLength.
     */
    public static void addNoteList(ScoreData score, Chord2 notes, byte chordLength, byte noteLength, boolean lengthenFirst) {
        write(score, notes.getNotes(), chordLength, noteLength, notes.getTag(), lengthenFirst);
    }

    public static void addNotes(ScoreData score, Chord2 notes, byte chordLength, byte noteLength) {
        addNoteList(score, notes, chordLength, noteLength, false);
    }

    /** A chord: its notes together with chordLength (in turn with noteLength when its tag says so). */
    public static void addChord(ScoreData score, Chord2 chord, byte chordLength, byte noteLength) {
        short tag = chord.getTag();
        write(score, chord.getNotes(), chordLength, noteLength, tag == 1 || tag == 2 ? tag : (short) 4, false);
    }

    public static void appendChord(ScoreData score, Chord2 chord, byte chordLength, byte noteLength) {
        addChord(score, chord, chordLength, noteLength);
    }

    /** A scale: its notes up in quarters, then its descending form (the alternates where set) down. */
    public static void appendProgression(ScoreData score, ChordProgression progression) {
        Note[] up = progression.getNotes();
        Note[] down = progression.getChords();
        writeInTurn(score, (byte) 4, (byte) 4, up, false);
        if (down.length > 1) {
            Note[] rest = new Note[down.length - 1];
            System.arraycopy(down, 0, rest, 0, rest.length);
            writeInTurn(score, (byte) 4, (byte) 4, rest, true);
        }
    }

    /** Notes given as MIDI numbers, one after the other, each of the given length. */
    public static void appendNotes(ScoreData score, byte length, byte... midi) {
        if (midi.length == 0) {
            return;
        }
        setLength(score, length);
        score.addCommandMarker();
        for (byte note : midi) {
            score.appendRaw(note);
        }
    }

    public static void addBreak(ScoreData score, byte length) {
        setLength(score, length);
        score.addEndMarker();
    }

    /** One note of the given length on the given instrument and tempo. */
    public static ScoreData createNoteData(InstrumentType2 instrument, int tempo, byte length, byte midi) {
        ScoreData score = new ScoreData(instrument.ordinal(), tempo);
        setLength(score, length);
        score.addCommandMarker();
        score.appendRaw(midi);
        return score;
    }

    public static ScoreData fromNote(byte midi, InstrumentType2 instrument, int tempo) {
        return createNoteData(instrument, tempo, (byte) 4, midi);
    }

    /** One note of the given length code on the given instrument and tempo. */
    public static ScoreData fromNote(byte midi, InstrumentType2 instrument, byte length, int tempo) {
        return createNoteData(instrument, tempo, length, midi);
    }

    public static ScoreData createScore(int instrumentIndex, int tempo, byte midi) {
        return createNoteData(InstrumentType2.values()[instrumentIndex], tempo, (byte) 4, midi);
    }

    /** A melody, note after note in quarters. */
    public static ScoreData fromMelody(NoteSequence melody, int instrumentIndex, int tempo) {
        ScoreData score = new ScoreData(instrumentIndex, tempo);
        List notes = melody.getNotes();
        writeInTurn(score, (byte) 4, (byte) 4, (Note[]) notes.toArray(new Note[0]), false);
        return score;
    }

    private static void write(ScoreData score, Note[] notes, byte chordLength, byte noteLength, short direction, boolean lengthenFirst) {
        if (direction == 1 || direction == 2) {
            writeInTurn(score, lengthenFirst ? chordLength : noteLength, noteLength, notes, direction == 2);
        } else {
            writeTogether(score, chordLength, notes);
        }
    }
}
