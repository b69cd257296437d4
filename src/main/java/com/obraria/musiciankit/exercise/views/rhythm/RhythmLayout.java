/*
 * Lays out a rhythm exercise's bars as rows of a fixed width and maps tick times to horizontal
 * positions inside each bar. setNotes or setPattern rebuilds a NoteLayout per bar, fills Beam rows
 * greedily by each bar's minimum width, then stretches every row so its bars' widths add up to
 * totalWidth. setPattern also gives each layout a tick range and hands each tap Judgement to one
 * bar. setTotalWidth rebuilds from the pattern when one is set, else from the notes; layouts built
 * while totalWidth is still 0 are rebuilt there.
 */
package com.obraria.musiciankit.exercise.views.rhythm;

import app.hash.Bar;
import app.hash.Beat;
import app.hash.Judgement;
import app.rhythm.BarTimingKt;
import music.NoteUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

class RhythmLayout {

    /**
     * One bar's place in the layout: a minimum width fixed at construction, the width a Beam
     * allocates later, and a tick range; the previous layout decides the reserved gap and the
     * first-bar marker rule.
     */
    public class NoteLayout {
        private final Bar note;

        private final NoteLayout previous;

        private final List nodes = new LinkedList();

        private final float minWidth;

        /**
         * Set only by setPattern; after setNotes both stay 0, so positionAt then divides by a zero
         * span.
         */
        private long startTick;
        private long endTick;

        /**
         * Stays 0 until the owning Beam's justify runs.
         */
        private float allocatedWidth;

        private final List markers = new ArrayList();

        public NoteLayout(Bar note, NoteLayout previous) {
            Objects.requireNonNull(note);
            this.note = note;
            this.previous = previous;

            minWidth = computeMinWidth();

            NoteNode prev = null;
            for (Beat beat : note.getNotes()) {
                NoteNode noteNode = new NoteNode();
                noteNode.note = beat;
                noteNode.layout = this;
                nodes.add(noteNode);

                // Only neighbouring beats of equal duration with neither accented are linked; both
                // are marked unbeamed, which getGlyph reads for three of its categories.
                if (prev != null && prev.getNote().getDuration() == noteNode.getNote().getDuration()
                        && !prev.getNote().isAccented()
                        && !noteNode.getNote().isAccented()) {
                    prev.next = noteNode;
                    noteNode.prev = prev;
                    prev.beamed = false;
                    noteNode.beamed = false;
                }
                prev = noteNode;
            }
        }

        /**
         * The first bar claims any offset below its end, however early; every other bar claims
         * offsets inside its tick range shifted earlier by computeDurationOffset, inclusive at
         * both ends.
         */
        private boolean claimMarker(Judgement marker) {
            long offset = marker.getOffset();
            if (previous == null && offset < endTick) {
                markers.add(marker);
                return true;
            } else if (previous != null) {
                if (offset <= endTick - computeDurationOffset() && offset >= startTick - computeDurationOffset()) {
                    markers.add(marker);
                    return true;
                }
            }
            return false;
        }

        /**
         * Ticks covered by one unitWidth of drawn width: a 2000-tick bar with 400 usable pixels
         * and unitWidth 20 gives 2000 * 20 / 400 = 100 ticks.
         */
        private long computeDurationOffset() {
            float scale = RhythmLayout.this.unitWidth / getUsableWidth();
            return (long) ((endTick - startTick) * scale);
        }

        private float computeMinWidth() {
            int meterCode = note.getMeterCode();
            // Beats counted in quarter notes: 6/8 gives 6 * 4 / 8 = 3, 4/4 gives 4.
            float beats = (float) (BarTimingKt.numerator(meterCode) * 4) / BarTimingKt.denominator(meterCode);

            // For 4/4 as the first bar with gap 40 and unitWidth 20: 4 * 40 + 3 * 20 = 220.
            return beats * gap + getGapMultiplier() * RhythmLayout.this.unitWidth;
        }

        public float positionAt(long time) {
            // Linear map of the tick range onto the usable width: start 1000, end 3000, time 2000
            // gives scale 0.5, half the usable width.
            float scale = (time - startTick) / (float) (endTick - startTick);
            return getUsableWidth() * scale;
        }

        public Bar getNote() {
            return note;
        }

        public float getUsableWidth() {
            // Removes the same reserve computeMinWidth added, so only the stretched share is
            // usable; before justify this is negative.
            return allocatedWidth - getGapMultiplier() * RhythmLayout.this.unitWidth;
        }

        public float getMinWidth() {
            return minWidth;
        }

        public float getScaledWidth() {
            int meterCode = note.getMeterCode();
            float beats = (float) BarTimingKt.numerator(meterCode);
            float noteValue = BarTimingKt.denominator(meterCode) / 4.f;

            // Usable width per written beat: 4/4 gives usable / 4, 6/8 gives 2 * usable / 6.
            return noteValue * getUsableWidth() / beats;
        }

        public List getNodes() {
            return nodes;
        }

        public List getMarkers() {
            return markers;
        }

        public float getAllocatedWidth() {
            return allocatedWidth;
        }

        public boolean isBefore(long time) {
            return time < startTick;
        }

        public boolean isAfter(long time) {
            return time > endTick;
        }

        public boolean contains(long time) {
            // Exclusive at both ends, so a time equal to startTick or endTick is neither before,
            // after nor contained.
            return time > startTick && time < endTick;
        }

        public boolean startsNewDuration() {
            return previous == null || previous.note.getMeterCode() != note.getMeterCode();
        }

        private int getGapMultiplier() {
            // Shared by computeMinWidth and getUsableWidth so the reserve is counted the same way
            // in both.
            return startsNewDuration() ? 3 : 2;
        }
    }

    /**
     * A row of consecutive bar layouts, filled until the next bar's minimum width no longer fits
     * strictly inside the space left.
     */
    public class Beam {
        private boolean closed;

        private final LinkedList<NoteLayout> noteLayouts = new LinkedList<>();

        /**
         * Sum of the minimum widths added so far.
         */
        private float usedWidth = 0.f;

        // True when the beam already holds notes and the remaining width is not more than the note needs.
        private boolean fitsNote(NoteLayout note) {
            if (noteLayouts.isEmpty()) {
                return false;
            }

            float minWidth = note.getMinWidth();
            return !(totalWidth - usedWidth > minWidth);
        }

        private void addNote(NoteLayout note) {
            noteLayouts.add(note);
            usedWidth += note.getMinWidth();
        }

        public void justify() {
            // Stretches each bar in proportion: totalWidth 300 with minimum widths 100 and 50
            // gives scale 2, so 200 and 100.
            float scale = totalWidth / usedWidth;

            for (NoteLayout note : noteLayouts) {
                note.allocatedWidth = note.getMinWidth() * scale;
            }
        }

        public LinkedList getNoteLayouts() {
            return noteLayouts;
        }

        public boolean isClosed() {
            return closed;
        }

        public void setClosed(boolean closed) {
            this.closed = closed;
        }
    }

    public class NoteNode {
        private Beat note;
        private NoteLayout layout;

        /**
         * True unless the NoteLayout constructor linked this beat to a neighbour.
         */
        private boolean beamed = true;

        private NoteNode prev;
        private NoteNode next;

        public NoteLayout getLayout() {
            return layout;
        }

        /**
         * Chooses the string by NoteUtils.category and accent; unbeamed, unaccented notes in
         * categories 3 to 5 fall back to "q", and any other category uses the "q"/"Q" pair.
         */
        public String getGlyph() {
            String value;

            boolean accented = note.isAccented();
            switch (NoteUtils.category(note.getValue())) {
                case 0:
                    value = "w";
                    if (accented) {
                        value = "W";
                    }
                    break;
                case 1:
                    value = "h";
                    if (accented) {
                        value = "H";
                    }
                    break;
                case 3:
                    value = "e";
                    if (accented) {
                        value = "E";
                    } else if (!beamed) {
                        value = "q";
                    }
                    break;
                case 4:
                    value = "s";
                    if (accented) {
                        value = "S";
                    } else if (!beamed) {
                        value = "q";
                    }
                    break;
                case 5:
                    value = "n32";
                    if (accented) {
                        value = "r32";
                    } else if (!beamed) {
                        value = "q";
                    }
                    break;
                default:
                    value = "q";
                    if (accented) {
                        value = "Q";
                    }
            }
            return value;
        }

        public NoteNode getNext() {
            return next;
        }

        public NoteNode getPrev() {
            return prev;
        }

        public Beat getNote() {
            return note;
        }

        public boolean isBeamed() {
            return beamed;
        }
    }

    /**
     * Row width; 0 until setTotalWidth is called.
     */
    private int totalWidth;
    private final int gap;
    private final int unitWidth;
    private final int padding;

    private final List<NoteLayout> noteLayouts = new ArrayList<>();
    private final List beams = new LinkedList();
    private final List<Judgement> markers = new ArrayList<>();

    private Bar[] notes;
    private RhythmBarsState pattern;
    /**
     * Taken from pattern.getNoteValue and passed to each bar's barDurationMillis.
     */
    private int totalTicks;

    public RhythmLayout(int gap, int unitWidth, int padding) {
        this.gap = gap;
        this.unitWidth = unitWidth;
        this.padding = padding;
    }

    private Beam newBeam() {
        Beam newBeam = new Beam();
        beams.add(newBeam);
        return newBeam;
    }

    /**
     * Rebuilds layouts and rows from notes alone, with no ticks or markers.
     */
    private void layoutNotes() {
        noteLayouts.clear();
        beams.clear();
        markers.clear();

        if (notes == null || notes.length == 0) {
            return;
        }

        Beam currentBeam = newBeam();
        NoteLayout prev = null;
        for (Bar bar : notes) {
            NoteLayout layout = new NoteLayout(bar, prev);

            noteLayouts.add(layout);

            // A true result closes the row: with totalWidth 0 every bar gets its own row, and the
            // first bar of a row is always accepted however wide.
            if (currentBeam.fitsNote(layout)) {
                currentBeam.justify();
                currentBeam = newBeam();
            }

            currentBeam.addNote(layout);
            prev = layout;
        }
        currentBeam.justify();
    }

    /**
     * Keeps a judgement in only one bar's marker list.
     */
    private void removeMarkerFromOthers(NoteLayout targetNote, Judgement judgement) {
        for (NoteLayout note : noteLayouts) {
            if (note != targetNote) {
                note.markers.remove(judgement);
            }
        }
    }

    /**
     * pattern is left set, so a later setTotalWidth rebuilds from it.
     */
    public void clear() {
        noteLayouts.clear();
        beams.clear();
        markers.clear();
        notes = null;
    }

    public int getWidth() {
        // Each row adds padding plus one unitWidth.
        return (padding + unitWidth) * getBeamCount();
    }

    public int getBeamCount() {
        return beams.size();
    }

    public List getBeams() {
        return beams;
    }

   public long computeTotalTicks() {
       long totalTicks = 0;
        for (NoteLayout layout : noteLayouts) {
            // Sums each bar's duration, computed from the pattern's note value.
            totalTicks += layout.note.barDurationMillis(this.totalTicks);
        }
        return totalTicks;
   }

   /**
    * Same row filling as layoutNotes, but driven by placed bars so each layout also gets its start
    * and end tick.
    */
   public void setPattern(RhythmBarsState pattern) {
        this.pattern = pattern;
        this.notes = pattern.getBars().toArray(new Bar[0]);
        this.totalTicks = pattern.getNoteValue();

        noteLayouts.clear();
        beams.clear();
        markers.clear();

        markers.addAll(pattern.getTaps());

        // The empty check uses getBars, while the layouts come from getPlacedBars.
        if (notes == null || notes.length == 0) {
            return;
        }

        Beam currentBeam = newBeam();
        NoteLayout prev = null;
        for (RhythmBarsState.PlacedBar placedBar : pattern.getPlacedBars()) {
            NoteLayout layout = new NoteLayout(placedBar.getBar(), prev);
            layout.startTick = placedBar.getStart();
            layout.endTick = placedBar.getEnd();

            noteLayouts.add(layout);

            if (currentBeam.fitsNote(layout)) {
                currentBeam.justify();
                currentBeam = newBeam();
            }

            currentBeam.addNote(layout);
            prev = layout;
        }
       currentBeam.justify();

       // Bars are tried in order and each claim removes the marker from the others, so the last
       // bar whose window holds it keeps it.
       for (NoteLayout note : noteLayouts) {
           for (Judgement marker : markers) {
               if (note.claimMarker(marker)) {
                   removeMarkerFromOthers(note, marker);
               }
           }
       }
   }

    public void setNotes(Bar... notes) {
        Objects.requireNonNull(notes);
        this.notes = notes;
        layoutNotes();
    }

    public void setTotalWidth(int totalWidth) {
        // Row filling and justify both read totalWidth, so the whole layout is rebuilt.
        this.totalWidth = totalWidth;

        if (pattern != null) {
            setPattern(pattern);
        } else {
            layoutNotes();
        }
    }
}
