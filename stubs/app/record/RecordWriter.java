/*
 * Stand-in for the vendor's in-house MIDI pattern library (app.record, used by com/obraria/musiciankit/AudioItem.java
 * and app/core/ScoreData.java), which is not public. It keeps the events ScoreData.buildRecord adds.
 */
package app.record;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The events of a pattern, in the order they were added. */
public class RecordWriter {
    private final List<Object> items = new ArrayList<>();

    public void add(Object item) {
        items.add(item);
    }

    public List<Object> getItems() {
        return Collections.unmodifiableList(items);
    }
}
