/*
 * Adds a string index, fret, barre flag and color to FretEntry, and is Parcelable so Android can
 * pass it between components. CREATOR rebuilds instances through the private Parcel constructor,
 * which must read fields in the same order writeToParcel writes them.
 */
package app.fretboard2;

import android.os.Parcel;
import android.os.Parcelable;

import app.music.theory.Note;

public class FretPosition extends FretEntry implements Parcelable {
    int fret;
    boolean barre;
    int string;
    int color;

    public static final Creator<FretPosition> CREATOR = new Creator<FretPosition>() {
        public FretPosition createFromParcel(Parcel source) {
            return new FretPosition(source);
        }

        public FretPosition[] newArray(int size) {
            return new FretPosition[size];
        }
    };

    public FretPosition() {
    }

    /**
     * Leaves note null, barre false and color 0; IndexedFretSearcher.resolveNote can fill note in
     * afterwards.
     */
    public FretPosition(int string, int fret, int position) {
        this.string = string;
        this.fret = fret;
        this.position = position;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them: string, fret, barre,
     * position, found, note, color. Reordering either side corrupts every field after the change.
     */
    private FretPosition(Parcel in) {
        this.string = in.readInt();
        this.fret = in.readInt();
        this.barre = in.readByte() != 0;
        this.position = in.readInt();
        this.found = in.readByte() != 0;
        this.note = in.readParcelable(Note.class.getClassLoader());
        this.color = in.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public int getFret() {
        return fret;
    }

    public int getString() {
        return string;
    }

    public boolean isBarre() {
        return barre;
    }

    public void setBarre(boolean barre) {
        this.barre = barre;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.string);
        dest.writeInt(this.fret);
        dest.writeByte((byte) (this.barre ? 1 : 0));
        dest.writeInt(this.position);
        dest.writeByte((byte) (this.found ? 1 : 0));
        // Note must itself be Parcelable for this call. A null note is written as a null marker,
        // and readParcelable returns null for it. Booleans travel as single bytes, 1 or 0.
        dest.writeParcelable(note, 0);
        dest.writeInt(this.color);
    }
}
