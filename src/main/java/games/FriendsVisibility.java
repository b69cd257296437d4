/*
 * Parcelable, freezable contract exposing a single integer status.
 */
package games;

import android.os.Parcelable;

import com.google.android.gms.common.data.Freezable;

public interface FriendsVisibility extends Freezable, Parcelable {
    int getStatus();
}
