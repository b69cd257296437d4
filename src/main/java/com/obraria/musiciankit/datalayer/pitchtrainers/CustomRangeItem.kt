/*
 * Parcelable wrapper around a single EntityId; as a data class, its equality follows that id.
 */
package com.obraria.musiciankit.datalayer.pitchtrainers

import android.os.Parcelable

import androidx.annotation.Keep

import com.obraria.musiciankit.model.EntityId
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class CustomRangeItem(
  val id: EntityId,
) : Parcelable
