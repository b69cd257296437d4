package app.audio

/**
 * What a mix segment of RhythmPlanner holds: the silence before the first beat, or one metronome beat
 * (its index in the bar and the bar's beat count).
 */
sealed class SegmentKind {
    object Rest : SegmentKind()

    data class Beat(val index: Int, val total: Int) : SegmentKind()
}
