/*
 * Runs the same note-placement search as FretSearcher, but takes the string offsets and fret count
 * from a Tuning. It adds lookups from a MIDI value to every matching fret position, and from a
 * position back to its note. Its fromTop collection matches notes by pitch class across octaves.
 * Every method reads fretNotes, which is built once in the constructor.
 */
package app.fretboard2;

import android.util.SparseArray;

import app.instrument.Tuning;
import app.music.theory.Note;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.PriorityQueue;

public class IndexedFretSearcher extends FretSearcherBase implements FretNoteLookup {
    private final int[] stringOffsets;
    private final int[][] fretNotes;

    public IndexedFretSearcher(Tuning tuning) {
        // Keeps the offsets array as the tuning returns it; its length sets the number of strings.
        stringOffsets = tuning.getOpenStrings();
        int frets = tuning.getFrets();

        // Uses frets columns, so fret indices run from 0 to frets - 1. Each row rises by one per
        // fret, which inRange depends on.
        fretNotes = new int[stringOffsets.length][frets];

        for (int fret = 0; fret < frets; fret++) {
            for (int j = 0; j < stringOffsets.length; j++) {
                fretNotes[j][fret] = stringOffsets[j] + fret;
            }
        }
    }

    @Override
    protected List findNotes(SearchOptions options, short requiredCandidates, boolean pureSearch, Note... notes) {
        ArrayList<FretEntry> fretEntries = new ArrayList<>();


        // Sorts the caller's array in place by Note's natural order. The first sorted note anchors
        // each placement and pureSearch collection.
        Arrays.sort(notes);

        // Collect all possible positions instead of picking the best candidate
        if (options.fromTop) {
            // fromTop takes priority. It collects by pitch class in every octave, while fromBottom
            // collects each exact note once.
            return collectFrets(options, fretEntries, pureSearch, true, notes);
        } else if (options.fromBottom) {
            return collectFrets(options, fretEntries, pureSearch, false, notes);
        }

        PriorityQueue<Candidate> candidates = new PriorityQueue<>();

        // Uses each string from the last index down to 0 as a starting point and skips incomplete
        // placements.
        for (int startIndex = stringOffsets.length - 1; startIndex >= 0; startIndex--) {
            Candidate candidate = this.searchString(options, startIndex, notes);
            if (!candidate.isComplete()) {
                continue;
            }

            candidate.computeScore();
            candidates.add(candidate);
        }

        // The smallest score wins. The score reduces to maxFret - 24 whatever the tuning's fret
        // count, so the lowest highest fret wins; frets 2 and 7 give (7-2)-24+2 = -17. Ties follow
        // the queue's unspecified order.
        Candidate candidate = candidates.poll();

        if (candidate != null) {
            ArrayList<FretEntry> candidateEntries = Candidate.getCandidates(candidate);

            // return a list with only one element
            if (pureSearch) {
                // pureSearch returns an immutable one-element list. It holds the last placed entry
                // when singleOnly is set and the limit is 2, and the first placed entry otherwise.
                if (options.singleOnly && requiredCandidates == 2) {
                    FretEntry higher = candidateEntries.get(candidateEntries.size() - 1);
                    return Collections.singletonList(higher);
                } else {
                    return Collections.singletonList(candidateEntries.get(0));
                }
            }

            return candidateEntries;
        }

        // Empty when no starting string gave a complete placement.
        return fretEntries;
    }

    @Override
    public int noteAt(int stringIndex, int fretIndex) {
        // Adds the fret to the offset without consulting the table or checking the fret against
        // the tuning's count.
        return stringOffsets[stringIndex] + fretIndex;
    }

    private Candidate searchString(SearchOptions options, int stringIndex, Note... notes) {
        // Two notes use the pair search, which picks the closest fret; other counts use the greedy
        // walk.
        if (notes.length == 2) {
            return this.searchStringPair(options, stringIndex, notes);
        }

        Candidate candidate = new Candidate(notes.length);
        Candidate.setMinFret(candidate, Integer.MAX_VALUE);
        Candidate.setMaxFret(candidate, Integer.MIN_VALUE);

        int i = 0;
        // The string index drops on every pass, so each placed note takes its own lower-indexed
        // string in sorted order. A note goes on the first string that holds it. If strings run
        // out first, the candidate stays incomplete.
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

        return candidate;
    }

    private Candidate searchStringPair(SearchOptions options, int stringIndex, Note... notes) {
        Candidate candidate = new Candidate(notes.length);
        Candidate.setMinFret(candidate, Integer.MAX_VALUE);
        Candidate.setMaxFret(candidate, Integer.MIN_VALUE);

        byte noteNo = notes[0].toMidi();

        // The anchor note must fit the starting string; otherwise the empty candidate is
        // discarded.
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

                // A later fit replaces the kept one only when it is strictly nearer in frets to
                // the anchor. The loop stops at the first fit that is not nearer, or at the first
                // non-fitting string after a hit. Example: with the anchor at fret 4 and the
                // second note at frets 10, 6 and 1, the distances are 6, 2 and 5, so fret 6 is
                // kept.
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

        // If no second position was found, the candidate holds one entry and fails isComplete.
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
        // fromTop matches by pitch class and returns every matching cell. Otherwise exact MIDI
        // values are matched, and only each note's first cell is kept.
        if (fromTop) {
            collectByNoteMod12(options, fretEntries, pureSearch, notes);
        } else {
            collectByNote(options, fretEntries, pureSearch, notes);
        }

        return fretEntries;
    }

    private int fretOf(int string, int noteMidi) {
        // Scans the row linearly and returns -1 when the value is absent; callers check inRange
        // first.
        for (int i = 0; i < fretNotes[string].length; i++) {
            if (fretNotes[string][i] == noteMidi) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Collects every string and fret whose table value equals note, with position 0 and note left
     * null. The byte is widened to int for the comparison.
     */
    public List resolveFretPosition(byte note) {
        List list = new ArrayList<>();

        for (int i = 0; i < fretNotes.length; i++) {
            for (int j = 0; j < fretNotes[i].length; j++) {
                if (fretNotes[i][j] == note) {
                    list.add(new FretPosition(i, j, 0));
                }
            }
        }

        return list;
    }

    private void collectByNote(SearchOptions options, ArrayList<FretEntry> fretEntries, boolean pureSearch, Note[] notes) {
        // Builds a MIDI-keyed lookup. pureSearch keeps only the first sorted note, and duplicate
        // MIDI values leave one key holding the later note.
        SparseArray<Note> fretNotes = new SparseArray<>();
        if (!pureSearch) {
            for (Note note : notes) {
                fretNotes.append(note.toMidi(), note);
            }
        } else {
            fretNotes.append(notes[0].toMidi(), notes[0]);
        }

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
                    // Removing the key after its first hit keeps one cell per note: the first one
                    // found scanning strings from 0 upward and frets from low to high.
                    fretNotes.remove(fretList[j]);
                }
            }
        }
    }

    private void collectByNoteMod12(SearchOptions options, ArrayList<FretEntry> fretEntries, boolean pureSearch, Note[] notes) {
        // Keys are pitch classes (MIDI mod 12), so notes an octave apart share a key, and the
        // later sorted note replaces the earlier one.
        SparseArray<Note> fretNotes = new SparseArray<>();
        if (!pureSearch) {
            for (Note note : notes) {
                fretNotes.append(note.toMidi() % 12, note);
            }
        } else {
            fretNotes.append(notes[0].toMidi() % 12, notes[0]);
        }

        for (int i = 0; i < this.fretNotes.length; i++) {
            int[] fretList = this.fretNotes[i];

            for (int j = 0; j < fretList.length; j++) {
                // A cell matches when its value mod 12 equals a key; key 4, from 64, matches cells
                // holding 52 or 76. The stored note is the matched note moved to the cell's
                // octave, which comes from Note.fromMidi of the cell value. Every matching cell is
                // kept.
                Note note = fretNotes.get(fretList[j] % 12);
                Note noteExact = Note.fromMidi(fretList[j]);
                if (note != null) {
                    FretPosition fretPosition = new FretPosition();
                    fretPosition.fret = j;
                    fretPosition.string = i;
                    fretPosition.position = options.getFretCount();
                    fretPosition.note = note.withOctave(noteExact.getOctave());
                    fretEntries.add(fretPosition);
                }
            }
        }
    }

    private boolean inRange(int noteAbsolute, int[] stringRange) {
        // Checks only the row's first and last values, which is enough because rows ascend.
        return stringRange[stringRange.length - 1] >= noteAbsolute && stringRange[0] <= noteAbsolute;
    }

    public void resolveNote(FretPosition position) {
        // Overwrites note with the note for the table value at the position's string and fret.
        // Indices outside the table throw ArrayIndexOutOfBoundsException.
        position.note = Note.fromMidi(fretNotes[position.string][position.fret]);
    }

    /**
     * A trial placement: its entries, their fret span, and the score that orders candidates.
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
            // Returns the sign of the float difference as -1, 1 or 0.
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
            // Complete only when each requested note was placed.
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
