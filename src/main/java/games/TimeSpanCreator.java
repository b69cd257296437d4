/*
 * Rebuilds a TimeSpan from a parcel written by TimeSpan.writeToParcel, matching the fields by id
 * and then passing everything to the TimeSpan constructor, which applies its own checks.
 */
package games;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class TimeSpanCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new TimeSpan[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.x(parcel);
        long startTime = 0L;
        long endTime = 0L;
        Milestone first = null;
        Milestone second = null;
        // Ids 1 and 2 fill startTime and endTime, ids 3 and 4 fill the milestones via
        // Milestone.CREATOR, and any other id goes to the w call. Absent fields stay at 0 or null;
        // a start of 0 passes the constructor, but a null milestone does not.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.q(parcel);
            int fieldId = SafeParcelReader.k(header);
            if (fieldId == 1) {
                startTime = SafeParcelReader.t(parcel, header);
            } else if (fieldId == 2) {
                endTime = SafeParcelReader.t(parcel, header);
            } else if (fieldId == 3) {
                first = (Milestone) SafeParcelReader.d(parcel, header, Milestone.CREATOR);
            } else if (fieldId != 4) {
                SafeParcelReader.w(parcel, header);
            } else {
                second = (Milestone) SafeParcelReader.d(parcel, header, Milestone.CREATOR);
            }
        }
        SafeParcelReader.j(parcel, end);
        return new TimeSpan(startTime, endTime, first, second);
    }
}
