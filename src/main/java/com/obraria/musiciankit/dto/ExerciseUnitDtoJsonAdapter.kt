/*
 * Converts ExerciseUnitDto to and from JSON objects with eight fixed keys, passing each value to a
 * Moshi adapter that is built once in the constructor. fromJson reads keys in any order into local
 * variables, then copies them onto a fresh ExerciseUnitDto(), so keys absent from the input leave
 * that instance's initial values in place. toJson always writes all eight keys in one fixed order.
 */
package com.obraria.musiciankit.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

/**
 * Moshi JSON adapter for [ExerciseUnitDto].
 */
class ExerciseUnitDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ExerciseUnitDto>() {
    /**
     * Each name's position here is the number matched by fromJson's when branches, so reordering
     * or inserting a name means renumbering those branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "internationalizedNames", "name", "shortName", "unitType", "encodedData", "canBeUsedInProgression", "order")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType!!, emptySet(), "id")

    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> = moshi.adapter<Map<String, String>?>(Types.newParameterizedType(MutableMap::class.java, String::class.java, String::class.java), emptySet(), "internationalizedNames")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "name")

    /**
     * The last argument names the property for Moshi's error reporting, which is why it is
     * isCanBeUsedInProgression while the JSON key is canBeUsedInProgression.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "isCanBeUsedInProgression")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "order")

    /**
     * Capacity 37 is the exact length: 21 characters of "GeneratedJsonAdapter(", 15 of
     * "ExerciseUnitDto" and 1 for ")".
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ExerciseUnitDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ExerciseUnitDto {
        var id: Long? = null
        var internationalizedNames: Map<String, String>? = null
        var name: String? = null
        var shortName: String? = null
        var unitType: String? = null
        var encodedData: String? = null
        var canBeUsedInProgression: Boolean? = null
        var order: Int? = null
        // These flags separate an absent key from an explicit JSON null for the five nullable
        // fields, so a key that appeared overwrites the initial value even when it is null.
        var internationalizedNamesIsSet: Boolean = false
        var nameIsSet: Boolean = false
        var shortNameIsSet: Boolean = false
        var unitTypeIsSet: Boolean = false
        var encodedDataIsSet: Boolean = false
        reader.beginObject()
        // A repeated key overwrites the earlier read, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // id
                    id = longAdapter.fromJson(reader)
                    // id, canBeUsedInProgression and order may be missing but may not be null; an
                    // explicit null raises a JsonDataException that names both the property and
                    // the JSON key.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }

                }
                1 -> {
                    // internationalizedNames
                    internationalizedNames = nullableMapOfStringStringAdapter.fromJson(reader)
                    internationalizedNamesIsSet = true
                }
                2 -> {
                    // name
                    name = nullableStringAdapter.fromJson(reader)
                    nameIsSet = true
                }
                3 -> {
                    // shortName
                    shortName = nullableStringAdapter.fromJson(reader)
                    shortNameIsSet = true
                }
                4 -> {
                    // unitType
                    unitType = nullableStringAdapter.fromJson(reader)
                    unitTypeIsSet = true
                }
                5 -> {
                    // encodedData
                    encodedData = nullableStringAdapter.fromJson(reader)
                    encodedDataIsSet = true
                }
                6 -> {
                    // canBeUsedInProgression
                    canBeUsedInProgression = booleanAdapter.fromJson(reader)
                    if (canBeUsedInProgression == null) {
                        throw Util.unexpectedNull("isCanBeUsedInProgression", "canBeUsedInProgression", reader)
                    }

                }
                7 -> {
                    // order
                    order = intAdapter.fromJson(reader)
                    if (order == null) {
                        throw Util.unexpectedNull("order", "order", reader)
                    }

                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName alone would leave the value in the stream, so skipValue consumes
                    // it, including any nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Properties are assigned after construction, so ExerciseUnitDto needs a no-argument
        // constructor and mutable properties; for example, input {"order": 3} yields order 3 with
        // every other property at its initial value.
        return ExerciseUnitDto().apply {
            this.id = id ?: this.id
            if (internationalizedNamesIsSet) {
                this.internationalizedNames = internationalizedNames
            }
            if (nameIsSet) {
                this.name = name
            }
            if (shortNameIsSet) {
                this.shortName = shortName
            }
            if (unitTypeIsSet) {
                this.unitType = unitType
            }
            if (encodedDataIsSet) {
                this.encodedData = encodedData
            }
            // The Elvis fallback applies only when the key was absent, because a present null has
            // already thrown above.
            this.isCanBeUsedInProgression = canBeUsedInProgression ?: this.isCanBeUsedInProgression
            this.order = order ?: this.order
        }
    }

    override fun toJson(writer: JsonWriter, value_: ExerciseUnitDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight keys are written every time; whether null nullable fields appear in the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("internationalizedNames")
        nullableMapOfStringStringAdapter.toJson(writer, value_.internationalizedNames)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("shortName")
        nullableStringAdapter.toJson(writer, value_.shortName)
        writer.name("unitType")
        nullableStringAdapter.toJson(writer, value_.unitType)
        writer.name("encodedData")
        nullableStringAdapter.toJson(writer, value_.encodedData)
        writer.name("canBeUsedInProgression")
        booleanAdapter.toJson(writer, value_.isCanBeUsedInProgression)
        writer.name("order")
        intAdapter.toJson(writer, value_.order)
        writer.endObject()
    }
}
