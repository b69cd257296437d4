/*
 * Builds the editor's navigation arguments from a Bundle. The editedFretboardId key is mandatory,
 * but the value stored under it may be null.
 */
package app.fretboard

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.obraria.musiciankit.model.EntityId
import java.io.Serializable

data class FretboardEditorFragmentArgs(
  val editedFretboardId: EntityId?
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FretboardEditorFragmentArgs {
      // Sets the class loader so that Parcelable or Serializable values can be unmarshalled with
      // the app's classes.
      bundle.classLoader = FretboardEditorFragmentArgs::class.java.classLoader
      val __editedFretboardId : EntityId?
      if (bundle.containsKey("editedFretboardId")) {
        // If EntityId implements neither interface, this check throws
        // UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(EntityId::class.java) ||
            Serializable::class.java.isAssignableFrom(EntityId::class.java)) {
          @Suppress("UNCHECKED_CAST")
          __editedFretboardId = bundle.get("editedFretboardId") as EntityId?
        } else {
          throw UnsupportedOperationException(EntityId::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // A missing key throws here, while a key that is present with a null value gives a null
        // id.
        throw IllegalArgumentException("Required argument \"editedFretboardId\" is missing and does not have an android:defaultValue")
      }
      return FretboardEditorFragmentArgs(__editedFretboardId)
    }
  }
}
