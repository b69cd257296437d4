/*
 * Immutable parcelable holder of a single status integer. The static helpers define equality,
 * hashing and text purely by getStatus, so any FriendsVisibility implementation with the same
 * status compares equal to this one. The instance methods only forward to those helpers. Parceling
 * goes through the creator's writeFields, which keeps the write and read layouts in one class.
 */
package games;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;

import Va.j_2;

public final class FriendsVisibilityEntity extends j_2 implements FriendsVisibility {
    public static final Parcelable.Creator<FriendsVisibilityEntity> CREATOR = new FriendsVisibilityEntityCreator();
    private final int status;

    public FriendsVisibilityEntity(int status) {
        this.status = status;
    }

    public FriendsVisibilityEntity(FriendsVisibility visibility) {
        this.status = visibility.getStatus();
    }

    /**
     * The instanceof test comes first, so null returns false before the identity check is reached.
     */
    static boolean equalsHelper(FriendsVisibility visibility, Object other) {
        if (!(other instanceof FriendsVisibility)) {
            return false;
        }
        if (other == visibility) {
            return true;
        }
        FriendsVisibility that = (FriendsVisibility) other;
        return that.getStatus() == visibility.getStatus();
    }

    static int hashHelper(FriendsVisibility visibility) {
        return Objects.hashCode(visibility.getStatus());
    }

    static String toStringHelper(FriendsVisibility visibility) {
        Objects.ToStringHelper helper = Objects.toStringHelper(visibility);
        helper.add("FriendsListVisibilityStatus", Integer.valueOf(visibility.getStatus()));
        return helper.toString();
    }

    /**
     * The object is already immutable, so freezing can return it as is instead of a copy.
     */
    @Override
    public final Object freeze() {
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        return equalsHelper(this, obj);
    }

    @Override
    public final int hashCode() {
        return hashHelper(this);
    }

    @Override
    public final String toString() {
        return toStringHelper(this);
    }

    @Override
    public final int getStatus() {
        return this.status;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        FriendsVisibilityEntityCreator.writeFields(this, dest, flags);
    }
}
