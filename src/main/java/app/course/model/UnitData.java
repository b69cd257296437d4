package app.course.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A unit's stored data (the interval, chord, scale or rhythm bytes of a unit row), carried in
 * CourseUnitDto.
 */
public final class UnitData implements Parcelable {

    public static final Parcelable.Creator<UnitData> CREATOR = new Parcelable.Creator<UnitData>() {
        @Override
        public UnitData createFromParcel(Parcel parcel) {
            return new UnitData(parcel.createByteArray());
        }

        @Override
        public UnitData[] newArray(int size) {
            return new UnitData[size];
        }
    };

    private final byte[] bytes;

    public UnitData(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] toByteArray() {
        return bytes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(bytes);
    }
}
