/*
 * Stand-in for the vendor's in-house MIDI pattern library (app.record, used by com/obraria/musiciankit/AudioItem.java
 * and app/core/ScoreData.java), which is not public. It keeps the events ScoreData.buildRecord adds.
 */
package app.record.item;

/** Notes sounding together (velocity, length code, notes). */
public class ListItem {
    private final byte velocity;
    private final byte length;
    private final byte[] notes;

    public ListItem(byte velocity, byte length, byte[] notes) {
        this.velocity = velocity;
        this.length = length;
        this.notes = notes;
    }

    public byte getVelocity() {
        return velocity;
    }

    public byte getLength() {
        return length;
    }

    public byte[] getNotes() {
        return notes;
    }
}
