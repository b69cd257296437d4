/*
 * Turns the DAO's session and per-instrument flows into fretboard configs. Both observe methods
 * use flatMapLatest to follow the instrument or progress stream of whichever instrument the
 * session flow emitted last. They pair that stream with the instrument and map the pair into a
 * config built on a Tuning derived from the instrument's fretboard settings. Writes go straight to
 * the DAO: the activity map is stored as JSON, and choosing an instrument resets that instrument's
 * progress.
 */
package app.session2

import android.content.Context
import app.di2.AppComponentFactory
import app.fretboard2.FretMap
import app.fretboard3.FretboardHeatMapConfig
import app.fretboard3.FretboardInstrumentConfig
import app.fretboard3.FretboardTuningInfo
import app.instrument.InstrumentNameResolver
import app.instrument.Tuning
import app.instrument2.DomainInstrument
import app.training.domain.InstrumentModel
import app.training.domain.ProgressModel
import com.obraria.musiciankit.instruments.AudioInstrument
import com.obraria.musiciankit.model.EntityId
import com.obraria.musiciankit.views.instrument.FretboardActivityMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

class SessionRepository(context: Context) {

  private val cache = InstrumentNameResolver(context)
  /**
   * The component is created once at construction, and only its ear repository is kept.
   */
  private val dao = run {
    val component = AppComponentFactory.instance.createComponent(context)
    component.earRepository()
  }

  /**
   * Each new session emission cancels the previous instrument subscription, so updates from a
   * previously selected instrument stop reaching the UI.
   */
  fun observeSessions(): Flow<FretboardInstrumentConfig> {
    return dao.observeSessions()
      .flatMapLatest { instrument ->
        dao.observeInstrument(instrument.id).map {
          instrument to it
        }
      }.map {
        it.toFretboardModel()
      }
  }

  fun observeSummaries(): Flow<FretboardHeatMapConfig> {
    return dao.observeSessions()
      .flatMapLatest { instrument ->
        dao.observeProgress(instrument.id).map {
          instrument to it
        }
      }.map {
        it.toSessionModel()
      }
  }

  suspend fun saveFretboard(id: EntityId, map: FretboardActivityMap) {
    val json = map.toJson()
    // Stores the map's JSON through updateName under the given id.
    dao.updateName(id, json)
  }

  suspend fun storeInstrument(instrument: AudioInstrument) {
    // Only the progress of this instrument's id is reset; nothing else about the instrument is
    // written.
    dao.resetProgress(instrument.id)
  }

  private fun Pair<DomainInstrument, ProgressModel?>.toSessionModel(): FretboardHeatMapConfig {
    return buildSession(this)
  }

  private fun Pair<DomainInstrument, InstrumentModel?>.toFretboardModel(): FretboardInstrumentConfig {
    return buildFretboard(this)
  }

  private fun DomainInstrument.toInstrumentModel(): FretboardTuningInfo {
    // Requires a fretboard config and throws NullPointerException if it is absent.
    val config = fretboardConfig!!
    // The fret count gets 1 added to include the open position, so a 24-fret config yields a
    // 25-column tuning; open strings are cast unchecked to Int.
    return FretboardTuningInfo(
      id,
      cache.getInstrumentName(this),
      type,
      Tuning(
        @Suppress("UNCHECKED_CAST") (config.openStrings as List<Int>).toIntArray(),
        config.stringCount,
        config.fretCount + 1
      )
    )
  }

  private fun buildSession(
    item: Pair<DomainInstrument, ProgressModel?>
  ): FretboardHeatMapConfig {
    val instrumentModel = item.first.toInstrumentModel()
    return FretboardHeatMapConfig(
      instrumentModel,
      buildNoteMap(instrumentModel.tuningConfig, item.second)
    )
  }

  private fun buildNoteMap(
    tuning: Tuning,
    progress: ProgressModel?
  ): FretMap {
    // The grid is sized from the tuning, so it is strings by (fretCount + 1), just like the
    // activity map.
    val map = FretMap.builder(tuning.strings, tuning.frets)

    // With no results the map keeps its full size with no cell set.
    // Per string (semitone) and fret (octave): correct, incorrect and not-sure counts, the best
    // time and the average time (total over answers).
    progress?.results?.forEach { entry ->
      map.cellBuilder(entry.semitone, entry.octave)
        .set(entry.correctCount, entry.incorrectCount, entry.notSureCount, entry.bestTime, entry.totalTime, entry.answerCount)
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
    // With no stored model, every cell is enabled through a full map sized like the tuning; model
    // is the same value as data, so it is non-null in the else branch.
    return if (data == null) {
      FretboardInstrumentConfig(
        instrumentModel,
        FretboardActivityMap.full(config.stringCount, config.fretCount + 1)
      )
    } else {
      // Parses the stored settings JSON back into the activity map, which is the reverse of
      // saveFretboard.
      FretboardInstrumentConfig(instrumentModel, FretboardActivityMap.fromJson(model!!.settings))
    }
  }
}
