/*
 * Stand-in for the vendor's in-house MIDI pattern library (named ru.a.a in com/obraria/musiciankit/AudioItem.java,
 * app.record in app/core/ScoreData.java), which is not public. It keeps the events ScoreData.buildRecord adds.
 */
package app.record;

/** A pattern: the writer its events are added through. */
public class RecordBuilder {
    private final RecordWriter writer = new RecordWriter();

    public RecordWriter getWriter() {
        return writer;
    }
}
