/*
 * Converts AppDataContainer to and from JSON with Moshi, building one delegate adapter per list
 * element type in the constructor. fromJson reads keys in any order into locals, then copies them
 * onto a new container, so absent keys keep the class defaults; toJson always writes all seven
 * keys in a fixed order. The Options table and the when branches in fromJson must stay in the same
 * order, because selectName returns a position in that table.
 */
package com.obraria.musiciankit.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AppDataContainerJsonAdapter(moshi: Moshi) : JsonAdapter<AppDataContainer>() {
    /**
     * selectName returns a key's index in this table, e.g. "checksum" yields 6, or -1 for any name
     * not listed.
     */
    private val options = JsonReader.Options.of("exerciseUnits", "musicExercises", "rhythmExercises", "melodicDictationExercises", "renriTiaExercises", "chordSequences", "checksum")
    private val listOfExerciseUnitDtoAdapter = moshi.adapter<List<ExerciseUnitDto>>(Types.newParameterizedType(List::class.java, ExerciseUnitDto::class.java), setOf(), "exerciseUnits")
    private val listOfMusicExerciseDtoAdapter = moshi.adapter<List<MusicExerciseDto>>(Types.newParameterizedType(List::class.java, MusicExerciseDto::class.java), setOf(), "musicExercises")
    private val listOfRhythmExerciseDtoAdapter = moshi.adapter<List<RhythmExerciseDto>>(Types.newParameterizedType(List::class.java, RhythmExerciseDto::class.java), setOf(), "rhythmExercises")
    private val listOfMelodicDictationExerciseDtoAdapter = moshi.adapter<List<MelodicDictationExerciseDto>>(Types.newParameterizedType(List::class.java, MelodicDictationExerciseDto::class.java), setOf(), "melodicDictationExercises")
    private val listOfRenriTiaExerciseDtoAdapter = moshi.adapter<List<RenriTiaExerciseDto>>(Types.newParameterizedType(List::class.java, RenriTiaExerciseDto::class.java), setOf(), "renriTiaExercises")
    private val listOfRenriTiaDtoAdapter = moshi.adapter<List<RenriTiaDto>>(Types.newParameterizedType(List::class.java, RenriTiaDto::class.java), setOf(), "chordSequences")
    /**
     * Checksum is the only field whose adapter allows null; the list adapters return null on a
     * JSON null, which fromJson rejects.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, setOf(), "checksum")
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("AppDataContainer")
        append(')')
    }

    /**
     * Expects a JSON object. A missing key leaves the matching local null, so the container
     * default survives, while a list key present with JSON null throws through
     * Util.unexpectedNull.
     */
    override fun fromJson(reader: JsonReader): AppDataContainer {
        reader.beginObject()
        var exerciseUnits: List<ExerciseUnitDto>? = null
        var musicExercises: List<MusicExerciseDto>? = null
        var rhythmExercises: List<RhythmExerciseDto>? = null
        var melodicDictationExercises: List<MelodicDictationExerciseDto>? = null
        var renriTiaExercises: List<RenriTiaExerciseDto>? = null
        var chordSequences: List<RenriTiaDto>? = null
        var checksum: String? = null
        // Tracks whether the checksum key appeared, since a null local alone cannot tell an
        // explicit null from an absent key.
        var checksum_set = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A later duplicate key overwrites the earlier value, because each branch simply
                // reassigns the local.
                0 -> exerciseUnits = listOfExerciseUnitDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exerciseUnits", "exerciseUnits", reader)
                1 -> musicExercises = listOfMusicExerciseDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("musicExercises", "musicExercises", reader)
                2 -> rhythmExercises = listOfRhythmExerciseDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rhythmExercises", "rhythmExercises", reader)
                3 -> melodicDictationExercises = listOfMelodicDictationExerciseDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("melodicDictationExercises", "melodicDictationExercises", reader)
                4 -> renriTiaExercises = listOfRenriTiaExerciseDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("renriTiaExercises", "renriTiaExercises", reader)
                5 -> chordSequences = listOfRenriTiaDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chordSequences", "chordSequences", reader)
                6 -> {
                    checksum = nullableStringAdapter.fromJson(reader)
                    checksum_set = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The Elvis fallback keeps the empty ArrayList set by the constructor, e.g. JSON holding
        // only checksum gives six empty lists.
        return AppDataContainer().also {
            it.exerciseUnits = exerciseUnits ?: it.exerciseUnits
            it.musicExercises = musicExercises ?: it.musicExercises
            it.rhythmExercises = rhythmExercises ?: it.rhythmExercises
            it.melodicDictationExercises = melodicDictationExercises ?: it.melodicDictationExercises
            it.renriTiaExercises = renriTiaExercises ?: it.renriTiaExercises
            it.chordSequences = chordSequences ?: it.chordSequences

            // Assigned only when the key was read; otherwise the field keeps its null default.
            if (checksum_set)
                it.checksum = checksum
        }
    }

    /**
     * Rejects a null value outright; callers that need null must wrap the adapter with nullSafe,
     * as the message says.
     */
    override fun toJson(writer: JsonWriter, value: AppDataContainer?) {
        if(value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, empty lists included, in the same order as the Options table.
        writer.beginObject()
        writer.name("exerciseUnits")
        listOfExerciseUnitDtoAdapter.toJson(writer, value.exerciseUnits)
        writer.name("musicExercises")
        listOfMusicExerciseDtoAdapter.toJson(writer, value.musicExercises)
        writer.name("rhythmExercises")
        listOfRhythmExerciseDtoAdapter.toJson(writer, value.rhythmExercises)
        writer.name("melodicDictationExercises")
        listOfMelodicDictationExerciseDtoAdapter.toJson(writer, value.melodicDictationExercises)
        writer.name("renriTiaExercises")
        listOfRenriTiaExerciseDtoAdapter.toJson(writer, value.renriTiaExercises)
        writer.name("chordSequences")
        listOfRenriTiaDtoAdapter.toJson(writer, value.chordSequences)
        writer.name("checksum")
        nullableStringAdapter.toJson(writer, value.checksum)
        writer.endObject()
    }
}
