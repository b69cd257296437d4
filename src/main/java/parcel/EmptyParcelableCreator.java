/*
 * Rebuilds EmptyParcelable from a parcel without reading any bytes, since none were written, and
 * allocates typed arrays of the requested size.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

final class EmptyParcelableCreator implements Parcelable.Creator<EmptyParcelable> {
    @Override
    public final EmptyParcelable createFromParcel(Parcel parcel) {
        return new EmptyParcelable();
    }

    @Override
    public final EmptyParcelable[] newArray(int size) {
        return new EmptyParcelable[size];
    }
}
