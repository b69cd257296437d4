/*
 * Pairs a name with a byte array and makes the pair Parcelable for Android. writeToParcel writes
 * the name, then the bytes, and NamedBytesCreator reads them back in that same order.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public final class NamedBytes implements Parcelable {
    public static final Creator<NamedBytes> CREATOR = new NamedBytesCreator();
    private final String name;
    private final byte[] bytes;

    public NamedBytes(String name, byte[] bytes) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        this.name = name;
        // The array is stored by reference, so getBytes hands out this same array and changes made
        // through it alter this object.
        this.bytes = bytes;
    }

    public final byte[] getBytes() {
        return bytes;
    }

    public final int getLength() {
        return this.bytes.length;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeString(name);
        dest.writeByteArray(bytes);
    }

    public static final class NamedBytesCreator implements Creator<NamedBytes> {
        @Override
        public NamedBytes createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads must follow writeToParcel's order; a null name or array read from the parcel
            // fails the constructor's non-null checks.
            return new NamedBytes(parcel.readString(), parcel.createByteArray());
        }

        @Override
        public NamedBytes[] newArray(int size) {
            return new NamedBytes[size];
        }
    }
}
