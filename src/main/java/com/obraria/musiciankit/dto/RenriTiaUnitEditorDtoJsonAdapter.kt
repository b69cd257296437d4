/*
 * Converts RenriTiaUnitEditorDto to and from JSON with Moshi, reusing nullable Long, nullable
 * String and primitive Int adapters taken from the supplied Moshi. Reading gathers values into
 * locals and then applies them to a newly constructed object, while writing emits all four keys in
 * a fixed order.
 */
package com.obraria.musiciankit.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class RenriTiaUnitEditorDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<RenriTiaUnitEditorDto>() {
  /**
   * selectName returns indices 0 to 3 in the order of this list, so reordering these names changes
   * which branch reads each field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "sequence", "order")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "order")

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("RenriTiaUnitEditorDto").append(')')
    }

  public override fun fromJson(reader: JsonReader): RenriTiaUnitEditorDto {
    var id: Long? = null
    var name: String? = null
    var sequence: String? = null
    var order: Int? = null
    // These flags separate an absent key from an explicit null, so only keys that appeared
    // overwrite the object's initial values; {"name":null} clears name, while omitting name keeps
    // it.
    var id_set = false
    var name_set = false
    var sequence_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      0 -> {
            id = nullableLongAdapter.fromJson(reader)
            id_set = true
          }
      1 -> {
            name = nullableStringAdapter.fromJson(reader)
            name_set = true
          }
      2 -> {
            sequence = nullableStringAdapter.fromJson(reader)
            sequence_set = true
          }
      // Order cannot be null, so a JSON null throws a JsonDataException naming the field, while a
      // missing key just leaves the local null.
      3 -> order = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "order",
              reader)
      -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
      }
    }
    reader.endObject()
    return RenriTiaUnitEditorDto().apply {
      if (id_set) {
        this.id = id
      }
      if (name_set) {
        this.name = name
      }
      if (sequence_set) {
        this.sequence = sequence
      }
      // A missing order falls back to whatever value the constructor gave.
      this.order = order ?: this.order
    }
  }

  public override fun toJson(writer: JsonWriter, `value_`: RenriTiaUnitEditorDto?): Unit {
    // A null object cannot be written here; wrapping the adapter with nullSafe() is what allows
    // null values.
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableLongAdapter.toJson(writer, `value_`.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, `value_`.name)
    writer.name("sequence")
    nullableStringAdapter.toJson(writer, `value_`.sequence)
    writer.name("order")
    intAdapter.toJson(writer, `value_`.order)
    writer.endObject()
  }
}
