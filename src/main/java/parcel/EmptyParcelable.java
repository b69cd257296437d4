/*
 * A Parcelable that carries no data: it writes nothing, and its creator reads nothing and returns
 * a fresh instance.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class EmptyParcelable implements Parcelable {
    public static final Parcelable.Creator<EmptyParcelable> CREATOR = new EmptyParcelableCreator();

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
    }
}
