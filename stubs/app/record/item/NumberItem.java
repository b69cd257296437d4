/*
 * Stand-in for the vendor's in-house MIDI pattern library (app.record, used by com/obraria/musiciankit/AudioItem.java
 * and app/core/ScoreData.java), which is not public. It keeps the events ScoreData.buildRecord adds.
 */
package app.record.item;

/** The tempo of the pattern. */
public class NumberItem {
    private final int value;

    public NumberItem(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
