/*
 * Immutable pair of a string's index and its code. FretboardNameGenerator passes the code to
 * Note.fromMidi, treating it as a MIDI note number. copyDefault fills omitted values by bitmask.
 */
package app.fretboard;

public final class StringModel {
    private final int code;
    private final int index;

    /**
     * Bit 1 keeps the old index and bit 2 keeps the old code. For example, mask 1 with code 40
     * keeps the index and sets the code to 40. The last parameter is not read.
     */
    public static StringModel copyDefault(StringModel stringModel, int index, int code, int mask, Object unused) {
        if ((mask & 1) != 0) {
            index = stringModel.index;
        }
        if ((mask & 2) != 0) {
            code = stringModel.code;
        }
        return stringModel.copy(index, code);
    }

    public final StringModel copy(int index, int code) {
        return new StringModel(index, code);
    }

    public final int getCode() {
        return this.code;
    }

    public final int getIndex() {
        return this.index;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StringModel)) {
            return false;
        }
        StringModel stringModel = (StringModel) obj;
        if (this.index != stringModel.index) {
            return false;
        }
        if (this.code == stringModel.code) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Combines index and code so equal pairs hash alike.
        return (Integer.hashCode(this.index) * 31) + Integer.hashCode(this.code);
    }

    public String toString() {
        return "StringModel(index=" + this.index + ", code=" + this.code + ")";
    }

    public StringModel(int index, int code) {
        this.index = index;
        this.code = code;
    }
}
