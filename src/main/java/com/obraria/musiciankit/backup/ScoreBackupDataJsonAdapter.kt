/*
 * Reads and writes ScoreBackupData as a flat JSON object with five keys. fromJson walks the object
 * key by key, routes each recognised key to a Long or Int delegate adapter and keeps the result in
 * a nullable local. Only when the object is closed does it check that all five were present and
 * build the record. toJson emits the keys in a fixed order and refuses a null record.
 */
package com.obraria.musiciankit.backup

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ScoreBackupDataJsonAdapter(moshi: Moshi) : JsonAdapter<ScoreBackupData>() {

    /**
     * Branch numbers in fromJson are positions in this list; adding or moving a key means
     * renumbering those branches to match.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("exerciseId", "userAnswered", "points", "categoryId", "answeredAt")

    /**
     * Shared by exerciseId and answeredAt, the two Long fields.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "exerciseId")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "userAnswered")

    /**
     * 37 equals 21 prefix characters plus 15 for the class name plus 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ScoreBackupData").append(')')
    }

    override fun fromJson(reader: JsonReader): ScoreBackupData {
        reader.beginObject()
        // Null here means the key has not been seen yet, not that JSON supplied null; a JSON null
        // makes the matching branch throw unexpectedNull immediately.
        var exerciseId: Long? = null
        var userAnswered: Int? = null
        var points: Int? = null
        var categoryId: Int? = null
        var answeredAt: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    exerciseId = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exerciseId", "exerciseId", reader)
                }
                1 -> {
                    userAnswered = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userAnswered", "userAnswered", reader)
                }
                2 -> {
                    points = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("points", "points", reader)
                }
                3 -> {
                    categoryId = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoryId", "categoryId", reader)
                }
                4 -> {
                    answeredAt = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("answeredAt", "answeredAt", reader)
                }
                -1 -> {
                    // Keys outside the options list are ignored together with their values, so
                    // extra fields in a backup do not break reading.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field is required: a key that was never read throws missingProperty here, after
        // the reader has already passed the end of the object.
        return ScoreBackupData(
            exerciseId = exerciseId ?: throw Util.missingProperty("exerciseId", "exerciseId", reader),
            userAnswered = userAnswered ?: throw Util.missingProperty("userAnswered", "userAnswered", reader),
            points = points ?: throw Util.missingProperty("points", "points", reader),
            categoryId = categoryId ?: throw Util.missingProperty("categoryId", "categoryId", reader),
            answeredAt = answeredAt ?: throw Util.missingProperty("answeredAt", "answeredAt", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ScoreBackupData?) {
        // Writing a null record is refused; wrapping the adapter in nullSafe is how nulls get
        // handled.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("exerciseId")
        this.longAdapter.toJson(writer, value.exerciseId)
        writer.name("userAnswered")
        this.intAdapter.toJson(writer, value.userAnswered)
        writer.name("points")
        this.intAdapter.toJson(writer, value.points)
        writer.name("categoryId")
        this.intAdapter.toJson(writer, value.categoryId)
        writer.name("answeredAt")
        this.longAdapter.toJson(writer, value.answeredAt)
        writer.endObject()
    }
}
