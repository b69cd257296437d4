/*
 * Builds random melodies from a fixed pool of candidate notes. create trims the interval bytes at
 * a -66 marker, chains them upward from the start note and spreads the result over five bands to
 * form the pool. generate then walks from the start note for the requested number of steps. At
 * each step it keeps the pool notes within the window and within seedInterval of the current note,
 * weights them, and draws the next note. The pool and the window bounds are fixed per instance;
 * only the current note changes between steps.
 */
package app.music.theory;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * Creates melodies by repeatedly picking, at random, the next note from a pool built out of
 * the encoded intervals, restricted to a window around the start note and to the given range.
 */
public class MelodyGenerator {

    private static class WeightedNote {
        Note note;
        double weight;

        private WeightedNote(Note note, double weight) {
            this.note = note;
            this.weight = weight;
        }
    }

    private final int span;
    private final Note low;
    private final Note high;
    private final Note start;
    private final Note[] pool;

    private MelodyGenerator(int span, Note start, Note low, Note high, Note[] pool) {
        this.span = span;
        this.low = low;
        this.high = high;
        this.pool = pool;
        this.start = start;
    }

    /**
     * The pool is the raw notes shifted down by interval 15, then down by interval 8, then
     * unshifted, then up by interval 8, followed by the root shifted up by interval 15. With k
     * intervals this gives 4·(k+1)+1 notes, ordered band by band from low to high.
     */
    private static Note[] expand(Note root, byte[] intervals) {

        List<Note> rawPool = new LinkedList<>();
        List<Note> expanded = new LinkedList<>();
        rawPool.add(root);

        Note cursor = root;
        // Each step is applied to the previous result, so the raw notes accumulate: intervals
        // {3,3} from the root give the root, root+3 and (root+3)+3.
        for (byte step : intervals) {
            cursor = cursor.transposeUp(step);
            rawPool.add(cursor);
        }

        for (Note n : rawPool) {
            expanded.add(n.transposeDown((byte) 15));
        }

        for (Note n : rawPool) {
            expanded.add(n.transposeDown((byte) 8));
        }

        expanded.addAll(rawPool);
        for (Note n : rawPool) {
            expanded.add(n.transposeUp((byte) 8));
        }
        Note top = root.transposeUp((byte) 15);
        expanded.add(top);

        return expanded.toArray(new Note[expanded.size()]);
    }

    /**
     * All four bounds are inclusive, so a candidate must lie between minus and plus and also
     * between low and high.
     */
    private static boolean inRange(Note low, Note high, Note plus, Note minus, Note curr) {
        return plus.midiDistance(curr) >= 0 && high.midiDistance(curr) >= 0 && minus.midiDistance(curr) <= 0 && low.midiDistance(curr) <= 0;
    }

    /**
     * Roulette-wheel choice: a uniform r in [0,total) is reduced by each weight in turn, and the
     * first index where r reaches zero or below is picked. With weights 1, 0.2 and 1, total is
     * 2.2; r = 1.1 drops to 0.1 after index 0 and to -0.1 at index 1, so index 1 is chosen.
     */
    private int pickWeighted(ArrayList<WeightedNote> nw) {

        double total = 0d;
        for (WeightedNote weightedNote : nw) {
            total += weightedNote.weight;
        }

        double r = Math.random() * total;
        int idx = -1;
        for (int i = 0; i < nw.size(); i++) {
            r -= nw.get(i).weight;
            if (r <= 0d) {
                idx = i;
                break;
            }
        }

        // If rounding leaves r positive after the loop, a uniform index is used instead. On an
        // empty list nextInt(0) throws IllegalArgumentException.
        return idx == -1 ? new Random().nextInt(nw.size()) : idx;
    }

    /**
     * Only pool[0..centre-1] is searched, and the pool midpoint is returned when no equal note is
     * found there. A centre larger than the pool length throws once the search runs past the end
     * without a match.
     */
    private int findIndex(int centre, Note note) {
        int n = pool.length / 2;
        int index = n;
        for (int i = 0; i < centre; i++) {
            if (pool[i].equals(note)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * The range argument becomes the window half-width, span, that generate uses around the start
     * note.
     */
    public static MelodyGenerator create(Note start, Note low, Note high, byte[] encoded, byte range) {
        if (encoded == null) {
            throw new IllegalArgumentException("encoded must not be null!!");
        }

        // the encoded intervals end at the first -66 marker
        int stop = -1;
        for (int i = 0; i < encoded.length; i++) {
            // The byte is widened to int with sign extension, so a stored -66 equals 0xFFFFFFBE;
            // without a marker the whole array is used.
            if (encoded[i] == 0xFFFFFFBE) {
                stop = i;
                break;
            }
        }

        if (stop != -1) {
            byte[] copy = new byte[stop];
            System.arraycopy(encoded, 0, copy, 0, stop);
            encoded = copy;
        }
        Note[] expandedPool = expand(start, encoded);

        return new MelodyGenerator(range, start, low, high, expandedPool);
    }

    /* ---------------- melody creation ---------------- */

    public NoteSequence generate(int steps, byte seedInterval) {
        NoteSequence noteSequence = new NoteSequence();
        noteSequence.setStart(start);
        int step = 0;

        Note current = start;
        // Computed once from the start note and used as the lower bound of every downward scan
        // below.
        int centre = findIndex(steps, current);

        // current window constraints (always intersected with progression extremes)
        Note windowStart = current.transposeDown((byte) span);
        if (windowStart.midiDistance(low) < 0)
            windowStart = low;
        Note windowEnd = current.transposeUp((byte) span);
        if (windowEnd.midiDistance(high) > 0) {
            windowEnd = high;
        }
        ArrayList<WeightedNote> nw = new ArrayList<>(pool.length);
        while (step < steps) {
            nw.clear();
            int index = findIndex(steps, current);
            Note plus = current.transposeUp(seedInterval);
            Note minus = current.transposeDown(seedInterval);

            // Upward scan from current's index; with the downward scan from centre-1, a note can
            // be added twice when index is below centre, which doubles its chance.
            for (int j = index; j < pool.length; j++) {
                Note e = pool[j];
                if (inRange(windowStart, windowEnd, plus, minus, e)) {
                    nw.add(new WeightedNote(pool[j], 1d));
                }
            }

            for (int k = centre - 1; k >= 0; k--) {
                Note e = pool[k];
                if (inRange(windowStart, windowEnd, plus, minus, e)) {
                    nw.add(new WeightedNote(pool[k], 1d));
                }
            }

            // repeat penalty
            for (WeightedNote wn : nw) {
                if (wn.note.equals(current)) {
                    wn.weight = 0.2d;
                }
            }

            // If no pool note fits both the window and the ±seedInterval band, the list is empty
            // and pickWeighted throws.
            current = nw.get(pickWeighted(nw)).note;
            noteSequence.addNote(current);

            step++;
        }

        return noteSequence;
    }

}
