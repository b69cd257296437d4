/*
 * Converts StatisticsBackupData to and from a JSON object with nine keys. Seven keys map to
 * required Long, Int or Boolean fields, and sessionId and auxUnitId are optional. fromJson reads
 * keys in any order through the options list into nullable locals. It then builds the record,
 * throwing for any required key that was absent or null. toJson writes all nine keys in the order
 * of the options list. Five delegate adapters are looked up from Moshi once in the constructor and
 * reused for every call.
 */
package com.obraria.musiciankit.backup

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StatisticsBackupDataJsonAdapter(moshi: Moshi) : JsonAdapter<StatisticsBackupData>() {

    /**
     * The nine names map to branches 0 to 8 in fromJson by position, so this order and those
     * branch numbers must change together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "sessionId", "exerciseId", "categoryId", "questionUnit",
            "answerUnit", "answerTimestamp", "isCorrect", "answerTime", "auxUnitId"
        )

    /**
     * Looked up with the plain String class, and typed as nullable so a JSON null sessionId comes
     * back as null instead of failing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "sessionId")

    /**
     * Shared by the five required Long fields: exerciseId, questionUnit, answerUnit,
     * answerTimestamp and answerTime.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "exerciseId")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "categoryId")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isCorrect")

    /**
     * javaObjectType requests the boxed Long type, unlike the primitive lookup above, so this
     * adapter can carry a null auxUnitId in both directions.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "auxUnitId")

    /**
     * The capacity 42 matches the result exactly: 21 prefix characters, 20 for the class name and
     * 1 for the parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("StatisticsBackupData").append(')')
    }

    override fun fromJson(reader: JsonReader): StatisticsBackupData {
        reader.beginObject()
        var sessionId: String? = null
        var exerciseId: Long? = null
        var categoryId: Int? = null
        var questionUnit: Long? = null
        var answerUnit: Long? = null
        var answerTimestamp: Long? = null
        var isCorrect: Boolean? = null
        var answerTime: Long? = null
        var auxUnitId: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // No null check here, because sessionId is nullable; JSON null and a missing
                    // key both leave it null.
                    sessionId = this.nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    exerciseId = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exerciseId", "exerciseId", reader)
                }
                2 -> {
                    categoryId = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoryId", "categoryId", reader)
                }
                3 -> {
                    questionUnit = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("questionUnit", "questionUnit", reader)
                }
                4 -> {
                    answerUnit = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("answerUnit", "answerUnit", reader)
                }
                5 -> {
                    answerTimestamp = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("answerTimestamp", "answerTimestamp", reader)
                }
                6 -> {
                    // isCorrect is required too, so a null from the Boolean adapter is rejected
                    // like the numeric fields.
                    isCorrect = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCorrect", "isCorrect", reader)
                }
                7 -> {
                    answerTime = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("answerTime", "answerTime", reader)
                }
                8 -> {
                    // Like sessionId, auxUnitId accepts null, so the record cannot show whether
                    // the key was absent or explicitly null.
                    auxUnitId = this.nullableLongAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unrecognised keys are consumed whole, name then value, so the loop can
                    // continue with the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // sessionId and auxUnitId pass through as read, while each of the other seven throws
        // missingProperty if its key never appeared.
        return StatisticsBackupData(
            sessionId = sessionId,
            exerciseId = exerciseId ?: throw Util.missingProperty("exerciseId", "exerciseId", reader),
            categoryId = categoryId ?: throw Util.missingProperty("categoryId", "categoryId", reader),
            questionUnit = questionUnit ?: throw Util.missingProperty("questionUnit", "questionUnit", reader),
            answerUnit = answerUnit ?: throw Util.missingProperty("answerUnit", "answerUnit", reader),
            answerTimestamp = answerTimestamp ?: throw Util.missingProperty("answerTimestamp", "answerTimestamp", reader),
            isCorrect = isCorrect ?: throw Util.missingProperty("isCorrect", "isCorrect", reader),
            answerTime = answerTime ?: throw Util.missingProperty("answerTime", "answerTime", reader),
            auxUnitId = auxUnitId
        )
    }

    override fun toJson(writer: JsonWriter, value: StatisticsBackupData?) {
        // A null record is rejected rather than written; a nullSafe wrapper is needed for that.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sessionId")
        // sessionId goes through the nullable adapter, so a null value is handed on as is rather
        // than causing an error.
        this.nullableStringAdapter.toJson(writer, value.sessionId)
        writer.name("exerciseId")
        this.longAdapter.toJson(writer, value.exerciseId)
        writer.name("categoryId")
        this.intAdapter.toJson(writer, value.categoryId)
        writer.name("questionUnit")
        this.longAdapter.toJson(writer, value.questionUnit)
        writer.name("answerUnit")
        this.longAdapter.toJson(writer, value.answerUnit)
        writer.name("answerTimestamp")
        this.longAdapter.toJson(writer, value.answerTimestamp)
        writer.name("isCorrect")
        this.booleanAdapter.toJson(writer, value.isCorrect)
        writer.name("answerTime")
        this.longAdapter.toJson(writer, value.answerTime)
        writer.name("auxUnitId")
        // auxUnitId is likewise handed to the boxed adapter as is, whether or not it is null.
        this.nullableLongAdapter.toJson(writer, value.auxUnitId)
        writer.endObject()
    }
}
