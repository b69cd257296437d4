/*
 * Immutable course summary whose Parcelable code @Parcelize generates from its five constructor
 * properties.
 */
package com.obraria.musiciankit.datalayer.courses

import android.os.Parcelable

import androidx.annotation.Keep

import com.obraria.musiciankit.model.EntityId
import kotlinx.parcelize.Parcelize

/**
 * As a data class, equality compares all fields, including the nullable progress.
 */
@Keep
@Parcelize
data class SimpleCourseDomainModel(
  val id: EntityId,
  val title: String,
  val description: String,
  val progress: Float?,
  val difficulty: CourseDifficulty
) : Parcelable
