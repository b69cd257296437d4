/*
 * Per-step search settings, plus the notes the searchers placed for that step;
 * FretSearcherBase.search fills the fields within the package.
 */
package app.fretboard2;

import java.util.List;

public class SearchOptions {
    int fretCount;
    boolean fromTop;
    boolean fromBottom;
    boolean singleOnly;
    List notes;
    boolean allowBarre;

    public int getFretCount() {
        return fretCount;
    }

    public List getNotes() {
        return notes;
    }
}
