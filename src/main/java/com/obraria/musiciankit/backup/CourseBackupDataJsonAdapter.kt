/*
 * Converts CourseBackupData to and from a JSON object of five numeric properties keyed by their
 * exact names. fromJson matches keys against a fixed options list and collects values in nullable
 * locals. It builds the object only after the whole JSON object has been read. toJson writes the
 * same keys back in the same order. One Long adapter and one Int adapter are taken from Moshi at
 * construction and shared by all fields of their type.
 */
package com.obraria.musiciankit.backup

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CourseBackupDataJsonAdapter(moshi: Moshi) : JsonAdapter<CourseBackupData>() {

    /**
     * selectName returns a key's position in this list, so this order must match the numbered
     * branches in fromJson; reordering only one side would put values into the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("courseId", "chapters", "chaptersCompleted", "exercisesTotal", "exercisesCompleted")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "courseId")

    /**
     * This single Int adapter serves chapters, chaptersCompleted, exercisesTotal and
     * exercisesCompleted alike.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "chapters")

    /**
     * The capacity 38 is the exact result length: 21 characters of prefix, 16 for the class name
     * and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("CourseBackupData").append(')')
    }

    override fun fromJson(reader: JsonReader): CourseBackupData {
        reader.beginObject()
        // Each local stays null until its key is read, which is how an absent key is detected at
        // the end; a repeated key simply overwrites the earlier value.
        var courseId: Long? = null
        var chapters: Int? = null
        var chaptersCompleted: Int? = null
        var exercisesTotal: Int? = null
        var exercisesCompleted: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    courseId = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("courseId", "courseId", reader)
                }
                1 -> {
                    chapters = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chapters", "chapters", reader)
                }
                2 -> {
                    chaptersCompleted = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chaptersCompleted", "chaptersCompleted", reader)
                }
                3 -> {
                    exercisesTotal = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exercisesTotal", "exercisesTotal", reader)
                }
                4 -> {
                    exercisesCompleted = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exercisesCompleted", "exercisesCompleted", reader)
                }
                -1 -> {
                    // Unknown keys yield -1, and both the name and its whole value are skipped so
                    // the reader stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Presence is checked only after endObject, so an absent key throws once the object is
        // fully consumed, naming the first missing property in this order.
        return CourseBackupData(
            courseId = courseId ?: throw Util.missingProperty("courseId", "courseId", reader),
            chapters = chapters ?: throw Util.missingProperty("chapters", "chapters", reader),
            chaptersCompleted = chaptersCompleted ?: throw Util.missingProperty("chaptersCompleted", "chaptersCompleted", reader),
            exercisesTotal = exercisesTotal ?: throw Util.missingProperty("exercisesTotal", "exercisesTotal", reader),
            exercisesCompleted = exercisesCompleted ?: throw Util.missingProperty("exercisesCompleted", "exercisesCompleted", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CourseBackupData?) {
        // A null value is rejected here rather than written; nullable callers need the nullSafe
        // wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("courseId")
        this.longAdapter.toJson(writer, value.courseId)
        writer.name("chapters")
        this.intAdapter.toJson(writer, value.chapters)
        writer.name("chaptersCompleted")
        this.intAdapter.toJson(writer, value.chaptersCompleted)
        writer.name("exercisesTotal")
        this.intAdapter.toJson(writer, value.exercisesTotal)
        writer.name("exercisesCompleted")
        this.intAdapter.toJson(writer, value.exercisesCompleted)
        writer.endObject()
    }
}
