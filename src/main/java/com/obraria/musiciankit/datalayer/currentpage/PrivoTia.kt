/*
 * Parcelable holder of a name, a category number and an exercise id that also implements
 * ODBPersistable.
 */
package com.obraria.musiciankit.datalayer.currentpage

import android.os.Parcelable

import androidx.annotation.Keep

import com.obraria.musiciankit.model.EntityId
import com.obraria.musiciankit.odb.ODBPersistable
import kotlinx.parcelize.Parcelize

/**
 * Not a data class, so two instances with equal fields still compare unequal.
 */
@Keep
@Parcelize
class PrivoTia(
  val name: String,
  val categoryId: Int,
  val exerciseId: EntityId
) : ODBPersistable, Parcelable
