/*
 * Read-only view of a player's id, display name, retrieval timestamp and three image URIs, which
 * can be frozen and parceled.
 */
package games.data;

import android.net.Uri;
import android.os.Parcelable;

public interface PlayerEntity extends com.google.android.gms.common.data.Freezable, Parcelable {
   long getRetrievedTimestamp();

   Uri getBannerImageUri();

   Uri getHiResImageUri();

   Uri getIconImageUri();

   String getPlayerId();

   String getDisplayName();
}
