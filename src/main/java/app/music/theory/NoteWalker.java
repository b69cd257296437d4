/*
 * Draws a random pitch from start up to, but excluding, end. It spells that pitch as a natural, or
 * as a neighbouring natural with an accidental, in the same way as NoteGenerator.pickNote.
 */
package app.music.theory;

import java.util.Random;

public abstract class NoteWalker {
    private static final int[] majorScale = new int[]{0, 2, 4, 5, 7, 9, 11};

    public static Note walk(Random generator, Note start, Note end, boolean allowAccidentals) {
        // Equal notes return start at once. Otherwise end must sound higher than start, since
        // Random.nextInt rejects a zero or negative bound.
        if (start.equals(end)) {
            return start;
        }
        byte min = start.toMidi();
        int midi = generator.nextInt(end.toMidi() - min) + min;
        byte octave = (byte) (midi / 12);
        byte scaleIndex = (byte) (midi % 12);
        Note n = null;

        byte i = 0;
        while (i < majorScale.length) {
            if (majorScale[i] != scaleIndex) {
                i = (byte) (i + 1);
            } else {
                n = new Note(i, (byte) 0, octave);
                break;
            }
        }

        // Pitches outside the natural scale are spelled from a random neighbouring natural note
        if (n == null) {
            // Without accidentals, the unaltered neighbour is returned, a semitone from the drawn
            // pitch.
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
                } else {
                    i = (byte) (i + 1);
                }
            }
        }
        return n;
    }
}
