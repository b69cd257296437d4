/*
 * Picks a random Note between midi-style bounds taken from a settings NoteRange, narrowed by
 * optional caller limits, and spells it within the natural scale. Each public method only chooses
 * which bounds pickNote uses, except walkNote, which hands off to NoteWalker.
 */
package app.music.theory;

import app.settings.NoteRange;

import java.util.Random;

public abstract class NoteGenerator {
    /**
     * Semitone offsets of the naturals within an octave; an entry's index becomes the step of the
     * Note built.
     */
    private static final int[] majorScale = new int[]{0, 2, 4, 5, 7, 9, 11};

    public static Note randomNote(Random generator, NoteRange nt) {
        return randomNoteInBounds(generator, nt, -1, -1, true);
    }

    /**
     * minSemitones and maxSemitones are passed where pickNote expects midi limits, so they clamp
     * the bounds rather than measure a distance.
     */
    public static Note randomNoteBetweenNotes(Random generator, NoteRange range, int minSemitones, int maxSemitones, boolean allowAccidentals) {
        return pickNote(generator, range.getLowestNote().toMidi(), range.getHighestNote().toMidi(), minSemitones, maxSemitones, allowAccidentals);
    }

    public static Note randomNoteInBounds(Random generator, NoteRange range, int minMidi, int maxMidi, boolean allowAccidentals) {
        return pickNote(generator, range.getDefaultLowCode(), range.getDefaultHighCode(), minMidi, maxMidi, allowAccidentals);
    }

    public static Note randomNoteLimited(Random generator, NoteRange range, int minMidi, int maxMidi) {
        return pickNote(generator, range.getDefaultLowCode(), range.getUpperLimitCode(), minMidi, maxMidi, true);
    }

    private static Note pickNote(Random generator, int defaultMin, int defaultMax, int minMidi, int maxMidi, boolean allowAccidentals) {
        // A minMidi below the default has no effect through Math.max, and a maxMidi of -1 means no
        // upper override. The upper bound is exclusive: offset ranges over 0 to notesRange - 1,
        // and an empty or inverted range returns min.
        int min = Math.max(defaultMin, minMidi);
        int max = maxMidi != -1 ? Math.min(defaultMax, maxMidi) : defaultMax;
        int notesRange = max - min;
        int offset = notesRange > 0 ? generator.nextInt(notesRange) : 0;
        int midi = min + offset;
        // For midi 60 this gives octave 5 and index 0, a natural at step 0.
        byte octave = (byte) (midi / 12);
        byte scaleIndex = (byte) (midi % 12);
        Note n = null;

        byte i = 0;
        while (i < majorScale.length) {
            if (majorScale[i] == scaleIndex) {
                n = new Note(i, (byte) 0, octave);
                break;
            }
            i = (byte) (i + 1);
        }

        // Pitches outside the natural scale are spelled from a random neighbouring natural note
        if (n == null) {
            // For index 1, k of 0 uses the natural above (index 2, step 1) with accidental -1, and
            // k of 1 uses the natural below (index 0, step 0) with +1. Each of the five non-scale
            // indexes has naturals on both sides, so n is set for any non-negative midi. Without
            // accidentals, the neighbour is returned plain, a semitone away from the drawn pitch.
            int k = generator.nextInt(2);
            byte sharpScaleIndex = (byte) (k == 0 ? scaleIndex + 1 : scaleIndex - 1);
            i = 0;
            while (i < majorScale.length) {
                if (majorScale[i] == sharpScaleIndex) {
                    if (allowAccidentals) {
                        n = new Note(i, (byte) (k == 0 ? -1 : 1), octave);
                    } else {
                        n = new Note(i, (byte) 0, octave);
                    }
                    break;
                }
                i = (byte) (i + 1);
            }
        }

        return n;
    }

    public static Note walkNote(Random generator, Note previous, Note limit, boolean allowAccidentals) {
        return NoteWalker.walk(generator, previous, limit, allowAccidentals);
    }
}
