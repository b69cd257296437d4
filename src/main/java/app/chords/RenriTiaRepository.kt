/*
 * Converts between stored chord progressions with their ordered elements and RenriTiaUnit objects,
 * and filters chord units for use in progressions. Writing flattens a unit's tonality sequences
 * into one element list, with modulation data only on the first element of each sequence. Reading
 * walks that list through the unit builders and starts a new sequence wherever an element carries
 * modulatedOnStep. The list views call buildUnit through loadRenriTiaUnit, which takes one
 * snapshot of the elements, while observeUnit keeps following element changes.
 */
package app.chords

import app.renritia.RenriTiaDataSource
import app.course.model.CourseUnitDto
import app.course2.ChordProgression
import app.course2.ChordProgressionElement
import app.music.theory.RomanNumeral
import app.training.ExerciseType
import com.obraria.musiciankit.database.PerfectEarDatabase
import com.obraria.musiciankit.model.RenriTiaUnit
import com.obraria.musiciankit.model.EntityId
import data.repository.EditorMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class RenriTiaRepository(database: PerfectEarDatabase) : RenriTiaDataSource {

    private val sequenceDao = database.chordProgressionDao
    private val progressionDao = database.chordDao
    private val unitDao = database.unitDao

    override fun observeSequences(): Flow<List<RenriTiaUnit>> {
        // Each emission reloads every progression's elements as a one-shot snapshot taken in
        // loadRenriTiaUnit.
        return progressionDao.observeItems().map {
            it.map {
                loadRenriTiaUnit(it)
            }
        }
    }


    override fun observeUnits(): Flow<List<CourseUnitDto>> {
        // Only chord sessions flagged isCanBeUsedInProgressions are mapped.
        return unitDao.observeSessions(ExerciseType.CHORD).map { list ->
            list.filter { it.isCanBeUsedInProgressions }.map {
                EditorMapper.instance.fromEntity(it)
            }
        }
    }

    override suspend fun saveUnit(unit: RenriTiaUnit) {
        // An id of -1 marks an unsaved unit, so the progression is passed a null id.
        val progressionId = unit.id.longValue.takeIf { it != -1L }
        val progression = ChordProgression(
            progressionId,
            null,
            unit.name,
            true,
            0
        )
        val elements = arrayListOf<ChordProgressionElement>()
        // orderId runs across all sequences, so sequences of 2 and 3 steps give elements ordered 0
        // to 4.
        var orderId = 0
        unit.tonalitySequences.forEach {
            it.steps.forEachIndexed { index, step ->
                val element = ChordProgressionElement(
                    null,
                    unit.id.longValue,
                    step.chordUnit.unitId.longValue,
                    null,
                    null,
                    step.step.ordinal,
                    orderId,
                    true
                )
                // Only a sequence's first element records its scale step and scale; buildUnit
                // reads modulatedOnStep as the start of a new sequence.
                if (index == 0) {
                    it.scaleStep?.let {
                        element.modulatedOnStep = it.ordinal
                    }
                    it.chordUnit?.let {
                        element.scaleId = it.unitId.longValue
                    }
                }
                elements += element
                orderId += 1
            }
        }
        sequenceDao.syncTracks(progression, elements)
    }

    override fun observeUnit(progressionId: EntityId): Flow<RenriTiaUnit?> {
        // flatMapLatest switches to the element list of the current progression; a missing
        // progression yields null.
        return sequenceDao.observeItem(progressionId.longValue).flatMapLatest { progression ->
            if (progression != null) {
                sequenceDao.observeList(progressionId.longValue).map {
                    buildUnit(progressionId, progression, it)
                }
            } else {
                flowOf<RenriTiaUnit?>(null)
            }
        }
    }

    override suspend fun deleteUnit(id: EntityId): Int {
        // If the converted result is 0, getCountSince is called with the same id.
        return progressionDao.findById(id.longValue).toInt().also {
            if (it == 0) {
                progressionDao.getCountSince(id.longValue)
            }
        }
    }

    private suspend fun loadRenriTiaUnit(
        progression: ChordProgression
    ): RenriTiaUnit {
        // Assumes every listed progression has a non-null id.
        val progressionId = EntityId(progression.id!!)
        val progressionElements = sequenceDao.observeList(progressionId.longValue).first()
        return buildUnit(progressionId, progression, progressionElements)
    }

    private fun buildUnit(
        progressionId: EntityId,
        progression: ChordProgression,
        progressionElements: List<app.course.ChordProgressionElement>
    ): RenriTiaUnit {
        val builder = RenriTiaUnit.RenriTiaUnitBuilder(
            progression.name,
            progressionId,
            progression.isCustom
        )

        var tonalityBuilder: RenriTiaUnit.TonalitySequenceBuilder? = null

        // Element order sets the step order inside each rebuilt sequence.
        progressionElements.forEach { element ->
            if (tonalityBuilder == null) {
                tonalityBuilder = builder.startTonalitySequence(
                    element.scale?.let(EditorMapper.instance::fromUnitDto)
                )
            }

            element.modulatedOnStep?.let {
                tonalityBuilder =
                    tonalityBuilder?.nextSequence(
                        RomanNumeral.entries[it],
                        element.scale?.let(EditorMapper.instance::fromUnitDto)
                    )
            }

            tonalityBuilder =
                tonalityBuilder?.addChordStep(
                    RomanNumeral.entries[element.stepOrdinal],
                    element.chord.let(EditorMapper.instance::fromUnitDto)
                )
        }

        // With no elements, no sequence builder exists and buildEmpty is returned.
        return tonalityBuilder?.build() ?: builder.buildEmpty()
    }

}
