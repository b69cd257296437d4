/*
 * Packs a file descriptor, two ints, a DriveId, a boolean and a name into a Parcel in the
 * SafeParcelable layout, each under a fixed field id. DriveFileRequestCreator, exposed as CREATOR,
 * reads those ids back and calls the constructor.
 */
package app.drive.parcel;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.drive.DriveId;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** Parcelable holding a file descriptor together with its Drive id. */
public class DriveFileRequest extends AbstractSafeParcelable {

    /**
     * Unparceling goes through this creator, so its case numbers and the ids written below must
     * change together.
     */
    public static final Parcelable.Creator<DriveFileRequest> CREATOR = new DriveFileRequestCreator();
    private final ParcelFileDescriptor descriptor;
    final int sortOrder;
    private final int options;
    private final DriveId driveId;
    private final boolean flag;
    private final String name;

    public DriveFileRequest(ParcelFileDescriptor descriptor, int sortOrder, int options, DriveId driveId, boolean flag, String name) {
        this.descriptor = descriptor;
        this.sortOrder = sortOrder;
        this.options = options;
        this.driveId = driveId;
        this.flag = flag;
        this.name = name;
    }

    public ParcelFileDescriptor getParcelFileDescriptor() {
        return this.descriptor;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int startPos = SafeParcelWriter.beginObjectHeader(parcel);
        // With writeNull false, a null descriptor or driveId is left out of the parcel and reads
        // back as null. Id 6 is never written.
        SafeParcelWriter.writeParcelable(parcel, 2, this.descriptor, flags, false);
        SafeParcelWriter.writeInt(parcel, 3, this.sortOrder);
        SafeParcelWriter.writeInt(parcel, 4, this.options);
        SafeParcelWriter.writeParcelable(parcel, 5, this.driveId, flags, false);
        SafeParcelWriter.writeBoolean(parcel, 7, this.flag);
        SafeParcelWriter.writeString(parcel, 8, this.name, false);
        // Fills in the size of the block begun at startPos, so it must come after the last field.
        SafeParcelWriter.finishObjectHeader(parcel, startPos);
    }
}
