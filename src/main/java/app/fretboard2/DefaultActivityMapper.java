package app.fretboard2;

import app.music.theory.Note;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity mapper of the piano: every note has exactly one key, so each note of a step becomes
 * one ActivityNote on its own key.
 */
public class DefaultActivityMapper extends FretSearcherBase {

    @Override
    protected List findNotes(SearchOptions options, short requiredCandidates, boolean pureSearch, Note... notes) {
        ArrayList<FretEntry> entries = new ArrayList<>();
        for (Note note : notes) {
            entries.add(new ActivityNote(note, options.fretCount));
        }
        return entries;
    }
}
