/*
 * Holds one purchase record as six nullable strings, all starting as null until set through its
 * JSON adapter.
 */
package com.obraria.musiciankit.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ProductPurchase {
    var itemType: String? = null
    var orderId: String? = null
    var sku: String? = null

    var token: String? = null
    var originalJson: String? = null
    var signature: String? = null
}
