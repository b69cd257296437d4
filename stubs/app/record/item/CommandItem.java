/*
 * Stand-in for the vendor's in-house MIDI pattern library (app.record, used by com/obraria/musiciankit/AudioItem.java
 * and app/core/ScoreData.java), which is not public. It keeps the events ScoreData.buildRecord adds.
 */
package app.record.item;

/** One note (velocity, length code, note), or with of() a rest of the given length code. */
public class CommandItem {
    private final byte velocity;
    private final byte length;
    private final byte note;
    private final boolean rest;

    public CommandItem(byte velocity, byte length, byte note) {
        this(velocity, length, note, false);
    }

    private CommandItem(byte velocity, byte length, byte note, boolean rest) {
        this.velocity = velocity;
        this.length = length;
        this.note = note;
        this.rest = rest;
    }

    public static CommandItem of(byte length) {
        return new CommandItem((byte) 0, length, (byte) 0, true);
    }

    public byte getVelocity() {
        return velocity;
    }

    public byte getLength() {
        return length;
    }

    public byte getNote() {
        return note;
    }

    public boolean isRest() {
        return rest;
    }
}
