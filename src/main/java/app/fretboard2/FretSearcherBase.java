/*
 * Turns an ActivityQuery into a SearchResult by walking its steps in order and handing note
 * placement to the subclass's findNotes. A type 1 step opens a new SearchOptions entry, and a type
 * 0 step fills the current entry's flags and found notes. Other step types are ignored.
 */
package app.fretboard2;

import app.music.theory.Note;
import app.notation.ActivityQuery;
import app.notation.QueryStep;

import java.util.ArrayList;
import java.util.List;

public abstract class FretSearcherBase {
    public SearchResult search(ActivityQuery query) {
        SearchResult res = new SearchResult();
        res.options = new ArrayList<>();

        // With no steps, the result has an empty options list and stays valid.
        if (query.getSteps().isEmpty()) {
            return res;
        }

        SearchOptions top = new SearchOptions();
        top.fromTop = query.isFromTop();
        top.fromBottom = query.isFromBottom();

        res.options.add(top);

        SearchOptions current = top;

        for (QueryStep step : query.getSteps()) {
            // type 0 searches notes for the current options, type 1 starts new options
            switch (step.getType()) {
                case 0:
                    current.allowBarre = step.isAllowBarre();
                    current.fretCount = step.getFretCount();
                    current.singleOnly = step.isSingleOnly();

                    // The barre flag doubles as pureSearch, which asks findNotes for a single
                    // entry.
                    boolean pureSearch = step.isAllowBarre();

                    Note[] notes = step.getNotes().toArray(new Note[]{});
                    // Consecutive type 0 steps overwrite current.notes, so the last one wins.
                    current.notes = this.findNotes(current, step.getLimit(), pureSearch, notes);

                    // The result becomes invalid only when a step asked for notes and none were
                    // placed; an empty step leaves valid untouched. Once false, the flag is never
                    // reset.
                    if (current.notes.isEmpty() && !step.getNotes().isEmpty()) {
                        res.valid = false;
                    }

                    break;

                case 1:
                    current = new SearchOptions();
                    current.fromTop = query.isFromTop();
                    current.fromBottom = query.isFromBottom();
                    res.options.add(current);

                    break;
            }
        }

        return res;
    }

    protected abstract List findNotes(SearchOptions options, short requiredCandidates, boolean pureSearch, Note... notes);
}
