package app.instrument;

import Dd.a_2;
import Dd.b_2;

public enum InstrumentType2 {
    Keyboard,
    Guitar,
    BassGuitar,
    Violin;

    /**
     * Built from values(), so it follows declaration order; reordering constants changes ordinals.
     */
    private static final a_2 entries = b_2.a(values());

    public static a_2 getEntries() {
        return entries;
    }
}
