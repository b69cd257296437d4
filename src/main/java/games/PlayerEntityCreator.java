/*
 * Converts PlayerEntity to and from the SafeParcel format. writeFields emits level, player id,
 * display name and icon URL under field ids 1 to 4, and createFromParcel reads them back by the
 * same ids in any order. Both methods must keep identical id assignments.
 */
package games;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PlayerEntityCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new PlayerEntity[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int level = 0;
        String playerId = null;
        String displayName = null;
        String iconImageUrl = null;
        // Fields absent from the parcel keep their defaults, so a parcel holding only field 2
        // yields level 0 and a null name and icon; unrecognized ids are skipped.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                level = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 2) {
                playerId = SafeParcelReader.createString(parcel, header);
            } else if (fieldId == 3) {
                displayName = SafeParcelReader.createString(parcel, header);
            } else if (fieldId != 4) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                iconImageUrl = SafeParcelReader.createString(parcel, header);
            }
        }
        // Checks that the read position ended exactly at the header's end offset, so a truncated
        // or overlong object fails here.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new PlayerEntity(level, playerId, displayName, iconImageUrl);
    }

    static void writeFields(PlayerEntity entity, Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, entity.getLevel());
        // false means a null string is left out rather than written, and it reads back as null
        // through the reader's default.
        SafeParcelWriter.writeString(out, 2, entity.getPlayerId(), false);
        SafeParcelWriter.writeString(out, 3, entity.getDisplayName(), false);
        SafeParcelWriter.writeString(out, 4, entity.getIconImageUrl(), false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
