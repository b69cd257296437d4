package app.drive.parcel;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.drive.DriveId;

import Ja.a_2;

import Ja.b_2;

/** Parcelable holding a file descriptor together with its Drive id. */
public class DriveFileRequest extends a_2 {

    public static final Parcelable.Creator<DriveFileRequest> CREATOR = new DriveFileRequestCreator();
    private final ParcelFileDescriptor descriptor;
    /**
     * Unlike the other fields, sortOrder is package-private, so classes in app.drive.parcel can
     * read it directly.
     */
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
        // The field ids written here (2, 3, 4, 5, 7 and 8) must match the cases in
        // DriveFileRequestCreator. Id 6 is never written, and the reader skips it.
        int startPos = b_2.a(parcel);
        b_2.o(parcel, 2, this.descriptor, flags, false);
        b_2.k(parcel, 3, this.sortOrder);
        b_2.k(parcel, 4, this.options);
        b_2.o(parcel, 5, this.driveId, flags, false);
        b_2.c(parcel, 7, this.flag);
        b_2.p(parcel, 8, this.name, false);
        b_2.b(parcel, startPos);
    }
}
