package games;

import android.os.Parcelable;

import Ha.e_2;

/**
 * Parcelable value exposing one integer friends-list visibility status.
 */
public interface FriendsVisibility extends e_2, Parcelable {
    int getStatus();
}
