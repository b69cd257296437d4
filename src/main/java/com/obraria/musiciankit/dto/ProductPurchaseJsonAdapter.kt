/*
 * Converts ProductPurchase to and from a JSON object with six nullable string keys, using one
 * shared Moshi string adapter. Reading matches each key by its position in a fixed name list. It
 * keeps the value plus a flag showing the key appeared, and only builds the object after the
 * closing brace. Writing emits all six keys in that same fixed order.
 */
package com.obraria.musiciankit.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ProductPurchaseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProductPurchase>() {
  /**
   * The order here fixes the indexes matched in fromJson, from 0 for itemType to 5 for signature,
   * so reordering the names means renumbering the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("itemType", "orderId", "sku",
      "token", "originalJson", "signature")

  /**
   * One adapter serves all six fields because each is a nullable String.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "itemType")

  public override fun fromJson(reader: JsonReader): ProductPurchase {
    var itemType1: String? = null
    var orderId1: String? = null
    var sku1: String? = null
    var token1: String? = null
    var originalJson1: String? = null
    var signature1: String? = null
    // The flags tell a key that was present with a JSON null apart from a key that never appeared,
    // and only present keys are assigned.
    var itemType1Set = false
    var orderId1Set = false
    var sku1Set = false
    var token1Set = false
    var originalJson1Set = false
    var signature1Set = false

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a name not in the list.
      when (reader.selectName(options)) {
        0 -> {
            itemType1 = nullableStringAdapter.fromJson(reader)
            itemType1Set = true
          }
        1 -> {
            orderId1 = nullableStringAdapter.fromJson(reader)
            orderId1Set = true
          }
        2 -> {
            sku1 = nullableStringAdapter.fromJson(reader)
            sku1Set = true
          }
        3 -> {
            token1 = nullableStringAdapter.fromJson(reader)
            token1Set = true
          }
        4 -> {
            originalJson1 = nullableStringAdapter.fromJson(reader)
            originalJson1Set = true
          }
        5 -> {
            signature1 = nullableStringAdapter.fromJson(reader)
            signature1Set = true
          }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // A key outside the six is dropped together with its whole value, including nested
            // objects and arrays, so extra fields do not stop parsing.
            reader.skipValue()
          }
      }
    }
    reader.endObject()
    // For example, {"sku":"a","token":null} sets sku to a and token explicitly to null, while the
    // four absent fields keep their initial null.
    return ProductPurchase().apply {
          if (itemType1Set) {
            this.itemType = itemType1
          }
          if (orderId1Set) {
            this.orderId = orderId1
          }
          if (sku1Set) {
            this.sku = sku1
          }
          if (token1Set) {
            this.token = token1
          }
          if (originalJson1Set) {
            this.originalJson = originalJson1
          }
          if (signature1Set) {
            this.signature = signature1
          }
        }
  }

  public override fun toJson(writer: JsonWriter, value_: ProductPurchase?) {
    // A null instance is rejected here, so a caller that needs null output must wrap this adapter
    // with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("itemType")
    nullableStringAdapter.toJson(writer, value_.itemType)
    writer.name("orderId")
    nullableStringAdapter.toJson(writer, value_.orderId)
    writer.name("sku")
    nullableStringAdapter.toJson(writer, value_.sku)
    writer.name("token")
    nullableStringAdapter.toJson(writer, value_.token)
    writer.name("originalJson")
    nullableStringAdapter.toJson(writer, value_.originalJson)
    writer.name("signature")
    nullableStringAdapter.toJson(writer, value_.signature)
    writer.endObject()
  }

  /**
   * The capacity of 37 is the exact length of the result: 21 characters for the prefix, 15 for the
   * class name and one for the parenthesis.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ProductPurchase").append(')')
    }
}
