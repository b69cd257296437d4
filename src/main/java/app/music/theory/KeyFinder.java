/*
 * Chooses and recognises keys for exercises from a byte interval pattern. detectMode classifies a
 * pattern as major (0), minor (1) or neither (-1), first by exact match against the known pattern
 * strings and otherwise by which thirds and fifth the intervals reach. generateKey, pickRandomKey
 * and mapToPattern branch on that result. Keys come either from exercise details, clipped to the
 * overlap of the exercise and settings ranges, or at random from the fixed root tables within the
 * settings range. identifyKey repeats the detectMode tests but returns a Key and logs exact
 * matches.
 */
package app.music.theory;

import app.course.model.ExerciseDetails;
import app.exercise7.IndexSelector;
import app.exercise7.QuestionGenerator;
import app.settings.NoteRange;
import app.util2.Log2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public abstract class KeyFinder {
    /**
     * Order matters: mapToPattern returns the first entry whose pitch class matches, so an earlier
     * spelling wins over a later one for the same pitch.
     */
    private static final Note.NoteTemplate[] majorChords = new Note.NoteTemplate[]{Note.C_NOTE_BUILDER.sharp().toTemplate(), Note.F_NOTE_BUILDER.sharp().toTemplate(), Note.B_NOTE_BUILDER.toTemplate(), Note.E_NOTE_BUILDER.toTemplate(), Note.A_NOTE_BUILDER.toTemplate(), Note.D_NOTE_BUILDER.toTemplate(), Note.G_NOTE_BUILDER.toTemplate(), Note.C_NOTE_BUILDER.toTemplate(), Note.F_NOTE_BUILDER.toTemplate(), Note.B_NOTE_BUILDER.flat().toTemplate(), Note.E_NOTE_BUILDER.flat().toTemplate(), Note.A_NOTE_BUILDER.flat().toTemplate(), Note.D_NOTE_BUILDER.flat().toTemplate(), Note.G_NOTE_BUILDER.flat().toTemplate(), Note.C_NOTE_BUILDER.flat().toTemplate()};
    private static final String[] minorPatterns = new String[]{"m3,2,m2,m2,m3", "2,m2,2,2,m2,m2,a1"};
    /**
     * Minor roots, searched in this order by mapToPattern and filtered by range in pickRandomKey.
     */
    private static final Note.NoteTemplate[] minorChords = new Note.NoteTemplate[]{Note.A_NOTE_BUILDER.sharp().toTemplate(), Note.D_NOTE_BUILDER.sharp().toTemplate(), Note.G_NOTE_BUILDER.sharp().toTemplate(), Note.C_NOTE_BUILDER.sharp().toTemplate(), Note.F_NOTE_BUILDER.sharp().toTemplate(), Note.B_NOTE_BUILDER.toTemplate(), Note.E_NOTE_BUILDER.toTemplate(), Note.A_NOTE_BUILDER.toTemplate(), Note.D_NOTE_BUILDER.toTemplate(), Note.G_NOTE_BUILDER.toTemplate(), Note.C_NOTE_BUILDER.toTemplate(), Note.F_NOTE_BUILDER.toTemplate(), Note.B_NOTE_BUILDER.flat().toTemplate(), Note.E_NOTE_BUILDER.flat().toTemplate(), Note.A_NOTE_BUILDER.flat().toTemplate()};
    private static final String[] majorPatterns = new String[]{"2,m2,m2,m3,2", "2,2,m2,2,2,m2,a1", "2,2,m2,2,2,m2,m2"};

    /**
     * Returns the table spelling at n's own octave; candidates are built at octave 4 only for the
     * comparison. An unrecognised pattern, or no match in the table, returns n unchanged.
     */
    public static Note mapToPattern(Note n, byte[] pattern) {
        int mode = detectMode(pattern);
        if (mode == 0) {
            for (Note.NoteTemplate nt : majorChords) {
                Note candidate = nt.withOctave(4);
                if (candidate.isSamePitchClass(n)) {
                    return candidate.withOctave(n.getOctave());
                }
            }
        } else if (mode == 1) {
            for (Note.NoteTemplate nt : minorChords) {
                Note candidate = nt.withOctave(4);
                if (candidate.isSamePitchClass(n)) {
                    return candidate.withOctave(n.getOctave());
                }
            }
        }
        return n;
    }

    /**
     * Every table root is placed in one random octave. Only those whose midi value lies within the
     * range's lowest and highest notes, inclusive, are eligible. Returns null when the pattern
     * matches neither mode or no root fits in that octave.
     */
    private static Key pickRandomKey(Random generator, NoteRange range, byte[] pattern) {
        byte baseOctave = randomOctave(generator, range);
        int mode = detectMode(pattern);
        byte minMidi = range.getLowestNote().toMidi();
        byte maxMidi = range.getHighestNote().toMidi();
        ArrayList<Note> candidates;
        if (mode == 1) {
            candidates = chordsInRange(baseOctave, minMidi, maxMidi, minorChords);
            if (!candidates.isEmpty()) {
                return Key.builder(candidates.get(generator.nextInt(candidates.size()))).minor();
            }
        }
        if (mode == 0) {
            candidates = chordsInRange(baseOctave, minMidi, maxMidi, majorChords);
            if (!candidates.isEmpty()) {
                return Key.builder(candidates.get(generator.nextInt(candidates.size()))).major();
            }
        }
        return null;
    }

    /**
     * Without details, falls back to a random key. With details, the exercise range is intersected
     * with the settings range when they overlap; otherwise the settings range is used alone.
     */
    public static Key generateKey(Random generator, NoteRange range, byte[] pattern, ExerciseDetails details, IndexSelector selector) {
        Key key;
        int useMinor = 0;
        List notes;
        if (details == null) {
            return pickRandomKey(generator, range, pattern);
        }
        app.music.theory.NoteRange dRange = new app.music.theory.NoteRange(details.getLowestNote(), details.getHighestNote());
        app.music.theory.NoteRange sRange = new app.music.theory.NoteRange(range.getLowestNote(), range.getHighestNote());
        app.music.theory.NoteRange noteRange = dRange.overlaps(sRange) ? dRange.intersect(sRange) : sRange;
        Note cA = noteRange.getFrom();
        Note cB = noteRange.getTo();
        int mode = detectMode(pattern);
        // A non-zero details mode means the exercise lists root notes rather than keys. The
        // selector picks one, and a random octave of it within the range is used. notesBetween
        // must return at least one note, since Random.nextInt rejects a zero bound.
        if (details.getMode() != 0) {
            notes = details.getNotes();
            Note n = (Note) notes.get(selector.selectIndex(notes.size(), details));
            List<Note> finalNotes = QuestionGenerator.notesBetween(Collections.singletonList(n), cA, cB);
            n = finalNotes.get(generator.nextInt(finalNotes.size()));
            if (mode == 1) {
                return Key.builder(n).minor();
            }
            if (mode == 0) {
                return Key.builder(n).major();
            }
            return null;
        }
        // Keys are stored in major/minor pairs
        notes = details.getKeys();
        // With 6 keys, selectIndex chooses from 0 to 2, and index 1 reads keys 2 and 3. Only a
        // minor pattern takes the odd entry; a major or unrecognised one keeps the even entry, so
        // this path never returns null.
        int selectIndex = selector.selectIndex(notes.size() / 2, details);
        key = (Key) notes.get(selectIndex * 2);
        Key minorKey = (Key) notes.get((selectIndex * 2) + 1);
        if (mode == 1) {
            useMinor = 1;
        }
        if (useMinor != 0) {
            key = minorKey;
        }
        Note baseNote = key.getRoot();
        List<Note> allOctaves = noteRange.allOctavesOf(baseNote);
        // If the root has no octave inside the narrowed range, octaves from the full settings
        // range are tried; if that is also empty, nextInt throws.
        if (allOctaves.isEmpty()) {
            allOctaves = sRange.allOctavesOf(baseNote);
        }
        return key.transpose(allOctaves.get(generator.nextInt(allOctaves.size())).getOctave());
    }

    /**
     * Minor patterns are checked before major ones. Only 4 or 6 intervals go on to the
     * third-and-fifth test.
     */
    public static Key identifyKey(Note n, byte[] intervals) {
        for (String intervalStr : minorPatterns) {
            if (Arrays.equals(IntervalUtils.parse(intervalStr), intervals)) {
                Log2.logMessage("Chosen known tonality: " + n.toString() + " minor");
                return Key.builder(n).minor();
            }
        }
        for (String intervalStr : majorPatterns) {
            if (Arrays.equals(IntervalUtils.parse(intervalStr), intervals)) {
                Log2.logMessage("Chosen known tonality: " + n.toString() + " major");
                return Key.builder(n).major();
            }
        }
        if (intervals.length != 6 && intervals.length != 4) {
            return null;
        }
        boolean hasMajorThird = false;
        boolean hasMinorThird = false;
        boolean hasPerfectFifth = false;
        byte step = 1;
        // step accumulates the intervals from a unison through Interval.addInterval. Each flag
        // records whether some running total equals a major third, a minor third or a fifth.
        for (byte interval : intervals) {
            step = Interval.addInterval(step, interval);
            if (step == (byte) 3) {
                hasMajorThird = true;
            }
            if (step == IntervalUtils.asMinor((byte) 3)) {
                hasMinorThird = true;
            }
            if (step == (byte) 5) {
                hasPerfectFifth = true;
            }
        }
        // Major needs a major third, no minor third and a fifth; minor needs the reverse thirds
        // and a fifth; any other mix returns null.
        if (hasMajorThird && !hasMinorThird && hasPerfectFifth) {
            return Key.builder(n).major();
        }
        if (hasMajorThird || !hasMinorThird || !hasPerfectFifth) {
            return null;
        }
        return Key.builder(n).minor();
    }

    /**
     * Both bounds are inclusive, and all templates are placed in the same octave.
     */
    private static ArrayList chordsInRange(byte baseOctave, int minMidi, int maxMidi, Note.NoteTemplate[] templates) {
        ArrayList<Note> filtered = new ArrayList();
        for (Note.NoteTemplate t : templates) {
            Note candidate = t.withOctave(baseOctave);
            byte midi = candidate.toMidi();
            if (midi >= minMidi && midi <= maxMidi) {
                filtered.add(candidate);
            }
        }
        return filtered;
    }

    private static byte randomOctave(Random generator, NoteRange range) {
        int min = range.getDefaultLowCode();
        // Draws a code from the default low code up to, but excluding, the default high code, then
        // divides by 12. With codes 48 and 72, draws fall in 48..71, giving octave 4 or 5. The
        // high code must exceed the low one or nextInt throws.
        return (byte) ((generator.nextInt(range.getDefaultHighCode() - min) + min) / 12);
    }

    // Returns 0 for major, 1 for minor and -1 when the intervals match neither
    private static int detectMode(byte[] intervals) {
        for (String intervalStr : minorPatterns) {
            if (Arrays.equals(IntervalUtils.parse(intervalStr), intervals)) {
                return 1;
            }
        }
        for (String intervalStr : majorPatterns) {
            if (Arrays.equals(IntervalUtils.parse(intervalStr), intervals)) {
                return 0;
            }
        }
        // Same third-and-fifth test as identifyKey; the two must change together to keep mode
        // detection and key naming in agreement.
        if (intervals.length == 6 || intervals.length == 4) {
            boolean hasMajorThird = false;
            boolean hasMinorThird = false;
            boolean hasPerfectFifth = false;
            byte step = 1;
            for (byte interval : intervals) {
                step = Interval.addInterval(step, interval);
                if (step == (byte) 3) {
                    hasMajorThird = true;
                }
                if (step == IntervalUtils.asMinor((byte) 3)) {
                    hasMinorThird = true;
                }
                if (step == (byte) 5) {
                    hasPerfectFifth = true;
                }
            }
            if (hasMajorThird && !hasMinorThird && hasPerfectFifth) {
                return 0;
            }
            if (!hasMajorThird && hasMinorThird && hasPerfectFifth) {
                return 1;
            }
        }
        return -1;
    }
}
