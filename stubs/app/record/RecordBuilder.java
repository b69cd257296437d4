/*
 * Stand-in for the vendor's in-house MIDI pattern library (app.record, used by com/obraria/musiciankit/AudioItem.java
 * and app/core/ScoreData.java), which is not public. It keeps the events ScoreData.buildRecord adds.
 */
package app.record;

/** A pattern: the writer its events are added through. */
public class RecordBuilder {
    private final RecordWriter writer = new RecordWriter();

    public RecordWriter getWriter() {
        return writer;
    }
}
