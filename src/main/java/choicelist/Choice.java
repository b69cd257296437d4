/*
 * Parcelable model for one selectable entry: a course unit plus flags for fixed, flagged, enabled
 * and selected. Its fields are public and mutable. The Parcel constructor and writeToParcel must
 * read and write in the same order.
 */
package choicelist;

import app.course.model.CourseUnitDto;

import android.os.Parcel;
import android.os.Parcelable;

public class Choice implements Parcelable {
    /**
     * Model for the choice which includes note to display, and additional markings for an item.
     */
    public CourseUnitDto note;

    public boolean fixed;
    public boolean flagged;
    public boolean enabled;
    public boolean selected;

    /**
     * selected is not a parameter here, so it starts false.
     */
    public Choice(CourseUnitDto note, boolean fixed, boolean flagged, boolean enabled) {
        this.note = note;
        this.fixed = fixed;
        this.flagged = flagged;
        this.enabled = enabled;
    }

    protected Choice(Parcel in) {
        note = in.readParcelable(CourseUnitDto.class.getClassLoader());
        // The flags are read as single bytes in the order fixed, flagged, enabled, selected,
        // matching writeToParcel; any nonzero byte reads as true.
        fixed = in.readByte() != 0;
        flagged = in.readByte() != 0;
        enabled = in.readByte() != 0;
        selected = in.readByte() != 0;

    }

    public static final Creator<Choice> CREATOR = new Creator<Choice>() {
        @Override
        public Choice createFromParcel(Parcel in) {
            return new Choice(in);
        }

        @Override
        public Choice[] newArray(int size) {
            return new Choice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(note, flags);

        // Each flag takes one byte, holding 1 for true and 0 for false.
        dest.writeByte((byte) (fixed ? 1 : 0));
        dest.writeByte((byte) (flagged ? 1 : 0));
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
