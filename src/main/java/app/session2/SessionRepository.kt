package app.session2

import android.content.Context
import app.di2.AppComponentFactory
import app.ear.ExerciseResults
import app.ear.InstrumentModel
import app.fretboard2.FretMap
import app.fretboard3.FretboardHeatMapConfig
import app.fretboard3.FretboardInstrumentConfig
import app.fretboard3.FretboardTuningInfo
import app.instrument.InstrumentNameResolver
import app.instrument.Tuning
import app.instrument2.DomainInstrument
import com.obraria.musiciankit.instruments.AudioInstrument
import com.obraria.musiciankit.model.EntityId
import com.obraria.musiciankit.views.instrument.FretboardActivityMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

class SessionRepository(context: Context) {

  private val cache = InstrumentNameResolver(context)
  private val dao = run {
    val component = AppComponentFactory.instance.createComponent(context)
    component.getEarRepository()
  }

  fun observeSessions(): Flow<FretboardInstrumentConfig> {
    // flatMapLatest cancels the previous instrument's model stream, so a model is never paired
    // with a newly selected instrument.
    return dao.observeInstruments()
      .flatMapLatest { instrument ->
        dao.observeInstrumentModel(instrument.id).map {
          instrument to it
        }
      }.map {
        it.toFretboardModel()
      }
  }

  fun observeSummaries(): Flow<FretboardHeatMapConfig> {
    return dao.observeInstruments()
      .flatMapLatest { instrument ->
        dao.observeResults(instrument.id).map {
          instrument to it
        }
      }.map {
        it.toSessionModel()
      }
  }

  /**
   * Stored as JSON that buildFretboard later reads back through FretboardActivityMap.fromJson.
   */
  suspend fun saveFretboard(id: EntityId, map: FretboardActivityMap) {
    val json = map.toJson()
    dao.saveFretboard(id, json)
  }

  suspend fun storeInstrument(instrument: AudioInstrument) {
    dao.storeInstrument(instrument.id)
  }

  private fun Pair<DomainInstrument, ExerciseResults?>.toSessionModel(): FretboardHeatMapConfig {
    return buildSession(this)
  }

  private fun Pair<DomainInstrument, InstrumentModel?>.toFretboardModel(): FretboardInstrumentConfig {
    return buildFretboard(this)
  }

  private fun DomainInstrument.toInstrumentModel(): FretboardTuningInfo {
    // Throws if the instrument has no fretboard config.
    val config = fretboardConfig!!
    return FretboardTuningInfo(
      id = id,
      name = cache.getInstrumentName(this),
      type = type,
      tuningConfig = Tuning(
        openNotes = config.openStrings.toIntArray(),
        strings = config.stringCount,
        frets = config.fretCount + 1
      )
    )
  }

  private fun buildSession(
    item: Pair<DomainInstrument, ExerciseResults?>
  ): FretboardHeatMapConfig {
    val instrumentModel = item.first.toInstrumentModel()
    return FretboardHeatMapConfig(
      value = instrumentModel,
      fretMap = buildNoteMap(instrumentModel.tuningConfig, item.second)
    )
  }

  private fun buildNoteMap(
    tuning: Tuning,
    progress: ExerciseResults?
  ): FretMap {
    val map = FretMap.builder(tuning.strings, tuning.frets)

    // With no results the map keeps its full size with no cell set.
    progress?.progress?.forEach { entry ->
      map.cellBuilder(entry.fret, entry.string)
        .set(entry.note, entry.position, entry.correct, entry.attempts, entry.lastSeen, entry.score)
    }
    return map.build()
  }

  private fun buildFretboard(
    item: Pair<DomainInstrument, InstrumentModel?>
  ): FretboardInstrumentConfig {
    val instrument = item.first
    val model = item.second

    val instrumentModel = instrument.toInstrumentModel()
    val config = instrument.fretboardConfig!!
    val data = item.second
    // With no saved model every cell of the board starts active.
    return if (data == null) {
      FretboardInstrumentConfig(
        instrumentModel,
        FretboardActivityMap.full(config.stringCount, config.fretCount + 1)
      )
    } else {
      FretboardInstrumentConfig(instrumentModel, FretboardActivityMap.fromJson(model!!.json))
    }
  }
}
