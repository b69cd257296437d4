/*
 * Finds fret positions for a set of notes on a fixed six-string layout with frets 0 to 24.
 * findNotes, called from FretSearcherBase.search, sorts the notes and then does one of two things:
 * it collects matching cells (fromTop or fromBottom), or it tries each string as a starting point,
 * scores every complete placement and returns the one with the lowest score. searchString and
 * searchStringPair build placements with one string per note, moving toward string index 0. The
 * only state is the fretNotes lookup table, built once in the constructor.
 */
package app.fretboard2;

import android.util.SparseArray;

import app.music.theory.Note;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.PriorityQueue;

public class FretSearcher extends FretSearcherBase implements FretNoteLookup {
    /**
     * Open-string MIDI values indexed by string. Searches start at the last index and move toward
     * index 0. The array is static, so noteAt and every instance share it.
     */
    public static final int[] stringOffsets = new int[]{
            Note.E_NOTE_BUILDER.build(5).toMidi(),
            Note.B_NOTE_BUILDER.build(4).toMidi(),
            Note.G_NOTE_BUILDER.build(4).toMidi(),
            Note.D_NOTE_BUILDER.build(4).toMidi(),
            Note.A_NOTE_BUILDER.build(3).toMidi(),
            Note.E_NOTE_BUILDER.build(3).toMidi(),
    };

    private int[][] fretNotes;


    public FretSearcher() {
        // Builds MIDI values per string and fret with 25 columns, covering frets 0 through 24.
        // Each row rises by one per fret; for an offset of 40, fret 0 holds 40 and fret 24 holds
        // 64. inRange and fretOf rely on this ascending order.
        fretNotes = new int[stringOffsets.length][25];
        for (int fret = 0; fret < fretNotes[0].length; fret++) {
            for (int j = 0; j < stringOffsets.length; j++) {
                fretNotes[j][fret] = stringOffsets[j] + fret;
            }
        }
    }

    @Override
    protected List findNotes(SearchOptions options, short requiredCandidates, boolean pureSearch, Note... notes) {
        ArrayList<FretEntry> fretEntries = new ArrayList<>();


        // Sorts the caller's array in place by Note's natural order. The first note after sorting
        // must sit on each placement's starting string, and it is the only note pureSearch
        // collection looks for.
        Arrays.sort(notes);

        // Collect all possible positions instead of picking the best candidate
        if (options.fromTop) {
            // fromTop takes priority when both flags are set. In collectFrets, fromTop keeps every
            // matching cell, while fromBottom keeps only the first cell found for each note.
            return collectFrets(options, fretEntries, pureSearch, true, notes);
        } else if (options.fromBottom) {
            return collectFrets(options, fretEntries, pureSearch, false, notes);
        }

        PriorityQueue<Candidate> candidates = new PriorityQueue<>();

        // Tries every string from the last index down to 0 as the starting string. Placements that
        // could not give every note its own string are incomplete and are dropped.
        for (int startIndex = stringOffsets.length - 1; startIndex >= 0; startIndex--) {
            Candidate candidate = this.searchString(options, startIndex, notes);
            if (!candidate.isComplete()) {
                continue;
            }

            candidate.computeScore();
            candidates.add(candidate);
        }

        // poll returns the smallest score. The score reduces to maxFret - 24, so the placement
        // whose highest fret is lowest wins; frets 3 and 5 score (5-3)-24+3 = -19. When scores are
        // equal, the pick follows the queue's unspecified tie order.
        Candidate candidate = candidates.poll();

        if (candidate != null) {
            ArrayList<FretEntry> candidateEntries = Candidate.getCandidates(candidate);

            // return a list with only one element
            if (pureSearch) {
                // With pureSearch, a single entry comes back in an immutable list. It is the last
                // placed entry when singleOnly is set and the limit is 2; otherwise it is the
                // first placed entry, which holds the first sorted note.
                if (options.singleOnly && requiredCandidates == 2) {
                    FretEntry higher = candidateEntries.get(candidateEntries.size() - 1);
                    return Collections.singletonList(higher);
                } else {
                    return Collections.singletonList(candidateEntries.get(0));
                }
            }

            return candidateEntries;
        }

        // Reached when no starting string gave a complete placement, so the list is empty.
        // FretSearcherBase then marks the result invalid if the step had notes.
        return fretEntries;
    }

    @Override
    public int noteAt(int stringIndex, int fretIndex) {
        // Computed from the offset rather than read from the table. It therefore matches fretNotes
        // for frets 0 to 24 and also returns values past the table's last fret.
        return stringOffsets[stringIndex] + fretIndex;
    }

    private Candidate searchString(SearchOptions options, int stringIndex, Note... notes) {
        // Exactly two notes use the pair search, which picks the closest fret; any other count
        // uses the greedy walk below.
        if (notes.length == 2) {
            return this.searchStringPair(options, stringIndex, notes);
        }

        Candidate candidate = new Candidate(notes.length);
        // Min starts at MAX_VALUE and max at MIN_VALUE, so the first placed fret sets both.
        Candidate.setMinFret(candidate, Integer.MAX_VALUE);
        Candidate.setMaxFret(candidate, Integer.MIN_VALUE);

        int i = 0;
        // The string index drops on every pass, whether or not the note fit, so notes land on
        // distinct strings in sorted order. A note that fits is placed at once, with no search for
        // a closer fret. Example with three notes starting on string 5: note 0 goes on 5, note 1
        // fails on 4 and is placed on 3, and note 2 is tried on 2.
        while (i < notes.length) {
            Note note = notes[i];
            int noteInt = note.toMidi();

            if (stringIndex < 0) {
                break;
            }

            if (this.inRange(noteInt, this.fretNotes[stringIndex])) {
                int fret = this.fretOf(stringIndex, noteInt);

                FretPosition fretPosition = new FretPosition();
                fretPosition.fret = fret;
                fretPosition.string = stringIndex;
                fretPosition.position = options.getFretCount();
                fretPosition.note = note;

                Candidate.getCandidates(candidate).add(fretPosition);
                if (fret < Candidate.getMinFret(candidate)) {
                    Candidate.setMinFret(candidate, fret);
                }
                if (fret > Candidate.getMaxFret(candidate)) {
                    Candidate.setMaxFret(candidate, fret);
                }
                i++;
            } else if (i == 0) {
                return candidate;
            }

            // a note that does not fit is retried on the next string
            stringIndex--;
        }

        // Running out of strings leaves fewer entries than notes, so isComplete fails for this
        // start.
        return candidate;
    }

    private Candidate searchStringPair(SearchOptions options, int stringIndex, Note... notes) {
        Candidate candidate = new Candidate(notes.length);
        Candidate.setMinFret(candidate, Integer.MAX_VALUE);
        Candidate.setMaxFret(candidate, Integer.MIN_VALUE);

        byte noteNo = notes[0].toMidi();

        // The first note must sit on the starting string; otherwise the candidate stays empty and
        // is discarded.
        if (!this.inRange(noteNo, this.fretNotes[stringIndex])) {
            return candidate;
        }

        int fret = this.fretOf(stringIndex, noteNo);
        FretPosition isFirst = new FretPosition();
        isFirst.fret = fret;
        isFirst.string = stringIndex;
        isFirst.position = options.getFretCount();
        isFirst.note = notes[0];

        Candidate.getCandidates(candidate).add(isFirst);

        if (fret < Candidate.getMinFret(candidate)) {
            Candidate.setMinFret(candidate, fret);
        }
        if (fret > Candidate.getMaxFret(candidate)) {
            Candidate.setMaxFret(candidate, fret);
        }

        noteNo = notes[1].toMidi();

        FretPosition isNext = null;

        // pick the position on the following strings whose fret is closest to the first one
        for (int i = stringIndex - 1; i >= 0; i--) {
            if (this.inRange(noteNo, this.fretNotes[i])) {
                fret = this.fretOf(i, noteNo);

                FretPosition fretPosition = new FretPosition();
                fretPosition.fret = fret;
                fretPosition.string = i;
                fretPosition.position = options.getFretCount();
                fretPosition.note = notes[1];

                // The first string that holds the note is kept. A later string replaces it only
                // when its fret is strictly nearer to the first note's fret. The scan stops at the
                // first fit that is not nearer, or at a string that cannot hold the note once one
                // was found. Example: the first note is at fret 5 and the second sits at frets 12,
                // 7 and 2 on successive strings; the distances are 7, 2 and 3, so fret 7 is kept
                // and the scan stops.
                if (isNext != null) {
                    int nextDist = Math.abs(fretPosition.fret - isFirst.fret);
                    int dist = Math.abs(isNext.fret - isFirst.fret);

                    if (nextDist < dist) {
                        isNext = fretPosition;
                    } else {
                        break;
                    }
                } else {
                    isNext = fretPosition;
                }

            } else if (isNext != null) {
                break;
            }
        }

        // If no second position was found, the candidate holds one entry and is dropped as
        // incomplete.
        if (isNext != null) {
            Candidate.getCandidates(candidate).add(isNext);
            if (isNext.fret < Candidate.getMinFret(candidate)) {
                Candidate.setMinFret(candidate, isNext.fret);
            }
            if (isNext.fret > Candidate.getMaxFret(candidate)) {
                Candidate.setMaxFret(candidate, isNext.fret);
            }
        }

        return candidate;
    }

    /*
    Collect all fret positions
     */
    private ArrayList<FretEntry> collectFrets(SearchOptions options, ArrayList<FretEntry> fretEntries,
                                              boolean pureSearch, boolean fromTop, Note... notes) {
        // Keys are MIDI values, and with pureSearch only the first sorted note is added. Duplicate
        // MIDI values keep a single key, with the later note replacing the earlier one through
        // SparseArray.append. get returns null for cells that no note matches.
        SparseArray<Note> fretNotes = new SparseArray<>();
        if (!pureSearch) {
            for (Note note : notes) {
                fretNotes.append(note.toMidi(), note);
            }
        } else {
            fretNotes.append(notes[0].toMidi(), notes[0]);
        }

        // Scans strings from index 0 upward and frets from low to high. For fromBottom, the key is
        // removed after its first match, so each note yields one cell; fromTop returns every
        // matching cell.
        for (int i = 0; i < this.fretNotes.length; i++) {
            int[] fretList = this.fretNotes[i];

            for (int j = 0; j < fretList.length; j++) {
                Note note = fretNotes.get(fretList[j]);
                if (note != null) {
                    FretPosition fretPosition = new FretPosition();
                    fretPosition.fret = j;
                    fretPosition.string = i;
                    fretPosition.position = options.getFretCount();
                    fretPosition.note = note;
                    fretEntries.add(fretPosition);
                    if (!fromTop) fretNotes.remove(fretList[j]);
                }
            }
        }

        return fretEntries;
    }

    /**
     * Scans the row linearly and returns -1 only when the value is absent, which the callers'
     * inRange checks rule out.
     */
    private int fretOf(int string, int noteMidi) {
        for (int i = 0; i < fretNotes[string].length; i++) {
            if (fretNotes[string][i] == noteMidi) {
                return i;
            }
        }

        return -1;
    }

    private boolean inRange(int noteAbsolute, int[] stringRange) {
        // Checks only the first and last entries, which is enough because each row ascends.
        return stringRange[stringRange.length - 1] >= noteAbsolute && stringRange[0] <= noteAbsolute;
    }

    /**
     * One trial placement: its entries, the fret span they cover, and the score that orders
     * candidates in the PriorityQueue.
     */
    private static class Candidate implements Comparable {
        private int minFret;
        private int maxFret;
        private ArrayList<FretEntry> candidates;
        private float score;
        private int requiredCount;

        public Candidate(int requiredCount) {
            this.candidates = new ArrayList<>();
            this.requiredCount = requiredCount;
        }

        static int getMinFret(Candidate candidate) {
            return candidate.minFret;
        }

        static int getMaxFret(Candidate candidate) {
            return candidate.maxFret;
        }

        static ArrayList<FretEntry> getCandidates(Candidate candidate) {
            return candidate.candidates;
        }

        @Override
        public int compareTo(Object o) {
            Candidate other = (Candidate) o;
            return compareScore(other);
        }

        public int compareScore(Candidate other) {
            // Compares by the sign of the float difference, giving -1, 1 or 0.
            if (this.score - other.score < 0) {
                return -1;
            }

            if (this.score - other.score > 0) {
                return 1;
            }

            return 0;
        }

        void computeScore() {
            this.score = (this.maxFret - this.minFret) - 24 + this.minFret;
        }

        boolean isComplete() {
            // Complete only when every requested note received an entry.
            return candidates.size() == requiredCount;
        }

        public static void setMinFret(Candidate candidate, int minFret) {
            candidate.minFret = minFret;
        }

        public static void setMaxFret(Candidate candidate, int maxFret) {
            candidate.maxFret = maxFret;
        }
    }
}
