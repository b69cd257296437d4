/*
 * An ordered list of SearchOptions produced by a search, plus a validity flag that starts true.
 */
package app.fretboard2;

import java.util.ArrayList;
import java.util.List;

public class SearchResult {
    List options;
    boolean valid = true;

    /**
     * Wraps an existing note list as a single options entry with default flags; the result stays
     * valid.
     */
    public static SearchResult of(ArrayList notes) {
        SearchResult res = new SearchResult();
        SearchOptions op = new SearchOptions();
        op.notes = notes;

        res.options = new ArrayList<>();
        res.options.add(op);

        return res;
    }

    public List getOptions() {
        return options;
    }

    public boolean isValid() {
        return valid;
    }
}
