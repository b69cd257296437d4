/*
 * Turns course unit events into Beat notes inside a Bar and measures their length. measureEvent
 * sums the weight of each note byte into a candidate cost. addNotesFixed places notes at beat
 * indexes taken from a running elapsed position. addNotesToBar does the same from an integer
 * position and can also mark random accents and ties, steered by GenerationOptions and an
 * AlternatingToggle.
 */
package app.hash;

import app.course.model.CourseUnitDto;

import music.NoteUtils;

import java.util.Random;

public abstract class RhythmUtils {
    /**
     * Flags read by addNotesToBar. alwaysRandomize true bypasses the toggle.
     */
    public static class GenerationOptions {
        public boolean alwaysRandomize = true;
        boolean randomizeAccents;
        boolean randomizeTies;
        public Random random;

        public GenerationOptions(boolean randomizeAccents, boolean randomizeTies) {
            super();
            this.random = new Random();
            this.randomizeAccents = randomizeAccents;
            this.randomizeTies = randomizeTies;
        }
    }

    /**
     * Starts at -1, so the first toggle returns true, and later calls alternate false, true,
     * false.
     */
    static class AlternatingToggle {
        int phase;

        AlternatingToggle() {
            super();
            this.phase = -1;
        }

        boolean toggle() {
            if(this.phase == 0) {
                this.phase = this.phase + 1;
                return false;
            }

            this.phase = 0;
            return true;
        }
    }

    // Length of a note in 32nd notes, adjusted by its modifier
    private static float noteWeight(int meterCode, byte bits) {
        // Category 0 gives 32, and each later category halves it down to 1 for category 5; any
        // other category gives 0. Modifier codes -128, 64 and 32 scale by 0.8, 2/3 and 1.5, and
        // other codes by 1. Example: category 2 with code 32 gives 8 × 1.5 = 12.
        byte durationCode = NoteUtils.category(bits);
        int base = 0;
        int modifierCode = NoteUtils.durationModifier(bits);
        if(durationCode != 0) {
            if(durationCode != 1) {
                if(durationCode != 2) {
                    if(durationCode != 3) {
                        if(durationCode != 4) {
                            if(durationCode == 5) {
                                base = 1;
                            }
                        }
                        else {
                            base = 2;
                        }
                    }
                    else {
                        base = 4;
                    }
                }
                else {
                    base = 8;
                }
            }
            else {
                base = 16;
            }
        }
        else {
            base = 32;
        }

        float modifier = 1.0f;
        if(-128 == modifierCode) {
            modifier = 0.8f;
        }
        else if (64 == modifierCode) {
             modifier = 0.6666667f;
        }
        else if (32 == modifierCode) {
            modifier = 1.5f;
        }

        return ((float)base) * modifier;
    }

    /**
     * The cost is the float sum of the weights of all bytes, so an event with no bytes costs 0.
     */
    static PatternGenerator.Candidate measureEvent(int meterCode, CourseUnitDto event) {
        PatternGenerator.Candidate candidate = new PatternGenerator.Candidate();
        candidate.bits = event.getUnitDataBytes();
        float cost = 0.0f;
        for (byte bits: candidate.bits) {
            cost += noteWeight(meterCode, bits);
        }
        candidate.cost = cost;

        return candidate;
    }

    static void addNotesFixed(Bar bar, boolean tied, double elapsed, int subdivision, PatternGenerator.Candidate event) {
        int i;
        for(i = 0; i < event.bits.length; ++i) {
            Beat beat = new Beat();
            beat.value = event.bits[i];
            // The duration field gets the beat index where the note starts, not its length.
            // Example: subdivision 8 and elapsed 20 give index 2, and elapsed then grows by this
            // note's weight before the next byte.
            beat.duration = (int) Math.floor(elapsed / ((double) subdivision));
            beat.accented = tied || NoteUtils.isAccentValue(event.bits[i]);
            bar.notes.add(beat);
            elapsed += (double) RhythmUtils.noteWeight(bar.getMeterCode(), event.bits[i]);
        }
    }

    static void addNotesToBar(Bar bar, GenerationOptions options, int beatPos, int subdivision, PatternGenerator.Candidate event, AlternatingToggle t) {
        int front;
        // tiesAssigned is true whenever an event has more than one byte, so only single-note
        // events can get a random accent.
        boolean tiesAssigned = event.bits.length > 1;
        Beat prevNote = null;
        for(front = 0; front < event.bits.length; ++front) {
            Beat beat = new Beat();
            beat.value = event.bits[front];
            beat.duration = beatPos / subdivision;
            beatPos = (int) (beatPos + RhythmUtils.noteWeight(bar.getMeterCode(), event.bits[front]));
            int end = beatPos / subdivision;
            beat.accented = NoteUtils.isAccentValue(event.bits[front]);
            // The first note of a bar never gets a random accent. Because of short-circuiting,
            // t.toggle() runs and advances its phase only when alwaysRandomize is false and the
            // earlier conditions hold.
            if(!beat.accented && !tiesAssigned && (options.randomizeTies) && bar.notes.size() > 0 && (options.alwaysRandomize || t.toggle())) {
                beat.accented = Math.random() < 0.2;
            }

            // An accented note clears the tie on the note placed just before it in the same event.
            if(beat.accented) {
                if(prevNote != null) {
                    prevNote.tied = false;
                }
            }

            // A tie is set at random, with chance 0.2, only on a note whose end falls in a later
            // beat index than its start.
            if(options.randomizeAccents && end != beat.duration) {
                beat.tied = Math.random() < 0.2;
            }

            bar.notes.add(beat);
            prevNote = beat;
        }
    }
}
