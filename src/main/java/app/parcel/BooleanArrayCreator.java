/*
 * Rebuilds a SingingAnswer from a parcel by reading tagged fields in a loop until the parcel
 * position reaches the end value from SafeParcelReader.x. Fields 1 to 3 become the three booleans
 * and fields 4 and 5 the two arrays, passed in that order to the constructor.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BooleanArrayCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = SafeParcelReader.x(parcel);
        // These defaults apply when a field is absent: false for the flags and null for the
        // arrays.
        boolean firstFlag = false;
        boolean secondFlag = false;
        boolean thirdFlag = false;
        boolean[] firstArray = null;
        boolean[] secondArray = null;
        while (parcel.dataPosition() < end) {
            final int header = SafeParcelReader.q(parcel);
            // Fields may arrive in any order. If an id repeats, the later value overwrites the
            // earlier one. Any other id goes to w, and the loop continues.
            switch (SafeParcelReader.getFieldId(header)) {
                default: {
                    SafeParcelReader.w(parcel, header);
                    continue;
                }
                case 5: {
                    secondArray = SafeParcelReader.a(parcel, header);
                    continue;
                }
                case 4: {
                    firstArray = SafeParcelReader.a(parcel, header);
                    continue;
                }
                case 3: {
                    thirdFlag = SafeParcelReader.l(parcel, header);
                    continue;
                }
                case 2: {
                    secondFlag = SafeParcelReader.l(parcel, header);
                    continue;
                }
                case 1: {
                    firstFlag = SafeParcelReader.l(parcel, header);
                    continue;
                }
            }
        }
        SafeParcelReader.j(parcel, end);
        return new SingingAnswer(firstFlag, secondFlag, thirdFlag, firstArray, secondArray);
    }
    
    @Override
    public final Object[] newArray(final int size) {
        return new SingingAnswer[size];
    }
}
