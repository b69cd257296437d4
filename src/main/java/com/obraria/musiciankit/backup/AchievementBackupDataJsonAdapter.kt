/*
 * Converts AchievementBackupData to and from a JSON object through Moshi. The options table and
 * three value adapters are built once from the Moshi instance passed in, and every call reuses
 * them. fromJson gathers values into nullable locals while walking the keys and builds the data
 * class only after endObject; toJson writes all four keys in a fixed order.
 */
package com.obraria.musiciankit.backup

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("EscapedIdentifier")
public class AchievementBackupDataJsonAdapter(moshi: Moshi) : JsonAdapter<AchievementBackupData>() {
    /**
     * The position of each key in this list is the index selectName returns, so the numbered
     * branches in fromJson must keep the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "achievement",
            "unlockedTimestamp",
            "isUnlocked",
            "progress"
  )

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "achievement")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "isUnlocked")

    private val doubleAdapter: JsonAdapter<Double> =
            moshi.adapter(Double::class.java, emptySet(), "progress")

    public override fun fromJson(reader: JsonReader): AchievementBackupData? {
        var achievement: String? = null
        var unlockedTimestamp: String? = null
        var isUnlocked: Boolean? = null
        var progress: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> achievement = nullableStringAdapter.fromJson(reader)
                1 -> unlockedTimestamp = nullableStringAdapter.fromJson(reader)
                2 -> {
                    // An explicit JSON null for isUnlocked or progress throws at once, before the
                    // object is finished, while the two string fields simply accept null.
                    isUnlocked = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isUnlocked",
                            "isUnlocked", reader)
				}
                3 -> {
                    progress = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("progress",
                            "progress", reader)
				}
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName returns -1 for any key outside options; that name and its whole
                    // value, nested or not, are skipped, so extra keys do not fail parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing isUnlocked or progress throws here, but a missing string key becomes null; a
        // repeated key keeps its last value.
        return AchievementBackupData(
                achievement = achievement,
                unlockedTimestamp = unlockedTimestamp,
                isUnlocked = isUnlocked ?: throw Util.missingProperty("isUnlocked", "isUnlocked", reader),
                progress = progress ?: throw Util.missingProperty("progress", "progress", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: AchievementBackupData?): Unit {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("achievement")
        nullableStringAdapter.toJson(writer, value.achievement)
        writer.name("unlockedTimestamp")
        nullableStringAdapter.toJson(writer, value.unlockedTimestamp)
        writer.name("isUnlocked")
        booleanAdapter.toJson(writer, value.isUnlocked)
        writer.name("progress")
        doubleAdapter.toJson(writer, value.progress)
        writer.endObject()
    }

    /**
     * Capacity 43 is the exact result length: 21 characters for the prefix with its parenthesis,
     * 21 for AchievementBackupData, and 1 for the closing one.
     */
    public override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("AchievementBackupData").append(')')
    }
}
