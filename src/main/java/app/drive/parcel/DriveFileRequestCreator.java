/*
 * Rebuilds a DriveFileRequest from a Parcel produced by DriveFileRequest.writeToParcel. It loops
 * over field headers, stores each recognised value in a local, then passes all six locals to the
 * constructor.
 */
package app.drive.parcel;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.drive.DriveId;

public final class DriveFileRequestCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The loop below runs only while the parcel position is short of end.
        int end = SafeParcelReader.x(parcel);
        // These defaults are what the object gets for any field the parcel lacks: null objects,
        // zero ints and false.
        ParcelFileDescriptor descriptor = null;
        DriveId driveId = null;
        String name = null;
        int sortOrder = 0;
        int options = 0;
        boolean flag = false;

        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.q(parcel);
            // Case numbers match the ids written in writeToParcel; changing one side alone puts a
            // value into the wrong field.
            switch(SafeParcelReader.k(header)) {
                case 2:
                    descriptor = (ParcelFileDescriptor)SafeParcelReader.d(parcel, header, ParcelFileDescriptor.CREATOR);
                    break;
                case 3:
                    sortOrder = SafeParcelReader.s(parcel, header);
                    break;
                case 4:
                    options = SafeParcelReader.s(parcel, header);
                    break;
                case 5:
                    driveId = (DriveId)SafeParcelReader.d(parcel, header, DriveId.CREATOR);
                    break;
                // Id 6 shares the default branch, so it is handled like any unknown id and no
                // local changes.
                case 6:
                default:
                    SafeParcelReader.w(parcel, header);
                    break;
                case 7:
                    flag = SafeParcelReader.l(parcel, header);
                    break;
                case 8:
                    name = SafeParcelReader.e(parcel, header);
            }
        }

        SafeParcelReader.j(parcel, end);
        return new DriveFileRequest(descriptor, sortOrder, options, driveId, flag, name);
    }

    @Override
    public final Object[] newArray(int size) {
        // Typed as DriveFileRequest[] so callers that cast the result get the right array type.
        return new DriveFileRequest[size];
    }
}
