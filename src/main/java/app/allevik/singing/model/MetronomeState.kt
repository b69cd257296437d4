package app.allevik.singing.model

/** Whether the singing exercise wants the metronome running (ACTIVE) or stopped (INACTIVE). */
enum class MetronomeState {
    INACTIVE,
    ACTIVE
}
