/*
 * Holds an optional mutable list of purchases, serialized through Moshi.
 */
package com.obraria.musiciankit.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Inventory(
    var purchases: MutableList<ProductPurchase>? = null
)
