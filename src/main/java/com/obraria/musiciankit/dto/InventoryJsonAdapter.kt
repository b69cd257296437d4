/*
 * Reads and writes Inventory as a JSON object with the single key purchases. fromJson records in a
 * bit mask whether that key appeared. If it did, the public constructor is called; otherwise a
 * reflective call to Kotlin's synthetic defaults constructor lets the parameter's declared default
 * apply. The reflected constructor is looked up once and cached for later calls.
 */
package com.obraria.musiciankit.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

/**
 * Moshi JSON adapter for [Inventory].
 */
class InventoryJsonAdapter(moshi: Moshi) : JsonAdapter<Inventory>() {
    private val options: JsonReader.Options = JsonReader.Options.of("purchases")

    private val nullableListOfProductPurchaseAdapter: JsonAdapter<MutableList<ProductPurchase>?> = moshi.adapter<MutableList<ProductPurchase>?>(Types.newParameterizedType(MutableList::class.java, ProductPurchase::class.java), emptySet(), "purchases")

    /**
     * Volatile so a constructor cached by one thread is visible to others; concurrent first calls
     * may each look it up and store an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Inventory>? = null

    /**
     * 31 is 21 characters for "GeneratedJsonAdapter(", 9 for "Inventory" and 1 for ")".
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("Inventory").append(')')
    }

    override fun fromJson(reader: JsonReader): Inventory {
        var purchases: MutableList<ProductPurchase>? = null
        // Bit 0 is cleared once "purchases" has been read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // purchases
                    purchases = nullableListOfProductPurchaseAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so {"purchases": null}
                    // still counts as supplied.
                    mask0 = mask0 and 0x1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0x1.inv() is -2, meaning only bit 0 is cleared and every parameter was supplied.
        if (mask0 == 0x1.inv()) {
            return Inventory(purchases)
        }
        // Missing values are filled in by the synthetic defaults constructor.
        val localConstructor: Constructor<Inventory> = this.constructorRef
            ?: Inventory::class.java.getDeclaredConstructor(MutableList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // With input {}, mask0 stays -1, so bit 0 tells the synthetic constructor to use the
        // default for purchases, and the trailing null fills the marker parameter.
        return localConstructor.newInstance(purchases, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: Inventory?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("purchases")
        nullableListOfProductPurchaseAdapter.toJson(writer, value_.purchases)
        writer.endObject()
    }
}
