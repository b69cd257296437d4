package games;

import android.os.Parcelable;

import Ha.e_2;

/**
 * Player data, implemented by PlayerEntity and by the row-backed PlayerRef.
 */
public interface Player extends e_2, Parcelable {
    String getDisplayName();

    String getPlayerId();

    String getIconImageUrl();

    int getLevel();
}
