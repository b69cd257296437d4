/*
 * Exposes one row of a DataHolder as a PlayerEntity, reading each property from the column named
 * in a ColumnSchema. Equality, hashing and toString delegate to SingingAnswer's static helpers.
 * Freezing and parceling first copy the row into a new SingingAnswer.
 */
package games.data;

import android.net.Uri;
import android.os.Parcel;

import com.google.android.gms.common.data.DataHolder;

public final class PlayerRef extends com.google.android.gms.common.data.DataBufferRef implements PlayerEntity {
   /**
    * Supplies the column name for each property; each getter looks up its value in this row under
    * that name.
    */
   private final ColumnSchema columns;

   public PlayerRef(DataHolder holder, int row, ColumnSchema columns) {
      super(holder, row);
      this.columns = columns;
   }

   @Override
   public final long getRetrievedTimestamp() {
      return this.getLong(this.columns.retrievedTimestamp);
   }

   @Override
   public final Uri getIconImageUri() {
      return this.parseUri(this.columns.iconImageUri);
   }

   @Override
   public final Uri getHiResImageUri() {
      return this.parseUri(this.columns.hiResImageUri);
   }

   @Override
   public final Uri getBannerImageUri() {
      return this.parseUri(this.columns.bannerImageUri);
   }

   @Override
   public final int describeContents() {
      return 0;
   }

   /**
    * Snapshots the current row's values into a SingingAnswer.
    */
   @Override
   public final SingingAnswer freeze() {
      return new SingingAnswer(this);
   }

   @Override
   public final String getPlayerId() {
      return this.getString(this.columns.playerId);
   }

   /**
    * Delegates to SingingAnswer, so a row reference and a frozen copy compare by the same rules.
    */
   @Override
   public final boolean equals(Object other) {
      return SingingAnswer.isEqual(this, other);
   }

   @Override
   public final String getDisplayName() {
      return this.getString(this.columns.displayName);
   }

   @Override
   public final int hashCode() {
      return SingingAnswer.hashCodeOf(this);
   }

   @Override
   public final String toString() {
      return SingingAnswer.toStringOf(this);
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // Parcels a snapshot, so the wire format matches that of a frozen SingingAnswer.
      PlayerEntityCreator.writeEntity(new SingingAnswer(this), parcel, flags);
   }
}
