/*
 * Converts RemoteConfigResponse to and from a JSON object with two boolean keys, using one Moshi
 * boolean adapter. Reading stores each recognised key in a nullable local and skips unknown keys.
 * Afterwards it copies only the values that appeared onto a fresh instance, so absent keys keep
 * the class default of false. Writing emits both keys.
 */
package com.obraria.musiciankit.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

public class RemoteConfigResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteConfigResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("beerBugDiscountsBannerEnabled",
      "clefsCampaignActive")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "beerBugDiscountsBannerEnabled")

  public override fun fromJson(reader: JsonReader): RemoteConfigResponse {
    var beerBugDiscountsBannerEnabled1: Boolean? = null
    var clefsCampaignActive1: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            beerBugDiscountsBannerEnabled1 = booleanAdapter.fromJson(reader)
            // A value that comes back null ends parsing with the exception built by
            // Util.missingProperty, instead of falling back to the default.
            if (beerBugDiscountsBannerEnabled1 == null) {
              throw Util.missingProperty("beerBugDiscountsBannerEnabled", "beerBugDiscountsBannerEnabled",
                  reader)
            }
          }
        1 -> {
            clefsCampaignActive1 = booleanAdapter.fromJson(reader)
            if (clefsCampaignActive1 == null) {
              throw Util.missingProperty("clefsCampaignActive", "clefsCampaignActive", reader)
            }
          }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // Unrecognised keys and their values are skipped, so extra config entries leave the
            // result unchanged.
            reader.skipValue()
          }
      }
    }
    reader.endObject()
    return RemoteConfigResponse().apply {
          // The elvis keeps the field's initial false when the key never appeared, so
          // {"clefsCampaignActive":true} yields banner false and campaign true.
          this.beerBugDiscountsBannerEnabled = beerBugDiscountsBannerEnabled1 ?:
              this.beerBugDiscountsBannerEnabled
          this.clefsCampaignActive = clefsCampaignActive1 ?: this.clefsCampaignActive
        }
  }

  public override fun toJson(writer: JsonWriter, value_: RemoteConfigResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("beerBugDiscountsBannerEnabled")
    booleanAdapter.toJson(writer, value_.beerBugDiscountsBannerEnabled)
    writer.name("clefsCampaignActive")
    booleanAdapter.toJson(writer, value_.clefsCampaignActive)
    writer.endObject()
  }

  /**
   * The capacity of 42 matches the output length: 21 prefix characters, 20 for the class name and
   * one closing parenthesis.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("RemoteConfigResponse").append(')')
    }
}
