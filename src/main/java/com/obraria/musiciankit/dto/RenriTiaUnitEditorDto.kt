package com.obraria.musiciankit.dto

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

/**
 * A custom progression unit as the editor stores it: the fields RenriTiaUnitEditorDtoJsonAdapter reads and writes.
 */
@Keep
@JsonClass(generateAdapter = true)
class RenriTiaUnitEditorDto {
    var id: Long? = null
    var name: String? = null
    var sequence: String? = null
    var order: Int = 0
}
