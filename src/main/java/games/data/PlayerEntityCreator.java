/*
 * Writes and restores player records in the SafeParcel format. writeEntity emits six numbered
 * fields inside an object header. createFromParcel reads fields by id, in whatever order they
 * appear, until it reaches the header's end, then builds a SingingAnswer from them. Field ids must
 * match on both sides, and any field absent from the parcel keeps its null or zero default.
 */
package games.data;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PlayerEntityCreator implements Parcelable.Creator {
   /**
    * Field ids 1 to 6 are the contract with createFromParcel. The header begun here is closed by
    * finishObjectHeader, which records the object's length so readers can find its end.
    */
   static void writeEntity(SingingAnswer entity, Parcel parcel, int flags) {
      int header = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(parcel);
      com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(parcel, 1, entity.getPlayerId(), false);
      com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(parcel, 2, entity.getDisplayName(), false);
      com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeLong(parcel, 3, entity.getRetrievedTimestamp());
      com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcelable(parcel, 4, entity.getBannerImageUri(), flags, false);
      com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcelable(parcel, 5, entity.getHiResImageUri(), flags, false);
      com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcelable(parcel, 6, entity.getIconImageUri(), flags, false);
      com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(parcel, header);
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      long retrievedTimestamp = 0L;
      // end is the parcel position just past this object, read from its header; the loop below
      // stops there.
      int end = SafeParcelReader.validateObjectHeader(parcel);
      Uri iconImageUri = null;
      Uri hiResImageUri = null;
      Uri bannerImageUri = null;
      String displayName = null;
      String playerId = null;

      while (parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         switch (SafeParcelReader.getFieldId(header)) {
            case 1:
               playerId = SafeParcelReader.createString(parcel, header);
               break;
            case 2:
               displayName = SafeParcelReader.createString(parcel, header);
               break;
            case 3:
               retrievedTimestamp = SafeParcelReader.readLong(parcel, header);
               break;
            case 4:
               bannerImageUri = (Uri)SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
               break;
            case 5:
               hiResImageUri = (Uri)SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
               break;
            case 6:
               iconImageUri = (Uri)SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
               break;
            default:
               // Unknown ids are skipped by their recorded size, so parcels that carry extra
               // fields still load.
               SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      // Throws if reading stopped anywhere other than exactly at the header's end.
      SafeParcelReader.ensureAtEnd(parcel, end);
      return new SingingAnswer(playerId, displayName, retrievedTimestamp, bannerImageUri, hiResImageUri, iconImageUri);
   }

   @Override
   public final Object[] newArray(int size) {
      return new SingingAnswer[size];
   }
}
