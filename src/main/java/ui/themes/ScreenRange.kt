package ui.themes

/**
 * The stored singing range as the pitch trainers show it (app/ralmeren/InstrumentMapsKt): a bound
 * saved as -1 (unset) falls back to the FULL preset, and the two bounds come out in rising order.
 */
class ScreenRange private constructor(private val start: Bound, private val end: Bound) {

    /** One bound of the range, as a MIDI number. */
    class Bound(private val midi: Byte) {
        fun value(): Byte = midi
    }

    fun start(): Bound = start

    fun end(): Bound = end

    companion object {
        fun of(from: Int, to: Int): ScreenRange {
            val low = if (from == -1) RangePreset.FULL.low.toMidi().toInt() else from
            val high = if (to == -1) RangePreset.FULL.high.toMidi().toInt() else to
            return ScreenRange(Bound(minOf(low, high).toByte()), Bound(maxOf(low, high).toByte()))
        }
    }
}
