/*
 * Callback notified when two entities are linked, either in a plain form or with an added text
 * label.
 */
package entityactions;

import androidx.annotation.NonNull;

import com.obraria.musiciankit.model.EntityId;

public abstract interface EntityPairListener {
  
  public abstract void onItemLinked(@NonNull EntityId entityId1, @NonNull EntityId entityId2);
  
  public abstract void onItemLinkedWithLabel(@NonNull EntityId entityId1, @NonNull EntityId entityId2, String label);
}
