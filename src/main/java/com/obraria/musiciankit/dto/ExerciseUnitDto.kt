/*
 * Mutable exercise unit record marked for a Moshi-generated adapter; every property starts from
 * the default given here.
 */
package com.obraria.musiciankit.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class ExerciseUnitDto {
  public var id: Long = 0

  public var order: Int = 0

  public var name: String? = null

  public var shortName: String? = null

  public var encodedData: String? = null

  public var unitType: String? = null

  public var internationalizedNames: Map<String, String>? = null

  /**
   * Binds the JSON key canBeUsedInProgression to this is-prefixed property.
   */
  @Json(name = "canBeUsedInProgression")
  public var isCanBeUsedInProgression: Boolean = false
}
