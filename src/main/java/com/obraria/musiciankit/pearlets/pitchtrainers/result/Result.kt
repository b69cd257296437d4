/*
 * Wraps the two kinds of game result, singing and pitch, in one sealed Parcelable type so either
 * can be passed as a Result. Each subclass writes only its inner result to the parcel and reads it
 * back through the inner type's own CREATOR. No marker of the subclass is written, so a parcel
 * must be read with the same subclass's CREATOR that wrote it. Equality and hash codes follow the
 * wrapped result alone.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.result

import android.os.Parcel
import android.os.Parcelable
import com.obraria.musiciankit.pearlets.pitchtrainers.pitch.GameResult
import com.obraria.musiciankit.pearlets.pitchtrainers.singing.SingingGameResult

sealed class Result : Parcelable {
  class Singing(val gameResult: SingingGameResult) : Result(),
          Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
      // Only the inner result's fields are written, with no leading type tag, so the reading side
      // must already know this is a Singing.
      gameResult.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
      return 0
    }

    /**
     * A Singing is never equal to a Pitch, even if the wrapped results compared equal, because of
     * the type check below.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Singing) return false

      if (gameResult != other.gameResult) return false

      return true
    }

    override fun hashCode(): Int {
      return gameResult.hashCode()
    }

    override fun toString(): String {
      return "Singing(gameResult=$gameResult)"
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<Singing> = object : Parcelable.Creator<Singing> {
        override fun createFromParcel(parcel: Parcel): Singing {
          // Reads the fields in the order SingingGameResult.writeToParcel wrote them, matching
          // writeToParcel above.
          return Singing(SingingGameResult.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<Singing?> {
          return arrayOfNulls(size)
        }
      }
    }
  }

  class Pitch(val gameResult: GameResult) : Result(), Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
      gameResult.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
      return 0
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Pitch) return false

      if (gameResult != other.gameResult) return false

      return true
    }

    override fun hashCode(): Int {
      return gameResult.hashCode()
    }

    override fun toString(): String {
      return "Pitch(gameResult=$gameResult)"
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<Pitch> = object : Parcelable.Creator<Pitch> {
        override fun createFromParcel(parcel: Parcel): Pitch {
          // Mirrors Pitch.writeToParcel, reading the fields straight back through GameResult's
          // CREATOR.
          return Pitch(GameResult.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<Pitch?> {
          return arrayOfNulls(size)
        }
      }
    }
  }
}
