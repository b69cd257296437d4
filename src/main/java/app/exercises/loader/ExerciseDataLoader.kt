/*
 * Rebuilds the exercise store from an AppDataContainer. The store is cleared first. Units, chord
 * sequences, four kinds of exercises and metadata are then converted into ExerciseItem2 entries,
 * and each entry is handed to the matching ExerciseStore call. All conversion finishes before the
 * first insert, and the list order fixes the insert order: units, progressions, exercises, then
 * metadata. Display names are chosen for the requested language, falling back to the "en" entry
 * and then to the DTO's plain name.
 */
package app.exercises.loader

import android.text.TextUtils
import android.util.Log
import app.course.model.UnitData
import app.course2.ChordProgression
import app.course2.ChordProgressionElement
import app.course2.Exercise
import app.course2.ExerciseName
import app.course2.ExerciseToChordProgression
import app.course2.ExerciseToUnit
import app.course2.ExtensionChordProgression
import app.course2.ExtensionMelodicDictation
import app.course2.Metadata
import app.course2.Unit
import app.course2.UnitName
import app.data.dao.ExerciseStore
import app.exercises.loader.ExerciseEntry.ChordProgressionsEntry
import app.exercises.loader.ExerciseEntry.MelodicDictationEntry
import app.exercises.loader.ExerciseEntry.MusicOrRhythmEntry
import app.music.theory.IntervalUtils
import app.music.theory.RomanNumeral
import app.rhythm.decodeRhythm
import app.rhythm.formatTimeSignatures
import app.training.BitFlags
import app.training.ExerciseType
import com.obraria.musiciankit.dto.AppDataContainer
import com.obraria.musiciankit.dto.RenriTiaDto
import com.obraria.musiciankit.dto.RenriTiaExerciseDto
import com.obraria.musiciankit.dto.ExerciseDto
import com.obraria.musiciankit.dto.ExerciseUnitDto
import com.obraria.musiciankit.dto.MelodicDictationExerciseDto
import com.obraria.musiciankit.dto.MusicExerciseDto
import com.obraria.musiciankit.dto.RhythmExerciseDto

/**
 * When needsUpgrade is true, both loadData and insertMetadata add an md_need_upgrade entry with
 * the value "0".
 */
class ExerciseDataLoader(private val needsUpgrade: Boolean) {

    /**
     * Tables are cleared before any conversion. A conversion that throws (a missing checksum, a
     * null !! value, an unknown enum name) therefore leaves the store cleared, with nothing
     * inserted.
     */
    fun loadData(
        dao: ExerciseStore,
        chosenLanguage: String,
        data: AppDataContainer,
        version: Int
    ) {
        clearTables(dao)

        // Items are inserted in the order they are added to this list.
        val items = mutableListOf<ExerciseItem2>()

        val units = toExerciseUnits(data.exerciseUnits, chosenLanguage)
        items += units

        val progressions = toRenriTiaEntities(data.chordSequences)
        items += progressions

        // The order index restarts for each list, so the first music exercise and the first rhythm
        // exercise both get order 0.
        val music = data.musicExercises.mapIndexed { i, it -> toExercise(it, chosenLanguage, i) }
        items += music

        val rh = data.rhythmExercises.mapIndexed { i, e -> toExercise(e, chosenLanguage, i) }
        items += rh

        val mds = data.melodicDictationExercises.mapIndexed { i, e ->
            toExercise(e, chosenLanguage, i)
        }
        items += mds

        val cs = data.renriTiaExercises.mapIndexed { i, e ->
            toExercise(e, chosenLanguage, i)
        }
        items += cs

        val metadataList = mutableListOf<Metadata>()

        // The version is stored as text; for example, version 12 becomes "12".
        metadataList += Metadata("md_database_loaded", version.toString())

        // A null checksum throws IllegalStateException at this point, after the tables were
        // cleared and before any insert.
        val checksum = data.checksum ?: error("Data must have a checksum!")
        metadataList += Metadata("md_checksum", checksum)

        metadataList += Metadata("md_language", chosenLanguage)

        if (needsUpgrade) {
            metadataList += Metadata("md_need_upgrade", 0.toString())
        }

        val meta = metadataList.map { ExerciseItem2.MetadataEntryItem(it) }
        items += meta

        // The total is only logged; the inserts below do not depend on it.
        val totalCount = items.sumBy { it.itemCount() }
        Log.d("PerfectEar", "#LoadDataCommand: " + "Total inserts: $totalCount")

        // Each entry type goes to its own store call; exercise entries are further split by
        // variant in insertExerciseVariant.
        items.forEach {
            when (it) {
                is ExerciseItem2.ProgressionInsertEntry -> {
                    dao.insertElements(it.progression, it.elementEntities)
                }

                is ExerciseItem2.ExerciseItemHolder -> {
                    insertExerciseVariant(dao, it)
                }

                is ExerciseItem2.MetadataEntryItem -> {
                    dao.insertMetadata(it.metadata)
                }

                is ExerciseItem2.UnitInsertEntry -> {
                    dao.insertScales(it.entity, it.unitNames)
                }
            }
        }
    }

    /**
     * Builds the same version and upgrade entries as loadData, without checksum or language, and
     * passes them to dao.deleteByIds.
     */
    fun insertMetadata(dao: ExerciseStore, version: Int) {
        val metadataList = mutableListOf<Metadata>()

        metadataList += Metadata("md_database_loaded", version.toString())

        if (needsUpgrade) {
            metadataList += Metadata("md_need_upgrade", 0.toString())
        }

        dao.deleteByIds(metadataList)
    }

    /**
     * Produces one insert entry per unit DTO, in input order. unitType must exactly name an
     * ExerciseType constant, or valueOf throws.
     */
    private fun toExerciseUnits(
        dataScales: List<ExerciseUnitDto>,
        language: String
    ): List<ExerciseItem2.UnitInsertEntry> {
        val result = mutableListOf<ExerciseItem2.UnitInsertEntry>()
        for (dto in dataScales) {
            val type = ExerciseType.valueOf(dto.unitType!!)
            // dto.id fills both of the first two fields. A missing localized name becomes an empty
            // string. encodedData is read by decodeRhythm for RHYTHM units and by
            // IntervalUtils.parse for every other type; a null result throws through !!.
            val entity = Unit(
                dto.id,
                dto.id,
                dto.order,
                localizedUnitName(language, dto) ?: "",
                dto.shortName,
                dto.isCanBeUsedInProgression,
                type,
                UnitData((if (type == ExerciseType.RHYTHM) decodeRhythm(dto.encodedData) else IntervalUtils.parse(dto.encodedData))!!)
            )
            // A null names map gives the unit no UnitName rows; the first field is left null.
            val names = dto.internationalizedNames?.map { (lang, name) ->
                UnitName(null, lang, dto.id, name)
            } ?: emptyList()

            result += ExerciseItem2.UnitInsertEntry(entity, names)
        }
        return result
    }

    /**
     * deleteOrphans runs first, while the other tables still hold their rows, and the four clear
     * calls follow.
     */
    private fun clearTables(dao: ExerciseStore) {
        dao.deleteOrphans()
        dao.clearAll()
        dao.clearUnits()
        dao.clearCache()
        dao.clearElements()
    }

    /**
     * The position of each chord sequence in the input list becomes its order field.
     */
    private fun toRenriTiaEntities(
        dtoList: List<RenriTiaDto>
    ): List<ExerciseItem2.ProgressionInsertEntry> {
        val result = mutableListOf<ExerciseItem2.ProgressionInsertEntry>()
        dtoList.forEachIndexed { index, it ->
            val seqId = it.id
            val elements = it.elements ?: emptyList()
            val progression = ChordProgression(seqId, seqId, it.name ?: "", false, index)
            // The counter gives each element its position inside its sequence; three elements get
            // 0, 1 and 2.
            var i = 0
            // step is required (!!) and modulatedOn is optional. Each must exactly name a
            // RomanNumeral constant, and it is stored as that constant's ordinal.
            val elementEntities = elements.map { ele ->
                ChordProgressionElement(
                    null,
                    seqId,
                    ele.chordId,
                    ele.scaleId,
                    ele.modulatedOn?.let { r -> RomanNumeral.valueOf(r).ordinal },
                    RomanNumeral.valueOf(ele.step!!).ordinal,
                    i++,
                    false
                )
            }
            result += ExerciseItem2.ProgressionInsertEntry(progression, elementEntities)
        }
        return result
    }

    /**
     * Builds the shared Exercise row, then lets the DTO subtype pick the variant. A missing name
     * in every source throws.
     */
    private fun toExercise(
        dto: ExerciseDto,
        language: String,
        order: Int
    ): ExerciseItem2.ExerciseItemHolder {
        // isLoaded reads renriTiaIds for chord sequence exercises and unitIds for all others. It
        // is true whenever the list is non-null, even when the list is empty.
        val exercise = Exercise(
            dto.id,
            localizedExerciseName(language, dto) ?: error("Exercise must have name!"),
            dto.category,
            dto.id,
            null,
            order,
            false,
            null,
            dto.questionsCount,
            dto.flags,
            dto.isPaid,
            isLoaded = if (dto is RenriTiaExerciseDto) dto.renriTiaIds != null else dto.unitIds != null
        )

        // Unit links are built for every DTO type, but the chord sequence branch does not use
        // them.
        val units = toUnitLinks(dto)
        val names = toExerciseNameEntities(dto)

        // Any ExerciseDto subtype not listed here throws.
        return when (dto) {
            is MelodicDictationExerciseDto -> {
                val variant = buildMelodicDictationVariant(exercise, dto, names, units)
                ExerciseItem2.ExerciseItemHolder(variant)
            }

            is MusicExerciseDto -> {
                val variant = buildMusicVariant(exercise, dto, names, units)
                ExerciseItem2.ExerciseItemHolder(variant)
            }

            is RhythmExerciseDto -> {
                val variant = buildRhythmVariant(exercise, dto, names, units)
                ExerciseItem2.ExerciseItemHolder(variant)
            }

            is RenriTiaExerciseDto -> {
                // Chord sequence exercises are linked to progressions through renriTiaIds,
                // not to units.
                val variant = buildRenriTiaVariant(exercise, dto, names)
                ExerciseItem2.ExerciseItemHolder(variant)
            }

            else -> error("Unknown DTO type!")
        }
    }

    /**
     * Links the exercise to its progressions and builds the chord progression extension.
     * inversionsMode is required and must exactly name an InversionType constant.
     */
    private fun buildRenriTiaVariant(
        exercise: Exercise,
        dto: RenriTiaExerciseDto,
        names: List<ExerciseName>
    ): ChordProgressionsEntry {
        // BitFlags wraps the DTO's direction value for the exercise.
        exercise.directions = BitFlags(dto.direction)
        val chordProgressionLinks = toRenriTiaLinks(dto)

        val progressionExtension = ExtensionChordProgression(
            null,
            dto.id,
            dto.isDeepRoot,
            dto.inversionsMode?.let { ExtensionChordProgression.InversionType.valueOf(it) } ?: error("No inversion mode!"),
            false,
            false
        )
        return ChordProgressionsEntry(
            exercise,
            names,
            chordProgressionLinks,
            progressionExtension
        )
    }

    /**
     * Copies direction, common-root and key settings onto the exercise, then carries tone count,
     * maximum interval and ambit in the extension.
     */
    private fun buildMelodicDictationVariant(
        exercise: Exercise,
        dto: MelodicDictationExerciseDto,
        names: List<ExerciseName>,
        units: List<ExerciseToUnit>
    ): MelodicDictationEntry {
        exercise.directions = BitFlags(dto.direction)
        exercise.isCommonRoot = dto.isCommonRoot
        exercise.keysAndRoots = dto.keyAndRoots

        val dictationExtension = ExtensionMelodicDictation(
            null,
            dto.id,
            dto.tonesCount,
            dto.maxInterval,
            dto.ambit,
            false,
        )

        return MelodicDictationEntry(
            exercise,
            names,
            units,
            dictationExtension
        )
    }

    /**
     * Rhythm exercises get no directions. Their tempo is the NONE_PREFERRED_TEMPO marker, and a
     * null timeSignatures list leaves the time signature null.
     */
    private fun buildRhythmVariant(
        exercise: Exercise,
        dto: RhythmExerciseDto,
        names: List<ExerciseName>,
        units: List<ExerciseToUnit>
    ): MusicOrRhythmEntry {
        exercise.timeSignature = dto.timeSignatures?.formatTimeSignatures()
        exercise.preferredTempo = NONE_PREFERRED_TEMPO
        exercise.barCount = dto.barsCount
        return MusicOrRhythmEntry(exercise, names, units)
    }

    /**
     * Music exercises carry no extension, only the settings copied onto the shared Exercise.
     */
    private fun buildMusicVariant(
        exercise: Exercise,
        dto: MusicExerciseDto,
        names: List<ExerciseName>,
        units: List<ExerciseToUnit>
    ): MusicOrRhythmEntry {
        exercise.directions = BitFlags(dto.direction)
        exercise.isCommonRoot = dto.isCommonRoot
        exercise.keysAndRoots = dto.keyAndRoots
        return MusicOrRhythmEntry(exercise, names, units)
    }

    /**
     * Each unit id is widened to Long. A null list gives no links.
     */
    private fun toUnitLinks(dto: ExerciseDto): List<ExerciseToUnit> {
        return dto.unitIds?.map { id -> ExerciseToUnit(dto.id, id.toLong()) }
            ?: emptyList()
    }

    /**
     * Each progression id is widened to Long. A null list gives no links.
     */
    private fun toRenriTiaLinks(dto: RenriTiaExerciseDto): List<ExerciseToChordProgression> {
        return dto.renriTiaIds?.map { ExerciseToChordProgression(dto.id, it.toLong()) }
            ?: emptyList()
    }

    /**
     * One ExerciseName per language entry, with the first field null. A null map gives no names.
     */
    private fun toExerciseNameEntities(dto: ExerciseDto): List<ExerciseName> {
        val names = dto.internationalizedNames?.map { (lang, name) ->
            ExerciseName(null, lang, dto.id, name)
        } ?: emptyList()
        return names
    }

    private fun localizedExerciseName(language: String, dto: ExerciseDto) =
        pickLocalizedName(language, dto.internationalizedNames, dto.name)

    private fun localizedUnitName(language: String, dto: ExerciseUnitDto) =
        pickLocalizedName(language, dto.internationalizedNames, dto.name)

    /**
     * An empty or missing entry for the language falls back to "en". If the map is null, or the
     * map yields null, fallbackName is used. For example, {"de": "", "en": "Intervals"} with "de"
     * gives "Intervals".
     */
    private fun pickLocalizedName(
        language: String,
        namesMap: Map<String, String>?,
        fallbackName: String?
    ): String? {
        val name = namesMap?.run {
            this[language].takeUnless { TextUtils.isEmpty(it) } ?: this["en"]
        } ?: fallbackName
        return name
    }

    /**
     * Sends each variant to its own store call. Melodic dictation and chord sequence entries also
     * pass their extension; music and rhythm entries pass none.
     */
    private fun insertExerciseVariant(
        dao: ExerciseStore,
        holder: ExerciseItem2.ExerciseItemHolder
    ) {
        when (val item = holder.holder) {
            is MelodicDictationEntry -> {
                dao.updateProgression(
                    item.exercise,
                    item.extension,
                    item.unitMappings,
                    item.names
                )
            }
            is MusicOrRhythmEntry -> {
                dao.insertProgressionWithElements(item.exercise, item.unitMappings, item.names)
            }
            is ChordProgressionsEntry -> {
                dao.insertUnitWithChildren(
                    item.exercise,
                    item.extension,
                    item.progressionMappings,
                    item.names
                )
            }
        }
    }

    companion object {
        /**
         * Set as the preferred tempo of every rhythm exercise in buildRhythmVariant.
         */
        private const val NONE_PREFERRED_TEMPO = -1
    }
}
