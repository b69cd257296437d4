/*
 * Parcelable, freezable read contract for a player's name, id, icon URL and level.
 */
package games;

import android.os.Parcelable;

import com.google.android.gms.common.data.Freezable;

public interface Player extends Freezable, Parcelable {
    String getDisplayName();

    String getPlayerId();

    String getIconImageUrl();

    int getLevel();
}
