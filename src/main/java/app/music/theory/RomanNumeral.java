/*
 * Lists scale degrees as roman numerals, each with a zero-based index into a seven-step scale, a
 * degree byte built through IntervalUtils, and a display symbol.
 */
package app.music.theory;

public enum RomanNumeral {
    I(0, (byte) 1, "I"),
    II(1, (byte) 2, "II"),
    /**
     * Lowered variants share the scale index of their natural degree and differ only in the degree
     * byte and the b prefix of the symbol.
     */
    IIb(1, IntervalUtils.asMinor((byte) 2), "bII"),
    III(2, (byte) 3, "III"),
    IIIb(2, IntervalUtils.asMinor((byte) 3), "bIII"),
    IV(3, (byte) 4, "IV"),
    V(4, (byte) 5, "V"),
    Vb(4, IntervalUtils.diminished((byte) 5), "bV"),
    VI(5, (byte) 6, "VI"),
    VIb(5, IntervalUtils.asMinor((byte) 6), "bVI"),
    VII(6, (byte) 7, "VII"),
    VIIb(6, IntervalUtils.asMinor((byte) 7), "bVII");

    String symbol;
    int scaleIndex;
    byte degreeNumber;

    RomanNumeral(int index, byte degree, String symbol) {
        this.scaleIndex = index;
        this.degreeNumber = degree;
        this.symbol = symbol;
    }

    public byte getDegreeNumber() {
        return this.degreeNumber;
    }

    public String getSymbol() {
        return this.symbol;
    }
}
