/*
 * These declarations give Kotlin callers named arguments and default-valued copies. Top-level
 * functions named like the Java types act as constructors. The copy extensions fill every
 * parameter they are not given from the receiver and pass all five (or two) values on
 * positionally. For example, model.copy(fretsCount = 22) keeps the name, type, clef and tuning.
 * frets reads fretCount under a Kotlin name.
 */
package app.fretboard

import app.instrument.ClefType
import app.instrument.InstrumentType2
import app.instrument2.DomainInstrumentFretboardConfig
import app.instrument2.InstrumentRepository
import com.obraria.musiciankit.model.EntityId

/*
 * Kotlin call shapes (named arguments, data-class copy with defaults) for the Java
 * models that TuningViewModel uses; each forwards to the Java member.
 */
private typealias JavaFretboardEditorModel = FretboardEditorModel
/**
 * The aliases let the same-named factory functions below call the Java constructors instead of
 * themselves.
 */
private typealias JavaFretboardConfig = DomainInstrumentFretboardConfig

fun FretboardEditorModel(name: String, type: InstrumentType2, clef: ClefType, fretsCount: Int, tuning: List<StringModel>): FretboardEditorModel =
    JavaFretboardEditorModel(name, type, clef, fretsCount, tuning)

fun FretboardEditorModel.copy(
    name: String = this.name,
    type: InstrumentType2 = this.type,
    clef: ClefType = this.clef,
    fretsCount: Int = this.fretsCount,
    tuning: List<StringModel> = this.tuning,
): FretboardEditorModel = copy(name, type, clef, fretsCount, tuning)

fun StringModel.copy(index: Int = this.index, code: Int = this.code): StringModel = copy(index, code)

fun DomainInstrumentFretboardConfig(strings: Int, frets: Int, openStrings: List<Int>): DomainInstrumentFretboardConfig =
    JavaFretboardConfig(strings, frets, openStrings)

val DomainInstrumentFretboardConfig.frets: Int
    get() = fretCount

suspend fun InstrumentRepository.createCustomInstrument(
    selectedId: EntityId?,
    name: String,
    type: InstrumentType2,
    clef: ClefType,
    fretboardConfig: DomainInstrumentFretboardConfig,
): Any? = createCustomInstrument(selectedId, name, type, clef, fretboardConfig)
