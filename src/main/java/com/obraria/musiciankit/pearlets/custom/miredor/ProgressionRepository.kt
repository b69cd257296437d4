/*
 * Exposes one progression as a Flow by combining the list emitted by observeUnits with a single
 * unit looked up by id. The unit's tonality sequences are flattened into one list of slur and
 * chord items. Saving hands a unit straight to the data source.
 */
package com.obraria.musiciankit.pearlets.custom.miredor

import android.content.Context
import app.renritia.RenriTiaDataSource
import app.di2.AppComponentFactory
import app.miredor.Progression
import com.obraria.musiciankit.model.RenriTiaUnit
import com.obraria.musiciankit.model.EntityId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf

class ProgressionRepository(context: Context) {

    private val repository: RenriTiaDataSource = AppComponentFactory.instance.createComponent(context).renriTiaDataSource

    /**
     * Each sequence turns every step into a chord item and puts a slur before its first step when
     * the sequence has a scale step. For example, a sequence of 2 steps with a scale step followed
     * by one of 1 step without gives slur, chord, chord, chord.
     */
    private fun flattenProgression(progression: List<RenriTiaUnit.TonalitySequence>): List<ProgressionItem> {
        val mapped: List<List<ProgressionItem>> = progression
                .map {
                    it.steps.flatMapIndexed { index, baseStep ->
                        buildList {
                            val scaleStep = it.scaleStep

                            if (index == 0 && scaleStep != null) {
                                add(ProgressionItem.createSlur(scaleStep))
                            }

                            add(ProgressionItem.createChord(baseStep.step, baseStep.chordUnit))
                        }
                    }
                }

        // flat map with a list of parts
        return mapped.flatMap {
            it
        }
    }

    /**
     * A null id skips the lookup and uses a one-shot flow of null, so the result still emits, with
     * an empty name and no items, each time the unit list emits.
     */
    fun loadProgressionUnit(id: EntityId?): Flow<Progression> {
        val sequencesFlow = repository.observeUnits() as Flow<List<*>>
        val unitFlow = id?.let { repository.observeUnit(it) as Flow<RenriTiaUnit?> } ?: flowOf(null)

        // combine waits until both flows have emitted once, then re-emits on every new value from
        // either.
        return combine(sequencesFlow, unitFlow) { sequences, unit ->
            if (unit == null) {
                Progression("", emptyList<ProgressionItem>(), sequences)
            } else {
                Progression(
                    unit.name,
                    flattenProgression(unit.tonalitySequences),
                    sequences
                )
            }
        }
    }

    suspend fun saveChordUnit(chordUnit: RenriTiaUnit) {
        repository.saveUnit(chordUnit)
    }
}
