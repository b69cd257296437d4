/*
 * Player view over one row of a DataHolder that reads each property through the schema on every
 * call. freeze and writeToParcel both build a PlayerEntity from the current values, so a ref
 * parcels with the same layout as an entity. Equality, hashing and text come from PlayerEntity's
 * static helpers.
 */
package games;

import android.os.Parcel;

import com.google.android.gms.common.data.DataHolder;

public final class PlayerRef extends DataRef implements Player {
    private final Wa.e_2 schema;

    public PlayerRef(DataHolder holder, int dataRow, Wa.e_2 schema) {
        super(holder, dataRow);
        this.schema = schema;
    }

    @Override
    public final Object freeze() {
        return new PlayerEntity(this);
    }

    @Override // games.Player
    public final String getDisplayName() {
        return getString(this.schema.J, null);
    }

    @Override // games.Player
    public final String getPlayerId() {
        return getString(this.schema.I, null);
    }

    @Override // games.Player
    public final String getIconImageUrl() {
        return getString(this.schema.K, null);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        return PlayerEntity.equalsHelper(this, obj);
    }

    @Override
    public final int hashCode() {
        return PlayerEntity.hashHelper(this);
    }

    @Override // games.Player
    public final int getLevel() {
        // -1 is passed as the fallback level, unlike the 0 that PlayerEntityCreator uses when
        // field 1 is missing.
        return getInt(this.schema.H, -1);
    }

    @Override
    public final String toString() {
        return PlayerEntity.toStringHelper(this);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        PlayerEntity freeze = new PlayerEntity(this);
        PlayerEntityCreator.writeFields(freeze, dest, flags);
    }
}
