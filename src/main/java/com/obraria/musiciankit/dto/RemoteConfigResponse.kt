/*
 * Holds two feature switches from remote configuration, both false by default, and prints them as
 * a brace-delimited string.
 */
package com.obraria.musiciankit.dto

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
class RemoteConfigResponse {
    var beerBugDiscountsBannerEnabled : Boolean = false
    var clefsCampaignActive : Boolean = false

    override fun toString(): String {
        return "{ beerBugDiscountsBannerEnabled = $beerBugDiscountsBannerEnabled, clefsCampaignActive = $clefsCampaignActive }"
    }

}
