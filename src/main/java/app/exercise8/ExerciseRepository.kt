/*
 * Implements PelleRelRepository on top of several DAOs: it stores and reads PelleRel records,
 * turns today's record into a DailyEntryState flow, and assembles RenriTiaUnit objects from stored
 * exercise rows and their steps. Rows read from the DAOs pass through EditorMapper.instance to
 * become model types. The daily flow combines the PelleRel table with a per-exercise lookup in
 * exerciseDao, so a change to either one emits a new state.
 */
package app.exercise8

import android.text.format.DateUtils

import app.course2.PelleRel

import app.dailyentry.DailyEntryState
import app.dailyentry.PelleRelInfo
import app.dailyentry.PelleRelRepository

import app.data.dao.ExerciseUnitDao
import app.data.dao.PracticeSessionDao
import app.data.dao.RecordCache
import app.data.dao.SessionDao
import app.data.dao.TrackSyncSource

import app.music.theory.RomanNumeral

import com.obraria.musiciankit.model.RenriTiaUnit
import com.obraria.musiciankit.model.EntityId

import data.repository.EditorMapper

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

class ExerciseRepository(
    private val exerciseDao: RecordCache,
    private val unitDao: PracticeSessionDao,
    private val progressionDao: TrackSyncSource,
    private val chordProgressionExerciseDao: SessionDao,
    private val pelleRelDao: ExerciseUnitDao
) : PelleRelRepository {

    /**
     * Maps the record returned by pelleRelDao.getAll, if there is one, into PelleRelInfo; a null
     * result gives null.
     */
    override suspend fun latestPelleRel(): PelleRelInfo? {
        return pelleRelDao.getAll()?.let {
            PelleRelInfo(it.timestamp, it.finished, it.dismissed, EntityId(it.exerciseId))
        }
    }

    override suspend fun savePelleRel(id: EntityId) {
        // observeDailyEntry checks this insert time with DateUtils.isToday, so the entry stops
        // being reported once the local day ends.
        pelleRelDao.insert(
            PelleRel(
                timestamp = System.currentTimeMillis(),
                finished = false,
                dismissed = false,
                exerciseId = id.longValue
            )
        )
    }

    // Only today's daily exercise is reported; anything older counts as empty.
    override fun observeDailyEntry(): Flow<DailyEntryState> =
        pelleRelDao.observeAll().distinctUntilChanged().transformLatest { e ->
            emitAll(
                if (e != null && DateUtils.isToday(e.timestamp)) {
                    // transformLatest cancels this inner flow whenever a new PelleRel value
                    // arrives, so the state follows the current record; a missing exercise row
                    // yields Empty.
                    exerciseDao.observePage(e.exerciseId).map { c ->
                        if (c != null) {
                            DailyEntryState.Present(e.id!!, EntityId(c.id!!), e.finished)
                        } else {
                            DailyEntryState.Empty
                        }
                    }
                } else {
                    flowOf(DailyEntryState.Empty)
                }
            )
        }

    /**
     * The Set has already merged duplicate ids before they become raw longs, and each returned row
     * is mapped through EditorMapper.
     */
    override suspend fun getUnitsForExercises(ids: Set<EntityId>) =
        unitDao.deleteSessions(ids.map { it.longValue }.toSet())
            .map { EditorMapper.instance.fromUnitDto(it) }

    override suspend fun startDay(id: Long) {
        pelleRelDao.deleteById(id)
    }

    override suspend fun getChordExercisesByIds(ids: Set<EntityId>): List<RenriTiaUnit> {
        return chordProgressionExerciseDao.getItemsByIds(ids.map { it.longValue }.toSet())
            .map {
                // Takes only the first emitted step list, a one-off snapshot rather than a live
                // subscription.
                val complete = progressionDao.observeList(it.id!!).first()

                val chordSeqBuilder = RenriTiaUnit.RenriTiaUnitBuilder(
                    it.name,
                    EntityId(it.id!!),
                    it.isCustom
                )

                // Stays null until the first step, so an exercise with no steps falls through to
                // buildEmpty below.
                var tonalSeqBuilder: RenriTiaUnit.TonalitySequenceBuilder? = null

                complete.forEach { step ->
                    if (tonalSeqBuilder == null) {
                        // The first step's scale opens the sequence; a null scale is passed on as
                        // null.
                        tonalSeqBuilder =
                            chordSeqBuilder.startTonalitySequence(step.scale?.let { s ->
                                EditorMapper.instance.fromUnitDto(s)
                            })
                    }
                    // A step with modulatedOnStep starts a new tonality sequence at that ordinal,
                    // so 4 picks RomanNumeral.entries[4], the fifth entry; an index outside
                    // entries throws.
                    step.modulatedOnStep?.let { target ->
                        tonalSeqBuilder = tonalSeqBuilder?.nextSequence(
                            RomanNumeral.entries[target],
                            step.scale?.let { s -> EditorMapper.instance.fromUnitDto(s) }
                        )
                    }
                    // Every step adds its own chord, including a step that modulates, and the
                    // chord is added after any sequence change.
                    tonalSeqBuilder = tonalSeqBuilder?.addChordStep(
                        RomanNumeral.entries[step.stepOrdinal],
                        EditorMapper.instance.fromUnitDto(step.chord)
                    )
                }

                tonalSeqBuilder?.build() ?: chordSeqBuilder.buildEmpty()
            }
    }

    suspend fun removePelleRel(id: EntityId) {
        pelleRelDao.getById(id.longValue)
    }
}
