/*
 * Builds a sequence of bars from course unit events and checks whether they share a rhythm with a
 * given pattern. addEvent and fillCurrentBar put an event's notes into the last incomplete bar and
 * open a new bar when the last one is full or overflowing. elapsed keeps the running position in
 * 32nd-note units, and events keeps the history that removeLastEvent undoes from the end. matches
 * compares bars pairwise after grouping their notes, so a run of accented notes counts only by its
 * combined length.
 */
package app.hash;

import app.course.model.CourseUnitDto;

import app.rhythm.BarTimingKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class BarBuilder {
    /**
     * A run of notes treated as one unit in rhythm comparison. extendable is true only for a group
     * started by an accented note, and only such groups take in further notes.
     */
    private static class NoteGroup {
        double duration;
        boolean extendable;
        final Beat note;

        NoteGroup(Beat note1) {
            super();
            this.duration = ((double)note1.getBeats());
            this.extendable = note1.isAccented();
            this.note = note1;
        }

        void addNote(Beat note) {
            this.duration += note.getBeats();
        }

        /**
         * An extendable group matches another extendable group whose duration is equal to four
         * decimals, such as 0.5 + 0.5 against 1.0. Any other group matches only a non-extendable
         * group with an equal note.
         */
        boolean sameAs(NoteGroup noteGroup) {
            boolean same = true;
            if(this.extendable) {
                // Durations are compared after rounding to avoid floating point noise
                if((noteGroup.extendable) && (Math.round(this.duration * 10000) == Math.round(noteGroup.duration * 10000))) {
                    return same;
                }

                return false;
            }

            if((noteGroup.extendable) || !(noteGroup.note.equals(this.note))) {
                same = false;
            }

            return same;
        }
    }

    private ArrayList bars;
    private double elapsed;
    private LinkedList events;
    private int meterCode;
    private int subdivision;

    public BarBuilder(int meterCode) {
        super();
        this.bars = new ArrayList();
        this.events = new LinkedList();
        this.elapsed = 0;
        this.meterCode = meterCode;
        // Gives the number of 32nd-note units per beat, which turns elapsed into a beat index:
        // denominator 4 gives 8 and denominator 8 gives 4.
        this.subdivision = 32 / BarTimingKt.denominator(meterCode);
    }

    /**
     * Two bars match only if they give the same number of groups and each pair matches. Every pair
     * is checked, with no early stop.
     */
    private boolean sameRhythm(Bar bar, Bar bar2) {
        boolean same;
        List groups = BarBuilder.groupNotes(bar.notes);
        List groups2 = BarBuilder.groupNotes(bar2.notes);
        if(groups.size() != groups2.size()) {
            same = false;
        }
        else {
            same = true;
            int i;
            for(i = 0; i < groups.size(); ++i) {
                same &= ((NoteGroup)groups.get(i)).sameAs(((NoteGroup)groups2.get(i)));
            }
        }

        return same;
    }

    /**
     * The last bar is reused while it is incomplete. A correct or overflowing last bar makes a new
     * empty bar be appended.
     */
    private Bar currentOrNewBar() {
        Bar bar;
        if(this.bars.isEmpty()) {
            bar = new Bar(this.meterCode);
            this.bars.add(bar);
        }
        else {
            bar = (Bar) this.bars.get(this.bars.size() - 1);
            if(!bar.isIncomplete()) {
                bar = new Bar(this.meterCode);
                this.bars.add(bar);
            }
        }

        return bar;
    }

    // Consecutive accented notes are merged into one group
    private static List groupNotes(List notes) {
        List groups = new ArrayList();
        Iterator iterator = notes.iterator();
        while(iterator.hasNext()) {
            Beat note = (Beat)iterator.next();
            if(note.accented) {
                if(groups.isEmpty() || !((NoteGroup) groups.get(groups.size() - 1)).extendable) {
                    groups.add(new NoteGroup(note));
                    continue;
                }

                ((NoteGroup) groups.get(groups.size() - 1)).addNote(note);
                continue;
            }

            // A non-accented note always forms its own non-extendable group and ends any accented
            // run, so the next accented note starts a fresh group.
            groups.add(new NoteGroup(note));
        }

        return groups;
    }

    /**
     * With sustain true every note of the event is marked accented. The steps run in order:
     * measure the event, place its notes at the current elapsed, advance elapsed by the cost,
     * refresh the status, then record the event for undo.
     */
    public void addEvent(CourseUnitDto event, boolean sustain) {
        Bar bar = this.currentOrNewBar();
        PatternGenerator.Candidate candidate = RhythmUtils.measureEvent(this.meterCode, event);
        RhythmUtils.addNotesFixed(bar, sustain, this.elapsed, this.subdivision, candidate);
        this.elapsed += candidate.cost;
        bar.updateStatus();
        this.events.add(event);
    }

    public ArrayList getBars() {
        return this.bars;
    }

    /**
     * Returns false when the bar counts differ; otherwise each pair is compared by sameRhythm.
     */
    public boolean matches(List patternBars) {
        int i;
        if(patternBars.size() == this.bars.size()) {
            boolean result = true;
            for(i = 0; i < patternBars.size(); ++i) {
                result &= this.sameRhythm((Bar) patternBars.get(i), (Bar) this.bars.get(i));
            }

            return result;
        }

        return false;
    }

    /**
     * Undoes the latest event: elapsed drops by its cost, and one note per event byte is removed
     * from the end of the last bar, on the assumption that all of them landed there. An emptied
     * bar is dropped unless it is the only one.
     */
    public void removeLastEvent() {
        if(!this.events.isEmpty()) {
            CourseUnitDto event = (CourseUnitDto) this.events.pollLast();
            PatternGenerator.Candidate candidate = RhythmUtils.measureEvent(this.meterCode, event);
            this.elapsed -= candidate.cost;
            Bar bar = (Bar) this.bars.get(this.bars.size() - 1);
            ArrayList notes = bar.getNotes();
            int i = 0;
            while(true) {
                if(i < event.getUnitDataBytes().length) {
                    notes.remove(notes.size() - 1);
                    ++i;
                    continue;
                }

                break;
            }

            bar.updateStatus();
            if(bar.getNotes().isEmpty() && this.bars.size() > 1) {
                this.bars.remove(bar);
            }
        }
    }

    /**
     * Repeats the same event until the current bar is no longer incomplete. If the last repetition
     * pushes the bar past its numerator, that repetition is removed again, so the bar can end one
     * event short of full.
     */
    public void fillCurrentBar(CourseUnitDto event) {
        Bar currBar = this.currentOrNewBar();
        while(currBar.isIncomplete()) {
            PatternGenerator.Candidate candidate = RhythmUtils.measureEvent(this.meterCode, event);
            RhythmUtils.addNotesFixed(currBar, false, this.elapsed, this.subdivision, candidate);
            this.elapsed += candidate.cost;
            currBar.updateStatus();
            this.events.add(event);
        }

        if(currBar.getStatus() == Bar.BarStatus.OVERFLOW) {
            this.removeLastEvent();
        }
    }
}
