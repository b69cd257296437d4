/*
 * Rebuilds a DriveId from a Parcel by looping over field headers, keeping values for ids 2 to 5,
 * and passing them to the DriveId constructor in the order offset, next, version, length.
 */
package app.drive.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.drive.DriveId;

public final class DriveIdCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.x(parcel);
        String offset = null;
        long next = 0L;
        long version = 0L;
        // length starts at -1, not 0, so a parcel without field 5 yields a DriveId with length -1.
        int length = -1;

        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.q(parcel);
            // Only cases 2 to 5 assign a local; any other id goes to the default branch and leaves
            // the locals as they are.
            switch(SafeParcelReader.k(header)) {
                case 2:
                    offset = SafeParcelReader.e(parcel, header);
                    break;
                case 3:
                    next = SafeParcelReader.t(parcel, header);
                    break;
                case 4:
                    version = SafeParcelReader.t(parcel, header);
                    break;
                case 5:
                    length = SafeParcelReader.s(parcel, header);
                    break;
                default:
                    SafeParcelReader.w(parcel, header);
            }
        }

        SafeParcelReader.j(parcel, end);
        return new DriveId(offset, next, version, length);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DriveId[size];
    }
}
